/*
 * Form for one answering group; saving stores it with saveComplete and, for a new group only, then
 * opens a centred DialplanAdd dialog for the saved model.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ModelizedStandardFormPanel;
import it.seltevo.appliance.gui.sys.AnsweringGroupTranslator;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.AnsweringGroupDao;
import it.seltevo.lats.models.AnsweringGroup;

public class AnsweringGroupForm extends ModelizedStandardFormPanel<AnsweringGroup>{
    
    private AnsweringGroupDao agdao;

    public AnsweringGroupForm(boolean edit) {
        super(new AnsweringGroupTranslator(),GUIContext.getInstance().getFieldDefByClass(AnsweringGroup.class),"Gruppi di Risposta",edit);
        agdao=(AnsweringGroupDao)(GUIContext.getInstance().getDaoForClass(AnsweringGroupDao.class));
    }

    public boolean doCustomSaveProcedure(AnsweringGroup m) throws Exception{
        // The save runs first, so DialplanAdd is built from the stored group; a DAO exception
        // stops before any dialog opens and propagates to the caller.
        agdao.saveComplete(m);
        if(!isEditMode()){
            DialplanAdd ad=new DialplanAdd(getParentUntilFrame(),m);
            GUIContext.CentraFinestra(ad);
            ad.setVisible(true);
        }
        // True is returned once the save, and for a new group the DialplanAdd call, have returned.
        return true;
    }

    

    
    
}
