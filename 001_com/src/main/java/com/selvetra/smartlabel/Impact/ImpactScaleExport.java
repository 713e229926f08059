package com.selvetra.smartlabel.Impact;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FileOps.ImpactFormatFileOps;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.Impact.Comm.Authentication;
import com.selvetra.smartlabel.Impact.Comm.Packet;
import com.selvetra.smartlabel.ImportExport.IScaleExporter;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.DataReceiveEvent;
import com.selvetra.smartlabel.communication.DataReceiveListener;
import com.selvetra.smartlabel.communication.Framing;
import com.selvetra.smartlabel.communication.IConnectionHandler;
import com.selvetra.smartlabel.communication.NACK_Reason;
import com.selvetra.smartlabel.communication.ScaleIOException;
import com.selvetra.smartlabel.communication.eth.EthernetHandler;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.FormatGraphicsFileHandler;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ImpactScaleExport implements Runnable, DataReceiveListener, IScaleExporter {
	private LabelFormatBSI[] formatsToExport;
	public Thread			exportThread				= null;
	public ConnectionDetails	conDetails					= null;
	public IConnectionHandler	connectionHandler			= null;
	public ProgressScreenDgl	pScreen						= null;
	public boolean			rebootAfterDownload;
	public int	scale_id									= 0;
	public boolean			is_exportSuccess			= false;
	public String title			= "";
	public final String fileName = "SL_Export";
	public Authentication auth = null;
	public final String IP_REGEX = "^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}$";
	
	/**
	 * Constructor for ImpactScaleExport class
	 * 
	 * @param conDetails
	 *            connection details of the scale
	 * @param formatsToExport
	 *            label formats to be exported
	 * @param format_type
	 *            format type used for the export
	 */
	public ImpactScaleExport(ConnectionDetails conDetails, LabelFormatBSI[] formatsToExport, int format_type) { 
		this.formatsToExport = formatsToExport;
		this.conDetails = conDetails;
		this.rebootAfterDownload = false;
		ImpactScaleExport.FORMAT_TYPE = format_type;
	}
	
	public ImpactScaleExport(ConnectionDetails conDetails, LabelFormatBSI[] formatsToExport, boolean reboot, int scaleId) { 
		this.formatsToExport = formatsToExport;
		this.conDetails = conDetails;
		this.rebootAfterDownload = reboot;
		this.scale_id = scaleId;
	}
	
	// shared by all instances; set by the format-type constructor
	private static int FORMAT_TYPE;
	
	public static void main(String[] args) {
		Properties props = SmartProperties.getAllProperties();		
		try {
			Logger.createLogger(props);
		} catch (Exception ie) {
			System.err.println("Caught InstantiationException: "    + ie.getMessage());
		}		
		ConnectionDetails conDetails = ConnectionDetails.getInstance();
		conDetails.isEthernet = true;
		conDetails.ethSettings.setIPAddress("192.168.1.72");
		conDetails.ethSettings.setPort(2305);
		LabelFormatBSI[] form = new LabelFormatBSI[1];
		ImpactScaleExport imp = new ImpactScaleExport(conDetails, form, FORMAT_TYPE);
		imp.doExport(new ProgressScreenDgl());
	}

	/**
	 * This method is used to start a new thread which actually does the export of label format.
	 * 
	 * @param pScreen
	 *            Progress screen to be associated to create progress bar
	 */
	@Override
	public void doExport(ProgressScreenDgl pScreen) {
		
		//read the ip address from the connection settings
		String ipaddr =  conDetails.ethSettings.getIPAddress();
		boolean valid_ip = false;
		if(ipaddr.matches(IP_REGEX) && !ipaddr.equals("0.0.0.0") && !ipaddr.equals("000.000.000.000") && validIPaddress(ipaddr)) {
			valid_ip = true;
		}
		if(!valid_ip) {
			pScreen.dispose();

			HandleUIMessge.showMessage(LangResource.getString("invalidIPvalue"), JOptionPane.ERROR_MESSAGE);
			this.is_exportSuccess = false;
			return;
		} else {
			String msg = LangResource.getString("rebootQ");
			if (conDetails.ethSettings != null) {
				msg += " - " + conDetails.ethSettings.getIPAddress() + ":" + conDetails.ethSettings.getPort();
			}
			int ans = HandleUIMessge.getConfirmationDialog(LangResource.getString("rebootScaleSending"), msg, JOptionPane.YES_NO_OPTION);
			if (ans == 0)				rebootAfterDownload = true;
			else if (ans == -1) { 
				pScreen.dispose();
				return;
			}
			
			this.pScreen = pScreen;
			connectionHandler = new EthernetHandler(conDetails, pScreen);
			connectionHandler.addDataReceiveListener(this);
			exportThread = new Thread(this, "importThread");// create a new thread and start it

			exportThread.start();
		}
	}

	/**
	 * Method for implementing Thread run() for Runnable interface implementation.
	 * 
	 * 
	 * calls the ExportLabelFormat method which does actual exporting process.
	 * 
	 */
	@Override
	public void run() {
		try {	
			ExportLabelFormat(formatsToExport, pScreen);
			if ((LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 == FORMAT_TYPE
					|| LabelFormatConstants.FORMAT_TYPE_IMPACT_V103 == FORMAT_TYPE ) 
					&& ImpactFormatFileOps.bmpfilesSet.size()>0) {
				byte[] fgData = getFGdata();
				ExportFormatGraphics(pScreen, fgData);
			}
			ActivateExpfile();
			is_exportSuccess = true;
		} catch (IOException e) {
			Logger.getInstance().log(5, 30,
					"IOExcep. in run() of Import : " + e + conDetails.ethSettings.getIPAddress());
			pScreen.setStatusAreaText(e.getMessage());
		} catch (ScaleIOException e) {
			Logger.getInstance().log(5, 30,
					"ScaleIOExcep. in run() of Import : " + e + conDetails.ethSettings.getIPAddress());
			pScreen.setStatusAreaText(e.getMessage());
		} catch (Exception e) {
			Logger.getInstance().log(5, 30,
					"Excep. in run() of Import : " + e + conDetails.ethSettings.getIPAddress());
			pScreen.setStatusAreaText(e.getMessage());
		}
		
		// close connection
		try {
			connectionHandler.sendData(Packet.buildEotResponse());
		} catch (Exception e) {
			// ignored, the connection is closed anyway
		}
		connectionHandler.closeConnection();
		pScreen.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		
		
	}
	
	private void ActivateExpfile() throws IOException, ScaleIOException, Exception {
		requestAuth();
		byte[] lblAddRequest = buildLabelFileAddRequest(auth, fileName+".xml");
		connectionHandler.sendData(lblAddRequest);
		
		byte[] response = connectionHandler.getData(6);
		byte respCode = Packet.GetResponseFromPacket(pScreen, response);
		//  Verify ACK
		// if NACK, throw exception
		if (respCode == 0)
			pScreen.setStatusAreaText(LangResource.getString("scaleAcceptLblactivation"));
		else if(respCode != 73)
		{
			pScreen.setStatusAreaText(LangResource.getString("scaleRejectLblactivation"));
			throw new ScaleIOException("ERROR: " + NACK_Reason.getReasonText(respCode) + "- label file activation failed");
		}		
		
		pScreen.setProgressToMaximum();
		pScreen.setStatusAreaText(LangResource.getString("lblExpComplete"));
		pScreen.setStatusLabel(LangResource.getString("lblExpComplete"));
		
		if (rebootAfterDownload) 
		{
			pScreen.setStatusAreaText(LangResource.getString("rebootScale"));
			pScreen.setStatusLabel(LangResource.getString("rebootScale"));
			byte[] reboot = buildScaleRebootRequest();
			connectionHandler.sendData(reboot);
			if(connectionHandler.getACK() == false) {
				pScreen.setStatusAreaText(LangResource.getString("rebootRefuse"));
				throw new ScaleIOException("Scale refused reboot command.");
			}			
		}
		pScreen.setStatusAreaText(LangResource.getString("expComplete"));
		pScreen.setStatusLabel(LangResource.getString("expComplete"));		
	}
	
	private byte[] getFGdata() throws IOException{
		File fgFile = null;
		try {
			FormatGraphicsFileHandler fgHandler = new FormatGraphicsFileHandler();
			fgFile = fgHandler.writeImgFile(null, ImpactFormatFileOps.bmpfilesSet);
			RandomAccessFile rnFGfile = new RandomAccessFile(fgFile,"r");
			byte[] result = new byte[(int) rnFGfile.length()];
			rnFGfile.read(result, 0, (int)rnFGfile.length());
			rnFGfile.close();
			return result;
		} catch(IOException ioEx) {
			throw new IOException("Error in Format graphics file creation or file to byte conversion");
		}		
	}
		
	private void ExportLabelFormat(LabelFormatBSI[] formatsToExport, ProgressScreenDgl pScreen) throws Exception,IOException, ScaleIOException {
		if (formatsToExport == null || formatsToExport.length == 0) {
			pScreen.setStatusAreaText(LangResource.getString("nolblSelected"));
			pScreen.setStatusLabel(LangResource.getString("nolblSelected"));
		}
		// convert label formats to XML
		ImpactFormatFileOps.bmpfilesSet.clear(); // only the graphics of these formats, as the file export does
		String lblString = convertLabelFormatsToXML(formatsToExport);
		// send wake-up
		sendWakeup();
		
		// request authentication
		requestAuth();
		pScreen.setStatusAreaText(LangResource.getString("expLbl2Scale"));			
		// request label format export
		byte[] lblExportRequest = buildLabelExportRequest(auth, fileName+".xml", lblString.length());
		connectionHandler.sendData(lblExportRequest);
		
		byte[] response = connectionHandler.getData(0);
		//  verify packet data
		Packet.VerifyResponsePacket(pScreen, response);
			
		byte respCode = Packet.GetResponseFromPacket(pScreen, response);
		//  Verify ACK
		// if NACK, throw exception
		if (respCode == 0) {
			// accepted
		}
		else if(respCode != 73)
		{
			connectionHandler.sendData(new byte[]{(byte) Framing.EOT});
			pScreen.setStatusAreaText("ERROR: " + NACK_Reason.getReasonText(respCode));
			throw new ScaleIOException("ERROR: " + NACK_Reason.getReasonText(respCode));
		}
		
		// assemble label data into packet(s)
		Vector<byte[]> packets = buildLabelFormatPacketData(lblString, auth);
	
		// loop through packets
		for (int packetNo = 0; packetNo < packets.size(); packetNo++) {
			
			connectionHandler.sendData(packets.get(packetNo));
			
			record_resp: {
				response = connectionHandler.getData(6);
				respCode = Packet.GetResponseFromPacket(pScreen, response);
				
				if (respCode == 0)
					break record_resp;
				else if (respCode == 'I') { // overwritten file 
					pScreen.setStatusAreaText(LangResource.getString("formatFileOverwriten"));
					break record_resp;
				}
				
				// any other response is a refusal
				pScreen.setStatusAreaText(LangResource.getString("scaleRefuseLF"));
				throw new ScaleIOException("Scale refused label format data.");
			} // end of record_resp
		}
		pScreen.setStatusAreaText(LangResource.getString("lblExpComplete"));
		pScreen.setStatusLabel(LangResource.getString("lblExpComplete"));
	}
	
	private void ExportFormatGraphics(ProgressScreenDgl pScreen, byte[] fgData) throws Exception,IOException, ScaleIOException {		
		// request authentication
		requestAuth();
		pScreen.setStatusAreaText(LangResource.getString("fg.fgExport"));			
		// request format graphics export
		byte[] lblExportRequest = buildgraphicsExportRequest(auth, fileName+".img", fgData.length);
		connectionHandler.sendData(lblExportRequest);
		
		byte[] response = connectionHandler.getData(0);
		//  verify packet data
		Packet.VerifyResponsePacket(pScreen, response);
			
		byte respCode = Packet.GetResponseFromPacket(pScreen, response);
		//  Verify ACK
		// if NACK, throw exception
		if (respCode != 0 && respCode != 73)
		{
			connectionHandler.sendData(new byte[]{(byte) Framing.EOT});
			if(respCode == ('F')){ //fg file not found
				pScreen.setStatusAreaText(LangResource.getString("fg.fgExportFail") + "ERROR: " + NACK_Reason.getReasonText(respCode));
			} else {
				pScreen.setStatusAreaText("ERROR: " + NACK_Reason.getReasonText(respCode));
				throw new ScaleIOException("ERROR Exporting format graphics: " + NACK_Reason.getReasonText(respCode));
			}			
		} else {
			// assemble format graphics data into packet(s)
			Vector<byte[]> packets = buildFormatGraphicsPacketData(fgData, auth);

			// loop through packets
			for (int packetNo = 0; packetNo < packets.size(); packetNo++) {
				
				connectionHandler.sendData(packets.get(packetNo));
				
				record_resp: {
					response = connectionHandler.getData(6);
					respCode = Packet.GetResponseFromPacket(pScreen, response);
					
					if (respCode == 0)
						break record_resp;
					else if (respCode == 'I') { // overwritten file 
						pScreen.setStatusAreaText(LangResource.getString("formatFileOverwriten"));
						break record_resp;
					}
					
					// any other response is a refusal
					pScreen.setStatusAreaText(LangResource.getString("scaleRefuseLF"));
					throw new ScaleIOException("Scale refused format graphics data.");
				} // end of record_resp
			}
		}
	}
	
	/**
	 * Implementation of observer update Method for DataReceiverListener interface.
	 * 
	 *  Received data is not processed here.
	 */
	@Override
	public void updateData(DataReceiveEvent dre) throws Exception {
	}	
	
	private byte[] buildLabelExportRequest(Authentication auth, String expFileName, int dataLength) {
		StringBuffer request = new StringBuffer();
		
		byte[] larray = Packet.GetBytesFromLength(dataLength);
		
		request.append(Framing.STX + "SV" + "<PutLabelFormat>");
		request.append((char) larray[0]);
		request.append((char) larray[1]);
		request.append((char) larray[2]);
		request.append((char) larray[3]);
		
		request.append(expFileName);
		request.append(Framing.ETX);
		int reqLen = request.length();
		byte[] requestArray = new byte[reqLen + 4];		
		// the first 4 bytes hold the packet header
		Packet.FillHeaderInfo(auth.GetVersion(), Packet.PACKET_COMMAND, reqLen, requestArray);
		
		for (int i = 0; i < reqLen; i ++)
			requestArray[i + 4] = (byte) request.charAt(i);
		
		return requestArray;
	}
	
	private byte[] buildgraphicsExportRequest(Authentication auth, String expFileName, int imglenght) {
		StringBuffer request = new StringBuffer();
		
		byte[] larray = Packet.GetBytesFromLength(imglenght);
		
		request.append(Framing.STX + "SV" + "<PutGraphicsFile>" + "<Labels>");
		request.append((char) larray[0]);
		request.append((char) larray[1]);
		request.append((char) larray[2]);
		request.append((char) larray[3]);
		
		request.append(expFileName);
		request.append(Framing.ETX);
		int reqLen = request.length();
		byte[] requestArray = new byte[reqLen + 4];		
		// the first 4 bytes hold the packet header
		Packet.FillHeaderInfo(auth.GetVersion(), Packet.PACKET_COMMAND, reqLen, requestArray);
		
		for (int i = 0; i < reqLen; i ++)
			requestArray[i + 4] = (byte) request.charAt(i);
		
		return requestArray;
	}

	private byte[] buildScaleRebootRequest() {
			StringBuffer request = new StringBuffer();
			
			request.append(Framing.STX + "RS");
			request.append(Framing.ETX);
			request.append('\u0002');			
			return request.toString().getBytes();
	}
	
	private Vector<byte[]> buildLabelFormatPacketData(String lblData, Authentication auth) {
		Vector<byte[]> encryptedData = auth.encryptData(lblData);
		Vector<byte[]> packets = new Vector<byte[]>();
		int packetType = Packet.PACKET_ENCRYPTED_DATA;
		// add data into header and footer
		for (int i = 0; i < encryptedData.size(); i ++) {
			byte[] packet = encryptedData.get(i);
			byte[] requestArray = new byte[packet.length + 6];
			
			for(int j=5,k=0; j<(requestArray.length-1); j++, k++){
				requestArray[j] = packet[k];
			}
			
			requestArray[4] = (byte) Framing.STX;
			requestArray[requestArray.length -1] = (byte) Framing.ETX;
			
			if (i == encryptedData.size() - 1)
				packetType = Packet.PACKET_FINAL_ENCRYPTED_DATA;

			Packet.FillHeaderInfo(auth.GetVersion(), (byte) packetType, packet.length + 2, requestArray);
			packets.add(requestArray);
		}
		
		return packets;
	}
	
	private Vector<byte[]> buildFormatGraphicsPacketData(byte[] fgdata, Authentication auth) {
		Vector<byte[]> encryptedData = auth.encryptFGData(fgdata);
		Vector<byte[]> packets = new Vector<byte[]>();
		int packetType = Packet.PACKET_ENCRYPTED_DATA;
		// add data into header and footer
		for (int i = 0; i < encryptedData.size(); i ++) {
			byte[] packet = encryptedData.get(i);
			byte[] requestArray = new byte[packet.length + 6];
			
			for(int j=5,k=0; j<(requestArray.length-1); j++, k++){
				requestArray[j] = packet[k];
			}
			
			requestArray[4] = (byte) Framing.STX;
			requestArray[requestArray.length -1] = (byte) Framing.ETX;
			
			if (i == encryptedData.size() - 1)
				packetType = Packet.PACKET_FINAL_ENCRYPTED_DATA;

			Packet.FillHeaderInfo(auth.GetVersion(), (byte) packetType, packet.length + 2, requestArray);
			packets.add(requestArray);
		}
		
		return packets;
	}
	
	private byte[] buildLabelFileAddRequest(Authentication auth, String expFileName) {
		StringBuffer request = new StringBuffer();
		
		
		request.append(Framing.STX + "AC" + "<Add>");
		request.append("<"+expFileName+">"+"<Label>");
		request.append(Framing.ETX);
		int reqLen = request.length();
		byte[] requestArray = new byte[reqLen + 4];		
		// the first 4 bytes hold the packet header
		Packet.FillHeaderInfo(auth.GetVersion(), Packet.PACKET_COMMAND, reqLen, requestArray);
		
		for (int i = 0; i < reqLen; i ++)
			requestArray[i + 4] = (byte) request.charAt(i);
		
		return requestArray;
	}

	private String convertLabelFormatsToXML(LabelFormatBSI[] formatsToExport) {
		return Impact2XML.emitXMLOutput(formatsToExport, false, FORMAT_TYPE);
	}

	private void requestAuth() throws Exception, IOException, ScaleIOException {		
		pScreen.setStatusAreaText(LangResource.getString("startedAuth"));			
		auth = new Authentication(connectionHandler);
		auth.Authenticate(pScreen);
		pScreen.setStatusAreaText(LangResource.getString("autSuccess"));
	}
	
	private void sendWakeup() throws IOException,Exception, ScaleIOException {
		pScreen.setStatusAreaText(LangResource.getString("sendWakeup"));
		pScreen.setStatusLabel(LangResource.getString("prepare2Imp"));
		connectionHandler.wakeUp();

		if(connectionHandler.getACK() == false) {
			pScreen.setStatusAreaText(LangResource.getString("wakeUpFailed"));
			throw new ScaleIOException("Wake Up failed. Could not Connect to Scale.");
		}
	}
	
	private boolean validIPaddress(String ipaddr){
		String ip[] = ipaddr.split("\\.");
		for(int i=0; i< ip.length;i++){
			try{
			if(Integer.parseInt(ip[i])>255)
				return false;
			}catch(NumberFormatException ne){
				return false;
			}
		}	
		return true;
	}

}
