/*
 * Talks to a scale over a TCP socket, either as a polling background thread or through blocking
 * request calls. wakeUp opens the socket and sends the wake-up command. sendData, getACK and
 * getData then exchange frames. run instead collects incoming bytes until a lone EOT arrives, then
 * closes the socket and hands the text to Import. Every read loop polls available() every 20 ms
 * and ends when the shared stopThread flag is set. A Swing Timer sets transactionTimeout when no
 * reply arrives in time, and getACK checks that flag. The sends restart or stop that timer.
 */
package com.selvetra.smartlabel.communication.eth;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.DataReceiveEvent;
import com.selvetra.smartlabel.communication.DataReceiveListener;
import com.selvetra.smartlabel.communication.Framing;
import com.selvetra.smartlabel.communication.IConnectionHandler;
import com.selvetra.smartlabel.communication.Import;
import com.selvetra.smartlabel.communication.NACK_Reason;
import com.selvetra.smartlabel.communication.ReceiveBuffer;
import com.selvetra.smartlabel.communication.ScaleIOException;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventListener;

import javax.swing.Timer;
import javax.swing.event.EventListenerList;

public class EthernetHandler extends Thread implements ActionListener, IConnectionHandler
{
	private ReceiveBuffer recvBuffer;
	
	/**
	 * Poll interval in milliseconds between available() checks.
	 */
	private int THREAD_SLEEP_TIME = 20;
	
	/**
	 * Idle polls getData allows before giving up, about 251 × 20 ms ≈ 5 s without data.
	 */
	private static final int LOOP_COUNT = 250;

	private InputStream inputStream;

	private OutputStream outputStream;

	private ConnectionDetails connDetails;

	public EthernetSettings ethSet;

	private String wakeUpCommand;

	private byte[] CRLF;

	private Socket sock;

	/**
	 * Shared by run, getData and getACK; starts true and is cleared only by openConnection,
	 * getData, getACK or setStopThread.
	 */
	private boolean stopThread;

	private boolean connectionOpen;

	private EventListenerList listenerList;

	private EventListener[] list;

	private DataReceiveEvent dre;

	private DataReceiveListener drl;

	private ProgressScreenDgl pScreen;

	private Timer transactionTimer;

	private boolean transactionTimeout;

	/**
	 * getData treats a read of exactly this many bytes as a complete message.
	 */
	private final int MAX_ETH_DATA_RECEIVED = 5840;

	/**
	 * connDetails must be non-null: its ethSettings and transactionTimeout are read here, the
	 * latter as the timer delay in milliseconds.
	 */
	public EthernetHandler(ConnectionDetails connDetails, ProgressScreenDgl pScreen) 
	{
		super();
		recvBuffer = new ReceiveBuffer();
		CRLF = new byte[] { 13, 10 };
		sock = null;
		stopThread = true;
		connectionOpen = false;
		listenerList = null;
		list = null;
		dre = null;
		drl = null;
		this.connDetails = null;
		this.pScreen = null;
		ethSet = null;
		transactionTimer = null;
		transactionTimeout = false;
		this.connDetails = connDetails;
		this.pScreen = pScreen;
		ethSet = connDetails.ethSettings;
		dre = new DataReceiveEvent(this);
		transactionTimer = new Timer(connDetails.transactionTimeout, this);
	}

