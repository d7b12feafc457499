/*
 * Checks that the ICMS manager validates instance configurations before storing them, and that it
 * keeps stored configurations consistent when referenced objects are deleted. setUp builds the
 * DAOs on a temporary SQLite file, then a manager wired to both resolver registries, then one
 * answering group and one audio message that the rules refer to by id. Helpers build instances
 * from typed values: a scalar value holds one object, an array value holds a list. The tests save,
 * load and delete through the manager and count the warnings its writer has collected.
 */
package it.seltevo.lats.icms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMValidationException;
import com.muscariello.smm.warn.WarningOutputWriter;
import com.muscariello.smm.warn.impl.StandardNonThreadSafeWarnOutputWriter;

import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.dao.AnsweringGroupComponentsDao;
import it.seltevo.lats.dao.AnsweringGroupDao;
import it.seltevo.lats.dao.AudioMessageDao;
import it.seltevo.lats.dao.ICMSInstancesArchiveDao;
import it.seltevo.lats.dao.ICMSInstancesConfigurationDao;
import it.seltevo.lats.dao.TelephonyLineDao;
import it.seltevo.lats.icms.impl.ICMSInstanceImplementation;
import it.seltevo.lats.icms.impl.ICMSManagerDefaultImplementation;
import it.seltevo.lats.icms.v1.IVRICMS;
import it.seltevo.lats.icms.v1.TraditionalLetocronoICM;
import it.seltevo.lats.models.AnsweringGroup;
import it.seltevo.lats.models.AudioMessage;
import it.seltevo.lats.models.TelephonyLine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ICMSManagerTest {

	private SMMDBConn conn;
	private ICMSManagerDefaultImplementation mgr;
	/**
	 * Kept so that a test can count the warnings the manager emits.
	 */
	private WarningOutputWriter writer;
	/**
	 * The two ICMS kinds built in newManager; each is passed to instance() to say which kind an
	 * instance configures.
	 */
	private ICMS trad;
	private ICMS ivr;
	/**
	 * Ids of the group and the message saved in setUp. Rules point at them, and a test deletes
	 * them.
	 */
	private Integer groupId;
	private Integer audioId;

	/** The ICMS steps of GUIContext.init on a fresh database, plus one answering group and one message. */
	@Before
	public void setUp() throws Exception {
		File f = File.createTempFile("icms", ".sqlite");
		f.deleteOnExit();
		GenericDao.enableRegistry(true);
		conn = new SMMDBConn("jdbc:sqlite:" + f.getAbsolutePath(), 2);
		new AnsweringGroupComponentsDao(conn);
		new AnsweringGroupDao(conn);
		new AudioMessageDao(conn);
		new TelephonyLineDao(conn);
		ICMSInstancesArchiveDao iarchdao = new ICMSInstancesArchiveDao(conn);
		ICMSInstancesConfigurationDao iconfdao = new ICMSInstancesConfigurationDao(conn);
		GenericDao.defferedResolversChain();
		GenericDao.createAllTables();
		// newManager registers the manager as a deletion listener before any group or message is
		// saved below.
		newManager(iconfdao, iarchdao);

		AnsweringGroup g = new AnsweringGroup();
		g.setName("Centralino");
		groupId = dao(AnsweringGroupDao.class).save(g);
		AudioMessage m = new AudioMessage();
		m.setName("Benvenuto");
		audioId = dao(AudioMessageDao.class).save(m);
	}

	/**
	 * The manager listens to two registries: deletions of dialplan elements and deletions of ICMS
	 * objects. Each registry's listeners are activated right after the manager is added. Both ICMS
	 * kinds are created with this manager, and the null arguments are their only other inputs
	 * here.
	 */
	private void newManager(ICMSInstancesConfigurationDao iconfdao, ICMSInstancesArchiveDao iarchdao) {
		mgr = new ICMSManagerDefaultImplementation(iconfdao, iarchdao);
		writer = new StandardNonThreadSafeWarnOutputWriter();
		mgr.setWarnOutEnable(true);
		mgr.setWarningOutputWriter(writer);
		mgr.buildPropertyTypeMap();
		DialplanObjResolverRegistry.addDialplanableElementDeletionListener(mgr);
		DialplanObjResolverRegistry.activateDeletionListeners();
		trad = new TraditionalLetocronoICM(mgr, null, null);
		ivr = new IVRICMS(mgr, null);
		ICMSObjectResolverRegistry.addICMSObjectDeletionListener(mgr);
		ICMSObjectResolverRegistry.activateDeletionListeners();
		mgr.buildPropertyTypeMap();
	}

	private static <D> D dao(Class<D> c) {
		return GenericDao.genericDaoForClass(c);
	}

	/**
	 * Sets the name, then puts the value in the slot that matches the value's class. An
	 * ICMSCVArray gets the list and anything else gets the scalar, so a non-List given to an array
	 * value fails with ClassCastException.
	 */
	private static ICMSConfigValue value(ICMSConfigValue cv, String name, Object v) {
		cv.setParamenterName(name);
		if (cv instanceof ICMSCVArray)
			cv.setArrayValue((List) v);
		else
			cv.setScalarValue(v);
		return cv;
	}

	/**
	 * The configuration is copied into a new ArrayList rather than kept as the fixed-size
	 * Arrays.asList view.
	 */
	private static ICMSInstance instance(ICMS icms, String name, ICMSConfigValue... values) {
		ICMSInstance i = new ICMSInstanceImplementation();
		i.setICMS(icms);
		i.setName(name);
		i.setConfiguration(new ArrayList<ICMSConfigValue>(Arrays.asList(values)));
		return i;
	}

	/**
	 * Saves two rules: a traditional one sending calls to the group from setUp, and an IVR menu
	 * with a message, options "201" and "202", the given wait and default "200". Only the menu is
	 * returned, so callers find the other rule through the archive.
	 */
	private ICMSInstance saveRules(Integer attesa) throws Exception {
		mgr.saveICMSInstance(instance(trad, "Entranti",
				value(new ICMSCVScalar(), "icms.tradizionale.destinazione", groupId)));
		ICMSInstance i = instance(ivr, "Menu",
				value(new ICMSCVScalar(), "icms.ivr.messaggio", audioId),
				value(new ICMSCVArray(), "icms.ivr.opzioni", Arrays.asList("201", "202")),
				value(new ICMSCVScalar(), "icms.ivr.attesa", attesa),
				value(new ICMSCVScalar(), "icms.ivr.predefinita", "200"));
		mgr.saveICMSInstance(i);
		return i;
	}

	/**
	 * Returns the first value with that parameter name, the list for an array value. It returns
	 * null when the name is absent, which a caller cannot tell apart from a stored null.
	 */
	private static Object get(ICMSInstance i, String name) {
		for (ICMSConfigValue cv : i.getConfiguration())
			if (cv.getParameterName().equals(name))
				return cv instanceof ICMSCVArray ? cv.getArrayValue() : cv.getScalarValue();
		return null;
	}

	@Test
	public void wrongValuesAreRefusedWithFieldAndCode() throws Exception {
		// Three cases, one per code: a required wait left out; a message id one past the only
		// saved message, so it refers to nothing; and a destination given as a name where an id is
		// expected.
		refused(instance(ivr, "Menu",
				value(new ICMSCVScalar(), "icms.ivr.messaggio", audioId),
				value(new ICMSCVArray(), "icms.ivr.opzioni", Arrays.asList("201"))),
				"icms.ivr.attesa", SMMValidationException.FIELD_NULL);
		refused(instance(ivr, "Menu",
				value(new ICMSCVScalar(), "icms.ivr.messaggio", audioId + 1),
				value(new ICMSCVArray(), "icms.ivr.opzioni", Arrays.asList("201")),
				value(new ICMSCVScalar(), "icms.ivr.attesa", 5)),
				"icms.ivr.messaggio", SMMValidationException.INVALID_REFERENCE);
		refused(instance(trad, "Entranti",
				value(new ICMSCVScalar(), "icms.tradizionale.destinazione", "Centralino")),
				"icms.tradizionale.destinazione", SMMValidationException.FORMAT);
		// None of the refused instances left a row in the archive.
		assertTrue(dao(ICMSInstancesArchiveDao.class).getAllElements().isEmpty());
	}

	/**
	 * Passes only when saving throws SMMValidationException carrying this field and this code; an
	 * accepted instance reaches fail().
	 */
	private void refused(ICMSInstance i, String field, int code) throws Exception {
		try {
			mgr.saveICMSInstance(i);
			fail(field + " accepted");
		} catch (SMMValidationException ex) {
			assertEquals(field, ex.getFieldName());
			assertEquals(code, ex.getErrortype());
		}
	}

	@Test
	public void deletionsClearReferencesOrAreRefused() throws Exception {
		ICMSInstance menu = saveRules(5);
		// Index 0 is taken to be the traditional rule, which saveRules saves first.
		Integer tradId = dao(ICMSInstancesArchiveDao.class).getAllElements().get(0).getId();

		// The deletions are expected to reach the manager through its listeners. Both references
		// become null, the menu's options stay, and there is one warning per cleared reference,
		// two in all.
		dao(AnsweringGroupDao.class).deleteByPk(groupId);
		dao(AudioMessageDao.class).deleteByPk(audioId);
		assertNull(get(mgr.loadICMSInstance(tradId), "icms.tradizionale.destinazione"));
		ICMSInstance i = mgr.loadICMSInstance(menu.getId());
		assertNull(get(i, "icms.ivr.messaggio"));
		assertEquals(Arrays.asList("201", "202"), get(i, "icms.ivr.opzioni"));
		assertEquals(2, writer.getAllWarnings().size());

		// a rule a line uses stays; a free one goes with its configuration
		TelephonyLine line = new TelephonyLine();
		line.setInboundRule(dao(ICMSInstancesArchiveDao.class).getElement(tradId));
		dao(TelephonyLineDao.class).save(line);
		try {
			mgr.deleteICMSInstanceById(tradId);
			fail("rule in use deleted");
		} catch (SMMValidationException ex) {
			assertEquals(SMMValidationException.INVALID_REFERENCE, ex.getErrortype());
		}
		// No line uses the menu, so it is deleted together with its configuration rows. One rule,
		// the traditional one, is left in the archive.
		mgr.deleteICMSInstanceById(menu.getId());
		assertNull(mgr.loadICMSInstance(menu.getId()));
		assertTrue(dao(ICMSInstancesConfigurationDao.class).getByInstance(menu.getId()).isEmpty());
		assertEquals(1, dao(ICMSInstancesArchiveDao.class).getAllElements().size());
	}
}
