package com.selvetra.smartlabel.Basic.Discover;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory methods for the classes of the scale discovery response message.
 */
@XmlRegistry
public class BasicScalesDiscoveredFactory
{

	/**
	 * JAXB needs a public no-arg constructor to instantiate the registry.
	 */
	public BasicScalesDiscoveredFactory()
	{
	}

	/**
	 * Create an instance of {@link BasicScalesDiscoveredDAO.NetworkExploration.DeviceMap }
	 * 
	 */
	public BasicScalesDiscoveredDAO.NetworkExploration.DeviceMap createMessageNetworkExplorationDeviceMap()
	{
		// Method names follow the nesting path Message, NetworkExploration, DeviceMap. Each call
		// returns a new instance with all fields null.
		return new BasicScalesDiscoveredDAO.NetworkExploration.DeviceMap();
	}

	/**
	 * Create an instance of {@link BasicScalesDiscoveredDAO }
	 * 
	 */
	public BasicScalesDiscoveredDAO createMessage()
	{
		return new BasicScalesDiscoveredDAO();
	}

	/**
	 * Create an instance of {@link BasicScalesDiscoveredDAO.NetworkExploration }
	 * 
	 */
	public BasicScalesDiscoveredDAO.NetworkExploration createMessageNetworkExploration()
	{
		return new BasicScalesDiscoveredDAO.NetworkExploration();
	}

	/**
	 * Create an instance of {@link BasicScalesDiscoveredDAO.ARTSCommonHeader }
	 * 
	 */
	public BasicScalesDiscoveredDAO.ARTSCommonHeader createMessageARTSCommonHeader()
	{
		return new BasicScalesDiscoveredDAO.ARTSCommonHeader();
	}

}
