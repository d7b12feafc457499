/*
 * Translates LetocronoCommand models to and from field maps purely through ModelSMMTranslator,
 * using the field list from LetocronoCommandDao.
 */
package it.seltevo.appliance.gui.sys;

import com.muscariello.smm.GenericDao;

import it.seltevo.lats.dao.LetocronoCommandDao;
import it.seltevo.lats.models.LetocronoCommand;

public class LetocronoCommandTranslator extends ModelSMMTranslator<LetocronoCommand> {

	public LetocronoCommandTranslator() {
		super(((GenericDao)GUIContext.getInstance().getDaoForClass(LetocronoCommandDao.class)).getSMMFields(),
				LetocronoCommand.class);
	}

}
