/*
 * Plugs OutboundRuleEditor into the form framework: values pass straight to and from the editor's
 * setValue and getValue, and each editor built gets the handler's required flag.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.lats.RoutingMethod;

public class OutboundRuleFormHandler implements FormHandler<OutboundRuleEditor> {

    private boolean required;

    public OutboundRuleFormHandler(boolean required) {
	this.required = required;
    }

    public void setFormValue(OutboundRuleEditor x, Object value) {
	// A value that is not a RoutingMethod fails this cast before the editor is reached.
	x.setValue((RoutingMethod)value);
    }

    public Object getFormValue(OutboundRuleEditor x) {
	return x.getValue();
    }

    public OutboundRuleEditor getComponent() {
	return new OutboundRuleEditor(required);
    }
}
