/*
 * Translates AudioMessage models to and from field maps using only the reflective copying in
 * ModelSMMTranslator, over the fields that AudioMessageDao lists. Both overrides delegate to the
 * base class and add no keys.
 */
package it.seltevo.appliance.gui.sys;

import com.muscariello.smm.GenericDao;

import it.seltevo.lats.dao.AudioMessageDao;
import it.seltevo.lats.models.AudioMessage;

import java.util.HashMap;

public class AudioMessageTranslator extends ModelSMMTranslator<AudioMessage>{

	public AudioMessageTranslator() {
		super(((GenericDao)GUIContext.getInstance().getDaoForClass(AudioMessageDao.class)).getSMMFields(),
				AudioMessage.class);
	}

	@Override
	public HashMap<String, Object> getMapFromModel(AudioMessage m) {
		return super.getMapFromModel(m);
	}

	@Override
	public AudioMessage getModelFromMap(HashMap<String, Object> obj) {
		return super.getModelFromMap(obj);
	}
	

}
