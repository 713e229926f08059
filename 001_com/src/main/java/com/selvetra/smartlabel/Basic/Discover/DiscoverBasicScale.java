/*
 * Finds scales on the network by sending the contents of a local XML file as one UDP datagram to a
 * configurable broadcast address and port, then collecting replies for about one second. Each
 * reply is parsed by BSdiscoverParser and is kept only if its action code is Publish and its IP
 * address is non-blank and differs from this PC's own address. A port check through isAvailable
 * runs before the socket is opened, and pcIP is looked up once and reused by later calls.
 */
package com.selvetra.smartlabel.Basic.Discover;

import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;

public class DiscoverBasicScale implements Serializable
{
	public static final int DISCOVERY_MULTICAST_SOCKET_NUMBER = 4446;
	public static final String DISCOVERY_MULTICAST_GROUP_NUMBER = "239.0.0.1";
	public static final String DISCOVERY_STRING = "ID Please!";
	public static final int DISCOVERY_MAX_REQUEST_SIZE = 256;
	public static final int DISCOVERY_MAX_RESPONSE_SIZE = 1024;

	/** Initial discovery timout (ms). */
	private static final int DISCOVERY_TIMEOUT = 1000;

	private static final int DISCOVERY_INACTIVE = 1000;
	private static DiscoverBasicScale discoverBasicScale;
	/**
	 * Resolved against the working directory when the class loads, giving
	 * <user.dir>/res/basicScale/discoverBasicScales.xml.
	 */
	public static String path = System.getProperty("user.dir") + File.separatorChar + "res" + File.separatorChar
			+ "basicScale" + File.separatorChar + "discoverBasicScales.xml";
	/**
	 * Local port the discovery socket binds to, and also the target port when
	 * basic.scale.discover.port is not set.
	 */
	private final int PORT = 2305;
	private final String BROADCAST_IP = SmartProperties.getProperty("basic.scale.discover.address", "255.255.255.255");
	/**
	 * Integer.parseInt throws NumberFormatException if the property is not a number, and that
	 * would fail the constructor.
	 */
	private final int BROADCAST_PORT = Integer.parseInt(SmartProperties.getProperty("basic.scale.discover.port", "" + PORT));
	public static InetAddress pcIP;

	public static DiscoverBasicScale getInstance() {
		if (discoverBasicScale == null)
		{
			discoverBasicScale = new DiscoverBasicScale();
		}
		return discoverBasicScale;
	}

