package it.seltevo.appliance.gui.panels;

import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;

/**
 * Text field holding one value of type E, built from the text through E's String constructor.
 */
public class NativeICMSField<E> extends JTextField implements ICMSFormComponent<E> {

    private Constructor stringConstructor;
    private Class<E> caster;

    public NativeICMSField(Class<E> tocast) {
        super();
        caster = tocast;
        try {
            // Without a String constructor the field logs once and always returns null.
            stringConstructor = caster.getConstructor(String.class);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(NativeICMSField.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(NativeICMSField.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @Override
    public E getICMSValue() {
        if (stringConstructor != null) {
            try {
                //Check for null;
                String text = getText();
                // Blank or whitespace-only text means null, not a parse error.
                if (text == null || text.trim().isEmpty()) {
                    return null;
                }
                // Parses the untrimmed text, so " 5" fails for Integer and is logged as null.
                return caster.cast(stringConstructor.newInstance(getText()));
            } catch (Exception ex) {
                Logger.getLogger(NativeICMSField.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }

        } else {
            return null;
        }
    }

    @Override
    public void setICMSValue(E x) {
        // A null leaves the previous text in place instead of clearing it.
        if (x != null) {
            setText(x.toString());
        }
    }
    
}
