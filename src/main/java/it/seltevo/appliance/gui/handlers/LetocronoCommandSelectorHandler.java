/*
 * Adapts a LetocronoCommandSelector to the form handler interface with Integer values:
 * setFormValue casts its object to Integer, so other types throw, and each getComponent call
 * builds a new selector.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.appliance.gui.panels.stdlist.LetocronoCommandSelector;

public class LetocronoCommandSelectorHandler implements FormHandler<LetocronoCommandSelector> {
    
    @Override
    public void setFormValue(LetocronoCommandSelector x, Object object) {
        x.setValue((Integer)object);
    }

    @Override
    public Object getFormValue(LetocronoCommandSelector x) {
        return x.getValue();
    }

    @Override
    public LetocronoCommandSelector getComponent() {
        return new LetocronoCommandSelector();
    }
    
}
