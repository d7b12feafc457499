/*
 * Form handler for a read-only text field: the value is shown as its toString and read back as the
 * field's text, so every value returns as a String. The field is never editable and stays disabled
 * unless built with true.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import javax.swing.JTextField;

public class HiddenFieldHandler implements FormHandler<JTextField> {

    private boolean enabled;

    public HiddenFieldHandler() {
        this(false);
    }

    public HiddenFieldHandler(boolean enab) {
        enabled = enab;
    }

    @Override
    public void setFormValue(JTextField field, Object value) {
        // A null value throws here, because toString is called on it.
        field.setText(value.toString());
    }

    @Override
    public Object getFormValue(JTextField field) {
        return field.getText();
    }

    @Override
    public JTextField getComponent() {
        JTextField field = new JTextField();
        field.setEditable(false);
        field.setEnabled(enabled);
        return field;
    }
}
