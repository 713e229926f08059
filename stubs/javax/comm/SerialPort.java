/*
 * Stand-in for javax.comm.SerialPort of the Java Communications API (javax.comm),
 * which is not available. An open serial port of jSerialComm (com.fazecast) with the
 * javax.comm settings, streams and event listener that CommPortHandler uses.
 */
package javax.comm;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import com.fazecast.jSerialComm.SerialPortDataListener;

public class SerialPort {

	/** Each javax.comm event type with the jSerialComm events that stand for it. */
	private static final int[][] EVENTS = {
		{SerialPortEvent.DATA_AVAILABLE, com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE},
		{SerialPortEvent.OUTPUT_BUFFER_EMPTY, com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_WRITTEN},
		{SerialPortEvent.CTS, com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_CTS},
		{SerialPortEvent.DSR, com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DSR},
		{SerialPortEvent.RI, com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_RING_INDICATOR},
		{SerialPortEvent.CD, com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_CARRIER_DETECT},
		{SerialPortEvent.OE, com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_FIRMWARE_OVERRUN_ERROR
				| com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_SOFTWARE_OVERRUN_ERROR},
		{SerialPortEvent.FE, com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_FRAMING_ERROR},
		{SerialPortEvent.PE, com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_PARITY_ERROR},
		{SerialPortEvent.BI, com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_BREAK_INTERRUPT}};

	private final com.fazecast.jSerialComm.SerialPort port;
	private volatile SerialPortEventListener listener;
	/** Bit (1 << event type) set for each event type asked for with notifyOn...(true). */
	private int notified;

	SerialPort(com.fazecast.jSerialComm.SerialPort port) {
		this.port = port;
	}

	/** A hint in javax.comm; jSerialComm reads from the driver's own buffer, so it is not used. */
	public void setInputBufferSize(int size) {
	}

	public InputStream getInputStream() {
		return port.getInputStream();
	}

	public OutputStream getOutputStream() {
		return port.getOutputStream();
	}

	/**
	 * @param baudRate bits per second
	 * @param dataBits 5 to 8
	 * @param stopBits 1, 2, or 3 for 1.5
	 * @param parity 0 none, 1 odd, 2 even, 3 mark, 4 space
	 */
	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity) {
		int stop;
		switch (stopBits) {
		case 1:
			stop = com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
			break;
		case 2:
			stop = com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS;
			break;
		case 3:
			stop = com.fazecast.jSerialComm.SerialPort.ONE_POINT_FIVE_STOP_BITS;
			break;
		default:
			throw new IllegalArgumentException("unsupported stop bits: " + stopBits);
		}
		if (dataBits < 5 || dataBits > 8)
			throw new IllegalArgumentException("unsupported data bits: " + dataBits);
		if (parity < 0 || parity > 4)
			throw new IllegalArgumentException("unsupported parity: " + parity);
		// jSerialComm numbers parity as javax.comm does
		if (!port.setComPortParameters(baudRate, dataBits, stop, parity))
			throw new IllegalStateException("cannot set " + baudRate + " baud " + dataBits + "/" + stopBits + "/" + parity
					+ " (error " + port.getLastErrorCode() + ")");
	}

	/** @param mode 0 none, or the sum of 1 RTS/CTS in, 2 RTS/CTS out, 4 XON/XOFF in, 8 XON/XOFF out */
	public void setFlowControlMode(int mode) {
		int flow = com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_DISABLED;
		if ((mode & 1) != 0)
			flow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_RTS_ENABLED;
		if ((mode & 2) != 0)
			flow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_CTS_ENABLED;
		if ((mode & 4) != 0)
			flow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_XONXOFF_IN_ENABLED;
		if ((mode & 8) != 0)
			flow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_XONXOFF_OUT_ENABLED;
		// Set only when it changes: jSerialComm applies all settings again, and a pseudo-terminal (which keeps
		// 8 data bits, no parity) then reports 7-bit or parity settings as failed although they were accepted before.
		if (flow != port.getFlowControlSettings() && !port.setFlowControl(flow))
			throw new IllegalStateException("cannot set flow control " + mode + " (error " + port.getLastErrorCode() + ")");
	}

	/** One listener per port, as in javax.comm; it gets the events asked for with notifyOn...(true). */
	public void addEventListener(SerialPortEventListener l) throws TooManyListenersException {
		if (listener != null)
			throw new TooManyListenersException();
		listener = l;
		listen();
	}

	public void removeEventListener() {
		listener = null;
		port.removeDataListener();
	}

	public void notifyOnDataAvailable(boolean enable) {
		notifyOn(SerialPortEvent.DATA_AVAILABLE, enable);
	}

	public void notifyOnOutputEmpty(boolean enable) {
		notifyOn(SerialPortEvent.OUTPUT_BUFFER_EMPTY, enable);
	}

	public void notifyOnCTS(boolean enable) {
		notifyOn(SerialPortEvent.CTS, enable);
	}

	public void notifyOnDSR(boolean enable) {
		notifyOn(SerialPortEvent.DSR, enable);
	}

	public void notifyOnRingIndicator(boolean enable) {
		notifyOn(SerialPortEvent.RI, enable);
	}

	public void notifyOnCarrierDetect(boolean enable) {
		notifyOn(SerialPortEvent.CD, enable);
	}

	public void notifyOnOverrunError(boolean enable) {
		notifyOn(SerialPortEvent.OE, enable);
	}

	public void notifyOnFramingError(boolean enable) {
		notifyOn(SerialPortEvent.FE, enable);
	}

	public void notifyOnParityError(boolean enable) {
		notifyOn(SerialPortEvent.PE, enable);
	}

	public void notifyOnBreakInterrupt(boolean enable) {
		notifyOn(SerialPortEvent.BI, enable);
	}

	public void close() {
		listener = null;
		port.removeDataListener();
		port.closePort();
		CommPortIdentifier.release(port.getSystemPortPath());
	}

	private void notifyOn(int eventType, boolean enable) {
		if (enable)
			notified |= 1 << eventType;
		else
			notified &= ~(1 << eventType);
		listen();
	}

	/** Registers with jSerialComm for the events asked for, while there is a listener. */
	private void listen() {
		port.removeDataListener();
		int events = 0;
		for (int[] e : EVENTS)
			if ((notified & (1 << e[0])) != 0)
				events |= e[1];
		if (listener == null || events == 0)
			return;
		final int listening = events;
		port.addDataListener(new SerialPortDataListener() {
			public int getListeningEvents() {
				return listening;
			}

			public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent event) {
				deliver(event.getEventType());
			}
		});
	}

	private void deliver(int events) {
		SerialPortEventListener l = listener;
		if (l == null)
			return;
		for (int[] e : EVENTS)
			if ((events & e[1]) != 0)
				l.serialEvent(new SerialPortEvent(this, e[0]));
		// jSerialComm reports DATA_AVAILABLE again and again while bytes wait unread: give the reader time
		if ((events & com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE) != 0 && port.bytesAvailable() > 0) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
