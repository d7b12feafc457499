/*
 * Adapts a DialplanableElementSelector to the form handler interface: each getComponent call
 * builds a new selector, and setFormValue casts its object to DialplanableElement, so any other
 * type throws.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.lats.DialplanableElement;

public class DialplanableElementFormHandler implements FormHandler<DialplanableElementSelector> {
    
    @Override
    public void setFormValue(DialplanableElementSelector x, Object object) {
        x.setValue((DialplanableElement) object);
    }

    @Override
    public Object getFormValue(DialplanableElementSelector x) {
        return x.getValue();
    }

    @Override
    public DialplanableElementSelector getComponent() {
        return new DialplanableElementSelector();
    }
    
}
