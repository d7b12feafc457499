package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.MultipleSelectionList;
import it.seltevo.utils.generic.LabeledValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultipleSelectionLabeledValueHandler extends MultipleSelectionHandler {

    public MultipleSelectionLabeledValueHandler(List<LabeledValue<?>> initialList, String fromName, String toName) {
	// The labeled values are copied into a fixed-size list view so the parent can take a List of
	// Object.
	super(Arrays.asList(initialList.toArray()), fromName, toName);
    }

    @Override
    public MultipleSelectionList getComponent() {
	return super.getComponent();
    }

    /**
     * The parent is built without chainIOAsString, so a List always comes back; labels are
     * stripped, leaving raw values.
     */
    @Override
    public Object getFormValue(MultipleSelectionList x) {
	List g = (List) super.getFormValue(x);
	List<Object> nulist = new ArrayList<Object>();
	for (Object l : g) {
	    LabeledValue z = (LabeledValue) l;
	    nulist.add(z.getValue());
	}

	return nulist;
    }

    @Override
    public void setFormValue(MultipleSelectionList x, Object value) {
	List<Object> il = getInitialList();
	List<Object> selectedElements = new ArrayList<Object>();
	List<Object> incomingList = null;
	if (value instanceof List) {
	    incomingList = (List) value;
	} else {
	    incomingList = new ArrayList<Object>();
	    incomingList.add(value);
	}
	for (Object o : incomingList) {
	    if (o instanceof LabeledValue) {
		selectedElements.add(o);
	    } else {
		// plain values are mapped back to their labeled entry in the initial list
		for (Object y : il) {
		    LabeledValue z = (LabeledValue) y;
		    if (z.getValue().equals(o)) {
			selectedElements.add(z);
		    }
		}
	    }
	}
	super.setFormValue(x, selectedElements);
    }
}
