package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;

import javax.swing.JCheckBox;

/**
 * Integer values above zero tick the box and Booleans set it; any other type, including null,
 * leaves its state untouched.
 */
public class CheckBoxHandler implements FormHandler<JCheckBox> {

    @Override
    public void setFormValue(JCheckBox x, Object object) {
        if (object instanceof Integer) {
            x.setSelected((Integer) object > 0);
        } else if (object instanceof Boolean) {
            x.setSelected((Boolean)object);
        }
        
    }

    @Override
    public Object getFormValue(JCheckBox x) {
        // Always returns a Boolean, even when the box was filled from an Integer.
        return x.isSelected()?Boolean.TRUE:Boolean.FALSE;
    }

    @Override
    public JCheckBox getComponent() {
        return new JCheckBox();
    }    
    
}
