/*
 * Converts AccessGroup models to and from field maps. The base translator copies the fields that
 * AccessGroupDao lists, and the routing method travels separately under the "routingMethod" key.
 */
package it.seltevo.appliance.gui.sys;

import com.muscariello.smm.GenericDao;

import it.seltevo.lats.RoutingMethod;
import it.seltevo.lats.dao.AccessGroupDao;
import it.seltevo.lats.models.AccessGroup;

import java.util.HashMap;

public class AccessGroupTranslator extends ModelSMMTranslator<AccessGroup> {

	public AccessGroupTranslator() {
		super(((GenericDao)GUIContext.getInstance().getDaoForClass(AccessGroupDao.class)).getSMMFields(),
				AccessGroup.class);
	}

	@Override
	public HashMap<String, Object> getMapFromModel(AccessGroup m) {
		HashMap<String, Object> x = super.getMapFromModel(m);
		x.put("routingMethod", m.getRoutingMethod());
		return x;
	}

	@Override
	public AccessGroup getModelFromMap(HashMap<String, Object> obj) {
		AccessGroup g = super.getModelFromMap(obj);
		// The map value must be a RoutingMethod or null, because any other type makes this cast
		// throw ClassCastException.
		g.setRoutingMethod(
				(RoutingMethod) obj.get("routingMethod")
				);
		return g;
	}

}
