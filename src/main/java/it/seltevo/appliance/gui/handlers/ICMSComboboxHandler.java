/*
 * Combo box handler listing every ICMSInstancesArchive from its DAO and passing the selected
 * object through unchanged.
 */
package it.seltevo.appliance.gui.handlers;

import com.muscariello.smm.SMMException;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.ICMSInstancesArchiveDao;
import it.seltevo.lats.models.ICMSInstancesArchive;

import javax.swing.JComboBox;

public class ICMSComboboxHandler implements FormHandler<JComboBox> {
    
    /**
     * Looked up from GUIContext once per handler instance, when the field initializer runs.
     */
    private ICMSInstancesArchiveDao archivedao =(ICMSInstancesArchiveDao) GUIContext.getInstance().getDaoForClass(ICMSInstancesArchiveDao.class);

    @Override
    public void setFormValue(JComboBox x, Object object) {
        // In the non-editable box only an object equal to a listed instance is selected; anything
        // else leaves the selection as it was.
        x.setSelectedItem(object);
    }

    @Override
    public Object getFormValue(JComboBox x) {
        return x.getSelectedItem();
    }

    @Override
    public JComboBox getComponent() {
        JComboBox x = new JComboBox();
        try {
            // Elements are read again on every getComponent call; a loading failure leaves the box
            // empty.
            for (ICMSInstancesArchive instance:archivedao.getAllElements()) {
                    x.addItem(instance);
            }
        } catch (SMMException sme) {
            
        }
        
        return x;
    }
    
}
