/*
 * Form panel for a CPSRouting record, built from the field definitions GUIContext holds for that
 * class and saved through a CPSRoutingDao obtained from the same context.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ModelizedStandardFormPanel;
import it.seltevo.appliance.gui.sys.CPSRoutingTranslator;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.CPSRoutingDao;
import it.seltevo.lats.models.CPSRouting;

public class CPSRoutingForm extends ModelizedStandardFormPanel<CPSRouting> {

    private CPSRoutingDao cpsdao;
    
    public CPSRoutingForm(boolean edit) {
        super(new CPSRoutingTranslator(), GUIContext.getInstance().getFieldDefByClass(CPSRouting.class), "Instradamento CPS", edit);
        cpsdao = (CPSRoutingDao)GUIContext.getInstance().getDaoForClass(CPSRoutingDao.class);
    }
    
    @Override
    public boolean doCustomSaveProcedure(CPSRouting m) throws Exception {
        // Saves the whole record with saveFull and returns true; any exception from the DAO
        // propagates to the caller.
        cpsdao.saveFull(m);
        return true;
    }
}
