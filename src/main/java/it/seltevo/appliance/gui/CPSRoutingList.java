package it.seltevo.appliance.gui;

import com.muscariello.smm.DeletionException;
import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;

import it.seltevo.appliance.gui.panels.StandardListPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.CPSRoutingDao;
import it.seltevo.lats.models.CPSRouting;

import java.awt.Frame;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * List panel for CPS routing records; the first value of a selected row is read as the integer
 * primary key for editing and deletion.
 */
public class CPSRoutingList extends StandardListPanel<CPSRouting>
{
    private CPSRoutingDao cpsdao;

    /**
     * Crea una nuova finestra di tipo <code>CPSRoutingList</code> e colloca
     * in primis le diverse componenti al suo interno. In seguito inizializza
     * l'elenco con il contenuto esistente.
     */
    public CPSRoutingList()
    {
        super("Instradamento CPS",CPSRouting.class,GUIContext.getInstance().getFieldDefByClass(CPSRouting.class));
    }

    /**
     * Inizializza i DAO necessari nella pagina
     */

    @Override
    protected void personalInit()
    {
        cpsdao=GenericDao.genericDaoForClass(CPSRoutingDao.class);
    }

    @Override
    protected Frame getNewFrame(Object... params)
    {
        return GUIContext.getInstance().getNewFrame(params);
    }

    /**
     * Elenca tutti gli oggetti di questo tipo.
     */
    @Override
    protected List<CPSRouting> listAllObjects(Object... params)
    {
        // On a DAO failure the error is logged and null is returned instead of a list, so callers
        // must handle null.
        try { return cpsdao.getAllCPSRouting(); }
        catch (SMMException ex) {
            Logger.getLogger(CPSRoutingList.class.getName()).log(Level.SEVERE, null, ex);
            putErrorMessage(ex.getMessage());
            return null;
        }
    }

    @Override
    protected void onCloseAction()
    {
        Frame frame=getParentUntilFrame();
        if (frame!=null) { frame.setVisible(false); frame.dispose(); }
    }

    /**
     * Apre il modulo per una nuova configurazione
     */
    @Override
    protected void onAddAction()
    {
        CPSRoutingForm form=new CPSRoutingForm(false);
        form.setRefreshRunnable(getRefreshRunnable());
        getNewFrame(form).setVisible(true);
    }

    /**
     * Modifica la configurazione selezionata
     */
    @Override
    protected void onEditAction()
    {
        // Only the first selected row is used; its first column must parse as an Integer or a
        // NumberFormatException escapes.
        Object[] x=getFirstSelectedElement();
        if (x!=null && x.length>0)
        {
            try {
                // The record is reloaded from the DAO, so the form is filled with stored values
                // rather than the table's displayed text.
                CPSRouting routing=cpsdao.getCPSRoutingById(new Integer(x[0].toString()));
                if (routing!=null) {
                    CPSRoutingForm form=new CPSRoutingForm(false);
                    form.setModelValue(routing);
                    form.setRefreshRunnable(getRefreshRunnable());
                    getNewFrame(form).setVisible(true);
                }
            }
            catch (SMMException ex) { ex.printStackTrace(); putErrorMessage(ex.getMessage()); }
        }
    }

    /**
     * Cancella l'oggetto corrispondente alla riga selezionata
     */
    @Override
    protected void deleteElement(Object[] arr) throws DeletionException
    {
        if (arr!=null && arr.length>0)
        {
            // Deletion failures from the DAO are passed on as DeletionException.
            try { cpsdao.deleteByPk(new Integer(arr[0].toString())); }
            catch (SMMException ex) { throw new DeletionException(ex.getMessage()); }
        }
    }
    
}
