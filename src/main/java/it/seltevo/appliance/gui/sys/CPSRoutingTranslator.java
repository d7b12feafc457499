/*
 * Converts CPSRouting models to and from field maps. The base translator copies the fields that
 * CPSRoutingDao lists, and the rule list travels under "cpsrules" as a raw List in both
 * directions.
 */
package it.seltevo.appliance.gui.sys;

import com.muscariello.smm.GenericDao;

import it.seltevo.lats.dao.CPSRoutingDao;
import it.seltevo.lats.models.CPSRouting;

import java.util.HashMap;
import java.util.List;

public class CPSRoutingTranslator extends ModelSMMTranslator<CPSRouting> {

	public CPSRoutingTranslator() {
		super(
				((GenericDao)GUIContext.getInstance().getDaoForClass(CPSRoutingDao.class)).getSMMFields(),
				CPSRouting.class);
	}
	
	public CPSRouting getModelFromMap(HashMap<String, Object> obj) {
		CPSRouting r = super.getModelFromMap(obj);
		// The rules are set even when the key is absent, so a map without "cpsrules" leaves them
		// null.
		r.setCpsrules((List)obj.get("cpsrules"));
		return r;
	}
	
	public HashMap<String, Object> getMapFromModel(CPSRouting m) {
		HashMap<String,Object> r = super.getMapFromModel(m);
		r.put("cpsrules", m.getCpsrules());
		return r;
	}


}
