/*
 * Reads and deletes LCR prefix rules either by their owning routing or by the routing set they
 * point at. LCRRoutingDao uses the routing filters, and LineRoutingSetElementDao uses the set
 * filter.
 */
package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;

import it.seltevo.lats.models.LCRRoutingRule;

import java.util.List;

/**
 * The prefix rules of the LCR routings, in list order.
 */
public class LCRRoutingRuleDao extends GenericDao<LCRRoutingRule> {

	public LCRRoutingRuleDao(SMMDBConn conn) throws SMMException {
		super(conn,LCRRoutingRule.class,"lcr_routing_rule","lcrRoutingId","prefix");
	}

	public List<LCRRoutingRule> getByRouting(Integer routingId) throws SMMException {
		return getElementsWhere("lcrRoutingId",routingId);
	}

	public void deleteByRouting(Integer routingId) throws SMMException {
		deleteWhere("lcrRoutingId",routingId);
	}

	/**
	 * This drops the rules of any routing that targets the set, leaving those routings with fewer
	 * rules.
	 */
	public void deleteByRoutingSet(Integer routingSetId) throws SMMException {
		deleteWhere("routingSetId",routingSetId);
	}
}
