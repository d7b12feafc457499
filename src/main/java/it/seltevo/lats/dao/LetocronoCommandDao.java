/*
 * Persists LetocronoCommand rows and, on deletion, hands the removed command to
 * DialplanObjResolverRegistry.
 */
package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;

import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.models.LetocronoCommand;

public class LetocronoCommandDao extends GenericDao<LetocronoCommand> {

	public LetocronoCommandDao(SMMDBConn conn) throws SMMException {
		super(conn,LetocronoCommand.class,"letocrono_command");
	}

	/**
	 * The deletion listeners (dial plan, ICMS) are told of the deleted command.
	 */
	@Override
	public void deleteByPk(Integer pk) throws SMMException {
		// The command is read before the delete because the listeners need the object, which
		// cannot be loaded afterwards; a missing row announces nothing.
		LetocronoCommand c=getElement(pk);
		super.deleteByPk(pk);
		if (c!=null)
			DialplanObjResolverRegistry.dialplanableElementDeleted(c);
	}
}
