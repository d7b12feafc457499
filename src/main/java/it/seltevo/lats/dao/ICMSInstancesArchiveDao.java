package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;

import it.seltevo.lats.models.ICMSInstancesArchive;

/**
 * One row per ICMS instance: its type and name.
 */
public class ICMSInstancesArchiveDao extends GenericDao<ICMSInstancesArchive> {

	public ICMSInstancesArchiveDao(SMMDBConn conn) throws SMMException {
		super(conn,ICMSInstancesArchive.class,"icms_instances_archive");
	}
}
