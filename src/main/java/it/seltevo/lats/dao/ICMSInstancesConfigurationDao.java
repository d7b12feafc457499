/*
 * Gives row-level access to the parameter values of ICMS instances, filtered by instance or by
 * parameter name. deleteByInstance clears every value of one instance.
 */
package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;

import it.seltevo.lats.models.ICMSInstancesConfiguration;

import java.util.List;

/**
 * The parameter values of the ICMS instances, one row per scalar or list element.
 */
public class ICMSInstancesConfigurationDao extends GenericDao<ICMSInstancesConfiguration> {

	public ICMSInstancesConfigurationDao(SMMDBConn conn) throws SMMException {
		super(conn,ICMSInstancesConfiguration.class,"icms_instances_configuration","instance","parameter");
	}

	public List<ICMSInstancesConfiguration> getByInstance(Integer instance) throws SMMException {
		return getElementsWhere("instance",instance);
	}

	/**
	 * The filter spans every instance, so one parameter yields one row per instance, and one per
	 * list element, that holds it.
	 */
	public List<ICMSInstancesConfiguration> getByParameter(String parameter) throws SMMException {
		return getElementsWhere("parameter",parameter);
	}

	public void deleteByInstance(Integer instance) throws SMMException {
		deleteWhere("instance",instance);
	}
}
