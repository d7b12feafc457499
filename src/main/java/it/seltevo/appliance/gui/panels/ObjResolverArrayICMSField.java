package it.seltevo.appliance.gui.panels;

/**
 * List of references to objects of one type, one ObjResolverComboBox per entry; the value is the
 * list of their keys.
 */
public class ObjResolverArrayICMSField extends ArrayEntityPanel<Integer>
{

    private Class<?> objectType;

    public ObjResolverArrayICMSField(Class<?> objectType)
    {
        // Every entry gets its own combo over this type, and each new combo loads its list of
        // objects again.
        this.objectType=objectType;
    }

    @Override
    protected ICMSFormComponent<Integer> addComponent(Integer x) {
        // Each entry is a combo over the objects of the type, left on the no-value item when x is
        // null.
        ICMSFormComponent<Integer> component = new ObjResolverComboBox(objectType);
        if(x != null)
        {
            component.setICMSValue(x);
        }
        return component;
    }
}
