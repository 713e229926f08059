/*
 * Sends a set of label-format packets to one scale on a background thread and reports progress in
 * a dialog. doExport picks an Ethernet or serial handler from the connection details and starts
 * the thread, and run drives exportLabelFormats. The exchange is a wake-up, the framed LR command,
 * each packet in turn, and then EOT. Every step except EOT must be answered by an ACK, or a
 * ScaleIOException aborts the export. The result is stored per scale_id in ScaleConfigDetails'
 * selection map, so callers can see which scales received the formats.
 */
package com.selvetra.smartlabel.communication;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.ImportExport.IScaleExporter;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.communication.eth.EthernetHandler;
import com.selvetra.smartlabel.communication.eth.EthernetSettings;
import com.selvetra.smartlabel.communication.serial.CommPortHandler;
import com.selvetra.smartlabel.communication.serial.CommPortSettings;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;

import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import java.io.IOException;

public class Export implements Runnable, DataReceiveListener, IScaleExporter {
	private Thread exportThread = null;

	public ConnectionDetails conDetails = null;
	public EthernetSettings ethSettings = null;
	public EthernetHandler ethHandler = null;
	public CommPortSettings cSettings = null;
	public CommPortHandler commHandler = null;
	public ProgressScreenDgl pScreen = null;
	public int scale_id = 0;
	/**
	 * Becomes true only when exportLabelFormats returns without throwing. run then writes this
	 * value into the shared map.
	 */
	public boolean is_exportSuccess = false;

	private String[] labelData = null;

	public Export(ConnectionDetails conDetails, String[] labelData) {
		this.conDetails = conDetails;
		this.labelData = labelData;
	}

	public Export(ConnectionDetails conDetails, String[] labelData,
			boolean dummy, Integer scale_id) {
		this.conDetails = conDetails;
		this.labelData = labelData;
		this.scale_id = scale_id;

	}

	/**
	 * This must be called before run, because it sets pScreen and the handler that run uses. Only
	 * the Ethernet handler gets this object as a listener, and updateData only logs. The serial
	 * handler is created without one.
	 */
	public void doExport(ProgressScreenDgl pScreen) {

		this.pScreen = pScreen;

		if (this.conDetails.isEthernet) {
			this.ethSettings = this.conDetails.ethSettings;
			this.ethHandler = new EthernetHandler(conDetails, this.pScreen);
			this.ethHandler.addDataReceiveListener(this);
		} else {
			this.cSettings = this.conDetails.commSettings;
			this.commHandler = new CommPortHandler(conDetails, this.pScreen);
		}

		exportThread = new Thread(this, "exportThread");
		exportThread.start();
	}

	/**
	 * Any failure shows a "communicationFailed" message and closes the progress dialog.
	 * is_exportSuccess then stays false.
	 */
	public void run() {
		try {	
			exportLabelFormats(labelData, this.pScreen);
			is_exportSuccess = true;
		} catch (IOException e) {
			HandleUIMessge.showMessageFromKey("communicationFailed",JOptionPane.OK_OPTION);
			Logger.getInstance().log(5, 30, "IOExcep. in run() of export : "+e);
			pScreen.setVisible(false);
			pScreen.dispose();
		}

		catch (ScaleIOException e) {
			HandleUIMessge.showMessageFromKey("communicationFailed",JOptionPane.OK_OPTION);
			Logger.getInstance().log(5, 30, "ScaleIOExcep. in run() of export : "+e);
			pScreen.setVisible(false);
			pScreen.dispose();
		}
		catch (Exception e) {
			HandleUIMessge.showMessageFromKey("communicationFailed",JOptionPane.OK_OPTION);
			Logger.getInstance().log(5, 30, "Excep. in run() of export : "+e);
			pScreen.setVisible(false);
			pScreen.dispose();
		}
		finally{
			if(conDetails.isEthernet)
				ethHandler.closeConnection();
			else
				commHandler.closeConnection();		
		}

		// This runs after the finally block, so the outcome is recorded even when the export
		// failed.
		ScaleConfigDetails
				.getInstance()
				.getScaelSelectionMap()
				.put(scale_id,
						is_exportSuccess);
	}

	public void updateData(DataReceiveEvent env) throws Exception {
		Logger.getInstance().log(5, 30, "from updateData() of Export: ");
	}

