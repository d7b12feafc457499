package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.lats.RoutingMethodRegistry;
import it.seltevo.lats.RoutingSet;
import it.seltevo.lats.models.LCRRouting;
import it.seltevo.lats.models.LCRRoutingRule;

import java.util.List;

/**
 * LCR routings; their prefix rules (lcrroutes) are kept by LCRRoutingRuleDao.
 */
public class LCRRoutingDao extends GenericDao<LCRRouting> {

	private LCRRoutingRuleDao ruledao;
	private LineRoutingSetElementDao setdao;

	public LCRRoutingDao(SMMDBConn conn) throws SMMException {
		super(conn,LCRRouting.class,"lcr_routing");
	}

	@Override
	protected void resolveDeferred() {
		// The DAO fields are null until the registry calls this.
		ruledao=GenericDao.genericDaoForClass(LCRRoutingRuleDao.class);
		setdao=GenericDao.genericDaoForClass(LineRoutingSetElementDao.class);
	}

	/**
	 * Every routing with its rules.
	 */
	public List<LCRRouting> getAllLCRRouting() throws SMMException {
		List<LCRRouting> l=getAllElements();
		for (LCRRouting r : l)
			loadRules(r);
		return l;
	}

	/**
	 * The routing with its rules, null if absent.
	 */
	public LCRRouting getLCRRoutingById(Integer pk) throws SMMException {
		LCRRouting r=getElement(pk);
		if (r!=null)
			loadRules(r);
		return r;
	}

	private void loadRules(LCRRouting r) throws SMMException {
		List<LCRRoutingRule> rules=ruledao.getByRouting(r.getId());
		for (LCRRoutingRule rule : rules) {
			// One query per rule; a rule whose set has no lines left keeps no routing set.
			RoutingSet s=setdao.getRoutingSetById(rule.getRoutingSetId());
			if (s!=null)
				rule.setRoutingSet(s);
		}
		r.setLcrroutes(rules);
	}

	/**
	 * Saves the routing and replaces its stored rules with those of the list, in list order.
	 */
	public Integer saveFull(LCRRouting r) throws SMMException, SMMValidationException {
		Integer id=save(r);
		// With a null rule list, every stored rule is removed.
		ruledao.deleteByRouting(id);
		if (r.getLcrroutes()!=null) {
			for (LCRRoutingRule rule : r.getLcrroutes()) {
				// Clearing the id makes each rule a new row, so no stale row id is reused.
				rule.setId(null);
				rule.setLcrRoutingId(id);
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
		RoutingMethodRegistry.routingMethodDeleted(LCRRouting.class,pk);
	}
}