	public ArrayList<BasicScalesDiscoveredDAO> discoverbasicScale()
	{
		ArrayList<BasicScalesDiscoveredDAO> scalesDiscovered = new ArrayList<BasicScalesDiscoveredDAO>();

		// Returns an empty list without sending anything when the local port cannot be bound.
		if (!isAvailable(PORT))
		{
			SmartLabelLog.getInstance().writeLogMessage(30, 30,
					"Socket connection failed - Socket is used by another application: " + PORT);
			return scalesDiscovered;
		}
		if (pcIP == null)
		{
			try
			{
				// Looked up only while pcIP is null, so the address found on the first call is
				// reused afterwards.
				pcIP = InetAddress.getLocalHost();
			} catch (UnknownHostException e)
			{
				SmartLabelLog.getInstance().writeLogMessage(30, 30,
						"PC ip address find --- failed " + PORT);
			}
		}

		DatagramSocket clientSocket = null;
		DatagramPacket datagramPacket;
		DatagramPacket sendPacket;
		try
		{
			byte[] sendbyte = readFile().getBytes();

			InetAddress IPAddress = InetAddress.getByName(BROADCAST_IP);

			clientSocket = new DatagramSocket(PORT);

			sendPacket = new DatagramPacket(sendbyte, sendbyte.length, IPAddress, BROADCAST_PORT);
			// Each receive blocks at most 1000 ms, and the loop stops once 1000 ms have passed
			// since the send. A reply at t=900 therefore lets one more receive block until as late
			// as t=1900.
			clientSocket.setSoTimeout(DISCOVERY_TIMEOUT);
			Date discoveryStart = new Date();
			clientSocket.send(sendPacket);
			while (new Date().getTime() <= discoveryStart.getTime() + DISCOVERY_TIMEOUT)
			{
				try
				{
					// A fresh 1024-byte buffer is used for each reply, so longer datagrams are cut
					// short. The String is built from the whole buffer, and the parser's trim
					// removes the unused zero bytes.
					byte[] receiveData = new byte[DISCOVERY_MAX_RESPONSE_SIZE];
					datagramPacket = new DatagramPacket(receiveData, receiveData.length);
					clientSocket.receive(datagramPacket);
					String receivedTextString = new String(datagramPacket.getData());

					BasicScalesDiscoveredDAO response = BSdiscoverParser.getInstance().parseScaleData(receivedTextString);
					if (response != null && response.getNetworkExploration() != null)
					{
						// A reply without an ActionCode, DeviceMap or IPAddress throws
						// NullPointerException here. The generic catch below logs it and the loop
						// keeps receiving.
						if (response.getNetworkExploration().getActionCode().equalsIgnoreCase("Publish"))
						{
							String scaleIP = response.getNetworkExploration().getDeviceMap().getIPAddress().trim();
							if (scaleIP.length() != 0 && !pcIP.getHostAddress().equals(scaleIP))
							{
								scalesDiscovered.add(response);
								SmartLabelLog.getInstance().writeLogMessage(
										50,
										30,
										"Discovered Scale: " + datagramPacket.getSocketAddress());
							}
						} else
						{
							SmartLabelLog.getInstance().writeLogMessage(
									30,
									30,
									datagramPacket.getSocketAddress() + " :"
											+ "Invalid Action code received: "
											+ response.getNetworkExploration().getActionCode());
						}
					} else
					{
						SmartLabelLog.getInstance().writeLogMessage(30, 30,
								"Response does not match discover message structure"
										+ datagramPacket.getSocketAddress());
					}
				} catch (SocketTimeoutException e)
				{
					SmartLabelLog.getInstance().writeLogMessage(30, 30, e.getMessage());
				} catch (Exception e)
				{
					SmartLabelLog.getInstance().writeLogMessage(30, 30, e.getMessage());
				}
			}
			clientSocket.close();
		} catch (BindException be)
		{
			SmartLabelLog.getInstance().writeLogMessage(30, 30,
					"Socket is used by another application: " + be.getMessage());

		} catch (Exception ex)
		{
			SmartLabelLog.getInstance().writeLogMessage(30, 30, ex.getMessage());
		} finally
		{
			// Closes the socket when an exception skipped the close after the loop.
			if (clientSocket != null && !clientSocket.isClosed())
			{
				clientSocket.close();
			}
			SmartLabelLog.getInstance().writeLogMessage(30, 30, "Socket Closed");
		}
		return scalesDiscovered;
	}

	/**
	 * Joins the lines with newline characters and trims the result, so a trailing newline in the
	 * file is not sent. The caller turns the text into bytes with the platform default charset.
	 */
	public static String readFile() throws IOException
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		StringBuffer sb = new StringBuffer();
		String line;
		while ((line = br.readLine()) != null)
		{
			sb.append(line + "\n");
		}
		br.close();
		return sb.toString().trim();
	}

	/**
	 * Checks to see if a specific port is available.
	 * 
	 * @param port
	 *            the port to check for availability
	 */
	public static boolean isAvailable(int port)
	{
		ServerSocket ss = null;
		DatagramSocket ds = null;
		try
		{
			// Returns true only when both a TCP and a UDP socket can bind the port. Any
			// IOException gives false, and the finally block closes both sockets before the caller
			// binds the port again.
			ss = new ServerSocket(port);
			ss.setReuseAddress(true);
			ds = new DatagramSocket(port);
			ds.setReuseAddress(true);
			return true;
		} catch (IOException e)
		{
		} finally
		{
			if (ds != null)
			{
				ds.close();
			}

			if (ss != null)
			{
				try
				{
					ss.close();
				} catch (IOException e)
				{
					/* should not be thrown */
				}
			}
		}

		return false;
	}

}
