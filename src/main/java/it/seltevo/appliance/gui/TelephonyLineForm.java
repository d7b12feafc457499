/*
 * Form panel for a TelephonyLine whose save step passes the model to TelephonyLineDao as a
 * one-element list.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ModelizedStandardFormPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.appliance.gui.sys.TelephonyLineTranslator;
import it.seltevo.lats.dao.TelephonyLineDao;
import it.seltevo.lats.models.TelephonyLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Modelized panel for persisting TelephonyLine.
 * @see TelephonyLine
 * 
 */
public class TelephonyLineForm extends ModelizedStandardFormPanel<TelephonyLine>  {

    /**
     * Looked up from GUIContext when the form is built, so each form instance already has its DAO
     * before any save.
     */
    private TelephonyLineDao tldao=(TelephonyLineDao) GUIContext.getInstance().getDaoForClass(TelephonyLineDao.class);
    
    
    
    /**
     * Standard Constructor.
     * @param edit specify if edit mode will be set or not.
     */
    public TelephonyLineForm(boolean edit) {
        super(new TelephonyLineTranslator(), GUIContext.getInstance().getFieldDefByClass(TelephonyLine.class), "Linee Telefoniche", edit);
    }

    
    
    @Override
    public boolean doCustomSaveProcedure(TelephonyLine m) throws Exception{
      
        // saveTelephonyLine takes a list, so the single line is wrapped; returning true reports a
        // completed save, while DAO errors propagate as exceptions.
        List<TelephonyLine> lines = new ArrayList<>();
        
        lines.add(m);
        tldao.saveTelephonyLine(lines, false);
        
         return true;
    }
    
}
