/*
 * Array panel whose entries are drop-downs built from one stored list of allowed strings, each
 * preset when a value is given.
 */
package it.seltevo.appliance.gui.panels;

import java.util.List;

public class StringEnumArrayICMSField extends ArrayEntityPanel<String>
{

    private List<String> myvals;

    public StringEnumArrayICMSField(List<String> myValues)
    {
        myvals=myValues;
    }

    @Override
    protected ICMSFormComponent<String> addComponent(String x) {
        ICMSFormComponent<String> component = new StringEnumerationICMSField(myvals);
        if(x != null)
        {
            component.setICMSValue(x);
        }
        return component;
    }
}
