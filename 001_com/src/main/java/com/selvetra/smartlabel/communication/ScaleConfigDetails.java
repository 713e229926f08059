/*
 * Holds the scale connection settings as one shared instance that is saved and restored by Java
 * serialization. getInstance loads it lazily from
 * res/properties/app_settings/connection.properties under the working directory. When that file is
 * missing or cannot be read, it falls back to a new instance with empty maps.
 * saveConnectionDetails writes that shared instance back to the same file. Connections are kept in
 * an Integer-keyed map that resetMap can renumber.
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
	private ConnectionDetails connectionDetails;
	/**
	 * Shared instance; getConnectionProperties both assigns it and returns it, so getInstance
	 * reads the file at most once unless loading is repeated.
	 */
	private static ScaleConfigDetails configDetails;
	private HashMap<Integer,ConnectionDetails>connectionDetailsMap;
	private HashMap<Integer,Boolean>scaleSelectionMap;
	
    public static ScaleConfigDetails getInstance() 
    {
		if (configDetails == null) {
			configDetails = getConnectionProperties();
		}
		return configDetails;
	}
    
    /**
     * Rebuilds the map with keys 0 to n-1 in HashMap iteration order, so the pairing of old to new
     * keys is not specified; for keys {2, 5, 9} the three entries end up under 0, 1 and 2. A null
     * map is left untouched, and scaleSelectionMap keeps its old keys.
     */
    public void resetMap()
    {
    	if(connectionDetailsMap == null)
    		return;
    	
    	Collection<ConnectionDetails> cd = connectionDetailsMap.values();
    	HashMap<Integer, ConnectionDetails> tempMap = new HashMap<Integer, ConnectionDetails>();
    	int i = 0;
    	
    	for (ConnectionDetails c : cd) {
			tempMap.put(i++, c);
		}
    	
    	setConnectionDetailsMap(tempMap);
    }
    
    /**
     * Always serializes the shared instance from getInstance, not necessarily the receiver.
     * Exceptions are logged and not rethrown, so a caller gets no signal that saving did not
     * happen.
     */
    public  void saveConnectionDetails ()
	{
		try{
		    File file = new File(System.getProperty("user.dir") + "/res/properties/app_settings/connection.properties");
		    FileOutputStream out = new FileOutputStream(file);
		    
			ObjectOutputStream s = new ObjectOutputStream(out);

		    s.writeObject(ScaleConfigDetails.getInstance());
		    s.flush();
		    out.close();
			s.close();
		}
		catch (Exception e) 
		{
			SmartLabelLog.getInstance().write(20, 30, e, "Saving connection details");
		}
	}
    
    /**
     * Any exception while reading, such as a stream that does not hold a ScaleConfigDetails, is
     * logged and replaced by a new empty instance.
     */
    private static ScaleConfigDetails getConnectionProperties ()
	{
		try{
			File file = new File(System.getProperty("user.dir") + "/res/properties/app_settings/connection.properties");
			if(file.exists())
			{
				FileInputStream in = new FileInputStream(file);
	
				ObjectInputStream s = new ObjectInputStream(in);
				
	
				configDetails = (ScaleConfigDetails)s.readObject();
				in.close();
				s.close();
			}
			else
			{
				configDetails = new ScaleConfigDetails();
			}
		}
		catch (Exception e) {
			SmartLabelLog.getInstance().write(20, 30, e, "");
			configDetails = new ScaleConfigDetails();
		}
		return configDetails;
	}

	public ConnectionDetails getConnectionDetails() 
    {
		return connectionDetails;
	}

	public void setConnectionDetails(ConnectionDetails connectionDetails) {
		this.connectionDetails = connectionDetails;
	}

    
    public HashMap<Integer, ConnectionDetails> getConnectionDetailsMap() {
		return connectionDetailsMap;
	}

	public void setConnectionDetailsMap(
			HashMap<Integer, ConnectionDetails> connectionDetailsMap) {
		this.connectionDetailsMap = connectionDetailsMap;
	}

	/**
	 * Deserialization does not run this constructor, so a loaded instance has whatever maps were
	 * stored in the file.
	 */
	public ScaleConfigDetails() 
    {
    	super();
    	connectionDetailsMap = new HashMap<Integer, ConnectionDetails>();
    	scaleSelectionMap = new HashMap<Integer, Boolean>();
    }

	public HashMap<Integer, Boolean> getScaelSelectionMap() {
		return scaleSelectionMap;
	}

	public void setScaelSelectionMap(HashMap<Integer, Boolean> scaelSelectionMap) {
		this.scaleSelectionMap = scaelSelectionMap;
	}
}