	/**
	 * Sends the label formats to the scale.
	 * 
	 * @param labelData
	 *            the label format packets
	 * @throws IOException
	 *             if failed to read/write on socket
	 * @throws Exception
	 *             general exceptions
	 */
	private void exportLabelFormats(String[] labelData, ProgressScreenDgl pDgl)
			throws Exception, IOException, ScaleIOException {

		// The Ethernet and serial branches run the same sequence; only the handler differs.
		if (this.conDetails.isEthernet)  {
			pDgl.setStatusAreaText(LangResource.getString("sendWakeup"));
			pDgl.setStatusLabel(LangResource.getString("prepare2Exp"));
			boolean ack = false;
			// The scale must acknowledge the wake-up before any command is sent. Without an ACK,
			// nothing further goes out.
			this.ethHandler.wakeUp();
			ack = this.ethHandler.getACK();
			if (ack == false) {
				pDgl.setStatusAreaText(LangResource.getString("wakeUpFailed"));
				throw new ScaleIOException(
						"Wake Up failed. Could not Connect to Scale.");
			}

			pDgl.setStatusAreaText(LangResource.getString("sendingExpCmd"));
			// The LR command is sent in an STX frame with its checksum. For example, the bytes are
			// STX, 'L', 'R', ETX, 0x1D, because 0x4C ^ 0x52 ^ 0x03 = 0x1D.
			String exportCommand = CommandSet.EXPORT_COMMAND;
			byte[] exportCommandBytes = Framing.getCommandWithFrame(
					exportCommand).getBytes();
			this.ethHandler.sendData(exportCommandBytes);
			ack = this.ethHandler.getACK();
			if (ack == false) {
				pDgl.setStatusAreaText(LangResource.getString("sendingCmdFail"));
				throw new ScaleIOException(
						"Command Send failed. Could not Connect to Scale.");
			}
			pDgl.setStatusAreaText(LangResource.getString("expStarted"));
			pDgl.setStatusLabel(LangResource.getString("expStarted"));
			// The maximum counts null entries as well, but only non-null packets advance the bar.
			// setProgressToMaximum at the end fills it.
			pDgl.setProgressMaximum(labelData.length);
			for (int i = 0; i < labelData.length; i++) {
				if (labelData[i] != null) {
					String str2Send = "";
					// Only the packet at index 0 is framed with SOH instead of STX. If element 0
					// is null, no packet gets SOH framing.
					if (i == 0) {
						str2Send = Framing.getCommandWithSOH(labelData[i]);
					} else {
						str2Send = Framing.getCommandWithFrame(labelData[i]);
					}
					byte[] packet = str2Send.getBytes();
					this.ethHandler.sendData(packet);
					ack = this.ethHandler.getACK();
					if (ack == false) {
						pDgl.setStatusAreaText(LangResource
								.getString("sendDataFail"));
						Logger.getInstance().log(5, 30, "Send Data Failed");
						throw new ScaleIOException("Send Data failed.");
					} else {
						pDgl.incrementProgressStatus();
						pDgl.setStatusAreaText(LangResource
								.getString("sendPacket")
								+ i);
						Logger.getInstance().log(5, 30, "Send SUCCESSFUL !!!");
					}
				}
			}
			// EOT ends the transfer. No ACK is read after it.
			this.ethHandler.sendEOT();
			pDgl.setStatusAreaText(LangResource.getString("lblformatExpSuccess"));
			pDgl.setStatusLabel(LangResource.getString("lblformatExpSuccess"));
			
		} else {
			pDgl.setStatusAreaText(LangResource.getString("sendWakeup"));
			pDgl.setStatusLabel(LangResource.getString("prepare2Exp"));
			boolean ack = false;
			this.commHandler.wakeUp();
			ack = this.commHandler.getACK();
			if (ack == false) {

				pDgl.setStatusAreaText(LangResource.getString("wakeUpFailed"));
				throw new ScaleIOException(
						"Wake Up failed. Could not Connect to Scale.");
			}

			pDgl.setStatusAreaText(LangResource.getString("sendingExpCmd"));
			String exportCommand = CommandSet.EXPORT_COMMAND;
			byte[] exportCommandBytes = Framing.getCommandWithFrame(
					exportCommand).getBytes();

			this.commHandler.sendData(exportCommandBytes);
			ack = this.commHandler.getACK();
			if (ack == false) {
				pDgl.setStatusAreaText(LangResource.getString("sendingCmdFail"));
				throw new ScaleIOException(
						"Send command failed. Could not Connect to Scale.");
			}

			pDgl.setStatusAreaText(LangResource.getString("expStarted"));
			pDgl.setStatusLabel(LangResource.getString("expStarted"));
			pDgl.setProgressMaximum(labelData.length);
			for (int i = 0; i < labelData.length; i++) {
				if (labelData[i] != null) {

					String str2Send = "";
					if (i == 0)
						str2Send = Framing.getCommandWithSOH(labelData[i]);
					else
						str2Send = Framing.getCommandWithFrame(labelData[i]);
					byte[] packet = str2Send.getBytes();

					this.commHandler.sendData(packet);
					ack = this.commHandler.getACK();
					if (ack == false) {
						pDgl.setStatusAreaText(LangResource
								.getString("sendDataFail"));
						Logger.getInstance().log(5, 30, "Send Data Failed");
						throw new ScaleIOException("Send Data failed.");
					} else {
						pDgl.incrementProgressStatus();
						pDgl.setStatusAreaText(LangResource
								.getString("sendPacket")
								+ i);
						Logger.getInstance().log(5, 30, "Send SUCCESSFUL !!!");
					}
				}
			}
			Logger.getInstance().log(5, 30, "sending EOT after export");
			this.commHandler.sendEOT();
			pDgl.setStatusAreaText(LangResource.getString("lblformatExpSuccess"));
			pDgl.setStatusLabel(LangResource.getString("lblformatExpSuccess"));
		}
		// The dialog becomes closable only after a successful export. On failure, run disposes of
		// it instead.
		pDgl.setProgressToMaximum();
		pDgl.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

	}
	
}
