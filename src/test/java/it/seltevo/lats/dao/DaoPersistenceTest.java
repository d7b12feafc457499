package it.seltevo.lats.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.warn.impl.StandardNonThreadSafeWarnOutputWriter;

import it.seltevo.lats.RoutingMethodRegistry;
import it.seltevo.lats.RoutingSet;
import it.seltevo.lats.models.AccessGroup;
import it.seltevo.lats.models.AnsweringGroup;
import it.seltevo.lats.models.DialplanableElementVO;
import it.seltevo.lats.models.LCRRouting;
import it.seltevo.lats.models.LCRRoutingRule;
import it.seltevo.lats.models.LineRoutingSetElement;
import it.seltevo.lats.models.TelephonyLine;
import it.seltevo.lats.models.TelephonyUser;

import java.io.File;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DaoPersistenceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File dbfile;

	@Before
	public void fresh() throws Exception {
		dbfile = tmp.newFile("gui.sqlite");
	}

	/** The DAO part of GUIContext.init. */
	private SMMDBConn init() throws Exception {
		GenericDao.enableRegistry(true);
		GenericDao.enableDLFlag(2039);
		GenericDao.setWarningOutputWriter(new StandardNonThreadSafeWarnOutputWriter());
		SMMDBConn conn = new SMMDBConn("jdbc:sqlite:" + dbfile.getAbsolutePath(), 2);
		AccessGroupDao agdao = new AccessGroupDao(conn);
		new TelephonyUserDao(conn);
		new AccessGroupOptionsDao(conn);
		new AnsweringGroupComponentsDao(conn);
		new AnsweringGroupDao(conn);
		new AudioMessageDao(conn);
		new DeviceModelDao(conn);
		new GeneralConfigurationDao(conn);
		new InternalDialplanDao(conn);
		new MediaGatewayDao(conn);
		new TelephonyLineDao(conn);
		new TelephonyUserOptionsDao(conn);
		new LineRoutingSetElementDao(conn);
		new CPSRoutingRuleDao(conn);
		new CPSRoutingDao(conn);
		new LCRRoutingRuleDao(conn);
		new LCRRoutingDao(conn);
		new LetocronoCommandDao(conn);
		new ICMSInstancesArchiveDao(conn);
		new ICMSInstancesConfigurationDao(conn);
		new ConfigurationDao(conn);
		GenericDao.defferedResolversChain();
		GenericDao.createAllTables();
		GenericDao.spanWarningWriterEnable(true);
		RoutingMethodRegistry.registerForDeletionOnImplementingRoutingMethodSources(agdao);
		return conn;
	}

	private static <D> D dao(Class<D> c) {
		return GenericDao.genericDaoForClass(c);
	}

	@Test
	public void initRunsOnFreshFileAndAgainWithoutLoss() throws Exception {
		// an older file: a table lacking most columns, with one row
		SMMDBConn old = new SMMDBConn("jdbc:sqlite:" + dbfile.getAbsolutePath(), 2);
		try (Statement st = old.getConnection().createStatement()) {
			st.executeUpdate("CREATE TABLE telephony_line (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
			st.executeUpdate("INSERT INTO telephony_line (name) VALUES ('vecchia')");
		}
		old.getConnection().close();

		init();
		TelephonyLine line = dao(TelephonyLineDao.class).getElement(1);
		assertEquals("vecchia", line.getName());
		line.setPassword("segreta");
		dao(TelephonyLineDao.class).save(line);
		TelephonyUser u = newUser("mario", null);

		SMMDBConn conn = init();
		assertEquals("segreta", dao(TelephonyLineDao.class).getElement(1).getPassword());
		assertEquals("mario", dao(TelephonyUserDao.class).getElement(u.getId()).getUsername());
		assertEquals(1, dao(TelephonyUserDao.class).getAllElements().size());
		conn.getConnection().close();
	}

	@Test
	public void relatedRowsSurviveSaveAndRead() throws Exception {
		init();
		TelephonyLine l1 = newLine("l1"), l2 = newLine("l2"), l3 = newLine("l3");
		RoutingSet set = new RoutingSet();
		set.setRoutes(routes(l3, l1, l2));
		dao(LineRoutingSetElementDao.class).saveRoutingSet(set);
		RoutingSet read = dao(LineRoutingSetElementDao.class).getRoutingSetById(set.getId());
		assertEquals(Arrays.asList(l3, l1, l2), lines(read));
		assertEquals(Arrays.asList(1, 2, 3), prios(read));
		set.setRoutes(routes(l2, l3));
		dao(LineRoutingSetElementDao.class).saveRoutingSet(set);
		assertEquals(Arrays.asList(l2, l3), lines(dao(LineRoutingSetElementDao.class).getAllRoutingSets().get(0)));

		AccessGroup g = new AccessGroup();
		g.setGroupName("uffici");
		g.setRoutingMethod(set);
		dao(AccessGroupDao.class).saveAccessGroup(Collections.singletonList(g), false);
		TelephonyUser mario = newUser("mario", g), anna = newUser("anna", null);
		TelephonyUser full = dao(TelephonyUserDao.class).getFullElement(mario.getId());
		assertEquals(g, full.getAccessGroupObj());
		assertEquals("uffici", full.getAccessGroupObj().getGroupName());
		assertNull(dao(TelephonyUserDao.class).getFullElements().get(1).getAccessGroupObj());
		assertEquals(set, dao(AccessGroupDao.class).getFullElement(g.getId()).getRoutingMethod());

		AnsweringGroup ag = new AnsweringGroup();
		ag.setName("centralino");
		ag.setMyUsers(Arrays.asList(anna, mario));
		dao(AnsweringGroupDao.class).saveComplete(ag);
		assertEquals(Arrays.asList(anna, mario), dao(AnsweringGroupDao.class).getCompleteElement(ag.getId()).getMyUsers());
		ag.setMyUsers(Arrays.asList(mario));
		dao(AnsweringGroupDao.class).saveComplete(ag);
		assertEquals(Arrays.asList(mario), dao(AnsweringGroupDao.class).getCompleteElements().get(0).getMyUsers());

		LCRRouting lcr = new LCRRouting();
		lcr.setName("economico");
		lcr.setLcrroutes(Arrays.asList(rule("39", set), rule("00", set)));
		dao(LCRRoutingDao.class).saveFull(lcr);
		LCRRouting lread = dao(LCRRoutingDao.class).getLCRRoutingById(lcr.getId());
		assertEquals(2, lread.getLcrroutes().size());
		assertEquals("39", lread.getLcrroutes().get(0).getPrefix());
		assertEquals("00", lread.getLcrroutes().get(1).getPrefix());
		assertEquals(Arrays.asList(l2, l3), lines(lread.getLcrroutes().get(1).getRoutingSet()));
		lcr.setLcrroutes(Arrays.asList(rule("02", set)));
		dao(LCRRoutingDao.class).saveFull(lcr);
		assertEquals("02", dao(LCRRoutingDao.class).getAllLCRRouting().get(0).getLcrroutes().get(0).getPrefix());
		assertEquals(1, dao(LCRRoutingDao.class).getAllLCRRouting().get(0).getLcrroutes().size());
	}

	@Test
	public void extensionGivenToElementReplacesItsOld() throws Exception {
		init();
		InternalDialplanDao dp = dao(InternalDialplanDao.class);
		TelephonyUser mario = newUser("mario", null);
		AnsweringGroup ag = new AnsweringGroup();
		ag.setName("centralino");
		dao(AnsweringGroupDao.class).saveComplete(ag);

		dp.saveDialplanableElement(null, "100", mario);
		dp.saveDialplanableElement(null, "200", mario);
		dp.saveDialplanableElement(null, "300", ag);
		assertEquals("[200, 300]", dp.getAllValueObjects().toString());

		// "300" taken over by mario: the group has none left, mario only this one
		Integer id300 = dp.getAllValueObjects().get(1).getId();
		dp.saveDialplanableElement(id300, "300", mario);
		List<DialplanableElementVO> all = dp.getAllValueObjects();
		assertEquals(1, all.size());
		assertEquals(id300, all.get(0).getId());
		assertEquals(mario, all.get(0).getDialplanElement());
	}

	private static TelephonyLine newLine(String name) throws Exception {
		TelephonyLine l = new TelephonyLine();
		l.setName(name);
		dao(TelephonyLineDao.class).save(l);
		return l;
	}

	private static TelephonyUser newUser(String name, AccessGroup g) throws Exception {
		TelephonyUser u = new TelephonyUser();
		u.setUsername(name);
		u.setAccessGroupObj(g);
		dao(TelephonyUserDao.class).save(u);
		return u;
	}

	private static List<LineRoutingSetElement> routes(TelephonyLine... lines) {
		List<LineRoutingSetElement> l = new ArrayList<LineRoutingSetElement>();
		for (TelephonyLine line : lines) {
			LineRoutingSetElement e = new LineRoutingSetElement();
			e.setLineObj(line);
			l.add(e);
		}
		return l;
	}

	private static List<TelephonyLine> lines(RoutingSet s) {
		List<TelephonyLine> l = new ArrayList<TelephonyLine>();
		for (LineRoutingSetElement e : s.getRoutes())
			l.add(e.getLineObj());
		return l;
	}

	private static List<Integer> prios(RoutingSet s) {
		List<Integer> l = new ArrayList<Integer>();
		for (LineRoutingSetElement e : s.getRoutes())
			l.add(e.getPrio());
		return l;
	}

	private static LCRRoutingRule rule(String prefix, RoutingSet set) {
		LCRRoutingRule r = new LCRRoutingRule();
		r.setPrefix(prefix);
		r.setRoutingSet(set);
		return r;
	}
}
