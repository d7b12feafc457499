/*
 * Shows telephony users in a standard list panel and serves its close, add, edit and delete
 * actions through a TelephonyUserDao. The DAO is assigned only in personalInit, which therefore
 * has to run before listing, editing or deleting. Add opens an empty TelephonyUserForm, and edit
 * opens one filled with the full user loaded by key, each in a new GUIContext frame with this
 * list's refresh runnable.
 */
package it.seltevo.appliance.gui;

import com.muscariello.smm.DeletionException;
import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;

import it.seltevo.appliance.gui.panels.StandardListPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.TelephonyUserDao;
import it.seltevo.lats.models.TelephonyUser;

import java.awt.Frame;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * List and control panel for Telephony Users
 *
 */
public class TelephonyUserList extends StandardListPanel<TelephonyUser> {

    /**
     * Null until personalInit runs; every listing, loading and deleting step of this panel depends
     * on it.
     */
    private TelephonyUserDao tudao;

    public TelephonyUserList() {
        super("Utenze Telefoniche", TelephonyUser.class, GUIContext.getInstance().getFieldDefByClass(TelephonyUser.class));
    }

    @Override
    protected void personalInit() {
        tudao = GenericDao.genericDaoForClass(TelephonyUserDao.class);
    }

    @Override
    protected Frame getNewFrame(Object... params) {
        return GUIContext.getInstance().getNewFrame(params);
    }

    @Override
    protected List<TelephonyUser> listAllObjects(Object... params) {
        try {
            return tudao.getFullElements();
        } catch (SMMException ex) {
            // If loading fails, the error is logged and shown on the panel, and the method returns
            // null.
            Logger.getLogger(TelephonyUserList.class.getName()).log(Level.SEVERE, null, ex);
            putErrorMessage(ex.getMessage());
            return null;
        }
    }

    @Override
    protected void onCloseAction() {
        // Closes the window by hiding and then disposing the enclosing frame, if there is one.
        Frame frame = getParentUntilFrame();
        if (frame != null) {
            frame.setVisible(false);
            frame.dispose();
        }
    }

    @Override
    protected void onAddAction() {
        // The form is created in non-edit mode and receives this list's refresh runnable before
        // its frame is shown.
        TelephonyUserForm tuform = new TelephonyUserForm(false);
        tuform.setRefreshRunnable(getRefreshRunnable());
        getNewFrame(tuform).setVisible(true);
    }

    @Override
    protected void onEditAction() {
        Object[] x = getFirstSelectedElement();
        if (x != null && x.length > 0) {
            try {
                // The row's first value must parse as an integer key; a null user from the DAO
                // means no form is opened.
                TelephonyUser tu = tudao.getFullElement(new Integer(x[0].toString()));
                if (tu != null) {
                    TelephonyUserForm tuform = new TelephonyUserForm(true);
                    tuform.setModelValue(tu);
                    tuform.setRefreshRunnable(getRefreshRunnable());
                    getNewFrame(tuform).setVisible(true);
                }
            } catch (SMMException ex) {
                ex.printStackTrace();
                putErrorMessage(ex.getMessage());
            }
        }
    }

    @Override
    protected void deleteElement(Object[] arr) throws DeletionException {
        // A null or empty row deletes nothing, and any DAO failure is rethrown as
        // DeletionException with only its message.
        if (arr != null && arr.length > 0) {
            try {
                tudao.deleteByPk(new Integer(arr[0].toString()));
            } catch (SMMException ex) {
                throw new DeletionException(ex.getMessage());
            }
        }
    }

}
