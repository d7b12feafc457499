/*
 * Combo box for picking one string from a fixed list or no value, with a NoValueSelected entry
 * first that stands for null.
 */
package it.seltevo.appliance.gui.panels;

import it.seltevo.appliance.gui.handlers.NoValueSelected;

import java.util.List;

import javax.swing.JComboBox;

public class StringEnumerationICMSField extends JComboBox implements ICMSFormComponent<String>
{

    public StringEnumerationICMSField(List<String> values)
    {
        addItem(new NoValueSelected());
        for(String s : values)
        {
            addItem(s);
        }
    }

    public String getICMSValue()
    {
        Object selval = this.getSelectedItem();
        // The placeholder entry maps back to null; every other item is one of the strings added in
        // the constructor.
        if(selval instanceof NoValueSelected)
        {
            return null;
        }
        return (String)selval;
    }

    public void setICMSValue(String x)
    {
        if(x==null)
        {
            setSelectedItem(new NoValueSelected());
        }
        else
        {
            // For a string not in the list, the non-editable combo keeps its current selection.
            setSelectedItem(x);
        }
    }
    
}
