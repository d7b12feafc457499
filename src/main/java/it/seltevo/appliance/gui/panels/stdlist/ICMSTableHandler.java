/*
 * Reads an Integer id by property path and looks it up in the ICMS registry. It shows that entry's
 * name resolved through the catalog manager, or "Invalid ICMS" when the lookup returns null.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.icms.ICMS;

public class ICMSTableHandler extends GenericTabHandler {

    public ICMSTableHandler(String path) {
        super(path);
    }

    @Override
    public Object getValue(Object elem) throws Exception {
        Integer id = (Integer) super.getValue(elem);
        ICMS icms = GUIContext.getInstance().getICMSManager().registryLookup(id);
        if (icms != null) {
            return GUIContext.getInstance().getCatalogManager().resolveCatalog(icms.getName(), new String[0]);
        } else {
            return "Invalid ICMS";
        }
    }
}
