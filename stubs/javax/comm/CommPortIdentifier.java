/*
 * Stand-in for javax.comm.CommPortIdentifier of the Java Communications API (javax.comm),
 * which is not available. Finds and opens serial ports through jSerialComm (com.fazecast).
 * A port is named as jSerialComm names it ("COM1", "ttyS0") or by a device path
 * ("/dev/ttyS0", "/dev/pts/3", or a symbolic link to one).
 */
package javax.comm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fazecast.jSerialComm.SerialPortInvalidPortException;

public class CommPortIdentifier {

	public static final int PORT_SERIAL = 1;

	/** Owner of each port opened in this program, by device path. */
	private static final Map<String, String> owners = new HashMap<String, String>();

	private final String name;
	private final com.fazecast.jSerialComm.SerialPort port;

	private CommPortIdentifier(String name, com.fazecast.jSerialComm.SerialPort port) {
		this.name = name;
		this.port = port;
	}

	/** The serial ports of this computer. */
	public static Enumeration<CommPortIdentifier> getPortIdentifiers() {
		List<CommPortIdentifier> ids = new ArrayList<CommPortIdentifier>();
		for (com.fazecast.jSerialComm.SerialPort p : com.fazecast.jSerialComm.SerialPort.getCommPorts())
			ids.add(new CommPortIdentifier(p.getSystemPortName(), p));
		return Collections.enumeration(ids);
	}

	public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
		try {
			return new CommPortIdentifier(portName, com.fazecast.jSerialComm.SerialPort.getCommPort(portName));
		} catch (SerialPortInvalidPortException e) {
			throw new NoSuchPortException(portName + ": no such port");
		}
	}

	public String getName() {
		return name;
	}

	public int getPortType() {
		return PORT_SERIAL;
	}

	/**
	 * Opens the port for owner. A port that is open elsewhere gives PortInUseException at once
	 * (timeoutMs is not waited: nothing here asks an owner to give a port up); a port that
	 * cannot be opened for another reason (no serial device, no permission) gives NoSuchPortException.
	 */
	public SerialPort open(String owner, int timeoutMs) throws PortInUseException, NoSuchPortException {
		String path = port.getSystemPortPath();
		synchronized (owners) {
			if (owners.containsKey(path))
				throw new PortInUseException(name + " is in use by " + owners.get(path));
			if (!port.openPort()) {
				int error = port.getLastErrorCode();
				if (isInUseError(error))
					throw new PortInUseException(name + " is in use by another program (error " + error + ")");
				throw new NoSuchPortException(name + " cannot be opened (error " + error + ")");
			}
			owners.put(path, owner);
		}
		// javax.comm streams block on read until data comes
		port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
		return new SerialPort(port);
	}

	/** Called by SerialPort.close(). */
	static void release(String path) {
		synchronized (owners) {
			owners.remove(path);
		}
	}

	/** The error jSerialComm gives when another program holds the port: a sharing error on Windows, a lock (EAGAIN) or EBUSY elsewhere. */
	private static boolean isInUseError(int error) {
		if (System.getProperty("os.name", "").startsWith("Windows"))
			return error == 5;
		return error == 11 || error == 16;
	}
}
