/*
 * Check box form field whose Boolean value is its selected state. Setting null fails on unboxing.
 */
package it.seltevo.appliance.gui.panels;

import javax.swing.JCheckBox;

public class ICMSBooleanField extends JCheckBox implements ICMSFormComponent<Boolean> {

    @Override
    public Boolean getICMSValue() {
        return new Boolean(this.isSelected());
    }

    @Override
    public void setICMSValue(Boolean x) {
        this.setSelected(x);
    }

}
