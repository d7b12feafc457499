/*
 * String field built on NativeICMSField with String as its value class.
 */
package it.seltevo.appliance.gui.panels;

public class StringICMSField extends NativeICMSField<String>
{

    public StringICMSField()
    {
        super(String.class);
    }

}
