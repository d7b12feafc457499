package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;

/**
 * Registered in the DAO registry; no model of its own is used by the program.
 */
public class TelephonyUserOptionsDao extends GenericDao<Object> {

	public TelephonyUserOptionsDao(SMMDBConn conn) throws SMMException {
		// No model class and no table name are passed to the base DAO.
		super(conn,null,null);
	}
}
