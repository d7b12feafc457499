package it.seltevo.appliance.gui.panels;

import com.muscariello.smm.SMMException;

import it.seltevo.appliance.gui.handlers.NoValueSelected;
import it.seltevo.lats.icms.ICMSObjectResolverRegistry;
import it.seltevo.utils.generic.LabeledValue;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;

/**
 * Combo box over the objects of one type that an ICMS parameter may refer to; the value is the
 * key of the chosen object, and the leading NoValueSelected marker stands for null.
 */
public class ObjResolverComboBox extends JComboBox implements ICMSFormComponent<Integer>
{

    public ObjResolverComboBox(Class<?> objectType)
    {
        // The marker comes first, so a new combo starts on "no value".
        addItem(new NoValueSelected());
        try {
            // Items keep the order the registry returns them in.
            for(LabeledValue<Integer> x : ICMSObjectResolverRegistry.getAllByType(objectType))
            {
                addItem(x);
            }
        } catch (SMMException ex) {
            // The combo then offers only the marker.
            Logger.getLogger(ObjResolverComboBox.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public Integer getICMSValue()
    {
        Object selval = this.getSelectedItem();
        // Any other item, or no selection at all, reads as null.
        if(selval instanceof LabeledValue)
        {
            return ((LabeledValue<Integer>)selval).getValue();
        }
        return null;
    }

    /**
     * LabeledValue equality rests on the value, so a bare key finds its item; a key with no object
     * leaves the selection as it is.
     */
    public void setICMSValue(Integer x)
    {
        if(x==null)
        {
            setSelectedItem(new NoValueSelected());
        }
        else
        {
            setSelectedItem(new LabeledValue<Integer>(null, x));
        }
    }

}
