/*
 * Text field that reads and writes a value of type E by calling E's public constructor taking one
 * String, looked up once by reflection. Blank text reads as null, and text the constructor rejects
 * raises an IllegalArgumentException.
 */
package it.seltevo.appliance.gui.panels;

import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;

public class NativeICMSField<E> extends JTextField implements ICMSFormComponent<E> {

    private Constructor stringConstructor;
    private Class<E> valueType;

    public NativeICMSField(Class<E> valueType) {
        super();
        this.valueType = valueType;
        try {
            // If E has no such constructor, the failure is only logged, and getICMSValue then
            // returns null for any text.
            stringConstructor = valueType.getConstructor(String.class);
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
                if (text == null || text.trim().isEmpty()) {
                    return null;
                }
                // Parses the trimmed text, so " 5" gives 5; text that does not parse is refused.
                return valueType.cast(stringConstructor.newInstance(text.trim()));
            } catch (Exception ex) {
                Logger.getLogger(NativeICMSField.class.getName()).log(Level.SEVERE, null, ex);
                // Wraps the failure, for example 'abc' for Integer, so callers such as a form save
                // see a single exception type that carries the untrimmed text.
                throw new IllegalArgumentException("Valore non valido: '" + getText() + "'", ex);
            }

        } else {
            return null;
        }
    }

    @Override
    public void setICMSValue(E x) {
        // A null clears the text.
        setText(x != null ? x.toString() : "");
    }
    
}
