/*
 * Sends one prepared label XML string to a scale over TCP and records whether the scale accepted
 * it. run, meant to execute on its own thread, calls exportBasicLabelFormats. That method connects
 * to the IP address and port held in conDetails.ethSettings, writes the label as UTF-8, reads a
 * single reply line and compares it with a fixed success message. The outcome is set in
 * is_exportSuccess and then published to the shared ScaleConfigDetails map under scale_id, which
 * is where callers learn the result.
 */
package com.selvetra.smartlabel.Basic;

import com.selvetra.smartlabel.ImportExport.IScaleExporter;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.DataReceiveEvent;
import com.selvetra.smartlabel.communication.DataReceiveListener;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import com.selvetra.smartlabel.communication.eth.EthernetHandler;
import com.selvetra.smartlabel.communication.eth.EthernetSettings;
import com.selvetra.smartlabel.communication.serial.CommPortHandler;
import com.selvetra.smartlabel.communication.serial.CommPortSettings;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class BasicScaleExport implements Runnable, DataReceiveListener, IScaleExporter {
	private Thread exportThread = null;
	public ConnectionDetails conDetails = null;
	public EthernetSettings ethSettings = null;
	public EthernetHandler ethHandler = null;
	public CommPortSettings cSettings = null;
	public CommPortHandler commHandler = null;
	public ProgressScreenDgl pScreen = null;
	public int scale_id = 0;
	public boolean is_exportSuccess = false;
	private String labelData = null;
	/**
	 * The reply the scale must send, as one line, for the export to count as successful; the reply
	 * is trimmed before an exact comparison.
	 */
	private String exportSuccessResponse = "<Message><ARTSCommonHeader MessageType=\"Response\"/></Message>";
	
	public BasicScaleExport(
			ConnectionDetails conDetails_, String label_data, Integer scales_id) {
		this.conDetails = conDetails_;
		this.labelData = label_data;		
		this.scale_id = scales_id;
	}

	@Override
	public void run() {

		try {			
			exportBasicLabelFormats();			
		} catch (UnknownHostException e) {
			is_exportSuccess = false;
			SmartLabelLog.getInstance().write(30, 30, e, "");
		} catch (IOException e) {
			is_exportSuccess = false;
			SmartLabelLog.getInstance().write(30, 30, e, "");
		} catch(Exception e){
			is_exportSuccess = false;
			SmartLabelLog.getInstance().write(30, 30, e, "");
		}
		
		// Reached after success and after each caught exception, so the map gets true or false for
		// this scale.
		ScaleConfigDetails.getInstance().getScaelSelectionMap().put(scale_id, is_exportSuccess);

	}

	private void exportBasicLabelFormats() throws UnknownHostException, IOException, SocketTimeoutException{
		// Cleared first so a failure part-way through cannot leave an earlier true in place.
		is_exportSuccess = false;
		Socket socket = new Socket(conDetails.ethSettings.getIPAddress(),conDetails.ethSettings.getPort());
		try {
			// Bounds the wait for the reply to 5000 ms; a timeout raises SocketTimeoutException,
			// which run treats as a failure.
			socket.setSoTimeout(5000);
			byte[] data = labelData.getBytes("UTF-8");
			socket.getOutputStream().write(data,0,data.length);
			socket.getOutputStream().flush();
			InputStream is = socket.getInputStream();
			InputStreamReader bis = new InputStreamReader(is,"UTF-8");
			BufferedReader br = new BufferedReader(bis);
			String response = null;
			// Only the first line is read; if the stream ends with no line, response is null and
			// trim throws, which the general catch in run records as a failure.
			response = br.readLine();
			if(response.trim().equals(exportSuccessResponse)){
				is_exportSuccess = true;
			} else {
				SmartLabelLog.getInstance().writeLogMessage(20,30,response.trim());
			}
		} finally {
			socket.close();
		}
	}

	@Override
	public void updateData(DataReceiveEvent Event) throws Exception {
	}

	@Override
	public void doExport(ProgressScreenDgl pScreen) {
	}

}
