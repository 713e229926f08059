/*
 * Stand-in for Sybase jConnect's JDBC driver (com.sybase.jdbc2.jdbc.SybDriver), which is not available.
 * Written from its callers in SmartLabel (uccomm/dobj/GenxConnection with com.mt.genx.remote.Scale's
 * URL, and Sybase/SmartLabelDBManager): it takes the URLs they build,
 *   jdbc:sybase:Tds:<host>:<port>?ServiceName=<database>   (a UC scale's setup database "genxsetup")
 *   jdbc:sybase:Tds:<host>:<port>                          (the server's default database)
 * and hands them on to an H2 server at <host>:<port> (scales.UCScale stands in for the scale and the
 * database engine), database <database> or "default", in H2's MS SQL Server mode with identifiers
 * case-insensitive as in SQL Anywhere. Unqualified names resolve to the tables of the user who logs
 * in (schema of the user's name), as they do for a table owner in SQL Anywhere.
 */
package com.sybase.jdbc2.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SybDriver implements Driver {

	private static final String PREFIX = "jdbc:sybase:Tds:";
	private static final String MODE = ";MODE=MSSQLServer;DATABASE_TO_LOWER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";

	static {
		try {
			DriverManager.registerDriver(new SybDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String address = url.substring(PREFIX.length());
		String database = "default";
		int query = address.indexOf('?');
		if (query >= 0) {
			for (String param : address.substring(query + 1).split("&")) {
				if (param.startsWith("ServiceName="))
					database = param.substring("ServiceName=".length());
			}
			address = address.substring(0, query);
		}
		String h2Url = "jdbc:h2:tcp://" + address + "/" + database + MODE;
		String user = info.getProperty("user");
		if (user != null)
			h2Url += ";SCHEMA=" + user;
		return new org.h2.Driver().connect(h2Url, info);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 5;
	}

	public int getMinorVersion() {
		return 5;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
