package it.seltevo.lats;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.lats.dao.AccessGroupDao;
import it.seltevo.lats.dao.LineRoutingSetElementDao;
import it.seltevo.lats.models.AccessGroup;
import it.seltevo.lats.models.CPSRouting;
import it.seltevo.lats.models.GeneralModel;
import it.seltevo.lats.models.LCRRouting;
import it.seltevo.utils.generic.LabeledValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources of outbound routing methods: routing sets, LCR routings and CPS routings. The DAOs
 * that delete a routing method call routingMethodDeleted; the access groups that used it are then
 * left without a routing method.
 */
public class RoutingMethodRegistry {

	/**
	 * Compared with the outbound route type stored in the access groups, so these values must not
	 * change once rows exist.
	 */
	public static final int SOURCE_ROUTING_SET = 1;
	public static final int SOURCE_LCR = 2;
	public static final int SOURCE_CPS = 3;

	private static AccessGroupDao accessGroupDao;

	/**
	 * The sources, labelled with catalog keys.
	 */
	public static List<LabeledValue<Integer>> getRoutingMethodSourcesLabeled() {
		// The catalog keys follow the order of the SOURCE_ constants, starting from
		// SOURCE_ROUTING_SET.
		return GeneralModel.labeledList(SOURCE_ROUTING_SET, "lats.routing.source.set", "lats.routing.source.lcr",
				"lats.routing.source.cps");
	}

	/**
	 * The source of a routing-method class, null for another class.
	 */
	public static Integer getRMSByRoutingMethodClass(Class<?> c) {
		// Exact class match: a subclass of a source class gets null.
		if (RoutingSet.class.equals(c))
			return SOURCE_ROUTING_SET;
		if (LCRRouting.class.equals(c))
			return SOURCE_LCR;
		if (CPSRouting.class.equals(c))
			return SOURCE_CPS;
		return null;
	}

	/**
	 * The current routing methods of a source; empty for an unknown source.
	 */
	public static List<RoutingMethod> getRoutingMethodsByType(Integer source) throws SMMException {
		List<RoutingMethod> l = new ArrayList<RoutingMethod>();
		// A null source gives an empty list, like an unknown one.
		if (source == null)
			return l;
		// The Integer is unboxed against the int constant, so values are compared, not references.
		if (source == SOURCE_ROUTING_SET) {
			LineRoutingSetElementDao dao = GenericDao.genericDaoForClass(LineRoutingSetElementDao.class);
			if (dao != null)
				l.addAll(dao.getAllRoutingSets());
		} else if (source == SOURCE_LCR || source == SOURCE_CPS) {
			// A missing DAO leaves the list empty rather than failing.
			GenericDao dao = GenericDao.registryLookup(source == SOURCE_LCR ? LCRRouting.class : CPSRouting.class);
			if (dao != null)
				l.addAll(dao.getAllElements());
		}
		return l;
	}

	/**
	 * The routing method of a source with that id, null if absent.
	 */
	public static RoutingMethod getRoutingMethod(Integer source, Integer id) throws SMMException {
		// Linear scan of the whole source; a null id never matches.
		if (id != null)
			for (RoutingMethod m : getRoutingMethodsByType(source))
				if (id.equals(m.getId()))
					return m;
		return null;
	}

	/**
	 * From now on the access groups of this DAO lose a routing method that is deleted.
	 */
	public static synchronized void registerForDeletionOnImplementingRoutingMethodSources(AccessGroupDao dao) {
		accessGroupDao = dao;
	}

	/**
	 * Called after a routing method has been deleted: every access group that used it is saved
	 * without a routing method.
	 */
	public static void routingMethodDeleted(Class<? extends RoutingMethod> methodClass, Integer id) throws SMMException {
		AccessGroupDao dao;
		// Read under the same lock as the setter; the saves below run outside it.
		synchronized (RoutingMethodRegistry.class) {
			dao = accessGroupDao;
		}
		Integer source = getRMSByRoutingMethodClass(methodClass);
		// Nothing happens before a DAO is registered, for a class that is not a source, or for a
		// null id.
		if (dao == null || source == null || id == null)
			return;
		for (AccessGroup g : dao.getAllElements()) {
			// Ids repeat across sources, so both the source and the id must match.
			if (source.equals(g.getOutboundRouteType()) && id.equals(g.getOutboundRouteId())) {
				g.setRoutingMethod(null);
				try {
					dao.save(g);
				} catch (SMMValidationException ex) {
					// The first failing group stops the loop; the groups before it stay saved.
					throw new SMMException(ex.getMessage(), ex);
				}
			}
		}
	}
}
