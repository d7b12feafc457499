/*
 * Combo box handler over LabeledValue items whose form value is the wrapped value rather than the
 * label. setFormValue accepts either a LabeledValue or a raw value of the given class and matches
 * the latter against each item's value; the locked flag makes the built box read-only.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.utils.generic.LabeledValue;

import java.util.List;

import javax.swing.JComboBox;

public class LabeledValueComboBox<VALUETYPE> implements FormHandler<JComboBox> {

    private List<LabeledValue<VALUETYPE>> myList;
    private Class<VALUETYPE> myClass;
    private boolean locked;

    public LabeledValueComboBox(List<LabeledValue<VALUETYPE>> collection,
            Class<VALUETYPE> clazz) {
        this(collection, clazz, false);
    }

    public LabeledValueComboBox(List<LabeledValue<VALUETYPE>> collection,
            Class<VALUETYPE> clazz, boolean locked) {
        this.myList = collection;
        this.myClass = clazz;
        this.locked = locked;
    }

    @Override
    public void setFormValue(JComboBox x, Object object) {
        if (object instanceof LabeledValue) {
            x.setSelectedItem(object);
        } else if (myClass.isInstance(object)) {
            boolean proceed = true;
            for (int i = 0; i < x.getItemCount() && proceed; i++) {
                // Every item is a LabeledValue because getComponent only adds those.
                LabeledValue<VALUETYPE> myval = (LabeledValue<VALUETYPE>) x.getItemAt(i);
                if (myval.getValue().equals(object)) {
                    x.setSelectedIndex(i);
                    proceed = false;
                }
            }
        }
    }

    @Override
    public Object getFormValue(JComboBox x) {
        // An empty box has no selection, so the null item makes this throw.
        LabeledValue<VALUETYPE> s = (LabeledValue<VALUETYPE>) x.getSelectedItem();
        return s.getValue();
    }

    @Override
    public JComboBox getComponent() {
        JComboBox mybox = new JComboBox();
        for (LabeledValue lv : myList) {
            mybox.addItem(lv);
        }
        if (locked) {
            mybox.setEditable(false);
            // Not editable and disabled, so the user sees the chosen item but cannot change it.
            mybox.setEnabled(false);
        }
        return mybox;
    }

}
