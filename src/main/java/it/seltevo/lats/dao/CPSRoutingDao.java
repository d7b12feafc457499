package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.lats.RoutingMethodRegistry;
import it.seltevo.lats.RoutingSet;
import it.seltevo.lats.models.CPSRouting;
import it.seltevo.lats.models.CPSRoutingRule;

import java.util.List;

/**
 * CPS routings; their prefix rules (cpsrules) are kept by CPSRoutingRuleDao.
 */
public class CPSRoutingDao extends GenericDao<CPSRouting> {

	private CPSRoutingRuleDao ruledao;
	private LineRoutingSetElementDao setdao;

	public CPSRoutingDao(SMMDBConn conn) throws SMMException {
		super(conn,CPSRouting.class,"cps_routing");
	}

	@Override
	protected void resolveDeferred() {
		// The DAO fields are null until the registry calls this.
		ruledao=GenericDao.genericDaoForClass(CPSRoutingRuleDao.class);
		setdao=GenericDao.genericDaoForClass(LineRoutingSetElementDao.class);
	}

	/**
	 * Every routing with its rules.
	 */
	public List<CPSRouting> getAllCPSRouting() throws SMMException {
		List<CPSRouting> l=getAllElements();
		for (CPSRouting r : l)
			loadRules(r);
		return l;
	}

	/**
	 * The routing with its rules, null if absent.
	 */
	public CPSRouting getCPSRoutingById(Integer pk) throws SMMException {
		CPSRouting r=getElement(pk);
		if (r!=null)
			loadRules(r);
		return r;
	}

	private void loadRules(CPSRouting r) throws SMMException {
		List<CPSRoutingRule> rules=ruledao.getByRouting(r.getId());
		for (CPSRoutingRule rule : rules) {
			// One query per rule; a rule whose set has no lines left keeps no routing set.
			RoutingSet s=setdao.getRoutingSetById(rule.getRoutingSetId());
			if (s!=null)
				rule.setRoutingSet(s);
		}
		r.setCpsrules(rules);
	}

	/**
	 * Saves the routing and replaces its stored rules with those of the list, in list order.
	 */
	public Integer saveFull(CPSRouting r) throws SMMException, SMMValidationException {
		Integer id=save(r);
		// With a null rule list, every stored rule is removed.
		ruledao.deleteByRouting(id);
		if (r.getCpsrules()!=null) {
			for (CPSRoutingRule rule : r.getCpsrules()) {
				// Clearing the id makes each rule a new row, so no stale row id is reused.
				rule.setId(null);
				rule.setCpsRoutingId(id);
				ruledao.save(rule);
			}
		}
		return id;
	}

	/**
	 * The rules go with the routing; the access groups that used it lose it.
	 */
	@Override
	public void deleteByPk(Integer pk) throws SMMException {
		// Order: the rules, then the routing, then the access groups that referred to it.
		ruledao.deleteByRouting(pk);
		super.deleteByPk(pk);
		// The access groups are told even when pk had no row.
		RoutingMethodRegistry.routingMethodDeleted(CPSRouting.class,pk);
	}
}
