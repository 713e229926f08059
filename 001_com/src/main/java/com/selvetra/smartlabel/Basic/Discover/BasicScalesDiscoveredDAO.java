package com.selvetra.smartlabel.Basic.Discover;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Discovery response message sent by a scale.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "artsCommonHeader", "networkExploration" })
@XmlRootElement(name = "Message")
public class BasicScalesDiscoveredDAO
{
	// required only affects a generated schema. The parser sets no schema, so a missing element
	// leaves this field null rather than failing the unmarshal.
	@XmlElement(name = "ARTSCommonHeader", required = true)
	protected ARTSCommonHeader artsCommonHeader;
	// propOrder must list every element-mapped field of this class. Adding a field without listing
	// it makes JAXBContext creation fail.
	@XmlElement(name = "NetworkExploration", required = true)
	protected BasicScalesDiscoveredDAO.NetworkExploration networkExploration;

	/**
	 * Gets the value of the artsCommonHeader property.
	 * 
	 * @return possible object of {@link ARTSCommonHeader }
	 * 
	 */
	public ARTSCommonHeader getARTSCommonHeader()
	{
		return artsCommonHeader;
	}

	/**
	 * Sets the value of the artsCommonHeader property.
	 * 
	 * @param value
	 *            allowed object is {@link ARTSCommonHeader }
	 * 
	 */
	public void setARTSCommonHeader(final ARTSCommonHeader value)
	{
		this.artsCommonHeader = value;
	}

	/**
	 * Gets the value of the networkExploration property.
	 * 
	 * @return possible object of {@link BasicScalesDiscoveredDAO.NetworkExploration }
	 * 
	 */
	public BasicScalesDiscoveredDAO.NetworkExploration getNetworkExploration()
	{
		return networkExploration;
	}

	/**
	 * Sets the value of the networkExploration property.
	 * 
	 * @param value
	 *            allowed object is {@link BasicScalesDiscoveredDAO.NetworkExploration }
	 * 
	 */
	public void setNetworkExploration(final BasicScalesDiscoveredDAO.NetworkExploration value)
	{
		this.networkExploration = value;
	}

