package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.CPSRoutingRuleInput;
import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.lats.models.CPSRoutingRule;

import java.util.ArrayList;
import java.util.List;

public class CPSRoutingRouteHandler implements FormHandler<CPSRoutingRuleInput> {
    
    @Override
    public void setFormValue(CPSRoutingRuleInput x, Object object) {
        // A List is copied element by element; anything else is wrapped as a single rule. A null
        // object gives an empty list, and a non-rule element fails the cast.
        if (object instanceof List) {
            List<CPSRoutingRule> rules = new ArrayList<>();
            for (Object rule : (List<Object>) object) {
                rules.add((CPSRoutingRule) rule);
            }
            x.setValue(rules);
        } else {
            List<CPSRoutingRule> rules = new ArrayList<>();
            if (object != null) {
                rules.add((CPSRoutingRule) object);
            }
            x.setValue(rules);
        }
    }

    @Override
    public Object getFormValue(CPSRoutingRuleInput x) {
        return x.getValue();
    }

    @Override
    public CPSRoutingRuleInput getComponent() {
        return new CPSRoutingRuleInput("Aggiungi Rotta", "Rotte Configurate");
    }
    
}
