/*
 * Starts a local database engine process and waits until it accepts connections. startDB picks a
 * free port and records it under SYBASE_DB_PORT. It checks that the engine and database file paths
 * from the properties exist, builds the engine command line and runs it. It then hands over to
 * pollToConnect, which keeps calling SmartLabelDBManager.getDBConnection until a connection comes
 * back or the attempts run out.
 */
package com.selvetra.smartlabel.Sybase;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.editor.SmartProperties;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class LaunchDB{
	
	public static void main(String[] args) {
		new SmartProperties();
		startDB();
	}

	public static boolean startDB(){
		String dbName = "smart";
		// The port is stored before the process starts, so the connection URL that
		// SmartLabelDBManager builds from SYBASE_DB_PORT names the same port the engine is told to
		// listen on.
		int port = GetPort.getAFreePortToLaunchSybase();
		SmartProperties.setLocalProperty("SYBASE_DB_PORT", String.valueOf(port));
		try {
			 String host = "localhost";
			 List args1 = new ArrayList();
			 Runtime runtime=Runtime.getRuntime();
			 String dbengine=SmartProperties.getProperty("DB_ENGINE");
			 String dbengine_options=SmartProperties.getProperty("DB_ENGINE_OPTIONS");
			 String dbfile=SmartProperties.getProperty("DB_FILE");
			try {
				// A missing property or a path that does not exist makes startDB return false
				// before any process is launched.
				if(dbengine!=null && new File(dbengine).exists()){
	            dbengine = new File(dbengine).getAbsolutePath();
	    			}else{
	    				Logger.getInstance().log(5, 30, "dbengine path: false");
	    				return false;
	    			}
				if(dbfile!=null && new File(dbfile).exists()){
		            dbfile = new File(dbfile).getAbsolutePath();
	            }else{
	    			Logger.getInstance().log(5, 30, "dbfile path: false");
	            	return false;
	            }
	      }
	      catch (Throwable err) {
	    	  	err.printStackTrace();
	           return false;
	      }
	    	  // With DB_ENGINE_OPTIONS set to "-c 8m" and port 2640, argv becomes engine path, -c,
	    	  // 8m, -x, tcpip(PORT=2640), database file path, -n, smart, because the options are
	    	  // split on whitespace.
	    	  args1.add(dbengine);
	    	  if (dbengine_options != null) {
	            dbengine_options = dbengine_options.trim();
	            StringTokenizer st = new StringTokenizer(dbengine_options);
	            while (st.hasMoreTokens()) {
	                String s = st.nextToken();
	               args1.add(s);
	            }
	        }
	        // All seems well, fire up utility . . . 
	        args1.add("-x");
	        args1.add("tcpip(PORT=" + port + ")");
	        args1.add(dbfile);
	        // Add the optional database name if present . . .
	        if (dbName != null) {
	            args1.add("-n");
	           args1.add(dbName);
	        }
	        String[] argv = new String[args1.size()];
	        for (int i = 0; i < args1.size(); i++) {
	            argv[i] = (String) args1.get(i);
	        }
	        try {
	        	// exec returns once the process has started, not when the database is ready, which
	        	// is why polling follows.
	        	runtime.exec(argv);
	        } catch (Throwable err) {
	        	err.printStackTrace();
	        	return false;
	        }
	        return pollToConnect();
		} catch (Throwable de) {
			de.printStackTrace();
        }
		return false;
	}
	public static boolean pollToConnect(){
		String maxAttempts = SmartProperties.getProperty("MAX_CONNECT_ATTEMPTS");
		// The default of 10 holds when MAX_CONNECT_ATTEMPTS is absent or not a number, since
		// parseInt throws and the catch keeps the default; zero or a negative value means no
		// attempt and a false result.
		int attempts = 10;
		try
		{
		attempts = Integer.parseInt(maxAttempts);
		}catch(Throwable e){
			e.printStackTrace();
		}
		for(int i=0; i<attempts; i++){
				Connection c = SmartLabelDBManager.getDBConnection();
				if(c!=null){
					Logger.getInstance().log(5, 30, "Connect Succeeded @: "+i);
					return true;
				}else{
				try{
					// Waits two seconds after each failed attempt, so the default gives the engine
					// roughly 20 seconds to come up.
					Thread.sleep(2000);
				}catch(Exception e){}
			}
		}
		return false;
	}
}
