/*
 * Base for combo boxes that list every element a GenericDao returns, while form values are
 * exchanged as primary keys. The DAO is fetched once from GUIContext in the constructor;
 * setFormValue turns a key into a model with getElement, and getFormValue reads the key back from
 * the selected model through the primary key's getter.
 */
package it.seltevo.appliance.gui.handlers;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMField;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.appliance.gui.sys.GUIContext;

import java.lang.reflect.Constructor;
import java.util.List;

import javax.swing.JComboBox;

public abstract class ExternalComboBoxHandler<MODELHANDLER extends GenericDao> implements FormHandler<JComboBox> {

    private MODELHANDLER gdao;

    public ExternalComboBoxHandler(Class<MODELHANDLER> modelHandler) {
        // The cast throws ClassCastException if GUIContext returns an object of another class.
        this.gdao = modelHandler.cast(GUIContext.getInstance().getDaoForClass(modelHandler));
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void setFormValue(JComboBox x, Object value) {
        SMMField smf = this.gdao.getPrimaryKey();
        // The items are model objects (see getComponent): a key selects the model it reads.
        if (smf.getFieldType().isInstance(value)) {
            try {
                // The key is cast to Integer for getElement, so any other key type throws and,
                // like a failed lookup, clears the selection.
                x.setSelectedItem(gdao.getElement((Integer) value));
            } catch (Exception ex) {
                x.setSelectedItem(null);
            }
        } else if (gdao.getModelType().isInstance(value)) {
            // Model objects select the item equal to them.
            x.setSelectedItem(value);
        } else {
            try {
                // Fallback: build a key through a String constructor. A null value, or one that
                // gives no key, throws here and clears the selection.
                Constructor c = smf.getFieldType().getConstructor(String.class);
                if (c != null) {
                    // Example: with an Integer key, the value "7" becomes Integer 7 and selects
                    // the model with that key.
                    x.setSelectedItem(gdao.getElement((Integer) c.newInstance(value.toString())));
                }
            } catch (Exception ex) {
                x.setSelectedItem(null);
            }
        }

    }

    /**
     * Returns the selected item itself when it is already a key, the model's key read by
     * reflection when it is a model, or a key built from its toString; any failure, or an empty
     * selection, gives null.
     */
    @Override
    public Object getFormValue(JComboBox x) {
        SMMField smf = this.gdao.getPrimaryKey();        
        Object s = x.getSelectedItem();
        if (s != null) {
            if (smf.getFieldType().isInstance(s)) {
                return s;
            } else {
                if (gdao.getModelType().isInstance(s)) {
                    try {
                        return smf.getGetter().invoke(s);
                    } catch (Exception ex) {
                        return null;
                    }
                } else {
                    try {
                        Constructor c = smf.getFieldType().getConstructor(String.class);
                        if (c == null) {
                            return null;
                        } else {
                            return c.newInstance(s.toString());
                        }
                    } catch (Exception ex) {
                        return null;
                    }
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public JComboBox getComponent() {
        JComboBox mybox = new JComboBox();
        try {
            // A loading failure is swallowed and the box is returned empty.
            List<Object> xlist = this.gdao.getAllElements();
            for (Object o:xlist) {
                mybox.addItem(o);
            }
        } catch (SMMException ex) {
            
        }
        return mybox;
    }

}
