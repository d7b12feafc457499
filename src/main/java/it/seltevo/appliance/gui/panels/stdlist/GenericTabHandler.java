/*
 * Reads a table cell value by following a dotted path of getters, found by reflection, from an
 * object. For example, "line.name" calls getLine() and then getName() on its result. The Method
 * objects from a complete walk are cached and reused. If a cached call throws, the cache is
 * dropped and the path is resolved again.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GenericTabHandler implements TableHandler {

    private List<Method> methods;
    private String[] pathParts;
    private boolean initialized;
    private Integer size;

    /**
     * Uses the English locale so the result does not depend on the default locale: "name" becomes
     * "Name", and null or empty strings come back unchanged.
     */
    public static String firstToUpper(String s) {
        if (s != null && s.length() > 0) {
            return s.substring(0, 1).toUpperCase(Locale.ENGLISH) + s.substring(1);
        } else {
            return s;
        }
    }

    // Set amount of space for column
    public TableHandler setSize(Integer size) {
        // Returns this so the call can be chained after the constructor.
        this.size = size;
        return this;
    }

    public GenericTabHandler(String fieldpath, Integer size) {
        this(fieldpath);
        this.size = size;
    }

    public GenericTabHandler(String fieldpath) {
        String[] parts = null;
        // Only a dot after the first character splits the path: "a.b" gives ["a", "b"], while ".a"
        // stays one part.
        if (fieldpath.indexOf(".") > 0) {
            parts = fieldpath.split("\\.");
        } else {
            parts = new String[1];
            parts[0] = fieldpath;
        }

        initialized = false;
        methods = new ArrayList<Method>();
        pathParts = parts;
    }

    @Override
    public Object getValue(Object elem) throws Exception {
        if(elem == null) {
            return null;
        }
        Class<?> useClass = elem.getClass();
        Object output = elem;

        // The cache was built from the first object's classes; if a later element's class does not
        // fit, invoke throws and the path is re-resolved.
        if (initialized) {
            try {
                for (Method m : methods) {
                    output = m.invoke(output);
                    // A null along the path makes getClass throw, which also leads into the catch
                    // below.
                    useClass = output.getClass();
                }
            } catch (Exception ex) {
                initialized = false;
                // The retry runs with initialized false, so it takes the uncached branch and
                // recurses no further.
                return getValue(elem);
            }

        } else {

            // A failed earlier walk can leave part of a method list behind, so the list starts
            // empty.
            methods.clear();

            try {
                for (String s : pathParts) {
                    // getMethod finds only public methods, including inherited ones.
                    Method lastmethod = useClass.getMethod("get" + GenericTabHandler.firstToUpper(s));
                    output = lastmethod.invoke(output);
                    // When a getter returns null, getClass throws, the empty catch ends the walk,
                    // and null is returned.
                    useClass = output.getClass();
                    methods.add(lastmethod);
                }

                initialized = true;
            } catch (Exception ex) {
            }
        }

        return output;
    }

    @Override
    public String getValueAsString(Object elem) throws Exception {
        // A null value stays null rather than becoming the text "null".
        Object myval = getValue(elem);
        if (myval != null) {
            return myval.toString();
        } else {
            return null;
        }
    }

    @Override
    public Integer getColumnSize() {
        // Null unless a size was given through the constructor or setSize.
        return size;
    }
}
