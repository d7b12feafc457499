/*
 * Boolean list editor: each row is an ICMSBooleanField, preset to the given value unless that
 * value is null, as it is for a row added with "+".
 */
package it.seltevo.appliance.gui.panels;

public class BooleanArrayICMSField extends ArrayEntityPanel<Boolean>{

    @Override
    protected ICMSFormComponent<Boolean> addComponent(Boolean x) {
        ICMSFormComponent<Boolean> fcomp=new ICMSBooleanField();
        if(x!=null) {
            fcomp.setICMSValue(x);
        }
        return fcomp;
    }
}
