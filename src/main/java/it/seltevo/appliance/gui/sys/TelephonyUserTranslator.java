/*
 * Converts TelephonyUser models to and from field maps. The base translator copies the fields that
 * TelephonyUserDao lists, and the access mode and access group travel as objects under
 * "accessMode" and "accessGroupObj".
 */
package it.seltevo.appliance.gui.sys;

import com.muscariello.smm.GenericDao;

import it.seltevo.lats.MediumAccessModeObj;
import it.seltevo.lats.dao.TelephonyUserDao;
import it.seltevo.lats.models.AccessGroup;
import it.seltevo.lats.models.TelephonyUser;

import java.util.HashMap;

public class TelephonyUserTranslator extends ModelSMMTranslator<TelephonyUser> {

	public TelephonyUserTranslator() {
		super(((GenericDao)GUIContext.getInstance().getDaoForClass(TelephonyUserDao.class)).getSMMFields(),
				TelephonyUser.class);
	}
	
	@Override
	public HashMap<String, Object> getMapFromModel(TelephonyUser m) {
		HashMap<String, Object> hmap = super.getMapFromModel(m);
		hmap.put("accessMode", m.getAccessMode());
		hmap.put("accessGroupObj", m.getAccessGroupObj());
		return hmap;
	}

	@Override
	public TelephonyUser getModelFromMap(HashMap<String, Object> obj) {
		TelephonyUser tu = super.getModelFromMap(obj);
		// These casts need a MediumAccessModeObj and an AccessGroup, or null, under those keys.
		// Any other type throws ClassCastException.
		tu.setAccessMode( (MediumAccessModeObj)obj.get("accessMode"));
		tu.setAccessGroupObj((AccessGroup)obj.get("accessGroupObj"));
		return tu;
	}
	

}
