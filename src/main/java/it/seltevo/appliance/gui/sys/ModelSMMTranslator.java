/*
 * Translates between a model and a map keyed by field name, using SMMField descriptors that give
 * each field's name, type, getter and setter. Subclasses supply the list and the model class, then
 * add keys the list does not cover.
 */
package it.seltevo.appliance.gui.sys;

import com.muscariello.smm.SMMField;

import it.seltevo.appliance.gui.panels.stdlist.ModelTranslator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class ModelSMMTranslator<MODEL> extends ModelTranslator<MODEL> {

	private List<SMMField> smmfields;
	private Class<MODEL> myModel;
	
	public ModelSMMTranslator(List<SMMField> smmfields, Class<MODEL> myModel) {
		super();
		this.smmfields = smmfields;
		this.myModel = myModel;
	}
	
	@Override
	public MODEL getModelFromMap(HashMap<String, Object> obj) {
		try {
			// The model class needs an accessible no-argument constructor. If creating the
			// instance or calling any setter fails, the method returns null.
			MODEL x = myModel.newInstance();
			for(SMMField field : smmfields) {
				Object dato = obj.get(field.getFieldName());
				// Missing or null entries are skipped, so those fields keep their defaults.
				if(dato!=null) {
					if(field.getFieldType().isInstance(dato)) {
						Method mySetter = field.getSetter();
						mySetter.invoke(x, dato);
					}else {
						// fall back to building the value from its string form
						try {
							// For example, the text "7" for an Integer field becomes new
							// Integer("7"). If the type has no String constructor or rejects the
							// text, that field is left unset.
							Constructor c = field.getFieldType().getConstructor(String.class);
							if(c != null) {
								Method mySetter = field.getSetter();
								mySetter.invoke(x, c.newInstance(dato.toString()));
							}
						}catch(Exception ex) {};
					}
				}
			}
			return x;
		}catch (Exception ex) {
			return null;
		}
	}

	@Override
	public HashMap<String, Object> getMapFromModel(MODEL m) {
		HashMap<String,Object> map = new HashMap<String, Object>();
		for(SMMField field : smmfields) {
			try {
				// If a getter throws, its key is simply left out of the map.
				map.put(field.getFieldName(), field.getGetter().invoke(m));
			}catch (Exception ex) {}
		}
		return map;
	}

}