	/**
	 * Returns false when nothing is open and true otherwise, even if a close step throws. Setting
	 * stopThread ends any polling loop on its next check. connDetails and ethSet are also cleared
	 * here.
	 */
	public boolean closeConnection() 
	{
		if (connectionOpen == false) 
		{
			return false;
		} 
		else 
		{

			try {
				stopThread = true;
				inputStream.close();
				outputStream.flush();
				outputStream.close();
				sock.close();
				connectionOpen = false;
				outputStream = null;
				inputStream = null;
				sock = null;
				connDetails = null;
				ethSet = null;
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return true;
		}
	}

	/**
	 * Restarting the timer makes the reply timeout count from this send, and clearing the flag
	 * forgets an earlier timeout.
	 */
	public boolean sendData(byte[] data) throws IOException, ScaleIOException 
	{
		if (connectionOpen == false)
			throw new ScaleIOException(LangResource
					.getString("communicationFailed"));
		outputStream.write(data);
		outputStream.flush();
		transactionTimer.stop();
		transactionTimer.start();
		transactionTimeout = false;
		return true;
	}

	/**
	 * Stops the timer because an ACK ends the exchange and no reply is awaited.
	 */
	public boolean sendAck() throws IOException, ScaleIOException 
	{
		if (connectionOpen == false)
			throw new ScaleIOException(LangResource
					.getString("communicationFailed"));
		outputStream.write(Framing.ACK);
		outputStream.flush();
		transactionTimer.stop();
		transactionTimeout = false;
		return true;
	}

	public OutputStream getOutputStream() 
	{
		return outputStream;
	}

	/**
	 * Progress maximum is fixed at 320 steps, one step per chunk read. Chunks accumulate in
	 * recvBuffer and each one notifies the listener.
	 */
	public void run()
	{
		pScreen.setProgressMaximum(320);
		long startTime = System.currentTimeMillis();
		try 
		{
			int count = 0;
			String s = null;
			byte msgBytes[] = null;
			int EOT_INDEX = 0;
			String EOT_END  = String.valueOf(Framing.EOT);
			while (!stopThread) 
			{
				int dataLength = 0;
				// check stopThread first: the streams are gone once the connection was closed
				while (!stopThread && (dataLength = inputStream.available()) > 0) 
				{
					transactionTimer.stop();
					int bytesRead = 0;
					byte[] dataBuffer = new byte[dataLength];
					int temp;
					// Reads exactly the number of bytes available() reported, looping because a
					// single read may return fewer.
					for (; bytesRead < dataBuffer.length; bytesRead += temp)
						temp = inputStream.read(dataBuffer, bytesRead,dataBuffer.length - bytesRead);

					boolean dataReceived = false;
					// The end is recognised only when a chunk is exactly one EOT byte; an EOT
					// arriving together with other bytes is stored as ordinary data.
					if((dataBuffer.length == 1) && (new String(dataBuffer).indexOf(EOT_END) != -1))
					{
						dataReceived = true;
					}
					else
					{
						dataReceived = false;
					}
					if(dataReceived)
					{
						byte SPECIAL_CHAR[] = new byte[1];
				        SPECIAL_CHAR[0]=0x1A;
						// trim drops leading and trailing characters up to space, including unused
						// zero bytes at the end of the buffer, before one marker byte is appended.
						String receivedData = new String(recvBuffer.buffer).trim()+new String(SPECIAL_CHAR);
						closeConnection();
						stopThread = true;
						Long duration = new Long(System.currentTimeMillis()-startTime);
						Logger.getInstance().log(5, 30, duration.toString());
						Import.importLabelFormatsData(receivedData, pScreen);
						// closeConnection has set stopThread, so continue makes the inner while
						// test fail and both loops end.
						continue;
					}
					
					s = new String(dataBuffer);
					recvBuffer.updateBuffer(dataBuffer, 0, dataBuffer.length);
					pScreen.incrementProgressStatus();
					fireDataReceiveEvent();
				}
				sleep(THREAD_SLEEP_TIME);
			}
			long completionTime = System.currentTimeMillis() - startTime;
			Logger.getInstance().log(5, 30, "eth delay: " + completionTime);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * size 0 stops after the first non-empty chunk, and size > 0 stops once size bytes are
	 * collected. For size 100 with chunks of 60 then 80, the second read is capped at 40 and the
	 * other 40 stay in the stream. After about 5 s of silence, whatever was gathered is returned,
	 * possibly empty.
	 */
	public byte[] getData(int size) throws Exception, IOException, ScaleIOException 
	{
		boolean readUntilClosed = false;
		if (size == 0)
			readUntilClosed = true;
		pScreen.setProgressMaximum(320);
		int dataLengthLeft = size;
		int totalAvail = 0;
		byte msgBytes[] = null;
		ReceiveBuffer msgBuf = new ReceiveBuffer();
		stopThread = false;
		try 
		{
		    int count = 0;
			while (!stopThread) 
			{
				int dataLength = 0;
				while (!stopThread && (dataLength = inputStream.available()) > 0) 
				{
					transactionTimer.stop();
					// Any arriving data resets the idle counter, so the timeout measures silence,
					// not total time.
					count = 0;
					if (readUntilClosed)
					{
						dataLengthLeft = dataLength;
					}
					if (dataLength > dataLengthLeft) 
					{
						dataLength = dataLengthLeft;
					}
					int bytesRead = 0;
					byte[] dataBuffer = new byte[dataLength];
					int temp;
					for (; bytesRead < dataBuffer.length; bytesRead += temp)
						temp = inputStream.read(dataBuffer, bytesRead,dataBuffer.length - bytesRead);

					totalAvail += bytesRead;

					dataLengthLeft -= bytesRead;
					boolean dataReceived = false;
					if (dataBuffer.length == 0 || dataLength == MAX_ETH_DATA_RECEIVED || totalAvail >= size
							|| (readUntilClosed && totalAvail >= 1)) 
					{
						dataReceived = true;
					}
					msgBuf.updateBuffer(dataBuffer, 0, bytesRead);
					pScreen.incrementProgressStatus();
					fireDataReceiveEvent();
					if (dataReceived) 
					{
					    stopThread = true;
					}
				}
				if (dataLength == 0)
				{
					sleep(THREAD_SLEEP_TIME);
					count++;
					if (count > LOOP_COUNT)
					{
						stopThread = true;
					}
				}
			}
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw e;
		}
		// Copies only the written part of msgBuf, so the result length equals the bytes actually
		// read.
		int len = msgBuf.getWriteIndex();
		msgBytes = new byte[len];
		byte tempBuf[] = msgBuf.getBuffer();
		for (int i = 0; i < len; i++)
		{
			msgBytes[i] = tempBuf[i];
		}
		return msgBytes;
	}

	/**
	 * Waits until data arrives or the timer fires; only the last chunk read is kept. The first NAK
	 * or ACK byte in it decides the result, and a reply with neither gives false.
	 */
	public boolean getACK() throws Exception, IOException, ScaleIOException 
	{
		if (connectionOpen == false)
			throw new ScaleIOException(LangResource
					.getString("communicationFailed"));
		if (transactionTimeout)
		{
			throw new ScaleIOException("WakeUp or Command Timed out.");
		}
		
		
		int count = 0;
		byte msgBytes[] = null;
		boolean receivedACK = false;
		stopThread = false;
		while (!stopThread && !transactionTimeout) 
		{
			int dataLength = 0;
			while ((dataLength = inputStream.available()) > 0) 
			{
				transactionTimer.stop();
				stopThread = true;
				int bytesRead = 0;
				byte[] dataBuffer = new byte[dataLength];
				int temp;
				for (; bytesRead < dataBuffer.length; bytesRead += temp)
					temp = inputStream.read(dataBuffer, bytesRead,dataBuffer.length - bytesRead);
				msgBytes = dataBuffer;
			}
			sleep(THREAD_SLEEP_TIME);
		}
		if (msgBytes == null) 
		{
			throw new ScaleIOException("Response Timeout. Did not receive ACK from Scale.");
		}
		Logger.getInstance().log(5, 30, new String(msgBytes));
		byte t = 'R';
		
		String error = null;
		for (int index = 0; index < msgBytes.length; index++) 
		{
			if (msgBytes[index] == Framing.NAK) 
			{
				// the reason code follows the NAK byte when present
				if (msgBytes.length > index + 1) 
				{
					t = msgBytes[index + 1];
				} 
				else 
				{
					// A NAK with nothing after it passes the NAK byte itself as the reason code.
					t = msgBytes[index];
				}
				error = NACK_Reason.getReasonText(t);
				throw new ScaleIOException(error);
			}
			if (msgBytes[index] == Framing.ACK) 
			{
				receivedACK = true;
				return receivedACK;
			}
		}
		return receivedACK;
	}

	public synchronized void addDataReceiveListener(DataReceiveListener listener) 
	{
		if (listenerList == null)
			listenerList = new EventListenerList();
		listenerList.add(DataReceiveListener.class, listener);
	}

	public synchronized void removeDataReceiveListener(DataReceiveListener listener) 
	{
		listenerList.remove(DataReceiveListener.class, listener);
	}

	/**
	 * Only the first listener returned by getListeners receives the event.
	 */
	protected synchronized void fireDataReceiveEvent() throws Exception 
	{
		if (listenerList != null)
		{
			list = listenerList.getListeners(DataReceiveListener.class);
			drl = (DataReceiveListener) list[0];
			drl.updateData(dre);
		}
	}

	/**
	 * Must be called first: it opens the socket, then sends Framing.EOT, the scale address padded
	 * to two digits (5 becomes "05") and Framing.ENQ. Any failure, including a connection that is
	 * already open, is rethrown as a ScaleIOException with the localized message.
	 */
	public void wakeUp() throws IOException,Exception 
	{
		try 
		{
			DecimalFormat clNo = new DecimalFormat("00");
			wakeUpCommand = Framing.EOT + clNo.format(connDetails.scaleAddress) + Framing.ENQ;
			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss:SSS");
			Logger.getInstance().log(5, 30, "before open " + dateFormat.format(new Date(System.currentTimeMillis())));
			openConnection();
			Logger.getInstance().log(5, 30, "after open " + dateFormat.format(new Date(System.currentTimeMillis())));
			
			byte[] data = wakeUpCommand.getBytes();
			sendData(data);
			transactionTimer.stop();
			transactionTimer.start();		
			transactionTimeout = false;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new ScaleIOException(LangResource.getString("communicationFailed"));
		}
	}

	/**
	 * The Socket constructor connects immediately, so this blocks until the scale answers or the
	 * connect fails.
	 */
	private void openConnection() throws Exception 
	{
		if (connectionOpen) {
			throw new ScaleIOException("Connection already open.");
		} 
		else {
			sock = new Socket(ethSet.getIPAddress(), ethSet.getPort());
			inputStream = sock.getInputStream();
			outputStream = sock.getOutputStream();
			stopThread = false;
			connectionOpen = true;
			return;
		}
	}

	public void sendEOT() throws IOException, Exception, ScaleIOException 
	{
		if (connectionOpen == false)
			throw new ScaleIOException(LangResource
					.getString("communicationFailed"));
		outputStream.write(Framing.EOT);
		outputStream.flush();
		transactionTimer.stop();
		transactionTimeout = false;
		
	}

	/**
	 * Called on the Swing event thread when the timer expires; the timer keeps firing until a send
	 * stops it.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		transactionTimeout = true;
		SmartLabelLog.getInstance().writeLogMessage(30, 40, "Transaction time out!!!");
	}

	@Override
	public void startThread() 
	{
		this.start();		
	}

	@Override
	public void setStopThread(boolean stopThread) {
		this.stopThread = stopThread;
	}

}
