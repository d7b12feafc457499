/*
 * Reads and deletes CPS prefix rules either by their owning routing or by the routing set they
 * point at. CPSRoutingDao uses the routing filters, and LineRoutingSetElementDao uses the set
 * filter.
 */
package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;

import it.seltevo.lats.models.CPSRoutingRule;

import java.util.List;

/**
 * The prefix rules of the CPS routings, in list order.
 */
public class CPSRoutingRuleDao extends GenericDao<CPSRoutingRule> {

	public CPSRoutingRuleDao(SMMDBConn conn) throws SMMException {
		super(conn,CPSRoutingRule.class,"cps_routing_rule","cpsRoutingId","prefix");
	}

	public List<CPSRoutingRule> getByRouting(Integer routingId) throws SMMException {
		return getElementsWhere("cpsRoutingId",routingId);
	}

	public void deleteByRouting(Integer routingId) throws SMMException {
		deleteWhere("cpsRoutingId",routingId);
	}

	/**
	 * This drops the rules of any routing that targets the set, leaving those routings with fewer
	 * rules.
	 */
	public void deleteByRoutingSet(Integer routingSetId) throws SMMException {
		deleteWhere("routingSetId",routingSetId);
	}
}
