package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ModelizedStandardFormPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.appliance.gui.sys.RoutingSetTranslator;
import it.seltevo.lats.RoutingSet;
import it.seltevo.lats.dao.LineRoutingSetElementDao;

/**
 * Form for RoutingSets.
 *
 * @see RoutingSet
 *
 */
public class RoutingSetForm extends ModelizedStandardFormPanel<RoutingSet> {

    /**
     * Needed for persistence.
     * 
     */
    private LineRoutingSetElementDao rsdao = (LineRoutingSetElementDao) GUIContext.getInstance().getDaoForClass(LineRoutingSetElementDao.class);

    /**
     * Standard Constructor.
     * @param edit specify if edit mode will be set or not.
     */
    public RoutingSetForm(boolean edit) {
        // The title "Gruppo di Instradamento" is the user-visible heading; edit picks between
        // creating a new set and changing the one passed to setModelValue.
        super(new RoutingSetTranslator(), GUIContext.getInstance().getFieldDefByClass(RoutingSet.class), "Gruppo di Instradamento", edit);
    }

    @Override
    public boolean doCustomSaveProcedure(RoutingSet m) throws Exception {
        // Saving is delegated entirely to the DAO; any exception it throws propagates, and true is
        // returned only after the save completes.
        rsdao.saveRoutingSet(m);
        return true;
    }

}
