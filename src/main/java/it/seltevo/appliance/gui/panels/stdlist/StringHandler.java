/*
 * Binds a plain text field to a form value. Values are shown by their text form and read back as
 * raw text. Each getComponent call makes a new field.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import javax.swing.JTextField;

public class StringHandler implements FormHandler<JTextField> {

    @Override
    public void setFormValue(JTextField x, Object value) {
        x.setText(value.toString());
    }

    @Override
    public Object getFormValue(JTextField x) {
        return  x.getText();
    }

    @Override
    public JTextField getComponent() {
        return  new JTextField();
    }
    
}
