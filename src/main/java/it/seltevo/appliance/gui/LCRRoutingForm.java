/*
 * Form panel for one LCR routing record, built on ModelizedStandardFormPanel with an
 * LCRRoutingTranslator and the field definitions GUIContext holds for LCRRouting; saving prints
 * the routing to standard output and stores it through the DAO.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ModelizedStandardFormPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.appliance.gui.sys.LCRRoutingTranslator;
import it.seltevo.lats.dao.LCRRoutingDao;
import it.seltevo.lats.models.LCRRouting;
import it.seltevo.lats.models.LCRRoutingRule;

public class LCRRoutingForm extends ModelizedStandardFormPanel<LCRRouting> {

    private LCRRoutingDao lcrdao = (LCRRoutingDao)GUIContext.getInstance().getDaoForClass(LCRRoutingDao.class);
    
    public LCRRoutingForm(boolean edit) {
        super(new LCRRoutingTranslator(), GUIContext.getInstance().getFieldDefByClass(LCRRouting.class), "Instradamento LCR", edit);
    }

    @Override
    public boolean doCustomSaveProcedure(LCRRouting m) throws Exception {
        System.out.println("LCRROUTING: "+m.getName());
        for (LCRRoutingRule r: m.getLcrroutes()) {
            System.out.println(r.getPrefix()+" "+r.getRoutingSet().toString());
        }
        // saveFull runs after the printout, and returning true reports the save as done; any
        // exception it throws propagates to the caller.
        lcrdao.saveFull(m);
        return true;
    }

}
