/*
 * Serializable holder of a socket target, an IP address string and a port number, which
 * EthernetHandler reads when it opens a connection to the scale.
 */
package com.selvetra.smartlabel.communication.eth;

import java.io.Serializable;

public class EthernetSettings implements Serializable {

	String IPAddress;

	int portNum;

	public EthernetSettings() {
		super();
	}

	public EthernetSettings(String IPAddress, int port) {
		this.IPAddress = IPAddress;
		portNum = port;
	}

	public String getIPAddress() {
		return IPAddress;
	}

	public int getPort() {
		return portNum;
	}

	public void setIPAddress(String IPAddress) {
		this.IPAddress = IPAddress;
	}

	public void setPort(int portNum) {
		this.portNum = portNum;
	}
}
