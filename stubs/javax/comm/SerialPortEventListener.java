/*
 * Stand-in for javax.comm.SerialPortEventListener of the Java Communications API (javax.comm),
 * which is not available. Receives the events of a javax.comm.SerialPort (this stand-in).
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {

	void serialEvent(SerialPortEvent event);
}
