/*
 * Binds a MultipleSelectionList, which moves items from a list of choices into a selected list, to
 * form values. The constructor stores the choice list, the two list captions, and whether values
 * travel as a single string joined by a separator. setFormValue turns any incoming value into a
 * list for the component, splitting strings through GeneralModel when chaining is on. getFormValue
 * returns either the selected list or its serialized string. getComponent hands the same
 * initialList reference to every component it creates, and getInitialList exposes that reference
 * to subclasses.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.appliance.gui.panels.stdlist.MultipleSelectionList;
import it.seltevo.lats.models.GeneralModel;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectionHandler implements FormHandler<MultipleSelectionList> {

    private String fromName;
    private String toName;
    private List<Object> initialList;
    private boolean chainIOAsString;
    private String separator;

    /**
     * Defaults to list values rather than strings, with ";" as separator.
     */
    public MultipleSelectionHandler(List<Object> initialList,
                                    String fromName,
                                    String toName) {
        this(initialList, fromName, toName, false, ";");
    }

    public MultipleSelectionHandler(List<Object> initialList,
                                    String fromName,
                                    String toName,
                                    boolean chainIOAsString) {
        this(initialList, fromName, toName, chainIOAsString, ";");
    }

    public MultipleSelectionHandler(List<Object> initialList,
                                    String fromName,
                                    String toName,
                                    boolean chainIOAsString,
                                    String separator) {

        this.initialList = initialList;
        this.fromName = fromName;
        this.toName = toName;
        this.chainIOAsString = chainIOAsString;
        this.separator = separator;
    }

    public void setFormValue(MultipleSelectionList x, Object value) {
        List<Object> nulist = null;
        // A lone non-list value is wrapped so the component always receives a list; a null value
        // becomes a list holding a single null.
        if (!(value instanceof List)) {
            if (chainIOAsString && value instanceof String) {
                nulist = new ArrayList<Object>();
                Object[] values = GeneralModel.stringArrayFieldDeserialize((String) value, separator);
                for (Object element : values) {
                    nulist.add(element);
                }
            } else {
                nulist = new ArrayList<Object>();
                nulist.add(value);
            }
        } else {
            nulist = (List) value;
        }
        x.setValue(nulist);
    }

    public Object getFormValue(MultipleSelectionList x) {
        if (chainIOAsString) {
            return GeneralModel.stringArrayFieldSerialize(x.getValue().toArray(), separator);
        } else {
            return x.getValue();
        }
    }

    public MultipleSelectionList getComponent() {
        // Each component starts with an empty selection, which setFormValue fills later.
        return new MultipleSelectionList(initialList, new ArrayList(), fromName, toName);
    }

    protected List<Object> getInitialList() {
        return initialList;

    }
}
