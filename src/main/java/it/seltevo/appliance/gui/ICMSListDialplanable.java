/*
 * Lists the stored ICMS instances whose type the ICMS manager reports as able to go into the
 * numbering plan, and supports add, edit and delete on them inside a StandardListPanel.
 * personalInit sets the archive DAO and the manager, which listAllObjects combines to filter the
 * rows. Add opens the type-selection dialog with an extra argument of 1. Edit loads the instance
 * by the id in the first column and opens it in an ICMSFormPanel frame. Delete passes that id to
 * the manager, and the add and edit windows both get the panel's refresh runnable.
 */
package it.seltevo.appliance.gui;

import com.muscariello.smm.DeletionException;
import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.appliance.gui.panels.ICMSFormPanel;
import it.seltevo.appliance.gui.panels.StandardListPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.ICMSInstancesArchiveDao;
import it.seltevo.lats.icms.ICMS;
import it.seltevo.lats.icms.ICMSCVScalar;
import it.seltevo.lats.icms.ICMSConfigValue;
import it.seltevo.lats.icms.ICMSInstance;
import it.seltevo.lats.icms.ICMSManager;
import it.seltevo.lats.models.ICMSInstancesArchive;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ICMSListDialplanable extends StandardListPanel<ICMSInstancesArchive>
{
    /**
     * Gives every stored instance. listAllObjects filters them by type.
     */
    private ICMSInstancesArchiveDao archive;
    /**
     * Used only when listing. The edit and delete paths get the manager from GUIContext each time.
     */
    private ICMSManager icmsManager;
    
    /**
     * Crea una nuova finestra di tipo <code>ICMSListDialplanable</code> e colloca
     * in primis le diverse componenti al suo interno. In seguito inizializza
     * l'elenco con il contenuto esistente.
     */
    public ICMSListDialplanable() { super("Funzioni Speciali",ICMSInstancesArchive.class,GUIContext.getInstance().getFieldDefByClass(ICMSInstancesArchive.class)); }

    /**
     * Inizializza i DAO necessari nella pagina
     */
    @Override
    protected void personalInit() { archive=GenericDao.genericDaoForClass(ICMSInstancesArchiveDao.class); icmsManager=GUIContext.getInstance().getICMSManager(); }

    /**
     * Delegates to GUIContext, passing the form panel to host in a new frame.
     */
    @Override
    protected Frame getNewFrame(Object... params) { return GUIContext.getInstance().getNewFrame(params); }

    /**
     * Elenca le istanze ICMS dei tipi inseribili nel piano di numerazione
     */
    @Override
    protected List<ICMSInstancesArchive> listAllObjects(Object... params)
    {
        try {
            // Types the manager reports as dialplanable; only instances of these types are shown.
            List<ICMS> icmss = icmsManager.getDialplanable();
            List<ICMSInstancesArchive> archives  = archive.getAllElements();
            List<ICMSInstancesArchive> otherArchive = new ArrayList<>();
            
            // Nested loop over types, then rows. A row is added once for each type whose
            // identifier equals its getIcms value. Example: types X, Y with rows (4,Y), (5,X) give
            // 5, 4.
            for(ICMS oicms : icmss ){
                for(ICMSInstancesArchive arch : archives){
                    if(arch.getIcms().equals(oicms.getICMSTypeIdentifier())){otherArchive.add(arch);}                    
                }
            }
            
            return otherArchive;
            
        }
        catch (SMMException ex) {
            // On failure the error is logged and shown to the user, and null is returned in place
            // of a list.
            Logger.getLogger(ICMSListDialplanable.class.getName()).log(Level.SEVERE, null, ex);
            putErrorMessage(ex.getMessage());
            return null;
        }
    }

    @Override
    protected void onCloseAction()
    {
        // Hides and disposes the enclosing frame, if there is one.
        Frame frame=getParentUntilFrame();
        if (frame!=null) { frame.setVisible(false); frame.dispose(); }
    }

    /**
     * Richiama la finestra per selezionare il tipo di ICMS da aggiungere
     */
    @Override
    protected void onAddAction()
    {
        // Compared with the incoming-calls list, this call adds a fourth argument of 1; the frame,
        // the refresh runnable and the true flag are the same.
        ICMSSelectionDialog seldialog=new ICMSSelectionDialog(getParentUntilFrame(),getRefreshRunnable(),true,1);
        seldialog.setVisible(true);
    }

    /**
     * Modifica l'istanza ICMS selezionata
     */
    @Override
    protected void onEditAction()
    {
        // Only the first selected row is used. A null or empty selection does nothing.
        Object[] x=getFirstSelectedElement();
        if (x!=null && x.length>0) {
            try {
                // x[0] must be a String holding the numeric id, because of the direct cast. A
                // non-numeric value throws NumberFormatException, which the SMMException handler
                // does not catch.
                ICMSInstance inst = GUIContext.getInstance().getICMSManager().loadICMSInstance(new Integer((String)x[0]));
                if (inst!=null)
                {
                    // Writes each configuration parameter to standard output: scalars as name and
                    // value, others as name followed by an indexed line for each element.
                    for(ICMSConfigValue aa : inst.getConfiguration()){
                        if(aa instanceof ICMSCVScalar){
                            System.out.println("Scalar > "+aa.getParameterName()+": "+aa.getScalarValue().toString());
                        } else {
                            System.out.println("Array > "+aa.getParameterName()+": ");
                            // Index for the printed array elements, starting at 0.
                            int i = 0;
                            for(Object o : aa.getArrayValue()) {
                               System.out.println(i+") "+o.getClass().toString()+": "+o.toString());
                               i++;
                            }
                        } 
                    }
                    
                    // The form wraps the loaded instance and gets the refresh runnable, then is
                    // shown in a frame from getNewFrame.
                    ICMSFormPanel form=new ICMSFormPanel(inst);
                    form.setRefreshRunnable(getRefreshRunnable());
                    getNewFrame(form).setVisible(true);
                }
            }
            catch (SMMException ex) { ex.printStackTrace(); putErrorMessage(ex.getMessage()); }
        }
    }

    /**
     * Cancella l'istanza ICMS corrispondente alla riga selezionata
     */
    @Override
    protected void deleteElement(Object[] arr) throws DeletionException
    {
        // Ignores a null or empty row. The id comes from the first column through toString, so
        // non-String cells also work here.
        if (arr!=null && arr.length>0) {
            // Deletion is delegated to the ICMS manager; both exception types are passed on as
            // DeletionException.
            try { GUIContext.getInstance().getICMSManager().deleteICMSInstanceById(new Integer(arr[0].toString())); }
            catch (SMMException ex) { throw new DeletionException(ex.getMessage()); }
            catch (SMMValidationException ex) { throw new DeletionException(ex.getMessage()); }
        }
    }
    
}
