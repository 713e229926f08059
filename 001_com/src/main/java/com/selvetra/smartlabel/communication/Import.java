/*
 * Reads label formats from a scale. doImport creates the handler and runs uploadLabelData on a
 * thread. That method sends a wake-up and the framed LB command, and after the ACKs it starts the
 * handler's receiver thread. Each received block reaches updateData, which answers with an ACK.
 * The static importLabelFormatsData takes the collected text, strips its framing, parses it with
 * LabelFormatFileReader, and adds the result to the tree as embedded formats.
 */
package com.selvetra.smartlabel.communication;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FileOps.LabelFormatFileReader;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.ImportExport.IScaleImporter;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartUtils;
import com.selvetra.smartlabel.communication.eth.EthernetHandler;
import com.selvetra.smartlabel.communication.serial.CommPortHandler;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;

import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import java.io.IOException;

public class Import implements Runnable, DataReceiveListener, IScaleImporter {

	private Thread importThread = null;
	private ConnectionDetails conDetails = null;
	private IConnectionHandler connectionHandler = null;
	private ProgressScreenDgl pScreen = null;
	
	public Import(ConnectionDetails conDetails) {
		this.conDetails = conDetails;
	}

	/**
	 * Both handler types register this object, so each receive event is acknowledged. pScreen is
	 * stored first because the handler and run both use it.
	 */
	public void doImport(ProgressScreenDgl pScreen) {

		this.pScreen = pScreen;

		if (this.conDetails.isEthernet) {
			
			this.connectionHandler = new EthernetHandler(this.conDetails, this.pScreen);
			this.connectionHandler.addDataReceiveListener(this);
		} else {
			this.connectionHandler = new CommPortHandler(this.conDetails, this.pScreen);
			this.connectionHandler.addDataReceiveListener(this);
		}

		
		this.importThread = new Thread(this, "importThread");
		this.importThread.start();

	}

	/**
	 * The connection is closed only on failure. After a successful start, the receiver thread
	 * still needs it to collect the scale's data.
	 */
	public void run() {
		boolean upload_success = false;

		try {
			uploadLabelData(this.pScreen);
			upload_success = true;
		} catch (IOException e) {
			HandleUIMessge.showMessageFromKey("communicationFailed",JOptionPane.OK_OPTION);
			Logger.getInstance().log(5, 30, "IOExcep. in run() of Import : "+e);
			pScreen.setVisible(false);
			pScreen.dispose();
		}

		catch (ScaleIOException e) {
			HandleUIMessge.showMessageFromKey("communicationFailed",JOptionPane.OK_OPTION);
			Logger.getInstance().log(5, 30, "ScaleIOExcep. in run() of Import : "+e);
			pScreen.setVisible(false);
			pScreen.dispose();
		}
		catch (Exception e) {
			HandleUIMessge.showMessageFromKey("communicationFailed",JOptionPane.OK_OPTION);
			Logger.getInstance().log(5, 30, "Excep. in run() of Import : "+e);
			pScreen.setVisible(false);
			pScreen.dispose();
		}

		if (upload_success == false) {
			
			this.connectionHandler.closeConnection();
		}
	}
	
	/**
	 * This sends one ACK for each receive event, which lets the scale go on to its next block.
	 */
	public void updateData(DataReceiveEvent env) throws Exception {
		
		this.connectionHandler.sendAck();

	}

	
	/**
	 * Wakes up the scale, sends the import command and starts the receiver
	 * thread.
	 * 
	 * @param pDgl
	 */
	public void uploadLabelData(ProgressScreenDgl pDgl) throws Exception,
			IOException, ScaleIOException {
		pDgl.setStatusAreaText(LangResource.getString("sendWakeup"));
		pDgl.setStatusLabel(LangResource.getString("prepare2Imp"));
		
		// The scale must acknowledge the wake-up before the LB command is sent.
		this.connectionHandler.wakeUp();
			
		if (this.connectionHandler.getACK() == false) {
			pDgl.setStatusAreaText(LangResource.getString("wakeUpFailed"));
			throw new ScaleIOException(
					"Wake Up failed. Could not Connect to Scale.");
		}
		pDgl.setStatusAreaText(LangResource.getString("sendingImpCmd"));
		String labelimportCmd = CommandSet.getImportCommand();
		String str2Send = Framing.getCommandWithFrame(labelimportCmd);
		this.connectionHandler.sendData(str2Send.getBytes());

		boolean ack = this.connectionHandler.getACK();
		if (ack == false) {
			Logger.getInstance().log(5, 30, "Read label data failed");
			pDgl.setStatusAreaText(LangResource.getString("readLblfail"));
			throw new ScaleIOException("Read label data failed.");
		}
		
		pDgl.setStatusAreaText(LangResource.getString("impStarted"));
		pDgl.setStatusLabel(LangResource.getString("impStarted"));
		
		Logger.getInstance().log(5, 30, "Label read Command - Send SUCCESSFUL !!!");
		
		// If either ACK is missing, this point is never reached, so the receiver thread never
		// starts.
		this.connectionHandler.setStopThread(false);  // allow the receiver thread to run
		this.connectionHandler.startThread();
	}


