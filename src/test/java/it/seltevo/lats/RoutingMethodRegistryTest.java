/*
 * Checks that deleting a routing method clears the link from the access groups routed through it
 * and leaves the groups themselves in place. Setup builds the DAOs on a temporary SQLite file,
 * resolves their deferred links and creates the tables. Only then does it register the group DAO
 * with RoutingMethodRegistry. One group is routed by a routing set and one by an LCR routing. The
 * test deletes each method in turn and checks the groups afterwards.
 */
package it.seltevo.lats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;

import it.seltevo.lats.dao.AccessGroupDao;
import it.seltevo.lats.dao.CPSRoutingRuleDao;
import it.seltevo.lats.dao.LCRRoutingDao;
import it.seltevo.lats.dao.LCRRoutingRuleDao;
import it.seltevo.lats.dao.LineRoutingSetElementDao;
import it.seltevo.lats.dao.TelephonyLineDao;
import it.seltevo.lats.models.AccessGroup;
import it.seltevo.lats.models.LCRRouting;
import it.seltevo.lats.models.LineRoutingSetElement;
import it.seltevo.lats.models.TelephonyLine;

import java.io.File;
import java.util.Collections;

import org.junit.Test;

public class RoutingMethodRegistryTest {

	@Test
	public void deletedRoutingMethodLeavesOnlyItsAccessGroups() throws Exception {
		File f = File.createTempFile("routing", ".sqlite");
		f.deleteOnExit();
		GenericDao.enableRegistry(true);
		SMMDBConn conn = new SMMDBConn("jdbc:sqlite:" + f.getAbsolutePath(), 2);
		TelephonyLineDao lines = new TelephonyLineDao(conn);
		LineRoutingSetElementDao sets = new LineRoutingSetElementDao(conn);
		// These two DAOs are built only so that they enter the registry; this way the deferred
		// resolution and the table creation below also cover the rule tables.
		new LCRRoutingRuleDao(conn);
		new CPSRoutingRuleDao(conn);
		LCRRoutingDao lcrs = new LCRRoutingDao(conn);
		AccessGroupDao groups = new AccessGroupDao(conn);
		// Lets each registered DAO look up the others, so it runs after every DAO is constructed
		// and before the tables are created.
		GenericDao.defferedResolversChain();
		GenericDao.createAllTables();
		RoutingMethodRegistry.registerForDeletionOnImplementingRoutingMethodSources(groups);

		TelephonyLine line = new TelephonyLine();
		line.setName("linea1");
		lines.save(line);
		RoutingSet set = newSet(sets, line);
		LCRRouting lcr = new LCRRouting();
		lcr.setName("economico");
		lcrs.saveFull(lcr);
		Integer bySet = newGroup(groups, "uffici", set);
		Integer byLcr = newGroup(groups, "magazzino", lcr);

		sets.deleteRoutingSetById(set.getId());
		// a new set may get the freed id: the group must not be routed through it
		assertEquals(set.getId(), newSet(sets, line).getId());
		assertNull(groups.getFullElement(bySet).getRoutingMethod());
		// The group routed by LCR is untouched by the deletion of the set.
		assertEquals(lcr, groups.getFullElement(byLcr).getRoutingMethod());

		lcrs.deleteByPk(lcr.getId());
		AccessGroup g = groups.getElement(byLcr);
		// The route type and the route id are both cleared. The name shows that the group row
		// itself survives the deletion.
		assertNull(g.getOutboundRouteType());
		assertNull(g.getOutboundRouteId());
		assertEquals("magazzino", g.getGroupName());
	}

	/**
	 * Builds a set holding one element tied to the line. The caller reads back the id that
	 * saveRoutingSet gives to s.
	 */
	private static RoutingSet newSet(LineRoutingSetElementDao sets, TelephonyLine line) throws Exception {
		LineRoutingSetElement e = new LineRoutingSetElement();
		e.setLineObj(line);
		RoutingSet s = new RoutingSet();
		s.getRoutes().add(e);
		sets.saveRoutingSet(s);
		return s;
	}

	/**
	 * saveAccessGroup takes a list; the id read afterwards is the one the save set on g.
	 */
	private static Integer newGroup(AccessGroupDao groups, String name, RoutingMethod m) throws Exception {
		AccessGroup g = new AccessGroup();
		g.setGroupName(name);
		g.setRoutingMethod(m);
		groups.saveAccessGroup(Collections.singletonList(g), false);
		return g.getId();
	}
}
