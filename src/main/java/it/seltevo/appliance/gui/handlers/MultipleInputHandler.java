/*
 * Adapts a MultipleInputList component to the values a form reads and writes. setFormValue turns
 * whatever arrives into a list for the component: a list is passed as is, a string is split
 * through GeneralModel when chainIOAsString is set, and anything else becomes a one-element list.
 * getFormValue reverses this and joins the component's values back into one string with the same
 * separator when chaining is on, so both directions must use one separator. getComponent builds a
 * new component from the stored names and flags.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.appliance.gui.panels.stdlist.MultipleInputList;
import it.seltevo.lats.models.GeneralModel;

import java.util.ArrayList;
import java.util.List;

public class MultipleInputHandler implements FormHandler<MultipleInputList> {
    private String inputName;
    private String listName;
    private boolean allowDuplicates;
    private boolean chainIOAsString;
    private String separator;
    private boolean allowBlanks;

    /**
     * Defaults turn off duplicates, string chaining and blanks, with ";" as separator.
     */
    public MultipleInputHandler(String inputName, String listName) {
	this(inputName, listName, false, false, false, ";");
    }

    /**
     * The parameter order puts allowblanks before separator, while the fields are declared the
     * other way round.
     */
    public MultipleInputHandler(String inputName, String listName, boolean allowDuplicates, boolean chainIOToString,
	    boolean allowblanks, String separator) {
	this.inputName = inputName;
	this.listName = listName;
	this.allowDuplicates = allowDuplicates;
	chainIOAsString = chainIOToString;
	this.separator = separator;
	allowBlanks = allowblanks;
    }

    public MultipleInputHandler(String inputName, String listName, boolean allowDuplicates, boolean chainIOToString,
	    boolean allowblanks) {
	this(inputName, listName, allowDuplicates, chainIOToString, allowblanks, ";");
    }

    public MultipleInputHandler(String inputName, String listName, boolean allowDuplicates) {
	this(inputName, listName, allowDuplicates, false, false, ";");
    }

    public void setFormValue(MultipleInputList x, Object value) {
	List<Object> mylist = null;
	if (value instanceof List) {
	    mylist = (List) value;
	} else if (chainIOAsString && value instanceof String) {
	    mylist = new ArrayList<Object>();
	    Object[] values = GeneralModel.stringArrayFieldDeserialize((String) value, separator);
	    for (Object element : values) {
		mylist.add(element);
	    }
	} else {
	    mylist = new ArrayList<Object>();
	    mylist.add(value);
	}
	x.setValue(mylist);
    }

    public Object getFormValue(MultipleInputList x) {
	if (chainIOAsString) {
	    // For values [a, b] and separator ";", the serialize call receives the array {a, b} and
	    // ";".
	    return GeneralModel.stringArrayFieldSerialize(x.getValue().toArray(), separator);
	} else {
	    return x.getValue();
	}
    }

    public MultipleInputList getComponent() {
	return new MultipleInputList(inputName, listName, allowDuplicates, allowBlanks);
    }
}
