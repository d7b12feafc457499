/*
 * Converts LCRRouting models to and from field maps. The base translator copies the fields that
 * LCRRoutingDao lists, and the route list is added under "lcrroutes" as a raw List. A map without
 * that key leaves the route list null.
 */
package it.seltevo.appliance.gui.sys;

import com.muscariello.smm.GenericDao;

import it.seltevo.lats.dao.LCRRoutingDao;
import it.seltevo.lats.models.LCRRouting;

import java.util.HashMap;
import java.util.List;

public class LCRRoutingTranslator extends ModelSMMTranslator<LCRRouting> {

	public LCRRoutingTranslator() {
		super(
				((GenericDao)GUIContext.getInstance().getDaoForClass(LCRRoutingDao.class)).getSMMFields(),
				LCRRouting.class);
	}

	@Override
	public LCRRouting getModelFromMap(HashMap<String, Object> obj) {
		LCRRouting r = super.getModelFromMap(obj);
		r.setLcrroutes((List) obj.get("lcrroutes"));
		return r;
	}
	
	@Override
	public HashMap<String, Object> getMapFromModel(LCRRouting m) {
		HashMap<String,Object> r = super.getMapFromModel(m);
		r.put("lcrroutes", m.getLcrroutes());
		return r;
	}
	
}
