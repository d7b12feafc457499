package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ModelizedStandardFormPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.appliance.gui.sys.TelephonyUserTranslator;
import it.seltevo.lats.dao.TelephonyUserDao;
import it.seltevo.lats.models.TelephonyUser;

/**
 * Modelized panel for persisting TelephonyUser.
 * @see TelephonyUser
 * 
 */
public class TelephonyUserForm extends ModelizedStandardFormPanel<TelephonyUser>  {

    /**
     * The DAO is resolved when the form is constructed, through GUIContext.
     */
    private TelephonyUserDao tudao=(TelephonyUserDao) GUIContext.getInstance().getDaoForClass(TelephonyUserDao.class);
    

    
    /**
     * Standard Constructor.
     * @param edit specify if edit mode will be set or not.
     */
    public TelephonyUserForm(boolean edit) {
        super(new TelephonyUserTranslator(), GUIContext.getInstance().getFieldDefByClass(TelephonyUser.class), "Utenza Telfonica", edit);
    }

    
    
    @Override
    public boolean doCustomSaveProcedure(TelephonyUser m) throws Exception{
        // The user is saved before the dialplan dialog opens, so the dialog receives the stored
        // model.
        tudao.save(m);
        
        // a newly created user gets the dialplan dialog
        if(!isEditMode()){
            // getParentUntilFrame may return null if the form is not inside a Frame, and that null
            // is passed straight to the dialog.
            DialplanAdd  ad= new DialplanAdd(getParentUntilFrame(), m);
            GUIContext.CentraFinestra(ad);
            ad.setVisible(true);
            
        }
        
         return true;
    }
    
}
