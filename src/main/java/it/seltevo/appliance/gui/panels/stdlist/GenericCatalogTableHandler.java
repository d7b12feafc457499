/*
 * Reads a value by property path like its parent, then passes its string form to the catalog
 * manager for resolution with no arguments; a null value becomes an empty string.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import it.seltevo.appliance.gui.sys.GUIContext;

public class GenericCatalogTableHandler extends GenericTabHandler {

    public GenericCatalogTableHandler(String path) {
        super(path);
    }

    @Override
    public Object getValue(Object elem) throws Exception {
        Object value = super.getValue(elem);
        if(value != null) {
            return GUIContext.getInstance().getCatalogManager().resolveCatalog(value.toString(), new String[0]);
        } else {
            return "";
        }
    }
}
