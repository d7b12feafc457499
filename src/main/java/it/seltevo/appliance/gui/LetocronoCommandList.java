/*
 * Shows Letocrono commands in a standard list panel and serves its close, add, edit and delete
 * actions through a LetocronoCommandDao. The DAO is set only in personalInit, and listing, editing
 * and deleting all use it, so the base panel must call personalInit before any of them. Add and
 * edit both open a LetocronoCommandForm in a new GUIContext frame and pass it this list's refresh
 * runnable.
 */
package it.seltevo.appliance.gui;

import com.muscariello.smm.DeletionException;
import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;

import it.seltevo.appliance.gui.panels.StandardListPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.LetocronoCommandDao;
import it.seltevo.lats.models.LetocronoCommand;

import java.awt.Frame;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LetocronoCommandList extends StandardListPanel<LetocronoCommand> {

    /**
     * Stays null until personalInit runs, and it is the only source of the commands that are
     * listed, loaded and deleted.
     */
    private LetocronoCommandDao lcdao;

    public LetocronoCommandList() {
        super("Comandi Letocrono", LetocronoCommand.class, GUIContext.getInstance().getFieldDefByClass(LetocronoCommand.class));
    }

    @Override
    protected void personalInit() {
        lcdao = GenericDao.genericDaoForClass(LetocronoCommandDao.class);
    }

    @Override
    protected Frame getNewFrame(Object... params) {
        return GUIContext.getInstance().getNewFrame(params);
    }

    @Override
    protected List<LetocronoCommand> listAllObjects(Object... params) {
        try {
            return lcdao.getAllElements();
        } catch (SMMException ex) {
            // On a DAO failure the error is logged and shown on the panel, and null is returned in
            // place of a list.
            Logger.getLogger(LetocronoCommandList.class.getName()).log(Level.SEVERE, null, ex);
            putErrorMessage(ex.getMessage());
            return null;
        }
    }

    @Override
    protected void onCloseAction() {
        // Hides and then disposes the enclosing frame; if the panel sits in no Frame, nothing
        // happens.
        Frame frame = getParentUntilFrame();
        if (frame != null) {
            frame.setVisible(false);
            frame.dispose();
        }
    }

    @Override
    protected void onAddAction() {
        LetocronoCommandForm form = new LetocronoCommandForm(false);
        form.setRefreshRunnable(getRefreshRunnable());
        getNewFrame(form).setVisible(true);
    }

    @Override
    protected void onEditAction() {
        Object[] x = getFirstSelectedElement();
        if (x != null && x.length > 0) {
            try {
                // The first value of the selected row must be the integer key; a non-numeric value
                // throws NumberFormatException, which this catch does not cover.
                LetocronoCommand command = lcdao.getElement(new Integer(x[0].toString()));
                if (command != null) {
                    LetocronoCommandForm form = new LetocronoCommandForm(true);
                    form.setModelValue(command);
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
        // A null or empty row is skipped with no error; a DAO failure reaches the caller as a
        // DeletionException that carries only the message.
        if (arr != null && arr.length > 0) {
            try {
                lcdao.deleteByPk(new Integer(arr[0].toString()));
            } catch (SMMException ex) {
                throw new DeletionException(ex.getMessage());
            }
        }
    }
}
