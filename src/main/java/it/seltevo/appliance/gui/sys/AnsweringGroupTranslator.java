/*
 * Converts AnsweringGroup models to and from field maps. The base translator copies the fields
 * that AnsweringGroupDao lists, and the user list travels separately under "myUsers". That list is
 * passed through as a raw List, and its elements are never checked.
 */
package it.seltevo.appliance.gui.sys;

import com.muscariello.smm.GenericDao;

import it.seltevo.lats.dao.AnsweringGroupDao;
import it.seltevo.lats.models.AnsweringGroup;

import java.util.HashMap;
import java.util.List;

public class AnsweringGroupTranslator extends ModelSMMTranslator<AnsweringGroup> {

	public AnsweringGroupTranslator() {
		super(
				((GenericDao)GUIContext.getInstance().getDaoForClass(AnsweringGroupDao.class)).getSMMFields(),
				AnsweringGroup.class);
	}

	public HashMap<String,Object> getMapFromModel(AnsweringGroup m) {
		HashMap<String,Object> so = super.getMapFromModel(m);
		so.put("myUsers", m.getMyUsers());
		return so;
	}
	
	public AnsweringGroup getModelFromMap(HashMap<String,Object> obj) {
		AnsweringGroup g = super.getModelFromMap(obj);
		g.setMyUsers((List)obj.get("myUsers"));
		return g;
	}
	

}
