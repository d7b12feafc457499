/*
 * Lists the stored ICMS instances whose type the ICMS manager reports as usable for incoming
 * calls, and lets the user add, edit and delete them from a StandardListPanel. personalInit sets
 * the archive DAO and the manager, and listAllObjects reads both to build the rows. Adding opens a
 * type-selection dialog, while editing loads the selected instance and opens an ICMSFormPanel in a
 * new frame; both are given the panel's refresh runnable. Edit and delete both take the instance
 * id from the first column of the selected row.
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

public class ICMSList extends StandardListPanel<ICMSInstancesArchive>
{
    /**
     * Supplies every stored instance. listAllObjects keeps only the ones whose type qualifies.
     */
    private ICMSInstancesArchiveDao archive;
    /**
     * Supplies the incoming-capable types for the list. Edit and delete fetch the manager from
     * GUIContext again instead of using this field.
     */
    private ICMSManager icmsManager;
    
    /**
     * Crea una nuova finestra di tipo <code>ICMSList</code> e colloca
     * in primis le diverse componenti al suo interno. In seguito inizializza
     * l'elenco con il contenuto esistente.
     */
    public ICMSList() { super("Instradamento Chiamate Entranti",ICMSInstancesArchive.class,GUIContext.getInstance().getFieldDefByClass(ICMSInstancesArchive.class)); }

    /**
     * Inizializza i DAO necessari nella pagina
     */
    @Override
    protected void personalInit() { archive=GenericDao.genericDaoForClass(ICMSInstancesArchiveDao.class); icmsManager=GUIContext.getInstance().getICMSManager(); }

    /**
     * Frames come from GUIContext, which is given the arguments as they are; here that is the form
     * panel to host.
     */
    @Override
    protected Frame getNewFrame(Object... params) { return GUIContext.getInstance().getNewFrame(params); }

    /**
     * Elenca le istanze ICMS dei tipi per le chiamate entranti
     */
    @Override
    protected List<ICMSInstancesArchive> listAllObjects(Object... params)
    {
        try {
            // The types whose instances belong on this list.
            List<ICMS> icmss = icmsManager.getIcomingable();
            List<ICMSInstancesArchive> archives  = archive.getAllElements();
            List<ICMSInstancesArchive> otherArchive = new ArrayList<>();
            
            // For each type, every archive row whose getIcms equals that type's identifier is
            // collected, so rows come out grouped by type order. Example: types A, B with rows
            // (1,B), (2,A), (3,B) give 2, 1, 3.
            for(ICMS oicms : icmss ){
                for(ICMSInstancesArchive arch : archives){
                    if(arch.getIcms().equals(oicms.getICMSTypeIdentifier())){otherArchive.add(arch);}                    
                }
            }
            
            return otherArchive;
            
        }
        catch (SMMException ex) {
            // On a DAO or manager failure the error is logged, its message is shown in the panel
            // and null is returned instead of a list.
            Logger.getLogger(ICMSList.class.getName()).log(Level.SEVERE, null, ex);
            putErrorMessage(ex.getMessage());
            return null;
        }
    }

    @Override
    protected void onCloseAction()
    {
        // Closes the enclosing frame. If the panel is not inside a frame, nothing happens.
        Frame frame=getParentUntilFrame();
        if (frame!=null) { frame.setVisible(false); frame.dispose(); }
    }

    /**
     * Richiama la finestra per selezionare il tipo di ICMS da aggiungere
     */
    @Override
    protected void onAddAction()
    {
        // Receives the parent frame and the refresh runnable; this call passes no fourth argument,
        // unlike the dialplanable list.
        ICMSSelectionDialog seldialog=new ICMSSelectionDialog(getParentUntilFrame(),getRefreshRunnable(),true);
        seldialog.setVisible(true);
    }

    /**
     * Modifica l'istanza ICMS selezionata
     */
    @Override
    protected void onEditAction()
    {
        Object[] x=getFirstSelectedElement();
        if (x!=null && x.length>0) {
            try {
                // The first column is cast to String before parsing. A value of another type
                // throws ClassCastException here, whereas deleteElement uses toString.
                ICMSInstance inst = GUIContext.getInstance().getICMSManager().loadICMSInstance(new Integer((String)x[0]));
                if (inst!=null)
                {
                   // Prints every configuration value to standard output before the form opens.
                   // Scalars print as name and value; other values print their name and then each
                   // element with its index and class.
                   for(ICMSConfigValue aa : inst.getConfiguration()){
                        if(aa instanceof ICMSCVScalar){
                            System.out.println("Scalar > "+aa.getParameterName()+": "+aa.getScalarValue().toString());
                        }else{
                            System.out.println("Array > "+aa.getParameterName()+": ");
                            // Numbers the array elements from 0 in the printed output.
                            int i = 0;
                            for(Object o : aa.getArrayValue()){
                               System.out.println(i+") "+o.getClass().toString()+": "+o.toString());
                               i++;
                            }
                        } 
                   }
                    // The form is built from the loaded instance and gets the refresh runnable so
                    // it can update this list.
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
        // A null or empty row does nothing. Otherwise the first column is parsed as the Integer
        // id.
        if (arr!=null && arr.length>0) {
            // Deletion goes through the ICMS manager rather than the archive DAO; failures are
            // passed on as DeletionException.
            try { GUIContext.getInstance().getICMSManager().deleteICMSInstanceById(new Integer(arr[0].toString())); }
            catch (SMMException ex) { throw new DeletionException(ex.getMessage()); }
            catch (SMMValidationException vex) { throw new DeletionException(vex.getMessage()); }
        }
    }
    
}
