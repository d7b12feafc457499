/*
 * Checks that the DAO start-up sequence runs on a file left by an older schema, then runs a second
 * time on the same file without losing rows. init repeats the start-up steps in their order:
 * registry flags, one DAO per model on a shared connection, deferred resolution, table creation
 * and routing registration. Each test gets its own file from the TemporaryFolder. The DAOs are
 * fetched from the static registry rather than kept in fields, so each lookup goes to whatever the
 * latest init registered.
 */
package it.seltevo.lats.dao;

import static org.junit.Assert.assertEquals;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.warn.impl.StandardNonThreadSafeWarnOutputWriter;

import it.seltevo.lats.RoutingMethodRegistry;
import it.seltevo.lats.models.TelephonyLine;
import it.seltevo.lats.models.TelephonyUser;

import java.io.File;
import java.sql.Statement;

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
	private void init() throws Exception {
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
		// Runs after every DAO is built, so each can find the others, and before createAllTables.
		GenericDao.defferedResolversChain();
		GenericDao.createAllTables();
		GenericDao.spanWarningWriterEnable(true);
		RoutingMethodRegistry.registerForDeletionOnImplementingRoutingMethodSources(agdao);
	}

	/**
	 * Fetches the DAO that the registry currently holds for the class, typed as that class, so the
	 * caller needs no cast.
	 */
	private static <D> D dao(Class<D> c) {
		return GenericDao.genericDaoForClass(c);
	}

	@Test
	public void initRunsOnFreshFileAndAgainWithoutLoss() throws Exception {
		// an older file: a table lacking most columns, with one row
		SMMDBConn old = new SMMDBConn("jdbc:sqlite:" + dbfile.getAbsolutePath(), 2);
		// Builds a table with only id and name, as an older file would have. The test expects init
		// to add the missing columns and keep the row.
		try (Statement st = old.getConnection().createStatement()) {
			st.executeUpdate("CREATE TABLE telephony_line (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
			st.executeUpdate("INSERT INTO telephony_line (name) VALUES ('vecchia')");
		}
		// Closes the old connection before init, so from here on only init's own connection uses
		// the file.
		old.getConnection().close();

		init();
		// Id 1 is the row inserted above, the first AUTOINCREMENT key in a new table.
		TelephonyLine line = dao(TelephonyLineDao.class).getElement(1);
		assertEquals("vecchia", line.getName());
		// The older table lacked a password column, so saving a password checks that init added
		// it.
		line.setPassword("segreta");
		dao(TelephonyLineDao.class).save(line);
		TelephonyUser u = newUser("mario");

		// left open: the DAOs stay in the registry, which later tests' createAllTables walks
		init();
		// After the second init, the password, the user and the user count are checked again on
		// the same file.
		assertEquals("segreta", dao(TelephonyLineDao.class).getElement(1).getPassword());
		assertEquals("mario", dao(TelephonyUserDao.class).getElement(u.getId()).getUsername());
		// A count of exactly one shows that the second init neither emptied the table nor added a
		// duplicate user.
		assertEquals(1, dao(TelephonyUserDao.class).getAllElements().size());
	}

	private static TelephonyUser newUser(String name) throws Exception {
		TelephonyUser u = new TelephonyUser();
		u.setUsername(name);
		dao(TelephonyUserDao.class).save(u);
		return u;
	}
}
