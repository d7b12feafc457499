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

/**
 * List of answering groups. It uses the "complete" DAO reads, not the "full" ones used for access
 * groups.
 */
public class AnsweringGroupList extends StandardListPanel<AnsweringGroup>{
    
    private AnsweringGroupDao acdao;
    
    public AnsweringGroupList() {
        super("Gruppi di Risposta",AnsweringGroup.class,GUIContext.getInstance().getFieldDefByClass(AnsweringGroup.class));
    }


    protected void personalInit() {
        acdao=GenericDao.genericDaoForClass(AnsweringGroupDao.class);
    }

    protected Frame getNewFrame(Object... params) {
        return GUIContext.getInstance().getNewFrame(params);
    }

    protected List<AnsweringGroup> listAllObjects(Object... params) {
        try {
            return acdao.getCompleteElements();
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

        AnsweringGroupForm tuform=new AnsweringGroupForm(false);
        tuform.setRefreshRunnable(getRefreshRunnable());
        getNewFrame(tuform).setVisible(true);
    }

    protected void onEditAction() {

        // Column 0 of the selected row holds the primary key as text. Text that is not a number
        // throws NumberFormatException, which is not caught.
        Object[] x=getFirstSelectedElement();
        if(x!=null && x.length>0){ 
            try{
                AnsweringGroup tu=acdao.getCompleteElement(new Integer(x[0].toString()));
                if(tu!=null){
                // Opened with edit=true, so saving skips the dialplan dialog.
                AnsweringGroupForm tuform=new AnsweringGroupForm(true);
                tuform.setModelValue(tu);
                tuform.setRefreshRunnable(getRefreshRunnable());
                getNewFrame(tuform).setVisible(true);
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
        if(arr!=null && arr.length>0){
            try {
                acdao.deleteByPk(new Integer(arr[0].toString()));
            } catch (SMMException ex) {
                throw new DeletionException(ex.getMessage());
            }
        }
    }

    

   
    
}
