/*
 * Turns the text of one scale discovery reply into a BasicScalesDiscoveredDAO by JAXB
 * unmarshalling it over a StAX reader.
 */
package com.selvetra.smartlabel.Basic.Discover;

import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class BSdiscoverParser
{
	private static BSdiscoverParser parser;

	public static BSdiscoverParser getInstance() {
		if (parser == null) {
			parser = new BSdiscoverParser();
		}
		return parser;
	}

	/**
	 * Returns null instead of throwing when the text is not well-formed XML or does not bind, and
	 * logs the whole text, so callers must check for null.
	 */
	public BasicScalesDiscoveredDAO parseScaleData(String response)
	{
		BasicScalesDiscoveredDAO ret = null;

		try
		{
			JAXBContext jc = JAXBContext.newInstance(BasicScalesDiscoveredDAO.class);

			javax.xml.bind.Unmarshaller unmarshaller = jc.createUnmarshaller();
			// Responses come from the network, so DTDs and external entities are not resolved
			XMLInputFactory xif = XMLInputFactory.newFactory();
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			// trim drops every leading and trailing char up to a space, including the NUL padding
			// that a fixed receive buffer leaves after a short reply.
			XMLStreamReader reader = xif.createXMLStreamReader(new StringReader(response.trim()));
			ret = (BasicScalesDiscoveredDAO) unmarshaller.unmarshal(reader);
		} catch (JAXBException | XMLStreamException je)
		{
			SmartLabelLog.getInstance().writeLogMessage(30, 30,
					"Parsing scale response failed: " + response);
		}
		return ret;
	}

}
