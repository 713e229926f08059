/*
 * Loads the basic-scale component and font configuration XML files from the res folder under the
 * working directory and keeps the results in static fields shared by the whole program.
 * getInstance creates the single instance on its first call. The constructor unmarshals the
 * component file, then the font file, then builds basicScalesList from the component model, so the
 * list depends on the component load finishing first. Each load returns null on a parse failure
 * after passing a message to HandleUIMessge, so the static getters can yield null or an empty
 * list.
 */
package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.Basic.BasicModelList;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.FontsDAO;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.utils.HandleFileEncoding;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

public class LoadBasicScaleComponents {
	public static LoadBasicScaleComponents loadBasicComponent = null;
	public static BasicScaleConfigComponentDAO DAO=null;
	public static FontsDAO fDAO=null;
	public  static ArrayList<BasicModelList> basicScalesList=new ArrayList<BasicModelList>();
	/**
	 * Both paths are fixed when the class loads, from the user.dir system property, so later
	 * changes to the working directory do not move them.
	 */
	public static String path=System.getProperty("user.dir")+File.separatorChar+"res"+File.separatorChar+"basicScale"+File.separatorChar+"basicScaleComponents.xml";
	public static String font_path=System.getProperty("user.dir")+File.separatorChar+"res"+File.separatorChar+"Font res"+File.separatorChar+"FontConfiguration.xml";
	/**
	 * Lazy: the first call runs the constructor and both file loads; later calls return the same
	 * instance without rereading the files.
	 */
	public static LoadBasicScaleComponents getInstance(){
		if(loadBasicComponent==null)
			loadBasicComponent=new LoadBasicScaleComponents();
		return loadBasicComponent;
	}
	/**
	 * Calling the public constructor directly also reloads both files and overwrites the shared
	 * static fields.
	 */
	public LoadBasicScaleComponents(){
		unmarshallBScomponentXML(path);
		unmarshallBSfontXML(font_path);
		setBasicScaleList(DAO);
	}
	public void unmarshallBSfontXML(String filepath){
		File bsFontXMLfile=new File(filepath);
		// fDAO is static, so this assignment replaces the font data seen by every caller.
		this.fDAO=FontUnmarshall(bsFontXMLfile);
	}
	public void unmarshallBScomponentXML(String filepath){
		File bsComponetXMLfile=new File(filepath);
		this.DAO=ComponentsUnmarshall(bsComponetXMLfile);
	}
	public static BasicScaleConfigComponentDAO getComponentDAO() {
		return DAO;
	}
	public static void setComponentDAO(BasicScaleConfigComponentDAO dAO) {
		DAO = dAO;
	}
	public static ArrayList<BasicModelList> getBasicScalesList() {
		return basicScalesList;
	}
	public static FontsDAO getFontDAO() {
		return fDAO;
	}
	public static void setFontDAO(FontsDAO fDAO) {
		LoadBasicScaleComponents.fDAO = fDAO;
	}
	
	public static void setBasicScalesList(ArrayList<BasicModelList> basicScalesList) {
		LoadBasicScaleComponents.basicScalesList = basicScalesList;
	}
	/**
	 * This method set basic scale & fixed integers from XML to ArrayList.
	 * @param DAO
	 */
	private static void setBasicScaleList(BasicScaleConfigComponentDAO DAO){
		// Clears the current list object in place, then adds at most one entry, taken from the
		// first model only, with the basic format type and version 0. A null DAO or an empty model
		// list leaves the list empty.
		basicScalesList.clear();
		int modelType=LabelFormatConstants.FORMAT_TYPE_BASIC;
		if(DAO!=null && DAO.getModel().size()>0)
			basicScalesList.add(new BasicModelList(((BasicScaleConfigComponentDAO.Model) DAO.getModel().get(0)).getModelName(), modelType, 0)); // model version is fixed at zero

	}
	/**
	 * It Unmarshall the BasicScaleConfigComponentDAO xml file
	 * @param BasicScaleDAOFile file for unmarshalling
	 * @return BasicScaleConfigComponentDAO object contains the DAO model of xml file 
	 */
	private BasicScaleConfigComponentDAO ComponentsUnmarshall(File BasicScaleDAOFile){
		BasicScaleConfigComponentDAO DAOobj=null;
		BasicScaleConfigComponentDAO DAO=null;
		Class clazz=BasicScaleConfigComponentDAO.class;
		try{
			SmartLabelLog.getInstance().writeLogMessage(50, 30, "Loading basicScaleComponent.xml");
			JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
	        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
	        // The file text is first read through HandleFileEncoding into a string, then parsed
	        // from memory via a StAX reader.
	        String formatedData = HandleFileEncoding.getInstance().convertFileData(BasicScaleDAOFile); // pass filhe location or file object to this method
	        XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
	        // External entities are turned off on the StAX factory, so entity references to
	        // outside resources are not resolved while parsing.
	        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
	        DAOobj = (BasicScaleConfigComponentDAO) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(new StringReader(formatedData)));
	        SmartLabelLog.getInstance().writeLogMessage(50, 30, "basicScaleComponent.xml Loaded successfully");
		}
		catch(JAXBException | XMLStreamException ex){
			// Only JAXB and StAX parse errors are caught here: a message naming the file is shown,
			// the failure is logged, and DAOobj stays null.
			HandleUIMessge.showMessage(LangResource.getString("invalidFileFormat")+":\n"+BasicScaleDAOFile.getAbsolutePath(), JOptionPane.INFORMATION_MESSAGE);
			SmartLabelLog.getInstance().write(30, 30, ex,"Loading basicScaleComponent.xml failed: ");
		}
		finally {
	        	// In any case return DAO object
	        	DAO=DAOobj;
	        	BasicScaleDAOFile = null;
	        }
		// Returns the unmarshalled object, or null if parsing failed.
		return DAO;
	}
	private FontsDAO FontUnmarshall(File FontDAOFile){
		FontsDAO DAOobj=null;
		FontsDAO DAO=null;
		Class clazz=FontsDAO.class;
		try{
			SmartLabelLog.getInstance().writeLogMessage(50, 30, "Loading basicScaleComponent.xml");
			JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
	        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
	        String formatedData = HandleFileEncoding.getInstance().convertFileData(FontDAOFile); // pass filhe location or file object to this method
	        XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
	        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
	        DAOobj = (FontsDAO) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(new StringReader(formatedData)));
	        SmartLabelLog.getInstance().writeLogMessage(50, 30, "basicScaleComponent.xml Loaded successfully");
		}
		catch(JAXBException | XMLStreamException ex){
			HandleUIMessge.showMessage(LangResource.getString("invalidFileFormat")+":\n"+FontDAOFile.getAbsolutePath(), JOptionPane.INFORMATION_MESSAGE);
			SmartLabelLog.getInstance().write(30, 30, ex,"Loading basicScaleComponent.xml failed: ");
		}
		finally {
	        	// In any case return DAO object
	        	DAO=DAOobj;
	        	FontDAOFile = null;
	        }
		return DAO;
	}
}
