package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;

import it.seltevo.lats.models.Configuration;

/**
 * The values of the general settings, one row per scalar or list element.
 */
public class ConfigurationDao extends GenericDao<Configuration> {

	public ConfigurationDao(SMMDBConn conn) throws SMMException {
		super(conn,Configuration.class,"configuration","parameter");
	}

	public void deleteByParameter(String parameter) throws SMMException {
		// Removes every row of the parameter, all elements of a list value included.
		deleteWhere("parameter",parameter);
	}
}
