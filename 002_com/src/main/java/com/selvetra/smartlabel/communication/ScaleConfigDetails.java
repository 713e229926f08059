/*
 * Holds the scale configuration, namely a default connection, numbered connections and per-scale
 * selection flags, as a lazily loaded singleton stored with Java serialization in
 * connection.properties under the working directory. getInstance loads it once through
 * getConnectionProperties, which falls back to a fresh empty instance when the file is missing or
 * unreadable. saveConnectionDetails writes the singleton back to the same path.
 */
package com.selvetra.smartlabel.communication;

import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

public class ScaleConfigDetails implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Static, so it is not serialized; it holds the shared instance.
	 */
	private static ScaleConfigDetails configDetails = null;
	/**
	 * Null in a freshly constructed instance until a setter assigns it.
	 */
	private ConnectionDetails connectionDetails;
	private HashMap<Integer, ConnectionDetails> connectionDetailsMap = new HashMap<Integer, ConnectionDetails>();
	private HashMap<Integer, Boolean> scaleSelectionMap = new HashMap<Integer, Boolean>();
	
	public static ScaleConfigDetails getInstance()
	{
		if(configDetails == null) configDetails = getConnectionProperties();
		return configDetails;
	}
	
	/**
	 * Renumbers keys to 0..n-1 in the map's value iteration order; for example keys {0,2,5} become
	 * {0,1,2}. The map object is replaced, so references obtained earlier from the getter no
	 * longer reflect later changes.
	 */
	public void resetMap() 
	{
		if(this.connectionDetailsMap==null) return;

		Collection<ConnectionDetails> details = this.connectionDetailsMap.values();
		HashMap<Integer, ConnectionDetails> tmpMap = new HashMap<Integer, ConnectionDetails>();

		int id = 0;
		for(ConnectionDetails detail : details) tmpMap.put(id++, detail);		
		this.setConnectionDetailsMap(tmpMap);
		
		return;
	}
	
	/**
	 * Writes the object returned by getInstance, not this, so edits must be made on the singleton
	 * to be saved.
	 */
	public void saveConnectionDetails()
	{
		try
		{
			File filePtr = new File(System.getProperty("user.dir")+"\\res\\properties\\app_settings\\connection.properties");
			FileOutputStream fout = new FileOutputStream(filePtr);
			ObjectOutputStream out = new ObjectOutputStream(fout);
			out.writeObject(ScaleConfigDetails.getInstance());
			out.flush();
			fout.close();
			out.close();
		}
		catch(Exception ex){ SmartLabelLog.getInstance().write(20, 30, ex, "Saving connection details"); }	
	}
	
	private static ScaleConfigDetails getConnectionProperties()
	{
		try
		{
			File filePtr = new File(System.getProperty("user.dir")+"\\res\\properties\\app_settings\\connection.properties");
			if(filePtr.exists()==true)
			{
				FileInputStream fin = new FileInputStream(filePtr);
				ObjectInputStream in = new ObjectInputStream(fin);
				// Assigns the static field here as well as returning it, so getInstance's
				// assignment stores the same object.
				configDetails = (ScaleConfigDetails)in.readObject();
				fin.close();
				in.close();
			}
			else configDetails = new ScaleConfigDetails(); // load default values when no settings file exists
		}
		catch(Exception ex) 
		{
			SmartLabelLog.getInstance().write(20, 30, ex, "");
			// A corrupt or incompatible file yields an empty configuration instead of an
			// exception.
			configDetails = new ScaleConfigDetails(); // load default values on exception 
		}
		
		return configDetails;
	}
	
	public ConnectionDetails getConnectionDetails() { return connectionDetails; }

	public void setConnectionDetails(ConnectionDetails connectionDetails) { this.connectionDetails = connectionDetails; }
	public HashMap<Integer, ConnectionDetails> getConnectionDetailsMap() { return connectionDetailsMap; }

	public void setConnectionDetailsMap(HashMap<Integer, ConnectionDetails> connectionDetailsMap) { this.connectionDetailsMap = connectionDetailsMap; }
	public HashMap<Integer, Boolean> getScaelSelectionMap() { return scaleSelectionMap;}

	public void setScaelSelectionMap(HashMap<Integer, Boolean> scaleSelectionMap) { this.scaleSelectionMap = scaleSelectionMap; }
}