	// FIELD access means JAXB writes the fields directly, so logic added to the setters never runs
	// while a response is parsed. Only the MessageType attribute is mapped. Other attributes and
	// child elements of the header are ignored.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class ARTSCommonHeader
	{
		/**
		 * An attribute, not an element. It is null when the header omits it.
		 */
		@XmlAttribute(name = "MessageType")
		protected String messageType;

		/**
		 * Gets the value of the messageType property.
		 * 
		 * @return possible object of {@link String }
		 * 
		 */
		public String getMessageType()
		{
			return messageType;
		}

		/**
		 * Sets the value of the messageType property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setMessageType(final String value)
		{
			this.messageType = value;
		}
	}

	// The parsed message is kept only when ActionCode equals "Publish", ignoring case. Any other
	// value is logged and the message dropped.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "deviceMap" })
	public static class NetworkExploration
	{
		// Not marked required, so it is null when the message has no DeviceMap element.
		@XmlElement(name = "DeviceMap")
		protected BasicScalesDiscoveredDAO.NetworkExploration.DeviceMap deviceMap;
		// Null when the attribute is absent.
		@XmlAttribute(name = "ActionCode")
		protected String actionCode;

		/**
		 * Gets the value of the deviceMap property.
		 * 
		 * @return possible object of {@link BasicScalesDiscoveredDAO.NetworkExploration.DeviceMap }
		 * 
		 */
		public BasicScalesDiscoveredDAO.NetworkExploration.DeviceMap getDeviceMap()
		{
			return deviceMap;
		}

		/**
		 * Sets the value of the deviceMap property.
		 * 
		 * @param value
		 *            allowed object is {@link BasicScalesDiscoveredDAO.NetworkExploration.DeviceMap }
		 * 
		 */
		public void setDeviceMap(final BasicScalesDiscoveredDAO.NetworkExploration.DeviceMap value)
		{
			this.deviceMap = value;
		}

		/**
		 * Gets the value of the actionCode property.
		 * 
		 * @return possible object of {@link String }
		 * 
		 */
		public String getActionCode()
		{
			return actionCode;
		}

		/**
		 * Sets the value of the actionCode property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setActionCode(final String value)
		{
			this.actionCode = value;
		}

		// All values are kept as raw text. Times, numbers and the address are not parsed or
		// checked here. propOrder must stay in step with the fields below.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "deviceID", "modelName", "firmwareVersion", "deviceNo", "deviceName",
				"vendorGroup", "departmentName", "storeName", "ipAddress", "deviceTime", "timeSinceSet" })
		public static class DeviceMap
		{
			// As with the other required elements here, absence is not rejected on unmarshal and
			// leaves the field null.
			@XmlElement(name = "DeviceID", required = true)
			protected String deviceID;
			@XmlElement(name = "ModelName", required = true)
			protected String modelName;
			@XmlElement(name = "FirmwareVersion", required = true)
			protected String firmwareVersion;
			@XmlElement(name = "DeviceNo", required = true)
			protected String deviceNo;
			@XmlElement(name = "DeviceName", required = true)
			protected String deviceName;
			@XmlElement(name = "VendorGroup", required = true)
			protected String vendorGroup;
			@XmlElement(name = "DepartmentName", required = true)
			protected String departmentName;
			@XmlElement(name = "StoreName", required = true)
			protected String storeName;
			// The discovery loop trims this value and drops the response when it is empty or equal
			// to this PC's own host address.
			@XmlElement(name = "IPAddress", required = true)
			protected String ipAddress;
			// Kept as text exactly as sent, with no time zone or format applied.
			@XmlElement(name = "DeviceTime", required = true)
			protected String deviceTime;
			@XmlElement(name = "TimeSinceSet", required = true)
			protected String timeSinceSet;

			/**
			 * Gets the value of the deviceID property.
			 * 
			 * @return possible object of {@link String }
			 * 
			 */
			public String getDeviceID()
			{
				return deviceID;
			}

			/**
			 * Sets the value of the deviceID property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setDeviceID(final String value)
			{
				this.deviceID = value;
			}

			/**
			 * Gets the value of the modelName property.
			 * 
			 * @return possible object of {@link String }
			 * 
			 */
			public String getModelName()
			{
				return modelName;
			}

			/**
			 * Sets the value of the modelName property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setModelName(final String value)
			{
				this.modelName = value;
			}

			/**
			 * Gets the value of the firmwareVersion property.
			 * 
			 * @return possible object of {@link String }
			 * 
			 */
			public String getFirmwareVersion()
			{
				return firmwareVersion;
			}

			/**
			 * Sets the value of the firmwareVersion property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setFirmwareVersion(final String value)
			{
				this.firmwareVersion = value;
			}

			/**
			 * Gets the value of the deviceNo property.
			 * 
			 * @return possible object of {@link String }
			 * 
			 */
			public String getDeviceNo()
			{
				return deviceNo;
			}

			/**
			 * Sets the value of the deviceNo property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setDeviceNo(final String value)
			{
				this.deviceNo = value;
			}

			/**
			 * Gets the value of the deviceName property.
			 * 
			 * @return possible object of {@link String }
			 * 
			 */
			public String getDeviceName()
			{
				return deviceName;
			}

			/**
			 * Sets the value of the deviceName property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setDeviceName(final String value)
			{
				this.deviceName = value;
			}

			/**
			 * Gets the value of the vendorGroup property.
			 * 
			 * @return possible object of {@link String }
			 * 
			 */
			public String getVendorGroup()
			{
				return vendorGroup;
			}

			/**
			 * Sets the value of the vendorGroup property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setVendorGroup(final String value)
			{
				this.vendorGroup = value;
			}

			/**
			 * Gets the value of the departmentName property.
			 * 
			 * @return possible object of {@link String }
			 * 
			 */
			public String getDepartmentName()
			{
				return departmentName;
			}

			/**
			 * Sets the value of the departmentName property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setDepartmentName(final String value)
			{
				this.departmentName = value;
			}

			/**
			 * Gets the value of the storeName property.
			 * 
			 * @return possible object of {@link String }
			 * 
			 */
			public String getStoreName()
			{
				return storeName;
			}

			/**
			 * Sets the value of the storeName property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setStoreName(final String value)
			{
				this.storeName = value;
			}

			/**
			 * Gets the value of the ipAddress property.
			 * 
			 * @return possible object of {@link String }
			 * 
			 */
			public String getIPAddress()
			{
				return ipAddress;
			}

			/**
			 * Sets the value of the ipAddress property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setIPAddress(final String value)
			{
				this.ipAddress = value;
			}

			/**
			 * Gets the value of the deviceTime property.
			 * 
			 * @return possible object of {@link String }
			 * 
			 */
			public String getDeviceTime()
			{
				return deviceTime;
			}

			/**
			 * Sets the value of the deviceTime property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setDeviceTime(final String value)
			{
				this.deviceTime = value;
			}

			/**
			 * Gets the value of the timeSinceSet property.
			 * 
			 * @return possible object of {@link String }
			 * 
			 */
			public String getTimeSinceSet()
			{
				return timeSinceSet;
			}

			/**
			 * Sets the value of the timeSinceSet property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setTimeSinceSet(final String value)
			{
				this.timeSinceSet = value;
			}
		}
	}
}
