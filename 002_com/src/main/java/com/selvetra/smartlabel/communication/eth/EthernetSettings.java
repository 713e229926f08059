/*
 * Serializable IP address and port pair for an Ethernet connection; the no-arg constructor leaves
 * the address null and the port 0.
 */
package com.selvetra.smartlabel.communication.eth;

import java.io.Serializable;

public class EthernetSettings implements Serializable
{
	String IPAddress;
	int portNum;
	
	public EthernetSettings(){}
	
	public EthernetSettings(String ipAddress, int portNum)
	{
		IPAddress = ipAddress;
		this.portNum = portNum;
	}
	
	public String getIPAddress(){ return IPAddress; }
	public int getPort(){ return portNum; }
	
	public void setIPAddress( String p ){ IPAddress = p; }
	public void setPort( int p ){ portNum = p; }
}
