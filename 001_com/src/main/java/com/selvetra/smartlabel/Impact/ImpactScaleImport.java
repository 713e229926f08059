/*
 * Imports label formats, and for two Impact format types also format graphics, from a scale over
 * Ethernet on a background thread, reporting each step on a progress dialog. doImport sets up the
 * connection handler and dialog and starts the thread, so it must run before run. The thread then
 * wakes the scale, authenticates, fetches the encrypted label XML and, when the type asks for it,
 * re-authenticates to request, poll and download a graphics image, before parsing the XML into
 * tree nodes. The auth field holds the current session: every request builder reads its version
 * and every received packet is decrypted with it, so each request follows a fresh authentication.
 * The static format type and the success flag steer which steps run and whether success is
 * reported.
 */
package com.selvetra.smartlabel.Impact;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FileOps.GenericXMLParser;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.Impact.Comm.Authentication;
import com.selvetra.smartlabel.Impact.Comm.Packet;
import com.selvetra.smartlabel.ImportExport.IScaleImporter;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelCategoryNode;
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
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ImpactScaleImport implements Runnable, DataReceiveListener,IScaleImporter{
	
	/**
	 * Thread that runs the whole import so doImport returns at once.
	 */
	private Thread importThread=null;
	private ConnectionDetails conDetails=null;
	private IConnectionHandler connectionHandler=null;
	
	private ProgressScreenDgl pScreen=null;
	/**
	 * Static, so each new instance overwrites it for every other instance; it selects whether
	 * graphics are fetched and how the XML is parsed.
	 */
	private static int FORMAT_TYPE=0 ;
	/**
	 * Reset to true when an import starts and cleared by importLabelFormatsData on an empty,
	 * missing or unparsable result; only when it stays true is the success message shown.
	 */
	boolean isImport_success=true;
	
	/**
	 * Relative to the working directory; each graphics download truncates and rewrites it.
	 */
	public static final String fg_IMPORT_file_path = "res"+File.separator+"temp"+File.separator+"SL_Import.img";
	/**
	 * Payload size per received chunk, used only to estimate how many packets a label transfer
	 * spans.
	 */
	private final int MAX_ETH_DATA_RECEIVED=5840;
	/**
	 * One STX and one ETX framing byte added around each packet.
	 */
	private final int STX_ETX_LENGTH=2;
	
	/**
	 * Records the scale address globally; it is cleared only when importLabelFormats reaches its
	 * end, not when that method throws.
	 */
	public ImpactScaleImport(ConnectionDetails conDtls,int formatType){
		this.conDetails=conDtls;
		GlobalValues.current_importing_scale=this.conDetails.ethSettings.getIPAddress();
		ImpactScaleImport.FORMAT_TYPE=formatType;
	}
	
	/**
	 * Stand-alone entry: builds the logger from the application properties, runs the
	 * Authentication self test, points the ConnectionDetails instance at a fixed Ethernet address
	 * and port, then starts an import.
	 */
	public static void main(String[] args) {
		// set logging
		Properties prop = SmartProperties.getAllProperties();
        try {
                Logger.createLogger(prop);
        } catch (Exception e) {
                System.err.println("Caught InstantiationException: " + e.getMessage());
        }
        
        // Run the self test.
        if (!new Authentication(null).test()) {
        	Logger.getInstance().log(20, 40, "Auth Self tests failed.");
        }
        
        ConnectionDetails con=ConnectionDetails.getInstance();
		con.isEthernet=true;
		con.ethSettings.setIPAddress("192.168.1.72");
		con.ethSettings.setPort(2305);
        
        // Uses the current static format type, which is 0 unless something set it earlier.
        new ImpactScaleImport(con, ImpactScaleImport.FORMAT_TYPE).doImport(new ProgressScreenDgl());
    
	}
	@Override
	public void doImport(ProgressScreenDgl pScreen) {
		this.pScreen=pScreen;
		connectionHandler = new EthernetHandler(conDetails, pScreen);
		connectionHandler.addDataReceiveListener(this);
		
		this.importThread=new Thread(this,"importThread");
		this.importThread.start();
	}

	public Authentication auth = null;
	

	/**
	 * Runs after the import whatever its outcome, because importLabelsAndFG catches every
	 * exception; the dialog is then filled, the connection closed and the dialog made closable.
	 */
	@Override
	public void run() {
		importLabelsAndFG();
		pScreen.setProgressToMaximum();
		connectionHandler.closeConnection();
		pScreen.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * None of the exceptions is rethrown; only a ScaleIOException also shows a status message, the
	 * others are just logged.
	 */
	private void importLabelsAndFG() {
		try {
			// Reset here so a failure in an earlier import on this instance does not suppress the
			// success message.
			isImport_success = true;
			 importLabelFormats(pScreen);
			
		} catch (IOException e) {
			Logger.getInstance().log(5, 30, "IOExcep. in run() of Import : "+e );
		} catch (ScaleIOException e) {
			pScreen.setStatusAreaText(LangResource.getString("communicationFailed"));
			Logger.getInstance().log(5, 30, "ScaleIOExcep. in run() of Import : "+e );
		} catch(Exception e){
			Logger.getInstance().log(5, 30, "Excep. in run() of Import : "+e );
		}
	}

	@Override
	public void updateData(DataReceiveEvent dataEvent) throws Exception {
	}

	/**
	 * The order matters: the wake-up must be acknowledged before authenticating, the label XML is
	 * fetched with the first session, and the graphics request needs a session of its own. The XML
	 * is parsed only after any graphics are saved. A null result from the label request (response
	 * code 69) reaches importLabelFormatsData, which shows the no-formats message and clears the
	 * success flag.
	 */
	public void importLabelFormats(ProgressScreenDgl pScreen) throws Exception, IOException, ScaleIOException {
		StringBuffer data;
		byte[] imgData = null;
		
		sendWakeup();
		requestAuth();

		data = importLabelFormats();
		if (FORMAT_TYPE == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
				|| FORMAT_TYPE == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
			
			requestAuth();
			imgData = importFormatGraphics();
			
			// Null when the scale refused to create the image or reported no graphics files.
			if(imgData != null && imgData.length > 0) {
				importFGdata(imgData, pScreen);
			}
		}
		
		importLabelFormatsData(data, pScreen);
		if (isImport_success) {
			pScreen.setProgressToMaximum();
			HandleUIMessge.showMessageFromKey("lblformatImpSuccess",	
					JOptionPane.INFORMATION_MESSAGE);
		}
		
		GlobalValues.current_importing_scale=null;
	}
	
	/**
	 * Imports Format Graphics data from scale
	 * @return
	 * @throws Exception
	 * @throws IOException
	 * @throws ScaleIOException
	 */
	private byte[] importFormatGraphics() throws Exception, IOException, ScaleIOException 
	{
		byte[] request = null;;
		byte[] response;
		byte[] imgBytes = null;
		byte responseCode;

		// Second resolution, 14 digits; the same string must go into the start, status and send
		// requests so they refer to the same image.
		String timestamp = new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date());
		pScreen.setStatusAreaText(LangResource.getString("fg.imgCreateRequest"));
		request = buildGraphicsFormatStartRequest(auth, timestamp);
		connectionHandler.sendData(request);
		response = connectionHandler.getData(0);

		responseCode = Packet.GetResponseFromPacket(pScreen, response);

		if (responseCode != 0)
		{
			switch (responseCode)
			{
				case 69:
				case 70:
					pScreen.setStatusAreaText(LangResource.getString("fg.imgCreateFailed"));
					break;

				default:
					pScreen.setStatusAreaText(LangResource.getString("fg.imgCreateFailed"));
					break;
			}
			return imgBytes;
		}

		byte command = Packet.GetPacketType(response);

		switch (command)
		{
			case Packet.PACKET_RESPONSE:

				// check for .img file availability status
				boolean available = checkIMGfileStatus(timestamp);
				if (!available)
				{
					pScreen.setStatusAreaText(LangResource.getString("fg.imgCreateFailed"));
					throw new ScaleIOException("Format graphics file is not created in the scale.");
				}
				else 
				{
					// Request img file to scale
					imgBytes = getIMGfile(timestamp);
				}
				break;

			default:
				throw new ScaleIOException("Unknown packet type received: " + command + "Expecting: " + 3);
		}
		return imgBytes;

	}

	/**
	 * get IMG file data from scale
	 * @param timestamp
	 * @return
	 * @throws IOException
	 * @throws ScaleIOException
	 * @throws Exception
	 */
	private byte[] getIMGfile(String timestamp) throws IOException, ScaleIOException, Exception
	{
		byte[] request = null;;
		byte[] response;
		byte responseCode;
		boolean lastPacket = false;
		byte[] imgBytes = null;

		ArrayList<byte[]> list = new ArrayList<byte[]>();

		requestAuth();
		
		pScreen.setStatusAreaText(LangResource.getString("fg.importRequest"));
		request = buildGraphicsFormatSendRequest(auth, timestamp);
		connectionHandler.sendData(request);
		response = connectionHandler.getData(0);

		responseCode = Packet.GetResponseFromPacket(pScreen, response);
		
		if (responseCode != 0)
		{
			switch (responseCode)
			{
				case 69:
					pScreen.setStatusAreaText(LangResource.getString("fg.noFGfiles"));
					break;

				default:
					pScreen.setStatusAreaText("ERROR:"+NACK_Reason.getReasonText(responseCode));
					throw new ScaleIOException("Unknown packet type received on Import, expected .img File." + NACK_Reason.getReasonText(responseCode));
			}
		}
		else 
		{
			Packet.PacketInfo packetInfo = Packet.VerifyCommandPacket(pScreen, response);

			// respond with an ACK
			byte[] ack = Packet.buildAckResponse();
			connectionHandler.sendData(ack);

			checkLabelFormatPacket(packetInfo.dataLength, response);
			int dataLength = GetDataLengthFromLabelFormatPacket(packetInfo.dataLength, response);
			checkDataLength(dataLength);
			String fileName = GetFormatNameFromLabelFormatPacket(packetInfo.dataLength, response);

			pScreen.setStatusAreaText(LangResource.getString("fg.importing") + fileName);

			while (!lastPacket)
			{

				// Size hint is one packet: payload plus 4 header bytes plus 2 framing bytes, e.g.
				// 1000 becomes 1006; unlike the label loop it is not reduced as data arrives.
				byte[] dataPacket = connectionHandler.getData(dataLength + 4 + STX_ETX_LENGTH);

				// An empty read marks this as the last round, but the packet still goes through
				// the type check below.
				if (dataPacket.length <= 0)
				{
					lastPacket = true;
				}

				byte packetType = Packet.GetPacketType(dataPacket);

				if (packetType == Packet.PACKET_FINAL_ENCRYPTED_DATA || packetType == Packet.PACKET_ENCRYPTED_DATA)
				{
					if (packetType == Packet.PACKET_FINAL_ENCRYPTED_DATA)
					{
						lastPacket = true;
					}

					// send ACK for reception of file data
					ack = Packet.buildAckResponse();
					connectionHandler.sendData(ack);
				}
				else
				{
					pScreen.setStatusAreaText(LangResource.getString("unknownPacketOnImp"));
					throw new ScaleIOException("Unknown packet type received on Import.");
				}

				// Chunks are kept in arrival order; the file written below is their plain
				// concatenation.
				list.add(auth.decryptFGData(pScreen,dataPacket));
			}
		}

		// Empty when the scale answered 69, in which case nothing is written and null is returned.
		if(list.size() > 0) {
			File file = new File(fg_IMPORT_file_path);
			RandomAccessFile raf = new RandomAccessFile(fg_IMPORT_file_path, "rw");
			// drop any content left over from an earlier import
			raf.setLength(0);
			for(int i = 0; i < list.size(); i++)
			{
				raf.write(list.get(i));
			}
			raf.close();
			
			RandomAccessFile raf_img = new RandomAccessFile(fg_IMPORT_file_path, "r");
			// The whole file is read in one call, with its length narrowed to int.
			imgBytes = new byte[(int)raf_img.length()];
			raf_img.read(imgBytes, 0, (int)raf_img.length());
			raf_img.close();
		}
		return imgBytes;
	}

	/**
	 * Checks scale's IMG file creation status
	 * @param timestamp
	 * @return
	 * @throws Exception
	 * @throws IOException
	 * @throws ScaleIOException
	 */
	private boolean checkIMGfileStatus(String timestamp) throws Exception, IOException, ScaleIOException
	{
		byte[] request = null;
		byte[] response;
		byte responseCode;

		boolean done = false;
		int pct = 0;
		while (!done)
		{
			// Replaces the shared session, so the status request below carries this round's
			// version.
			auth = new Authentication(connectionHandler);
			auth.Authenticate(pScreen);

			request = buildGraphicsFormatStatusRequest(auth, timestamp);
			connectionHandler.sendData(request);
			response = connectionHandler.getData(0);

			// respond with an ACK
			byte[] ack = Packet.buildAckResponse();
			connectionHandler.sendData(ack);

			responseCode = Packet.GetFGResponseFromPacket(pScreen, response);

			if (responseCode != 0)
			{
				switch (responseCode)
				{
					default:
						pScreen.setStatusAreaText(LangResource.getString("fg.imgCreateFailed"));
						throw new ScaleIOException("ERROR: " + NACK_Reason.getReasonText(responseCode));
				}
			}

			byte command = Packet.GetPacketType(response);
			switch (command)
			{
				case Packet.PACKET_RESPONSE:
					pct = Packet.getPCT(response, Packet.PACKET_RESPONSE, pScreen);
					if (pct == 100)
					{
						done = true;
					}

					pScreen.setStatusAreaText(LangResource.getString("fg.imgStatus") + " " + pct + "%");
					break;
			}
			// Waits 500 ms before the next poll, e.g. after a reply of 40 the status shows "40%"
			// and the loop sleeps.
			if (pct != 100)
			{
				Thread.sleep(500);
			}
		}
		return done;
	}

	/**
	 * get XML data from the scale
	 * @return
	 * @throws Exception
	 * @throws IOException
	 * @throws ScaleIOException
	 */
	private StringBuffer importLabelFormats() throws Exception, IOException, ScaleIOException {
		StringBuffer formatsBuf = new StringBuffer();
		
		File temFile = new File("res"+File.separator+"temp"+File.separator+"temp_LF.xml");
		FileWriter fw = new FileWriter(temFile);
		boolean lastPacket = false;
		byte[] response;
		byte[] request;
		byte responseCode;
		
		pScreen.setStatusAreaText(LangResource.getString("sendingImpCmd"));
		request = buildLabelImportRequest(auth);
		connectionHandler.sendData(request);
		response = connectionHandler.getData(0);

		responseCode = Packet.GetResponseFromPacket(pScreen, response);
		if (responseCode != 0) {
			switch (responseCode) {
			case 69:
				pScreen.setStatusAreaText(LangResource.getString("noLbl2Imp"));
				return null;
			default:
				pScreen.setStatusAreaText("ERROR:"+NACK_Reason.getReasonText(responseCode));
				throw new ScaleIOException("ERROR:"+NACK_Reason.getReasonText(responseCode));
			}
		}
		byte command = Packet.GetPacketType(response);

		switch (command) {
		case Packet.PACKET_COMMAND:
			Packet.PacketInfo packetInfo = Packet.VerifyCommandPacket(pScreen,
					response);

			// respond with an ACK
			byte[] ack = Packet.buildAckResponse();
			connectionHandler.sendData(ack);

			// get data packets
			int dataRecvd = 0;
			checkLabelFormatPacket(packetInfo.dataLength, response);
			int dataLength = GetDataLengthFromLabelFormatPacket(
					packetInfo.dataLength, response);
			checkDataLength(dataLength);
			String fileName = GetFormatNameFromLabelFormatPacket(
					packetInfo.dataLength, response);
			pScreen.setStatusAreaText(LangResource.getString("impFrmScaleFormatFile") + fileName);
			
			int remainingDataLength = 0;
			// Estimates the total bytes to receive: every chunk of up to 5840 payload bytes
			// carries 6 extra bytes. E.g. 12000 gives 2 full chunks with 320 left, so 12000 + 2*6
			// + 6 = 12018; 11680 gives exactly 2 chunks, so 11680 + 12 = 11692.
			int numOfTiems = dataLength / this.MAX_ETH_DATA_RECEIVED;
			int rem = dataLength % this.MAX_ETH_DATA_RECEIVED;
			
			// every packet adds a 4 byte header plus STX/ETX to the data
			int totalDataToBeRecvd = 0;
			if (rem > 0) {
				totalDataToBeRecvd = dataLength + (numOfTiems * (this.STX_ETX_LENGTH+4)) + (4+this.STX_ETX_LENGTH);
			}else{
				totalDataToBeRecvd = dataLength + (numOfTiems * (this.STX_ETX_LENGTH+4));
			}

			while (!lastPacket) {
				
				// The hint shrinks by each packet's length, so it tracks the bytes still expected.
				byte[] dataPacket = connectionHandler.getData(totalDataToBeRecvd);
				totalDataToBeRecvd -= dataPacket.length;

				if (dataPacket.length <= 0) {
					lastPacket = true;
				}
				byte packetType = Packet.GetPacketType(dataPacket);
				if (packetType == Packet.PACKET_FINAL_ENCRYPTED_DATA
						|| packetType == Packet.PACKET_ENCRYPTED_DATA) {
					if (packetType == Packet.PACKET_FINAL_ENCRYPTED_DATA)
						lastPacket = true;

					// send ACK for reception of file data
					ack = Packet.buildAckResponse();
					connectionHandler.sendData(ack);
				} else {
					pScreen.setStatusAreaText(LangResource.getString("unknownPacketOnImp"));
					throw new ScaleIOException("Unknown packet type received on Import.");
				}
				formatsBuf.append(auth.decryptData(pScreen,dataPacket));
				fw.append(auth.decryptData(pScreen,dataPacket));// each packet is decrypted
			}

			// One more packet is read after the final data packet and its content is discarded.
			ack = connectionHandler.getData(0);
			fw.close();// file writer for temp xml
			break;
		default:
			pScreen.setStatusAreaText(LangResource.getString("unknownPacketOnImpExpLI"));
			throw new ScaleIOException(
					"Unknown packet type received on Import, expected label info.");

		}
		return formatsBuf;

	}
	/**
	 * Must run before each request: the builders take the header version from this session and
	 * received packets are decrypted with it.
	 */
	private void requestAuth() throws Exception, IOException, ScaleIOException {
		pScreen.setStatusAreaText(LangResource.getString("startedAuth"));
		auth = new Authentication(connectionHandler);
		auth.Authenticate(pScreen);
		pScreen.setStatusAreaText(LangResource.getString("autSuccess"));
		
	}
	/**
	 * Send wake up data to scale
	 * @throws IOException
	 * @throws Exception
	 * @throws ScaleIOException
	 */
	private void sendWakeup() throws IOException, Exception, ScaleIOException {
		pScreen.setStatusAreaText(LangResource.getString("sendWakeup"));
		pScreen.setStatusLabel(LangResource.getString("prepare2Imp"));
		connectionHandler.wakeUp();
		if (!connectionHandler.getACK()) {
			pScreen.setStatusAreaText(LangResource.getString("wakeUpFailed"));
			throw new ScaleIOException(
					"Wake Up failed. Could not Connect to Scale.");
		}
	}
	
	/**
	 * Builds command to check .img file creation status
	 * @param authentication
	 * @param timestamp
	 * @return
	 */
	private byte[] buildGraphicsFormatStatusRequest(Authentication authentication, String timestamp)
	{
		byte[] data;
		String cmdString = Framing.STX + "SV<GetStatus>" + "<" + timestamp + ">" + Framing.ETX;
		int cmdStringLen = cmdString.length();

		data = new byte[cmdStringLen + 4];

		// fill the header information - first 4 bytes
		Packet.FillHeaderInfo(authentication.GetVersion(), Packet.PACKET_COMMAND, cmdStringLen, data);

		//Fill the command string after the header.
		for (int i = 0; i < cmdStringLen; i++)
		{
			data[i + 4] = (byte)cmdString.charAt(i);
		}
		return data;
	}
	
	/**
	 * Same layout with no parameters; asks for all label formats.
	 */
	private byte[] buildLabelImportRequest(Authentication authentication) {
		byte[] data;
		String cmdString = Framing.STX + "SV<GetLabelFormat>"
				+ Framing.ETX;
		int cmdStringLen = cmdString.length();

		data = new byte[cmdStringLen + 4];

		// fill the header information - first 4 bytes
		Packet.FillHeaderInfo(authentication.GetVersion(),
				Packet.PACKET_COMMAND, cmdStringLen, data);

		// Fill the command string after the header.
		for (int i = 0; i < cmdStringLen; i++) {
			data[i + 4] = (byte) cmdString.charAt(i);
		}
		return data;
	}
	
	/**
	 * Build request to create .img file in scale
	 * @param authentication
	 * @param timestamp
	 * @return
	 */
	private byte[] buildGraphicsFormatStartRequest(Authentication authentication, String timestamp)
	{
		byte[] data;
		String cmdString = Framing.STX + "SV<GetGraphicsFile><FormatGraphics.img><Labels>" + "<" + timestamp + ">" + "<Start>" + Framing.ETX;
		int cmdStringLen = cmdString.length();

		data = new byte[cmdStringLen + 4];

		// fill the header information - first 4 bytes
		Packet.FillHeaderInfo(authentication.GetVersion(), Packet.PACKET_COMMAND, cmdStringLen, data);

		//Fill the command string after the header.
		for (int i = 0; i < cmdStringLen; i++)
		{
			data[i + 4] = (byte)cmdString.charAt(i);
		}
		return data;
	}
	
	/**
	 * Builds request to get .img file from scale
	 * @param authentication
	 * @param timestamp
	 * @return
	 */
	private byte[] buildGraphicsFormatSendRequest(Authentication authentication, String timestamp)
	{
		byte[] data;

		String cmdString = Framing.STX + "SV<GetGraphicsFile><FormatGraphics.img><Labels>" + "<" + timestamp + ">" + "<Send>" + Framing.ETX;
		int cmdStringLen = cmdString.length();

		data = new byte[cmdStringLen + 4];

		// fill the header information - first 4 bytes
		Packet.FillHeaderInfo(authentication.GetVersion(),
				Packet.PACKET_COMMAND, cmdStringLen, data);

		// Fill the command string after the header.
		for (int i = 0; i < cmdStringLen; i++) {
			data[i + 4] = (byte) cmdString.charAt(i);
		}
		return data;
	}
	
	/**
	 * Verifies that the length field and format name of an import packet lie within the packet
	 * @param infoDataLength
	 * @param dataBytes
	 * @throws ScaleIOException
	 */
	private void checkLabelFormatPacket(int infoDataLength, byte[] dataBytes) throws ScaleIOException {
		int formatLengthPosition = 4 + infoDataLength - 5;
		if (dataBytes == null || infoDataLength < 1 || formatLengthPosition < 0
				|| formatLengthPosition > dataBytes.length - 4) {
			throw new ScaleIOException("Invalid label format packet length: " + infoDataLength);
		}
	}

	/**
	 * Verifies the data length announced in an import packet
	 * @param dataLength
	 * @throws ScaleIOException
	 */
	private void checkDataLength(int dataLength) throws ScaleIOException {
		if (dataLength < 0 || dataLength > Integer.MAX_VALUE - 2 * (4 + STX_ETX_LENGTH)) {
			throw new ScaleIOException("Invalid data length received on Import: " + dataLength);
		}
	}

	/**
	 * Helper method to get data length from import packet 
	 * @param infoDataLength
	 * @param dataBytes
	 * @return
	 */
	private int GetDataLengthFromLabelFormatPacket(int infoDataLength,
			byte[] dataBytes) {
		int formatLengthPosition = 4 + infoDataLength - 5;

		// get length
		int dataLength = Packet.GetLengthFromBytes(
				dataBytes[formatLengthPosition],
				dataBytes[formatLengthPosition + 1],
				dataBytes[formatLengthPosition + 2],
				dataBytes[formatLengthPosition + 3]);
		return dataLength;
	}
	
	/**
	 * Helper method to get format name from import packet
	 * @param infoDataLength
	 * @param dataBytes
	 * @return
	 */
	private String GetFormatNameFromLabelFormatPacket(int infoDataLength,
			byte[] dataBytes) {
		// the format name starts at position 5
		int startFormatNamePosition = 5;

		// the format name ends 5 positions before end
		int endFormatNamePosition = 4 + infoDataLength - 5;

		StringBuffer formatNameStr = new StringBuffer();
		for (int i = startFormatNamePosition; i < endFormatNamePosition; i++) {
			formatNameStr.append((char) dataBytes[i]);
		}
		
		return formatNameStr.toString();
	}
	
	/**
	 * Import Label Formats data to temp file.
	 * @param data
	 * @param pScreen
	 */
	private void importLabelFormatsData(StringBuffer data, ProgressScreenDgl pScreen) {
		
		if (data != null && data.length() > 0) {
			File file = new File("res"+File.separator+"temp"+File.separator+"temp_LF.xml");
    	 
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
	 
				FileWriter fw = new FileWriter(file.getAbsoluteFile());
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write(data.toString());
				bw.close();
	 
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Parsing runs even if the write above failed, reading whatever the file then holds.
			LabelFormatTreeNode formats[] = ImpactXMLParser.getFormatsFromFileNoErrorPopup(
                    new GenericXMLParser(file.getAbsolutePath()), FORMAT_TYPE);
			
			if (formats != null) {
				if (formats.length <= 0) {
					pScreen.setStatusAreaText(LangResource.getString("noLbl2Imp"));
					isImport_success=false;
					// Returns before the delete below, so the temp file stays on disk in this
					// case.
					return;
				} else {
					SmartLabelCategoryNode selectedNode = SmartLabelApp.currentTree
	                        .getCurrentlySelectedTree()
	                        .getSelectedRootNodeOrDefault(LangResource.getString("import"), LangResource.getString("pleaseSelectNode2Imp"));
					for (int i = 0; i < formats.length; i++) {
                        LabelFormatTreeNode
                                        .createAndAddFormatNodeToCustomTree(
                                                        formats[i].getLformatBSI(),
                                                        selectedNode,false);
                }
					pScreen.setStatusAreaText(LangResource.getString("impCompleted"));
					pScreen.setStatusLabel(LangResource.getString("impCompleted"));

					// Duplicate names are gathered in static fields on LabelFormatTreeNode while
					// nodes are added; they are reset after the warning so the next import starts
					// empty.
					if (LabelFormatTreeNode.duplicate_found) {
						HandleUIMessge.showMessageFromKey(
								"impctRedundtNmWarning",
								LabelFormatTreeNode.duplicate_fomats,
								JOptionPane.WARNING_MESSAGE);

						LabelFormatTreeNode.duplicate_found = false;
						LabelFormatTreeNode.duplicate_fomats = "";
					}
				}
			}else{
				//TODO replacing with XML error Messages
				pScreen.setStatusAreaText(LangResource.getString("impFailed"));
				isImport_success=false;
			}
			// Removes the temp XML once it has been parsed.
			file.delete();
		} else {
			//TODO replacing with XML error Messages
			HandleUIMessge.showMessageFromKey("noLFAvailable2Imp",
                            JOptionPane.INFORMATION_MESSAGE);
			isImport_success=false;
		}
	}

	/**
	 * Saves imported format graphics data into respective folder
	 * @param data
	 * @param pScreen
	 */
	private void importFGdata(byte[] data, ProgressScreenDgl pScreen) {
		FormatGraphicsFileHandler fgHandler = new FormatGraphicsFileHandler();
		try {
			fgHandler.imgBytesToBmp(data);
		} catch (Exception e) {
			pScreen.setStatusAreaText("Importing format graphics failed");
			SmartLabelLog.getInstance().write(20, 30, e, "");
		}
		pScreen.setStatusAreaText("Format graphics imported succesfully");
	}
	
   
}
