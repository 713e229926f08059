/*
 * Fetches label formats from a scale over a TCP socket and adds them under the node selected in
 * the current tree. The create...Cmd methods build XML request strings, which are sent as UTF-8.
 * readDir parses a one-line directory reply directly from the socket. readLFfile instead streams
 * the label-format reply into a temp XML file, which UnmarshallFileData then parses into tree
 * nodes. readLF runs fetch and import in a SwingWorker behind a progress screen. The worker's done
 * step picks its message from the shared socket_failed, parser_failed and no_label_data flags set
 * along the way, and the one socket field is closed and reopened per request.
 */
package com.selvetra.smartlabel.Basic.Import;

import com.selvetra.smartlabel.Basic.Discover.BasicScalesDiscoveredDAO;
import com.selvetra.smartlabel.Basic.LabelParser.Message;
import com.selvetra.smartlabel.FileOps.BasicScaleFormatFileOps;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelCategoryNode;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleProgressBar;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class BasicScaleImport {
/**
 * Default port; the constructor replaces it with the caller's value.
 */
private int  port=2305; 
public String ip="";
public final String lfDirName = SmartProperties.getProperty("basic.scale.readDir.Labels.Name");
public final String encoding = SmartProperties.getProperty("basic.scale.read.Labels.encoding");
private Socket socket = new Socket();
public  ArrayList<BasicScalesDiscoveredDAO> bsScaleList;
/**
 * Fixed file under the working directory's res/temp folder; readLFfile overwrites it on each call
 * and the parse methods read it back, so the write must complete before parsing.
 */
public String temp_path = System.getProperty("user.dir")+File.separatorChar + "res"+File.separatorChar+"temp"+File.separatorChar+"temp_LF.xml";
/**
 * Only used to name the format in UnmarshallFileData's log messages.
 */
public String current_file ="";
/**
 * Status flags: readLFfile resets socket_failed and UnmarshallFileData resets the other two;
 * ImportLFfiles.done reads all three to choose the user message.
 */
public boolean socket_failed=false;
public boolean parser_failed=false;
public boolean no_label_data=false;

public BasicScaleImport(String ip,int port)
	{
		this.ip =ip;
		this.port = port;
	}



/**
 * Sends readRequest and reads just the first reply line with a 5-second read timeout, then parses
 * it as a LabelsDirDAO. Returns null when the reply is empty, contains a BusinessError element, or
 * an I/O or parse error occurs.
 */
public  LabelsDirDAO readDir(String readRequest)
{
	LabelsDirDAO labelsDir = null;
	try {
			this.socket = new Socket(ip,port);		
			 this.socket.setSoTimeout(5000);
			byte [] wbyte = readRequest.getBytes("UTF-8");
			this.socket.getOutputStream().write(wbyte,0,wbyte.length);
			this.socket.getOutputStream().flush();
			InputStream is = this.socket.getInputStream();
			InputStreamReader convertstream = new InputStreamReader(is,"UTF-8");
			BufferedReader br = new BufferedReader(convertstream);
		    String line = br.readLine();
		    
		    // A null line means the connection ended without a reply; it is logged the same way as
		    // a business error.
		    if (line == null || line.contains("<BusinessError>")) {
		    	SmartLabelLog.getInstance().writeLogMessage(20, 30, "No label formats found in \n"+ip+" \n"+ "Request: "+readRequest);
		    	return null;
			}
		    
		    
		    
		     this.socket.close();
			// Every "Last Modified Date" becomes "LastModifiedDate" before parsing, because XML
			// element and attribute names cannot contain spaces.
			labelsDir= this.unmarshallLabelsDir(line.replaceAll("Last Modified Date", "LastModifiedDate"));
		} catch (UnsupportedEncodingException e) {
			SmartLabelLog.getInstance().write(20, 30, e, "");
		} catch (IOException e) {
			SmartLabelLog.getInstance().write(20, 30, e, "");
		}
	return labelsDir;
}


/**
 * Creates the temp file first and returns false if that fails, so no request is sent without
 * somewhere to store the reply. It then connects with a 10-second timeout, sends the request and
 * copies each reply line into the file. Returns true only after the whole reply is written. A
 * BusinessError in the first line is still written to the file but yields false. Unknown host and
 * refused connection set socket_failed; other I/O errors return false without it.
 */
public boolean readLFfile(String readRequest)
{
	String line = "";
	this.socket_failed = false;
	BufferedWriter out =null;
	
	try {
		 out = new BufferedWriter(
				 new OutputStreamWriter(new FileOutputStream(temp_path),"UTF-8"));
	} catch (UnsupportedEncodingException e1) {
		SmartLabelLog.getInstance().write(20, 30, e1, "");
	} catch (FileNotFoundException e1) {
		SmartLabelLog.getInstance().write(20, 30, e1, "");
	}
		
	if(out ==null)
		return false;
	
	try {
			// Closes whatever socket an earlier call left open before connecting again.
			if(!this.socket.isClosed())
			this.socket.close();
			this.socket = new Socket(ip,port);
			 this.socket.setSoTimeout(10000);
			byte [] wbyte = readRequest.getBytes("UTF-8");
			this.socket.getOutputStream().write(wbyte,0,wbyte.length);
			this.socket.getOutputStream().flush();
			InputStream is = this.socket.getInputStream();
			InputStreamReader convertstream = new InputStreamReader(is,"UTF-8");
			BufferedReader br = new BufferedReader(convertstream);
		    String tempLine ="";
		    int count=1;
		   
		    
		    while ((tempLine = br.readLine()) != null) {
		    	
		    	// Only the first reply line is checked for a BusinessError; later lines are copied
		    	// unchecked.
		    	if(count ==1)
				{
		    		line+=tempLine;
				if (line == null || line.contains("<BusinessError>")) {
					out.append(line);
					out.close();
			    	return false;
				}
				}
						    // Lines are appended without separators, so the file ends up holding
						    // the reply as one line.
						    out.append(tempLine);

		    	count++;
			}
		    
		    out.close();
			
		} catch (UnknownHostException e) {
			SmartLabelLog.getInstance().writeLogMessage(50, 30, "Failed to open socket connection ("+ip+", "+port+": "+e.getMessage());
			this.socket_failed = true;
			return false;
		} catch (ConnectException e) {
			SmartLabelLog.getInstance().writeLogMessage(50, 30, "Failed to open socket connection ("+ip+", "+port+": "+e.getMessage());
			this.socket_failed = true;
			return false;
		}catch (IOException e) {
			SmartLabelLog.getInstance().write(20, 30, e, "");
			return false;
		}
		 
		return true;

}

/**
 * Requests the format with this id, or all formats when id is null (see createReadLFCmd), and
 * converts the parsed list to an array. Returns null on any fetch failure, parse failure or empty
 * result, leaving the cause in the flags.
 */
private LabelFormatTreeNode[] getLFtreeNodes(String id)
{
	if(!this.readLFfile(createReadLFCmd(id)))
		return null;
	ArrayList<LabelFormatTreeNode> nodeList = this.UnmarshallFileData();
	if(nodeList == null)
		return null;
	LabelFormatTreeNode[] nodeArray = new LabelFormatTreeNode[nodeList.size()];
	nodeArray = nodeList.toArray(nodeArray);
	return nodeArray;
}

/**
 * Parses the temp file written by readLFfile as a Message and converts it to tree nodes through
 * BasicScaleFormatFileOps. Any parse exception sets parser_failed and returns null. A successful
 * parse that yields no nodes sets no_label_data and also returns null.
 */
public ArrayList<LabelFormatTreeNode> UnmarshallFileData()
{
	Message labeldata = null;
	this.parser_failed = false;
	this.no_label_data = false;
	
	try {
		JAXBContext context =JAXBContext.newInstance(Message.class);
		Unmarshaller un = context.createUnmarshaller();
		File f =new File(this.temp_path);
		labeldata=(Message) un.unmarshal(f);
		SmartLabelLog.getInstance().writeLogMessage(50, 30, "label format parsing successfull: "+this.current_file);
	} catch (JAXBException e) {
		SmartLabelLog.getInstance().writeLogMessage(30, 30, "label format parsing failed "+this.current_file+" - "+e.getLinkedException());
		this.parser_failed = true;
		return null;
	}catch (Exception e) {
		SmartLabelLog.getInstance().writeLogMessage(30, 30, "label format parsing failed "+this.current_file+" - "+e.getMessage());
		this.parser_failed = true;
		return null;
	}
		
	 ArrayList<LabelFormatTreeNode> nodeList = null;
	 if(labeldata != null)
		 nodeList = BasicScaleFormatFileOps.getInstance().getLFTreeNodes(labeldata);
	 
	 if(nodeList == null || nodeList.size() <=0){
		 this.no_label_data = true;
		 return null;
	 }
	 
	return nodeList;
}
	
/**
 * Parses the temp file, not the argument, as a LabelsFileDAO; the argument only appears in failure
 * logs. On JAXBException labelData stays null, and a null SystemTransaction or File hit while
 * logging lands in the second catch.
 */
private LabelsFileDAO unmarshallLabelsFile(String labelLFfileData)
{
	SmartLabelLog.getInstance().writeLogMessage(50, 30, "Parsing: label format ");
	LabelsFileDAO labelData = null;
	try {
		JAXBContext context =JAXBContext.newInstance(LabelsFileDAO.class);
		Unmarshaller un = context.createUnmarshaller();
		File f =new File(this.temp_path);
		labelData=(LabelsFileDAO) un.unmarshal(f);
		SmartLabelLog.getInstance().writeLogMessage(50, 30, "File Parsing Successfull: "+labelData.getSystemTransaction().getFile().getName());
	} catch (JAXBException e) {
		SmartLabelLog.getInstance().write(50, 30, e, "File Parsing Failed: "+labelLFfileData);
	}catch (Exception e) {
		SmartLabelLog.getInstance().write(50, 30, e, "File Parsing Failed: "+labelLFfileData);
		return null;
	}
	return labelData;
}

/**
 * Parses the string itself as a LabelsDirDAO; returns null on JAXBException (labelData never
 * assigned) or on any other exception, including a null SystemTransaction or File met while
 * logging.
 */
private LabelsDirDAO unmarshallLabelsDir(String labelLFdirData)
{
	SmartLabelLog.getInstance().writeLogMessage(50, 30, "Parsing: "+labelLFdirData);
	LabelsDirDAO labelData = null;
	try {
		JAXBContext context =JAXBContext.newInstance(LabelsDirDAO.class);
		Unmarshaller un = context.createUnmarshaller();
		labelData  = (LabelsDirDAO) un.unmarshal(new StringReader(labelLFdirData));
		SmartLabelLog.getInstance().writeLogMessage(50, 30, "Dir Parsing Successfull: "+labelData.getSystemTransaction().getFile().getName());
	} catch (JAXBException e) {
		SmartLabelLog.getInstance().write(50, 30, e, "Dir Parsing Failed");
	}catch (Exception e) {
		SmartLabelLog.getInstance().write(50, 30, e, "Dir Parsing Failed");
		return null;
	}
	return labelData;
}

/**
 * dirName is inserted verbatim into the Name attribute, so it must not contain quotes or other
 * characters that need XML escaping.
 */
public String createReadDirCmd(String dirName)
{
	String readRequest = "<Message> <ARTSCommonHeader MessageType=\"Request\"/>"
			+"<SystemTransaction ActionCode=\"ReadDir\">"
			+"<File Name=\""+dirName+"\"></File>"
			+"</SystemTransaction>"
			+"</Message>";
	return readRequest;
}
public String createReadFileCmd(String FileName)
{
	String readRequest = "<Message> <ARTSCommonHeader MessageType=\"Request\"/>"
				+"<SystemTransaction ActionCode=\"Read\">"
				+"<File Name=\""+FileName+"\" FileType=\"unknown\" encoding=\"none\"></File>"
				+"</SystemTransaction>"
				+"</Message>";
	return readRequest;
}

/**
 * A non-null id gives a Read request for that one label, e.g. id "12" produces
 * <Label><ID>12</ID></Label>; a null id gives a ReadAll request with no Label element.
 */
public String createReadLFCmd(String id)
{
	String readRequest = "";
	
	if(id != null)
		 readRequest = "<Message xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"http://www.w3.org/2001/XMLSchema-instance\">"
		+ "<ARTSCommonHeader MessageType=\"Request\"/>"
		+"<LabelFormatTransaction ActionCode=\"Read\">"
		+"<Label><ID>"+id+"</ID>"
		+"</Label>"
		+"</LabelFormatTransaction>"
		+"</Message>";
	else
		readRequest = "<Message xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<ARTSCommonHeader MessageType=\"Request\"/>"
				+"<LabelFormatTransaction ActionCode=\"ReadAll\">"
				+"</LabelFormatTransaction>"
				+"</Message>";
		
	return readRequest;
}

/**
 * Resolves the target group once via getSelectedRootNodeOrDefault, then adds each node's format
 * under it in array order.
 */
public void importLF2Tree(LabelFormatTreeNode[] lf_nodes)
{
	SmartLabelCategoryNode cselectedGroupNode = SmartLabelApp.currentTree.getCurrentlySelectedTree().getSelectedRootNodeOrDefault(null, null);
		 for(int i=0;i<lf_nodes.length;i++){
	 LabelFormatTreeNode.createAndAddFormatNodeToCustomTree(lf_nodes[i].getLformatBSI(),cselectedGroupNode,true);
		 }// for loop ends
}



/**
 * Runs the fetch and tree import on the worker thread and reports on the event thread in done.
 * is_importSuccess and no_of_LF carry the result between the two; no_of_LF stays -1 unless nodes
 * were imported.
 */
class ImportLFfiles extends SwingWorker
{
HandleProgressBar progressBar;
String id = null;
boolean is_importSuccess = false;
int no_of_LF =-1;
public ImportLFfiles(HandleProgressBar pBar,String id)
{
	this.progressBar =pBar;
	this.id = id;
}
	@Override
	protected Object doInBackground() throws Exception {
		
		LabelFormatTreeNode[] lf_nodes = getLFtreeNodes(this.id);
		 if(lf_nodes != null)
		 {
			 importLF2Tree(lf_nodes);
			 this.no_of_LF = lf_nodes.length;
			 is_importSuccess =true;
		 }
		return null;
	}
	@Override
	protected void done()
	{

		progressBar.pScreen.setVisible(false);
		// Checks run in order: success, no label data, parse failure, communication failure;
		// anything else gets the generic import-failed message.
		if(this.is_importSuccess)
		{
			// For example, 3 imported nodes produce "3 " followed by the lowercased success text.
			HandleUIMessge.showMessage(this.no_of_LF+" "+LangResource.getString("lblformatImpSuccess").toLowerCase(),JOptionPane.INFORMATION_MESSAGE);
		}
		else if(no_label_data)
		{
			if(this.id ==null)
				HandleUIMessge.showMessage(LangResource.getString("noLFAvailable2Imp")+".",JOptionPane.INFORMATION_MESSAGE);
			else
				HandleUIMessge.showMessage(LangResource.getString("noLFAvailable2Imp")+" ("+LangResource.getString("lbl.Id")+" "+this.id+").",JOptionPane.INFORMATION_MESSAGE);

		}
		else if(parser_failed)
		{
			HandleUIMessge.showMessage(LangResource.getString("invalidLabelData"),JOptionPane.INFORMATION_MESSAGE);
		}
		else if(socket_failed)
		{
			HandleUIMessge.showMessage(LangResource.getString("communicationFailed"),JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			HandleUIMessge.showMessage(LangResource.getString("impFailed"),JOptionPane.INFORMATION_MESSAGE);
		}
		// Cleared on every outcome once the message has been shown.
		GlobalValues.current_importing_scale = null;
	}
	
}




public static void main(String args[])
{
	try
	{
	BufferedReader br = new BufferedReader(new FileReader("D:\\testscalefile.xml"));
	String str="";
	String aline="";
	while((str = br.readLine())!=null)
	aline +=str;
	}
	catch (FileNotFoundException e) {
			e.printStackTrace();
	} catch (IOException e) {
			e.printStackTrace();
		
	} 
	

}


/**
 * execute queues the worker before the progress screen is shown, so the fetch is already scheduled
 * even if showing the screen blocks this thread; done hides the screen afterwards.
 */
public void readLF(String id)
{
	 HandleProgressBar progressBar = new HandleProgressBar(true, LangResource.getString("readBasicLF"));
	 ImportLFfiles readLF = new ImportLFfiles(progressBar, id);
	 readLF.execute();
	 progressBar.pScreen.setVisible(true);	
}

//End of class
}
