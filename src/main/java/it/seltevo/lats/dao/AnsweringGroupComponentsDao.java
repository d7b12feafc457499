/*
 * Stores answering-group membership as link rows between a group id and a user id. Each method
 * filters or deletes rows by one of those two columns through the inherited getElementsWhere and
 * deleteWhere.
 */
package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;

import it.seltevo.lats.models.AnsweringGroupComponent;

import java.util.List;

/**
 * The members of the answering groups, one row per user of a group, in list order.
 */
public class AnsweringGroupComponentsDao extends GenericDao<AnsweringGroupComponent> {

	public AnsweringGroupComponentsDao(SMMDBConn conn) throws SMMException {
		super(conn,AnsweringGroupComponent.class,"answering_group_component","answeringGroupId","userId");
	}

	public List<AnsweringGroupComponent> getByGroup(Integer groupId) throws SMMException {
		return getElementsWhere("answeringGroupId",groupId);
	}

	public void deleteByGroup(Integer groupId) throws SMMException {
		deleteWhere("answeringGroupId",groupId);
	}

	/**
	 * The filter is on userId alone, so this removes the user from every group at once.
	 */
	public void deleteByUser(Integer userId) throws SMMException {
		deleteWhere("userId",userId);
	}
}
