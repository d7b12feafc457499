/*
 * Shows telephony lines in a standard list panel and serves its close, add, edit and delete
 * actions through a TelephonyLineDao. The DAO is set only in personalInit, so that hook must run
 * before listing, editing or deleting. Listing and editing load full objects, and add and edit
 * each open a TelephonyLineForm in a new GUIContext frame with this list's refresh runnable.
 */
package it.seltevo.appliance.gui;

import com.muscariello.smm.DeletionException;
import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;

import it.seltevo.appliance.gui.panels.StandardListPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.TelephonyLineDao;
import it.seltevo.lats.models.TelephonyLine;

import java.awt.Frame;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * List and control panel for Telephony Line
 *
 */
public class TelephonyLineList extends StandardListPanel<TelephonyLine> {

    /**
     * Null until personalInit assigns it; it supplies the listed lines, loads a line for editing
     * and deletes by key.
     */
    private TelephonyLineDao tldao;

    public TelephonyLineList() {
        super("Linee Telefoniche", TelephonyLine.class, GUIContext.getInstance().getFieldDefByClass(TelephonyLine.class));
    }

    @Override
    protected void personalInit() {
        tldao = GenericDao.genericDaoForClass(TelephonyLineDao.class);
    }

    @Override
    protected Frame getNewFrame(Object... params) {
        return GUIContext.getInstance().getNewFrame(params);
    }

    @Override
    protected List<TelephonyLine> listAllObjects(Object... params) {
        try {
            return tldao.getAllFullObjects();
        } catch (SMMException ex) {
            // A failed load is logged, reported on the panel, and returned as null instead of a
            // list.
            Logger.getLogger(TelephonyLineList.class.getName()).log(Level.SEVERE, null, ex);
            putErrorMessage(ex.getMessage());
            return null;
        }
    }

    /**
     * terminates the form
     */
    @Override
    protected void onCloseAction() {
        // Hides then disposes the enclosing frame; a panel with no Frame ancestor leaves nothing
        // to close.
        Frame frame = getParentUntilFrame();
        if (frame != null) {
            frame.setVisible(false);
            frame.dispose();
        }
    }

    @Override
    protected void onAddAction() {
        TelephonyLineForm form = new TelephonyLineForm(false);
        form.setRefreshRunnable(getRefreshRunnable());
        getNewFrame(form).setVisible(true);
    }

    @Override
    protected void onEditAction() {
        Object[] x = getFirstSelectedElement();
        if (x != null && x.length > 0) {
            try {
                // The first value of the selected row is parsed as the integer key, and a null
                // line from the DAO opens no form.
                TelephonyLine line = tldao.getFullObject(new Integer(x[0].toString()));
                if (line != null) {
                    TelephonyLineForm form = new TelephonyLineForm(true);
                    form.setModelValue(line);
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
        // Nothing is deleted for a null or empty row; DAO failures surface as DeletionException
        // carrying only the message text.
        if (arr != null && arr.length > 0) {
            try {
                tldao.deleteByPk(new Integer(arr[0].toString()));
            } catch (SMMException ex) {
                throw new DeletionException(ex.getMessage());
            }
        }
    }

}
