/*
 * Combo box handler listing the medium access modes allowed by TelephonySystemProperties, with
 * their descriptions resolved through the catalog manager, and the selected object passed through
 * unchanged.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.MediumAccessModeObj;
import it.seltevo.lats.TelephonySystemProperties;

import java.util.List;

import javax.swing.JComboBox;

public class MediumAccessModeHandler implements FormHandler<JComboBox> {
    
    /**
     * Fetched once, when the handler is created.
     */
    private List<MediumAccessModeObj> accessModes = TelephonySystemProperties.getAllowedMediumAccessModes();
    
    public MediumAccessModeHandler() {
        
    }

    
    @Override
    public void setFormValue(JComboBox x, Object object) {
        x.setSelectedItem(object);
    }

    @Override
    public Object getFormValue(JComboBox x) {
        return x.getSelectedItem();
    }

    @Override
    public JComboBox getComponent() {
        JComboBox x = new JComboBox();
        for (MediumAccessModeObj mode:accessModes) {
            // The description is overwritten on the objects held in accessModes, so a later
            // getComponent call resolves the already resolved text again.
            mode.setDescription(GUIContext.getInstance().getCatalogManager().resolveCatalog(mode.getDescription()));
            x.addItem(mode);
        }
        return x;
    }
    
}
