/*
 * Shows the internal dialplan entries in a StandardListPanel and manages them through an
 * InternalDialplanDao. The DAO is assigned only in personalInit, so listing, editing and deleting
 * all depend on that hook having run first. Add and edit open an InternalDialplanForm in a new
 * frame and pass it the panel's refresh runnable. Edit and delete take the first cell of the
 * selected row as the Integer id and reload the record from the DAO before acting on it.
 */
package it.seltevo.appliance.gui;

import com.muscariello.smm.DeletionException;
import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;

import it.seltevo.appliance.gui.panels.StandardListPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.InternalDialplanDao;
import it.seltevo.lats.models.DialplanableElementVO;

import java.awt.Frame;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InternalDialplanList extends StandardListPanel<DialplanableElementVO> {
    private InternalDialplanDao dpdao;
    public InternalDialplanList() {
        super("Piano di numerazione interna",DialplanableElementVO.class,GUIContext.getInstance().getFieldDefByClass(DialplanableElementVO.class));
    }

    @Override
    protected void personalInit() {
        // This is the only place dpdao is set, and every data method reads it.
        this.dpdao=GenericDao.genericDaoForClass(InternalDialplanDao.class);
    }
    @Override
    protected Frame getNewFrame(Object... params) {
        return GUIContext.getInstance().getNewFrame(params);
    }

    @Override
    protected List<DialplanableElementVO> listAllObjects(Object... params) {
        // If the DAO fails, the error is logged at SEVERE and shown in the panel, and null is
        // returned instead of a list.
        try {
            return dpdao.getAllValueObjects();
        } catch (SMMException ex) {
            Logger.getLogger(InternalDialplanList.class.getName()).log(Level.SEVERE, null, ex);
            putErrorMessage(ex.getMessage());
        }
        return null;
    }

    @Override
    protected void onCloseAction() {
        Frame frame=getParentUntilFrame();
        if (frame!=null) {
            frame.setVisible(false);
            frame.dispose();
        }
    }

    @Override
    protected void onAddAction() {
        InternalDialplanForm form=new InternalDialplanForm(false);
        form.setRefreshRunnable(getRefreshRunnable());
        getNewFrame(form).setVisible(true);
    }

    @Override
    protected void onEditAction() {
        Object[] x=getFirstSelectedElement();
        // Nothing happens when no row is selected. A row whose id matches no record opens no form.
        if (x!=null && x.length>0) {
            try {
                DialplanableElementVO element=dpdao.getValueObject(new Integer(x[0].toString()));
                if (element!=null) {
                    InternalDialplanForm form=new InternalDialplanForm(false);
                    form.setModelValue(element);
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
        if (arr!=null && arr.length>0) {
            try {
                // The id cell is cast to String and parsed. For example, "12" loads record 12,
                // while a non-numeric cell raises NumberFormatException, which is only printed, so
                // nothing is deleted and no error reaches the caller.
                DialplanableElementVO devo=dpdao.getValueObject(new Integer((String)arr[0]));
                if (devo!=null) {
                    // An id with no matching row is skipped without error; DAO failures are
                    // passed on as DeletionException.
                    dpdao.deleteDialplanableElementVO(devo);
                }
            } catch (SMMException ex) {
                throw new DeletionException(ex.getMessage());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }
}
