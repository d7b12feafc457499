/*
 * Form handler that fills a new combo box with a fixed list of values in list order and reads or
 * writes the selected item directly.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;

import java.util.List;

import javax.swing.JComboBox;

public class ArrayComboBox implements FormHandler<JComboBox> {
    
    /**
     * Kept by reference and read on each getComponent call.
     */
    private List<Object> myValues;

    public ArrayComboBox(List<Object> values) {
        this.myValues = values;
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
        JComboBox xbox = new JComboBox();
        for (Object val:myValues) {
            xbox.addItem(val);
        }
        return xbox;
    }

}