	/**
	 * Empty or null data shows the "noEmbbLF2Imp" warning. For null, formatLabelFormatData then
	 * returns null and this method returns. Data with fewer than 3 characters also returns here,
	 * without parsing.
	 */
	public static void importLabelFormatsData(String data,
			ProgressScreenDgl pScreen) {
		String temp1 = null;
		LabelFormatFileReader fileReader = null;
		if (data == null || data.length() <= 0) {
			HandleUIMessge.showMessageFromKey("noEmbbLF2Imp",JOptionPane.WARNING_MESSAGE);
		}
		temp1 = formatLabelFormatData(data);
		if (temp1 == null) {
			return;
		}

		fileReader = new LabelFormatFileReader();
		// The de-framed text is handed to the reader as its decoded bytes. Its parsed result
		// becomes a timestamped directory node in the tree.
		fileReader.setHuffDecodedBytes(temp1.getBytes());
		fileReader.parse();
		SmartUtils.insertNodeIntoTree(SmartUtils.getEmbeddedFormatsAsDirectory(
				fileReader.getLabelFormatFileObject(), SmartUtils.getTimeStamp()));
		pScreen.setProgressToMaximum();

		pScreen.setStatusAreaText(LangResource.getString("impCompleted"));
		pScreen.setStatusLabel(LangResource.getString("impCompleted"));
		HandleUIMessge.showMessageFromKey("lblformatImpSuccess",JOptionPane.INFORMATION_MESSAGE);
		pScreen.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	/*
	 * 
	 * removes the unwanted SOH, STX, ETX etc...
	 */
	private static String formatLabelFormatData(String origData) {
		String temp1 = null;
		String temp2 = null;
		char ch1;
		char SOH = Framing.SOH;
		char STX = Framing.STX;
		char ETX = Framing.ETX;
		try {
			// Fewer than 3 characters gives null, which makes the caller stop. A null origData
			// throws inside the try, is caught, and also yields null.
			if (origData.length() < 3) {
				return temp1;
			}

			temp1 = "";
			// read first 3 characters
			for (int i = 0; i < 3; i++) {
				ch1 = origData.charAt(i);
				temp1 = temp1 + ch1;
			}
			// The first 3 characters are matched case-insensitively against FL2 to FL5. Any other
			// prefix leaves fmt_type at 0 for getScaleVersionString.
			int fmt_type = 0;
			if (temp1.equalsIgnoreCase("FL2")) {
				fmt_type = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2;
			}
			if (temp1.equalsIgnoreCase("FL3")) {
				fmt_type = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3;
			}
			if (temp1.equalsIgnoreCase("FL4")) {
				fmt_type = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4;
			}
			if (temp1.equalsIgnoreCase("FL5")) {
				fmt_type = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5;
			}

			// The 3-character prefix is replaced by the version string for that type, and the rest
			// of the text is appended after it.
			temp1 = LabelFormatConstants.getScaleVersionString(fmt_type);
			temp2 = "\r\n";
			// For example, "FL2" then STX "ab" ETX c1 STX "cd" ETX c2 becomes the version string
			// followed by "ab\r\ncd\r\n". The SOH and STX characters are dropped, and each ETX
			// turns into CRLF.
			for (int j = 3; j < origData.length(); j += 1) {
				ch1 = origData.charAt(j);
				if (ch1 == SOH) {
				} else if (ch1 == STX) {
				} else if (ch1 == ETX) {
					// skip the checksum byte following ETX
					j += 1;
					temp1 += temp2;
				} else {
					temp1 += ch1;
				}
			}

		} catch (Exception e) {
			// If an exception occurs, the text built so far is returned.
			e.printStackTrace();
		}
		return temp1;
	}

	private static String getDeFramedPacketString(String framedPkt) {
		String defFramedPkt = framedPkt;
		byte ETX = 3;
		byte SOH = 1;

		byte[] ETXByte = new byte[] { ETX };
		byte[] SOHByte = new byte[] { SOH };

		String ETX_Str = new String(ETXByte);
		String SOH_Str = new String(SOHByte);

		if (framedPkt.startsWith(SOH_Str)) {
			return ("FL1LB");
		}
		if (framedPkt.indexOf(ETX_Str) != -1) {
			if (framedPkt.length() >= 2) {
				String tempStr = framedPkt.substring(1);

				defFramedPkt = tempStr.substring(0, tempStr.length() - 2);
			}
		}
		return defFramedPkt;
	}

	
}
