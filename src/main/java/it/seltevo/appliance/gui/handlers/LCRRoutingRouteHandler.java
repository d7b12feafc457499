/*
 * Form handler for an LCRRoutingRuleInput that converts form values to and from a list of
 * LCRRoutingRule. setFormValue always hands the component a new list, and getFormValue returns
 * whatever the component reports.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.appliance.gui.panels.stdlist.LCRRoutingRuleInput;
import it.seltevo.lats.models.LCRRoutingRule;

import java.util.ArrayList;
import java.util.List;

public class LCRRoutingRouteHandler implements FormHandler<LCRRoutingRuleInput> {
    
    @Override
    public void setFormValue(LCRRoutingRuleInput x, Object object) {
        // A List is copied element by element; anything else is wrapped as a single rule. A null
        // object gives an empty list.
        if (object instanceof List) {
            List<LCRRoutingRule> rules = new ArrayList<>();
            for (Object rule : (List<Object>) object) {
                // An element that is not an LCRRoutingRule throws ClassCastException before
                // setValue, so the component keeps its previous value.
                rules.add((LCRRoutingRule) rule);
            }
            x.setValue(rules);
        } else {
            List<LCRRoutingRule> rules = new ArrayList<>();
            if (object != null) {
                rules.add((LCRRoutingRule) object);
            }
            x.setValue(rules);
        }
    }

    @Override
    public Object getFormValue(LCRRoutingRuleInput x) {
        return x.getValue();
    }

    @Override
    public LCRRoutingRuleInput getComponent() {
        // Each call builds a new input with its fixed button and list titles.
        return new LCRRoutingRuleInput("Aggiungi Rotta", "Rotte Configurate");
    }
    
}
