/*
 * Specializes the selection handler for LabeledValue choices, so the form sees plain values while
 * the component shows labeled entries. getFormValue unwraps each selected entry to its value.
 * setFormValue maps plain values back to the matching labeled entries of the initial list before
 * it delegates to the parent.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.MultipleSelectionList;
import it.seltevo.utils.generic.LabeledValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultipleSelectionLabeledValueHandler extends MultipleSelectionHandler {

    public MultipleSelectionLabeledValueHandler(List<LabeledValue<?>> initialList, String fromName, String toName) {
	// The labeled list is turned into a fixed-size Object list to fit the parent's List<Object>
	// parameter.
	super(Arrays.asList(initialList.toArray()), fromName, toName);
    }

    @Override
    public MultipleSelectionList getComponent() {
	return super.getComponent();
    }

    @Override
    public Object getFormValue(MultipleSelectionList x) {
	List<Object> values = new ArrayList<Object>();
	// The three-argument parent constructor turns chaining off, so the parent's result is always a
	// list here.
	for (Object o : (List) super.getFormValue(x)) {
	    values.add(((LabeledValue) o).getValue());
	}

	return values;
    }

    @Override
    public void setFormValue(MultipleSelectionList x, Object value) {
	List<Object> initialList = getInitialList();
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
		for (Object item : initialList) {
		    LabeledValue labeled = (LabeledValue) item;
		    // Every entry whose value equals the incoming one is added, so repeated values in the
		    // initial list select all of their entries; an incoming value with no match is
		    // dropped.
		    if (labeled.getValue().equals(o)) {
			selectedElements.add(labeled);
		    }
		}
	    }
	}
	super.setFormValue(x, selectedElements);
    }
}
