/*
 * Stand-in for javax.comm.NoSuchPortException of the Java Communications API (javax.comm),
 * which is not available. Thrown when a port does not exist or cannot be opened.
 */
package javax.comm;

public class NoSuchPortException extends Exception {

	public NoSuchPortException(String message) {
		super(message);
	}
}
