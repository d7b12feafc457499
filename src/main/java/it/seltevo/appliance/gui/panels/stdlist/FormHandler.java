package it.seltevo.appliance.gui.panels.stdlist;

import javax.swing.JComponent;

/**
 * Binds a field to the Swing component that edits it; the type parameter keeps the set, get and
 * create calls on one component type.
 */
public interface FormHandler<HANDLER extends JComponent> {

    /* Write value into a given form element */
    public void setFormValue(HANDLER component, Object value);

    /* Read value from a given form element */
    public Object getFormValue(HANDLER component);

    /* Create and return form element */
    public HANDLER getComponent();
}
