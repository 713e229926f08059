/*
 * Opens and holds one JDBC connection to the setup database, logging in as user system. The
 * no-argument constructor goes through the JDBC-ODBC bridge driver and a fixed data source name,
 * while the other takes the driver class and URL from the caller. Both load the driver class
 * first, log any failure with ErrorFile and rethrow it with a generic message, so the original
 * text appears only in the log. getConnection hands out the live connection and closeConnection
 * ends it.
 */
package com.selvetra.smartlabel.uccomm.dobj;

import com.selvetra.smartlabel.uccomm.ErrorFile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class GenxConnection
{
	final String USER = "system";
	final String PASSWORD = "<DB_PASSWORD>";

	private Connection con;
	private String driver = new String();
	private String url = new String();
	
	public GenxConnection() throws Exception
	{
		driver = "sun.jdbc.odbc.JdbcOdbcDriver";
		
		url = "jdbc:odbc:MT_Genx_Setup";

		try
		{
			Class.forName(driver);
			con = DriverManager.getConnection (url,USER,PASSWORD);
		}
		catch (SQLException sqlEx)
		{
			new ErrorFile().writeFatal("SQLExecption in GenxConnection", sqlEx.getMessage());
			throw new Exception("Could not create a Connection to the Genx Database!");
		}
		catch (ClassNotFoundException cnfEx)
		{
			new ErrorFile().writeFatal("ClassNotFoundException in GenxConnection", cnfEx.getMessage());
			throw new Exception("Could not create a Connection to the Genx Database!");
		}
	}
	
	/**
	 * Unlike the no-argument constructor, this one rethrows the same exception types, so callers
	 * can catch SQLException or ClassNotFoundException directly.
	 */
	public GenxConnection(String driverDB, String urlDB) throws ClassNotFoundException, SQLException
	{
		Properties prop = new Properties();
		prop.put("user", "system");
		prop.put("password", "<DB_PASSWORD>");
		driver = driverDB;
		url = urlDB;
		try
		{
			Class.forName(driver);
			con = DriverManager.getConnection(this.url, prop);
		}
		catch (SQLException sqlEx)
		{
			new ErrorFile().writeFatal("SQLExecption in GenxConnection", sqlEx.getMessage());
			throw new SQLException("Could not create a Connection to the Genx Database!");
		}
		catch (ClassNotFoundException cnfEx)
		{
			new ErrorFile().writeFatal("ClassNotFoundException in GenxConnection", cnfEx.getMessage());
			throw new ClassNotFoundException("Could not create a Connection to the Genx Database!");
		}
	}
	/**
	 * After this, the connection returned by getConnection can no longer be used; a failure is
	 * logged and rethrown with a generic message.
	 */
	public void closeConnection() throws SQLException
	{
		try
		{
			con.close();
		}
		catch (SQLException sqlEx)
		{
			new ErrorFile().writeFatal("SQLException in GenxConnection", sqlEx.getMessage());
			throw new SQLException("Could not close Connection to the Genx Database!");
		}
		
	}
	
	public Connection getConnection()
	{
		return con;
	}
	
	public String getDriverSting()
	{
		return driver;
	}
	
	public String getConnectionString()
	{
		return url;
	}
}
