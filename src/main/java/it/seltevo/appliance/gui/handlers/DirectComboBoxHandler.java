/*
 * Form handler for a combo box built from a fixed list of values of one class, with an optional
 * placeholder entry. When not required, getComponent puts a NoValueSelected item first,
 * setFormValue aims at that placeholder for null or wrong-type values, and getFormValue turns it
 * back into null.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;

import java.util.List;

import javax.swing.JComboBox;

public class DirectComboBoxHandler<HANDLEDTYPE> implements FormHandler<JComboBox> {
    
    private List<HANDLEDTYPE> mylist;
    private Class<HANDLEDTYPE> htype;
    boolean required;
    
    public DirectComboBoxHandler(Class<HANDLEDTYPE> handledType, List<HANDLEDTYPE> values, boolean required) {
        this.mylist = values;
        this.htype = handledType;
        this.required = required;
    }
    
    @Override
    public void setFormValue(JComboBox x, Object object) {
        if (object != null) {
            System.out.println("Setting form value: "+object.getClass().getName() +"  - "+object.toString());
            // When required, a null or wrong-type value leaves the current selection as it is.
            if (htype.isInstance(object)) {
                x.setSelectedItem(object);
            } else if (!required) {
                // A new instance is passed, so the non-editable box selects the placeholder only
                // if NoValueSelected.equals matches the one added in getComponent; otherwise the
                // selection stays.
                x.setSelectedItem(new NoValueSelected());
            }
        } else {
            System.out.println("null val");
            if (!required) {
                 x.setSelectedItem(new NoValueSelected());
            }
            
        }
    }

    @Override
    public Object getFormValue(JComboBox x) {
        Object val = x.getSelectedItem();
        if (val != null) {
            if (val instanceof NoValueSelected) {
                return null;
            }
        }
        return val;
    }

    @Override
    public JComboBox getComponent() {
        JComboBox x = new JComboBox();
        if (!required) {
            x.addItem(new NoValueSelected());
        }
        for (HANDLEDTYPE s:mylist) {
            x.addItem(s);
        }
        return x;
    }    
}
