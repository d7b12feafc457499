/*
 * Lists answering groups in a StandardListPanel and maps its add, edit, delete and close hooks
 * onto an AnsweringGroupDao and AnsweringGroupForm. Rows are identified by their first column,
 * read as an Integer primary key when fetching or deleting. Add and edit open the form in a new
 * frame obtained from GUIContext, handing it the list's refresh runnable.
 */
package it.seltevo.appliance.gui;

import com.muscariello.smm.DeletionException;
import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;

import it.seltevo.appliance.gui.panels.StandardListPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.AnsweringGroupDao;
import it.seltevo.lats.models.AnsweringGroup;

import java.awt.Frame;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AnsweringGroupList extends StandardListPanel<AnsweringGroup>{
    
    private AnsweringGroupDao agdao;
    
    public AnsweringGroupList() {
        super("Gruppi di Risposta",AnsweringGroup.class,GUIContext.getInstance().getFieldDefByClass(AnsweringGroup.class));
    }


    protected void personalInit() {
        // The DAO is created here, not in the constructor, so agdao stays null until personalInit
        // runs; every other hook depends on it.
        agdao=GenericDao.genericDaoForClass(AnsweringGroupDao.class);
    }

    protected Frame getNewFrame(Object... params) {
        return GUIContext.getInstance().getNewFrame(params);
    }

    protected List<AnsweringGroup> listAllObjects(Object... params) {
        try {
            // On failure the error is logged and shown, and null is returned instead of a list.
            return agdao.getCompleteElements();
        } catch (SMMException ex) {
            Logger.getLogger(AnsweringGroupList.class.getName()).log(Level.SEVERE, null, ex);
            putErrorMessage(ex.getMessage());
            return null;
        }
    }

    protected void onCloseAction() {
        // forza la chiusura del frame pila visuale
        Frame x=getParentUntilFrame();
        if(x!=null){
            x.setVisible(false);
            x.dispose();
        }
    }

    protected void onAddAction() {

        // false opens the form in new-record mode, which also makes its save open DialplanAdd.
        AnsweringGroupForm form=new AnsweringGroupForm(false);
        form.setRefreshRunnable(getRefreshRunnable());
        getNewFrame(form).setVisible(true);
    }

    protected void onEditAction() {

        // The first column of the selected row holds the key, e.g. "7" becomes Integer 7; a
        // non-numeric value throws NumberFormatException, which the SMMException catch does not
        // cover.
        Object[] x=getFirstSelectedElement();
        if(x!=null && x.length>0){ 
            try{
                AnsweringGroup group=agdao.getCompleteElement(new Integer(x[0].toString()));
                // A group not found opens nothing and shows no message.
                if(group!=null){
                AnsweringGroupForm form=new AnsweringGroupForm(true);
                form.setModelValue(group);
                form.setRefreshRunnable(getRefreshRunnable());
                getNewFrame(form).setVisible(true);
               }
            }catch(SMMException ex){
                ex.printStackTrace();
                putErrorMessage(ex.getMessage());
            }
            
        }
    }

    /**
     * A DAO failure is passed on as DeletionException.
     */
    protected void deleteElement(Object[] arr) throws DeletionException {
        // Null or empty input deletes nothing.
        if(arr!=null && arr.length>0){
            try {
                agdao.deleteByPk(new Integer(arr[0].toString()));
            } catch (SMMException ex) {
                throw new DeletionException(ex.getMessage());
            }
        }
    }

    

   
    
}
