/*
 * Extends the text-field handler so the form reads numbers: getFormValue parses the field's text
 * into the wrapper type given at construction. Any parse failure yields zero of that type, so
 * "12a" with Integer gives 0. A type other than Integer, Long, Short, Double or Float returns the
 * text unchanged.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.StringHandler;

import javax.swing.JTextField;

public class NumberHandler extends StringHandler {

    private Class clazz;

    public NumberHandler(Class<?> handledClazz) {
	clazz = handledClazz;
    }

    @Override
    public Object getFormValue(JTextField x) {
	if (clazz.equals(Integer.class)) {
	    try {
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
		return new Short("0");
	    }
	} else if (clazz.equals(Double.class)) {
	    try {
		return Double.parseDouble((String) super.getFormValue(x));
	    } catch (Exception ex) {
		return new Double(0);
	    }
	} else if (clazz.equals(Float.class)) {
	    try {
		return Float.parseFloat((String) super.getFormValue(x));
	    } catch (Exception ex) {
		return new Float(0);
	    }

	} else {
	    // A handled type that matches none of the branches above, such as String, falls through to
	    // here.
	    return super.getFormValue(x);
	}
    }
}
