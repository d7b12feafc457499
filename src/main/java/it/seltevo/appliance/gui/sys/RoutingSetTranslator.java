/*
 * Converts RoutingSet objects to and from maps by hand, using the keys "id" and "routes" and no
 * field metadata.
 */
package it.seltevo.appliance.gui.sys;

import it.seltevo.appliance.gui.panels.stdlist.ModelTranslator;
import it.seltevo.lats.RoutingSet;

import java.util.HashMap;
import java.util.List;

public class RoutingSetTranslator extends ModelTranslator<RoutingSet> {

	public RoutingSetTranslator() {
		super();
	}

	@Override
	public RoutingSet getModelFromMap(HashMap<String, Object> obj) {
		RoutingSet x = new RoutingSet();
		Object id = obj.get("id");
		try {
			// An Integer id is used as is, and numeric text such as "12" is parsed. Any other type
			// sets the id to null, and unparsable text throws inside the try, leaving the id
			// untouched.
			x.setId(id instanceof Integer ? (Integer)id : (id instanceof String ? new Integer((String)id) : null));
		} catch (Exception ex) {}
		try {
			// A value that is not a List fails the cast, and the routes are then left unset.
			x.setRoutes(((List)obj.get("routes")));
		} catch (Exception ex) {}
		
		return x;
	}

	@Override
	public HashMap<String, Object> getMapFromModel(RoutingSet m) {
		HashMap<String,Object> hmap = new HashMap<String, Object>();
		hmap.put("id", m.getId());
		hmap.put("routes", m.getRoutes());
		return hmap;
	}
	


}
