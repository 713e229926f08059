/*
 * Stand-in for an embedded label scale (FL2, FL3, FL4), which can't be had here. It answers on a TCP port of
 * 127.0.0.1 or on a serial line (a device path, e.g. one end of a socat pseudo-terminal pair) the way
 * com.selvetra.smartlabel.communication (Import, Export, EthernetHandler, CommPortHandler, Framing,
 * CommandSet) talks to a scale:
 *   wake-up   EOT + 2-digit scale address + ENQ     -> ACK (only for its own address; otherwise it keeps silent)
 *   export    STX "LR" ETX BCC                      -> ACK, then each packet SOH|STX data ETX BCC -> ACK, until EOT
 *   import    STX "LB" ETX BCC                      -> ACK, then the packets it keeps, the first framed with SOH,
 *                                                      the others with STX, each waiting for the ACK, then EOT
 * BCC is the XOR of the data and ETX (Framing.getCheckSum). A wrong BCC gets NAK 'C' (checksum error), another
 * command NAK 'A' (unknown command). The packets of the last export are kept and sent back on import.
 *
 * Start by hand: java scales.EmbeddedScale [port | device] [scale address]   (defaults: 2305, 0)
 */
package scales;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class EmbeddedScale {

	private static final int SOH = 0x01, STX = 0x02, ETX = 0x03, EOT = 0x04, ENQ = 0x05, ACK = 0x06, NAK = 0x15;

	private final int address;
	/** The data of the packets of the last export, in the order they came. */
	private volatile List<String> packets = new ArrayList<String>();
	private ServerSocket server;
	private RandomAccessFile line;

	public EmbeddedScale(int address) {
		this.address = address;
	}

	/** Answers on port (0: a free one) of 127.0.0.1, one connection after the other; returns the port. */
	public int listen(int port) throws IOException {
		server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
		start(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try (Socket s = server.accept()) {
						serve(s.getInputStream(), s.getOutputStream());
					} catch (IOException e) {
						// connection gone or server closed: wait for the next one
					}
				}
			}
		});
		return server.getLocalPort();
	}

	/** Answers on the serial line at the device path. */
	public void open(String device) throws IOException {
		line = new RandomAccessFile(device, "rw");
		final InputStream in = new InputStream() {
			public int read() throws IOException {
				return line.read();
			}
		};
		final OutputStream out = new OutputStream() {
			public void write(int b) throws IOException {
				line.write(b);
			}

			public void write(byte[] b, int off, int len) throws IOException {
				line.write(b, off, len);
			}
		};
		start(new Runnable() {
			public void run() {
				try {
					serve(in, out);
				} catch (IOException e) {
					// line closed
				}
			}
		});
	}

	public void close() throws IOException {
		if (server != null)
			server.close();
		if (line != null)
			line.close();
	}

	/** The data of the packets kept, the first being the format version ("FL2", "FL3", "FL4"). */
	public List<String> packets() {
		return packets;
	}

	private void start(Runnable r) {
		Thread t = new Thread(r, "EmbeddedScale");
		t.setDaemon(true);
		t.start();
	}

	/** Answers what comes on in until it ends. */
	void serve(InputStream in, OutputStream out) throws IOException {
		boolean awake = false;
		int b;
		while ((b = in.read()) != -1) {
			if (b == EOT) {
				String scale = "" + (char) in.read() + (char) in.read();
				awake = in.read() == ENQ && scale.equals(String.format("%02d", address));
				if (awake)
					send(out, ACK);
			} else if (b == STX && awake) {
				String command = readPacket(in, out);
				if (command == null)
					continue;
				if (command.equals("LR")) {
					send(out, ACK);
					receiveFormats(in, out);
				} else if (command.equals("LB")) {
					send(out, ACK);
					sendFormats(in, out);
				} else {
					send(out, NAK, 'A');
				}
				awake = false;
			}
		}
	}

	/** Reads data up to ETX and the BCC; gives the data, or null after a NAK for a wrong BCC. */
	private String readPacket(InputStream in, OutputStream out) throws IOException {
		StringBuilder data = new StringBuilder();
		int b;
		while ((b = in.read()) != ETX) {
			if (b == -1)
				throw new IOException("line closed");
			data.append((char) b);
		}
		if (in.read() != bcc(data.toString())) {
			send(out, NAK, 'C');
			return null;
		}
		return data.toString();
	}

	private void receiveFormats(InputStream in, OutputStream out) throws IOException {
		List<String> received = new ArrayList<String>();
		int b;
		while ((b = in.read()) != EOT) {
			if (b == -1)
				return;
			if (b == SOH || b == STX) {
				String data = readPacket(in, out);
				if (data != null) {
					received.add(data);
					send(out, ACK);
				}
			}
		}
		packets = received;
	}

	private void sendFormats(InputStream in, OutputStream out) throws IOException {
		// the program reads the ACK of its command before it starts reading the data
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		List<String> toSend = packets;
		for (int i = 0; i < toSend.size(); i++) {
			String data = toSend.get(i);
			String packet = (char) (i == 0 ? SOH : STX) + data + (char) ETX + (char) bcc(data);
			out.write(packet.getBytes("ISO-8859-1"));
			out.flush();
			int b;
			while ((b = in.read()) != ACK)
				if (b == -1)
					return;
		}
		send(out, EOT);
	}

	private static int bcc(String data) {
		int bcc = ETX;
		for (int i = 0; i < data.length(); i++)
			if (data.charAt(i) != STX)
				bcc ^= data.charAt(i);
		return bcc & 0xFF;
	}

	private static void send(OutputStream out, int... bytes) throws IOException {
		for (int b : bytes)
			out.write(b);
		out.flush();
	}

	public static void main(String[] args) throws Exception {
		String where = args.length > 0 ? args[0] : "2305";
		EmbeddedScale scale = new EmbeddedScale(args.length > 1 ? Integer.parseInt(args[1]) : 0);
		if (where.matches("\\d+"))
			System.out.println("Embedded scale on 127.0.0.1:" + scale.listen(Integer.parseInt(where)));
		else {
			scale.open(where);
			System.out.println("Embedded scale on " + where);
		}
		Thread.currentThread().join();
	}
}
