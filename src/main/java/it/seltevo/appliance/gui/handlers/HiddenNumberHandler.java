/*
 * Read-only text field handler that converts its text to the numeric wrapper class given to the
 * constructor. getFormValue checks Integer, Long, Short, Double and Float in turn and parses the
 * text from StringHandler; unparsable text gives zero of that type, and any other class gets the
 * text as StringHandler returns it.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.StringHandler;

import javax.swing.JTextField;

public class HiddenNumberHandler extends StringHandler {
    
    private Class clazz;
    
    public HiddenNumberHandler(Class<?> handledClazz) {
        this.clazz = handledClazz;
    }

    @Override
    public Object getFormValue(JTextField x) {
        if (clazz.equals(Integer.class)) {
            try {
                // A non-String result fails the cast and is caught like a parse error; for example
                // "42" gives 42 and "4x" gives 0.
                return Integer.parseInt((String) super.getFormValue(x));
            } catch (Exception ex) {
                return new Integer(0);
            }
        } else if (clazz.equals(Long.class)) {
            try {
                return Long.parseLong((String) super.getFormValue(x));
            } catch (Exception ex) {
                return new Long(0);
            }
        } else if (clazz.equals(Short.class)) {
            try {
                return Short.parseShort((String) super.getFormValue(x));
            } catch (Exception ex) {
                return new Short((short)0);
            }
        } else if (clazz.equals(Double.class)) {
            try {
                return Double.parseDouble((String) super.getFormValue(x));
            } catch (Exception ex) {
                return new Double(0.0);
            }
        } else if (clazz.equals(Float.class)) {
            try {
                return Float.parseFloat((String) super.getFormValue(x));
            } catch (Exception ex) {
                return new Float(0.0);
            }
        }
        return super.getFormValue(x);
    }

    @Override
    public JTextField getComponent() {
        JTextField x = super.getComponent();
        // Not editable and disabled, so the value is shown but cannot be changed by the user.
        x.setEditable(false);
        x.setEnabled(false);
        return x;
    }
    
}
