/*
 * Replacement of the outside library com.muscariello.smm (no registry serves it): the one JDBC
 * connection shared by the DAOs; reinitConnection switches this same object to another database.
 */
package com.muscariello.smm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class SMMDBConn {

	private String currentURI;
	private Connection connection;

	/** The int argument is accepted as the callers pass it; it changes nothing here. */
	public SMMDBConn(String jdbcUrl, int x) throws SMMException {
		open(jdbcUrl);
	}

	public void reinitConnection(String jdbcUrl, int x) throws SMMException {
		Connection old=connection;
		open(jdbcUrl);
		try {
			old.close();
		} catch (SQLException ex) {
			// the new connection is already in place
		}
	}

	private void open(String jdbcUrl) throws SMMException {
		try {
			connection=DriverManager.getConnection(jdbcUrl);
		} catch (SQLException ex) {
			throw new SMMException("Connessione a "+jdbcUrl+" fallita: "+ex.getMessage(), ex);
		}
		currentURI=jdbcUrl;
	}

	public Connection getConnection() {
		return connection;
	}

	public String getCurrentURI() {
		return currentURI;
	}
}
