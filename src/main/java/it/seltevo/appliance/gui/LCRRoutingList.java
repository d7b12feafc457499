/*
 * List panel for LCR routings built on StandardListPanel. It loads every routing through a DAO,
 * opens LCRRoutingForm in a new frame for add and edit, and deletes records by id. A row is
 * identified by its first element, which is parsed as the integer id.
 */
package it.seltevo.appliance.gui;

import com.muscariello.smm.DeletionException;
import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;

import it.seltevo.appliance.gui.panels.StandardListPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.LCRRoutingDao;
import it.seltevo.lats.models.LCRRouting;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LCRRoutingList extends StandardListPanel<LCRRouting> {

    /**
     * Assigned only in personalInit, so the list, edit and delete methods rely on that hook having
     * run first.
     */
    private LCRRoutingDao lcrdao;
    
    public LCRRoutingList() {
        super("Instradamento LCR", LCRRouting.class, GUIContext.getInstance().getFieldDefByClass(LCRRouting.class));
    }
    
    @Override
    protected void personalInit() {
        lcrdao = GenericDao.genericDaoForClass(LCRRoutingDao.class);
    }
    
    @Override
    protected java.awt.Frame getNewFrame(Object... params) {
        return GUIContext.getInstance().getNewFrame(params);
    }

    @Override
    protected java.util.List<LCRRouting> listAllObjects(Object... params) {
        try {
            return lcrdao.getAllLCRRouting();
        } catch (SMMException ex) {
            Logger.getLogger(LCRRoutingList.class.getName()).log(Level.SEVERE, null, ex);
            putErrorMessage(ex.getMessage());
        }
        return null;
    }
    

    @Override
    protected void onCloseAction() {
        java.awt.Frame frame = getParentUntilFrame();
        if (frame != null) {
            frame.setVisible(false);
            frame.dispose();
        }
    }

    @Override
    protected void onAddAction() {
        LCRRoutingForm form = new LCRRoutingForm(false);
        form.setRefreshRunnable(getRefreshRunnable());
        getNewFrame(form).setVisible(true);
    }

    @Override
    protected void onEditAction() {
        Object[] x = getFirstSelectedElement();
        if (x != null && x.length > 0) {
            try {
                LCRRouting routing = lcrdao.getLCRRoutingById(new Integer(x[0].toString()));
                if (routing != null) {
                    LCRRoutingForm form = new LCRRoutingForm(false);
                    form.setModelValue(routing);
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
        // Only the first element, the id, is used; DAO errors are passed on as DeletionException.
        if (arr != null && arr.length > 0) {
            try { lcrdao.deleteByPk(new Integer(arr[0].toString())); }
            catch (SMMException ex) { throw new DeletionException(ex.getMessage()); }
        }
    }

}
