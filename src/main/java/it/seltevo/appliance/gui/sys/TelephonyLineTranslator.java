/*
 * Converts TelephonyLine models to and from field maps. The base translator copies the fields that
 * TelephonyLineDao lists, and the access mode and inbound rule travel as objects under
 * "accessMode" and "inboundRule".
 */
package it.seltevo.appliance.gui.sys;

import com.muscariello.smm.GenericDao;

import it.seltevo.lats.MediumAccessModeObj;
import it.seltevo.lats.dao.TelephonyLineDao;
import it.seltevo.lats.models.ICMSInstancesArchive;
import it.seltevo.lats.models.TelephonyLine;

import java.util.HashMap;

public class TelephonyLineTranslator extends ModelSMMTranslator<TelephonyLine> {

	public TelephonyLineTranslator() {
		super(((GenericDao)GUIContext.getInstance().getDaoForClass(TelephonyLineDao.class)).getSMMFields(), 
				TelephonyLine.class);
	}
	
	public HashMap<String, Object> getMapFromModel(TelephonyLine m) {
		HashMap<String, Object> hmap = super.getMapFromModel(m);
		hmap.put("accessMode", m.getAccessMode());
		hmap.put("inboundRule", m.getInboundRule());
		return hmap;
	}
	
	public TelephonyLine getModelFromMap(HashMap<String, Object> obj) {
		TelephonyLine tl = super.getModelFromMap(obj);
		// Both values are cast directly, so the map must hold a MediumAccessModeObj and an
		// ICMSInstancesArchive, or null, under those keys. Any other type throws
		// ClassCastException.
		tl.setAccessMode((MediumAccessModeObj)obj.get("accessMode"));
		tl.setInboundRule((ICMSInstancesArchive) obj.get("inboundRule"));
		return tl;
	}


}
