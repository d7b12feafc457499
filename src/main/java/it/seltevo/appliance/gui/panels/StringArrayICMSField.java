/*
 * Array panel whose entries are plain string fields, each given the initial value when one is
 * provided.
 */
package it.seltevo.appliance.gui.panels;

public class StringArrayICMSField extends ArrayEntityPanel<String>
{
    @Override
    protected ICMSFormComponent<String> addComponent(String x)
    {
        ICMSFormComponent<String> field = new StringICMSField();
        if(x!=null)
        {
            field.setICMSValue(x);
        }
        return field;
    }
    
}
