/*
 * Table cell handler that turns a raw field value into the matching LabeledValue from a check
 * list, so the cell shows that item's text. getValueAsString goes through getValue, which first
 * reads the field named in the constructor via GenericTabHandler.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.panels.stdlist.GenericTabHandler;
import it.seltevo.utils.generic.LabeledValue;

import java.util.List;

public class LabeledValueTableHandler<VALUETYPE> extends GenericTabHandler {

    private List<LabeledValue<VALUETYPE>> checkList;
    private Class<VALUETYPE> myClass;

    public LabeledValueTableHandler(List<LabeledValue<VALUETYPE>> checkList,
            Class<VALUETYPE> vtype, String fieldname) {
        super(fieldname);
        this.checkList = checkList;
        this.myClass = vtype;
    }

    @Override
    public Object getValue(Object elem) throws Exception {
        Object outelem = super.getValue(elem);
        if (outelem instanceof LabeledValue) {
            // A LabeledValue that is not in the list falls through and is returned as it is.
            if (checkList.contains(outelem)) {
                return outelem;
            }
        } else if (myClass.isInstance(outelem)) {
            // The first entry whose value equals the raw value wins; with no match the raw value
            // is returned.
            for (LabeledValue<VALUETYPE> x : checkList) {
                if (x.getValue().equals(outelem)) {
                    return x;
                }
            }
        }
        return outelem;
    }

    @Override
    public String getValueAsString(Object elem) throws Exception {
        Object value = getValue(elem);
        // Null stays null instead of becoming text.
        if (value != null) {
            return value.toString();
        } else {
            return null;
        }

    }
}
