/*
 * Checks that the configuration layer refuses invalid values with the field name and error code,
 * and that a refused value leaves the stored one in place. The DAO sits on a throwaway SQLite
 * file. The test then points the same connection at a second file, reloads the configuration, and
 * expects that file's own default values.
 */
package it.seltevo.lats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.lats.dao.ConfigurationDao;

import java.io.File;

import org.junit.Test;

public class ConfigurationSystemTest {

	/**
	 * Each call makes a new empty file, so two calls give two separate databases; deleteOnExit
	 * removes the file when the JVM ends.
	 */
	private static String tempDb() throws Exception {
		File f = File.createTempFile("conf", ".sqlite");
		f.deleteOnExit();
		return "jdbc:sqlite:" + f.getAbsolutePath();
	}

	@Test
	public void wrongValuesRefusedAndAnotherDatabaseHasItsOwn() throws Exception {
		GenericDao.enableRegistry(true);
		SMMDBConn conn = new SMMDBConn(tempDb(), 2);
		ConfigurationDao dao = new ConfigurationDao(conn);
		// Tables are created only after the DAO is constructed, because createAllTables walks the
		// DAOs registered at that moment.
		GenericDao.createAllTables();
		ConfigurationSystem cfg = new ConfigurationSystem(dao);
		cfg.setValue("conf.lingua", "inglese");

		refused(cfg, "conf.lingua", "francese", SMMValidationException.UNEXPECTED_VALUE);
		refused(cfg, "conf.prefissoEsterno", null, SMMValidationException.FIELD_NULL);
		refused(cfg, "conf.prefissoEsterno", 9, SMMValidationException.FORMAT);
		// A new ConfigurationSystem reads again from the DAO, so this shows that the refused
		// "francese" did not overwrite the stored "inglese".
		assertEquals("inglese", new ConfigurationSystem(dao).getValue("conf.lingua"));

		// another database: its own values (the defaults on a fresh file)
		conn.reinitConnection(tempDb(), 2);
		// The tables are created again because the new file starts empty; initProperties then
		// reloads cfg, so its values come from this file and not from the first one.
		GenericDao.createAllTables();
		cfg.initProperties();
		assertEquals("0", cfg.getValue("conf.prefissoEsterno"));
		assertEquals("italiano", cfg.getValue("conf.lingua"));
	}

	/**
	 * Passes only when setValue throws SMMValidationException carrying this field name and this
	 * code. An accepted value reaches fail(), and any other exception leaves the test.
	 */
	private static void refused(ConfigurationSystem cfg, String name, Object value, int code) throws Exception {
		try {
			cfg.setValue(name, value);
			fail(name + "=" + value + " accepted");
		} catch (SMMValidationException ex) {
			assertEquals(name, ex.getFieldName());
			assertEquals(code, ex.getErrortype());
		}
	}
}
