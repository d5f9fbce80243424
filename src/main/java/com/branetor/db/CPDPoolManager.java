/*
 * Keeps one shared manager that reads per-server settings from db.properties once, then lends
 * connections by server name. getConnection first checks that the server has a url entry. It then
 * pops the most recently returned idle connection that is still open, or opens a new one.
 * freeConnection appends a connection to that server's idle list. All three public methods are
 * synchronized, so threads share the idle lists without racing.
 */
package com.branetor.db;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/*****************************************************************************
 * Hands out database connections by server name. Idle connections are kept per server and reused;
 * new ones are opened through DriverManager with the <server>.url, <server>.user and
 * <server>.password entries of db.properties, found beside this class on the classpath.
 ***************************************************************************/

public class CPDPoolManager {

	/**
	 * Null until the first getInstance call; if the constructor throws, it stays null and the next
	 * call tries again.
	 */
	private static CPDPoolManager m_oInstance = null;

	private Properties m_oProps = new Properties();
	/**
	 * Idle connections per server name; a server's list only exists after its first
	 * freeConnection.
	 */
	private HashMap<String, ArrayList<Connection>> m_oFree = new HashMap<String, ArrayList<Connection>>();

	private CPDPoolManager() throws SQLException {
		try (InputStream isProp = CPDPoolManager.class.getResourceAsStream("db.properties")) {
			if (isProp == null)
				throw new SQLException("db.properties is not in the CLASSPATH");
			m_oProps.load(isProp);
		} catch (java.io.IOException e) {
			throw new SQLException("Can't read db.properties: " + e);
		}
	}

	public static synchronized CPDPoolManager getInstance() throws SQLException {
		if (m_oInstance == null)
			m_oInstance = new CPDPoolManager();
		return m_oInstance;
	}

	public synchronized Connection getConnection(String server) throws SQLException {
		String strUrl = m_oProps.getProperty(server + ".url");
		if (strUrl == null)
			throw new SQLException("Unknown database server: " + server);
		ArrayList<Connection> oFree = m_oFree.get(server);
		// Takes from the end, so the last connection returned is reused first; closed ones are
		// dropped for good, and an emptied list falls through to a new DriverManager connection.
		while (oFree != null && !oFree.isEmpty()) {
			Connection con = oFree.remove(oFree.size() - 1);
			if (!con.isClosed())
				return con;
		}
		return DriverManager.getConnection(strUrl, m_oProps.getProperty(server + ".user"),
				m_oProps.getProperty(server + ".password"));
	}

	public synchronized void freeConnection(String server, Connection con) {
		m_oFree.computeIfAbsent(server, k -> new ArrayList<Connection>()).add(con);
	}
}
