/*
 * Builds a scale configuration from a command-line list of "ip:port" entries and saves it with
 * Java object serialization to connection.properties under the working directory; it can also read
 * such a file back and print it. main parses the list into a ScaleConfigDetails and hands it to
 * write. print deserializes a file and passes it to printScaleConfigDetails, which formats entries
 * through the two toString helpers.
 */
package com.mt.mtstar.smartlabel;

import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import com.selvetra.smartlabel.communication.eth.EthernetSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

public class ConnectionWriter
{
	public static void main(String args[])
	{
		try
		{
			// With no argument or a blank first argument nothing is written, so an existing
			// settings file is left untouched.
			if(args==null || args.length<1) return;
			String scalesText = args[0].trim();
			if(scalesText.equals("")) return;

			ConnectionDetails defaultDetails = new ConnectionDetails();
			defaultDetails.ethSettings = new EthernetSettings("0.0.0.0", 2305);

			ScaleConfigDetails configDetails = new ScaleConfigDetails();
			configDetails.setConnectionDetails(defaultDetails);
			// The getter returns the live map field, so the puts below land directly in
			// configDetails.
			HashMap<Integer, ConnectionDetails> scalesMap = configDetails.getConnectionDetailsMap();

			int id = 0;
			String[] scales = scalesText.split(",");
			for(String scaleText : scales) 
			{
				String[] ip_port = scaleText.split(":");
				// Entries without exactly one colon are skipped without using up an id, so keys
				// stay contiguous from 0.
				if(ip_port.length != 2) continue;

				int port = 2305;
				try { port = Integer.parseInt(ip_port[1]); } catch(Exception ex) {}

				ConnectionDetails details = new ConnectionDetails();
				details.ethSettings = new EthernetSettings(ip_port[0], port);
				scalesMap.put(id, details);
				id += 1;
			}

			write(configDetails);
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}
	}
	
	public static void write(ScaleConfigDetails configDetails) 
	{
		try
		{
			// The path is relative to the JVM working directory and any existing file is
			// overwritten; a missing directory makes the stream constructor throw, which is caught
			// and printed.
			File filePtr = new File(System.getProperty("user.dir")+"/res/properties/app_settings/connection.properties");
			FileOutputStream fout = new FileOutputStream(filePtr);
			ObjectOutputStream out = new ObjectOutputStream(fout);
			out.writeObject(configDetails);
			out.flush();
			fout.close();
			out.close();
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	public static void print() 
	{
		System.out.println("Start to deserialize...");
		try
		{
			File filePtr = new File("D:\\temp6 for MTStarJava\\connection.properties");
			// Returns silently when the file is absent, printing only the start message.
			if(filePtr.exists()==false) return;

			FileInputStream fin = new FileInputStream(filePtr);
			ObjectInputStream in = new ObjectInputStream(fin);
			// Any other object type in the file raises ClassCastException, which the catch below
			// prints.
			ScaleConfigDetails configDetails = (ScaleConfigDetails)in.readObject();
			fin.close();
			in.close();

			printScaleConfigDetails(configDetails);
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	public static void printScaleConfigDetails(ScaleConfigDetails configDetails) 
	{
		System.out.println("ScaleConfigDetails.configDetails");
		System.out.println(toStringConnectionDetails(configDetails.getConnectionDetails()));
		System.out.println("=====================================\n");
		
		System.out.println("ScaleConfigDetails.connectionDetailsMap");
		System.out.println(toStringConnectionDetailsMap(configDetails.getConnectionDetailsMap()));
		System.out.println("=====================================\n");
		
		System.out.println("ScaleConfigDetails.scaleSelectionMap");
		System.out.println(configDetails.getScaelSelectionMap());
		System.out.println("=====================================");
		
		return;
	}

	private static String toStringConnectionDetailsMap(HashMap<Integer, ConnectionDetails> map) 
	{
		StringBuilder sb = new StringBuilder();
		sb.append("[\n");
		Set<Entry<Integer, ConnectionDetails>> set = map.entrySet();
		// Entries follow HashMap iteration order, and each one, including the last, ends with
		// ",\n".
		for(Entry<Integer, ConnectionDetails> tmp : set) 
		{
			sb.append(tmp.getKey()).append(":");
			sb.append(toStringConnectionDetails(tmp.getValue())).append(",\n");
		}
		sb.append("]");

		return sb.toString();
	}

	private static String toStringConnectionDetails(ConnectionDetails cd) 
	{
		StringBuilder sb = new StringBuilder();
		sb.append("[scaleAddress:").append(cd.scaleAddress).append(",");
		sb.append("isEthernet:").append(cd.isEthernet).append(",");
		sb.append("transactionTimeout:").append(cd.transactionTimeout).append(",");
		// cdetails is the static cached instance, so every entry prints the same value.
		sb.append("cdetails:").append(ConnectionDetails.cdetails).append(",");
		sb.append("ethSettings:");
		// A null ethSettings or commSettings prints as "null", so serial-only or Ethernet-only
		// entries format without throwing.
		if(cd.ethSettings==null) sb.append("null,");
		else sb.append("[IPAddress:").append(cd.ethSettings.getIPAddress()).append(",").
				append("portNum:").append(cd.ethSettings.getPort()).append("],");
		sb.append("commSettings:");
		if(cd.commSettings==null) sb.append("null]");
		else sb.append("[portId:").append(cd.commSettings.portId).append(",").
				append("baudRate:").append(cd.commSettings.baudRate).append("]]");
		
		return sb.toString();
	}
}
