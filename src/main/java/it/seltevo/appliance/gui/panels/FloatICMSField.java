/*
 * Single Float input, the generic native field bound to Float.class.
 */
package it.seltevo.appliance.gui.panels;

public class FloatICMSField extends NativeICMSField<Float> {

    public FloatICMSField() {
        super(Float.class);
    }

}
