/*
 * Array field for Float values whose addComponent creates one FloatICMSField for each element,
 * presetting it only when the element is non-null.
 */
package it.seltevo.appliance.gui.panels;

public class FloatArrayICMSField extends ArrayEntityPanel<Float> {

    public FloatArrayICMSField() {
        super();
    }

    @Override
    protected ICMSFormComponent<Float> addComponent(Float data) {
        ICMSFormComponent<Float> fcomp = new FloatICMSField();
        if (data != null) {
            fcomp.setICMSValue(data);
        }
        return fcomp;
    }
}
