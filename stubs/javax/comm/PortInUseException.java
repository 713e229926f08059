/*
 * Stand-in for javax.comm.PortInUseException of the Java Communications API (javax.comm),
 * which is not available. Thrown when a port is already opened by someone else.
 */
package javax.comm;

public class PortInUseException extends Exception {

	public PortInUseException(String message) {
		super(message);
	}
}
