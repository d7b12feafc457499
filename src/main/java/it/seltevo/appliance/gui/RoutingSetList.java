/*
 * Shows routing sets in a standard list panel and serves its close, add, edit and delete actions
 * through a LineRoutingSetElementDao. The DAO is assigned only in personalInit, which must
 * therefore run before listing, editing or deleting. Add opens an empty RoutingSetForm and edit
 * opens one filled with the set loaded by id, each in a new GUIContext frame with this list's
 * refresh runnable.
 */
package it.seltevo.appliance.gui;

import com.muscariello.smm.DeletionException;
import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;

import it.seltevo.appliance.gui.panels.StandardListPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.RoutingSet;
import it.seltevo.lats.dao.LineRoutingSetElementDao;

import java.awt.Frame;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RoutingSetList extends StandardListPanel<RoutingSet> {

    /**
     * Null until personalInit assigns it; every data operation of this list goes through it.
     */
    private LineRoutingSetElementDao rsdao;

    public RoutingSetList() {
        super("Instradamento", RoutingSet.class, GUIContext.getInstance().getFieldDefByClass(RoutingSet.class));
    }

    @Override
    protected void personalInit() {
        rsdao = GenericDao.genericDaoForClass(LineRoutingSetElementDao.class);
    }

    @Override
    protected Frame getNewFrame(Object... params) {
        return GUIContext.getInstance().getNewFrame(params);
    }

    @Override
    protected List<RoutingSet> listAllObjects(Object... params) {
        try {
            return rsdao.getAllRoutingSets();
        } catch (SMMException ex) {
            // A failed load is logged, shown as an error on the panel, and turned into a null
            // result.
            Logger.getLogger(RoutingSetList.class.getName()).log(Level.SEVERE, null, ex);
            putErrorMessage(ex.getMessage());
            return null;
        }
    }

    @Override
    protected void onCloseAction() {
        // Closes by hiding and disposing the enclosing frame; without a Frame ancestor nothing
        // happens.
        Frame frame = getParentUntilFrame();
        if (frame != null) {
            frame.setVisible(false);
            frame.dispose();
        }
    }

    @Override
    protected void onAddAction() {
        RoutingSetForm form = new RoutingSetForm(false);
        form.setRefreshRunnable(getRefreshRunnable());
        getNewFrame(form).setVisible(true);
    }

    @Override
    protected void onEditAction() {
        Object[] x = getFirstSelectedElement();
        if (x != null && x.length > 0) {
            try {
                // The row's first value is parsed as the integer id; a null result from the DAO
                // simply opens no form.
                RoutingSet routingSet = rsdao.getRoutingSetById(new Integer(x[0].toString()));
                if (routingSet != null) {
                    RoutingSetForm form = new RoutingSetForm(true);
                    form.setModelValue(routingSet);
                    form.setRefreshRunnable(getRefreshRunnable());
                    getNewFrame(form).setVisible(true);
                }
            } catch (SMMException ex) {
                ex.printStackTrace();
                putErrorMessage(ex.getMessage());
            }
        }
    }

    @Override
    protected void deleteElement(Object[] arr) throws DeletionException {
        // Null or empty rows are ignored, and DAO failures are rethrown as DeletionException with
        // the original message only.
        if (arr != null && arr.length > 0) {
            try {
                rsdao.deleteRoutingSetById(new Integer(arr[0].toString()));
            } catch (SMMException ex) {
                throw new DeletionException(ex.getMessage());
            }
        }
    }

}
