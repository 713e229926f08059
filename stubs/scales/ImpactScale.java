/*
 * Stand-in for an Impact scale (the device SmartLabel's Impact scale import and export talk to:
 * Impact/ImpactScaleImport, Impact/ImpactScaleExport over communication/eth/EthernetHandler, with
 * Impact/Comm/Authentication and Impact/Comm/Packet). Written from that code, not from the scale's.
 *
 * It listens on a TCP port of 127.0.0.1 and answers one connection at a time:
 *   wake-up EOT "nn" ENQ                        -> ACK
 *   STX "AUTH" ETX BCC                          -> challenge STX "SEC01" dddddd ETX BCC; reads ACK and the
 *                                                  response STX "SEC02" r nnnnnn ETX BCC; a wrong response
 *                                                  gets NAK, a right one ACK and the version packet, which
 *                                                  carries the XOR key of the data packets (5834 bytes)
 *   STX "RS" ETX BCC                            -> ACK (reboot)
 * and, once authenticated, command packets (version, type 0, length low/high, STX ... ETX):
 *   SV<PutLabelFormat> len4 name                -> ACK; then encrypted data packets (type 1, last 2),
 *   SV<PutGraphicsFile><Labels> len4 name          each answered with ACK (the file is kept under name)
 *   AC<Add><name><Label>                        -> ACK, name becomes the active label file (NAK 'E' if not held)
 *   SV<GetLabelFormat>                          -> command packet STX name len4 ETX, then the active label
 *                                                  file in encrypted data packets, each ACKed by the
 *                                                  program, and a closing ACK (NAK 'E' if there is none)
 *   SV<GetGraphicsFile>...<Start> / GetStatus   -> ACK / status ACK "100" 0
 *   SV<GetGraphicsFile>...<Send>                -> the last .img file it was sent, as the label file
 *                                                  (NAK 'E' if there is none)
 * Response packets are version, type 3, length 2, ACK or NAK, then 0 or the reason code.
 * An EOT response packet or the closed connection ends the session.
 *
 * Start it by hand: java scales.ImpactScale [port]   (port 2305 if not given)
 */
package scales;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class ImpactScale {

	private static final int STX = 0x02, ETX = 0x03, EOT = 0x04, ENQ = 0x05, ACK = 0x06, NAK = 0x15;
	private static final int VERSION = 1;
	private static final int KEY_LENGTH = 5834; // the version packet is then 5840 bytes, as the program reads it
	private static final int[] PRIMES = { 2003, 2011, 2017, 2027, 2029, 2039, 2053, 2063, 2069, 2081, 2083, 2087,
			2089, 2099, 2111, 2113, 2129, 2131, 2137, 2141, 2143, 2153, 2161, 2179, 2203, 2207, 2213, 2221, 2237,
			2239, 2243, 2251, 2267 };

	private final ServerSocket server;
	private final Random random = new SecureRandom();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private String activeLabelFile;
	private String lastGraphicsFile;
	private int reboots;
	/** When set the scale takes every challenge response for a wrong one (as a scale with another key would). */
	public volatile boolean refuseAuthentication;

	private DataInputStream in;
	private PushbackInputStream pin;
	private OutputStream out;
	private byte[] key;

	public ImpactScale(int port) throws IOException {
		server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
	}

	public static void main(String[] args) throws IOException {
		ImpactScale scale = new ImpactScale(args.length > 0 ? Integer.parseInt(args[0]) : 2305);
		System.out.println("Impact scale stand-in on 127.0.0.1:" + scale.getPort());
		scale.serveAll();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Serves connections, one at a time, on a daemon thread until close(). */
	public ImpactScale start() {
		Thread t = new Thread(this::serveAll, "ImpactScale " + getPort());
		t.setDaemon(true);
		t.start();
		return this;
	}

	private void serveAll() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				serve(s);
			} catch (IOException e) {
				if (!server.isClosed())
					log("connection ended: " + e);
			}
		}
	}

	public void close() throws IOException {
		server.close();
	}

	/** The file the scale keeps under name (as it was sent, decrypted), or null. */
	public synchronized byte[] getFile(String name) {
		return files.get(name);
	}

	public synchronized String getActiveLabelFile() {
		return activeLabelFile;
	}

	public synchronized int getReboots() {
		return reboots;
	}

	private void serve(Socket s) throws IOException {
		pin = new PushbackInputStream(s.getInputStream());
		in = new DataInputStream(pin);
		out = s.getOutputStream();
		key = null;
		while (true) {
			int b = pin.read();
			if (b < 0)
				return;
			if (b == EOT) {
				int next = pin.read();
				if (next >= '0' && next <= '9') { // wake-up EOT nn ENQ
					in.readUnsignedByte();
					in.readUnsignedByte();
					send(ACK);
				} else if (next >= 0) {
					pin.unread(next);
				}
			} else if (b == STX) {
				String cmd = readFrame();
				if (cmd.equals("AUTH"))
					authenticate();
				else if (cmd.equals("RS")) {
					synchronized (this) {
						reboots++;
					}
					log("reboot requested");
					send(ACK);
				} else
					send(NAK, 'A');
			} else if (b != ACK) {
				byte[] packet = readPacket(b);
				if (packet[1] == 3) {
					if (packet.length > 4 && packet[4] == EOT)
						return;
				} else if (packet[1] == 0) {
					command(new String(packet, 5, packet.length - 6, StandardCharsets.ISO_8859_1));
				} else {
					sendResponse(NAK, 'A');
				}
			}
		}
	}

	/** Reads the rest of a frame after STX up to ETX, and its BCC; gives what stood between. */
	private String readFrame() throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.readUnsignedByte()) != ETX)
			sb.append((char) c);
		in.readUnsignedByte(); // BCC
		return sb.toString();
	}

	/** Reads a packet whose first (version) byte was already read: header and body. */
	private byte[] readPacket(int version) throws IOException {
		byte[] header = new byte[4];
		header[0] = (byte) version;
		in.readFully(header, 1, 3);
		int length = (header[2] & 0xFF) + 256 * (header[3] & 0xFF);
		byte[] packet = Arrays.copyOf(header, 4 + length);
		in.readFully(packet, 4, length);
		return packet;
	}

	private void authenticate() throws IOException {
		byte[] challenge;
		do {
			String digits = String.format("%06d", random.nextInt(1000000));
			challenge = frame("SEC01" + digits);
		} while (challenge[13] == STX); // a BCC equal to STX would not check
		send(challenge);
		if (in.readUnsignedByte() != ACK || in.readUnsignedByte() != STX) {
			send(NAK);
			return;
		}
		String response = readFrame();
		if (refuseAuthentication || !response.equals(expectedResponse(challenge, response))) {
			log("authentication refused");
			send(NAK);
			key = null;
			return;
		}
		key = new byte[KEY_LENGTH];
		random.nextBytes(key);
		byte[] version = new byte[KEY_LENGTH + 6];
		header(version, 0, KEY_LENGTH + 2);
		version[4] = STX;
		System.arraycopy(key, 0, version, 5, KEY_LENGTH);
		version[version.length - 1] = ETX;
		ByteArrayOutputStream both = new ByteArrayOutputStream();
		both.write(ACK);
		both.write(version);
		send(both.toByteArray());
		expectAck();
	}

	/** "SEC02" r nnnnnn: the sum of the challenge digits times the primes from start row r on. */
	private static String expectedResponse(byte[] challenge, String response) {
		if (response.length() < 6 || !Character.isDigit(response.charAt(5)))
			return null;
		int row = response.charAt(5) - '0';
		int result = 0;
		for (int i = 0; i < 6; i++)
			result += PRIMES[row + i] * (challenge[6 + i] - '0');
		return "SEC02" + row + String.format("%06d", result);
	}

	private void command(String cmd) throws IOException {
		if (key == null) {
			sendResponse(NAK, 'A');
			return;
		}
		if (cmd.startsWith("SV<PutLabelFormat>"))
			receiveFile(cmd.substring("SV<PutLabelFormat>".length() + 4), false);
		else if (cmd.startsWith("SV<PutGraphicsFile><Labels>"))
			receiveFile(cmd.substring("SV<PutGraphicsFile><Labels>".length() + 4), true);
		else if (cmd.startsWith("AC<Add><")) {
			String name = cmd.substring("AC<Add><".length(), cmd.indexOf('>', "AC<Add><".length()));
			synchronized (this) {
				if (files.containsKey(name))
					activeLabelFile = name;
			}
			if (name.equals(getActiveLabelFile()))
				sendResponse(ACK, 0);
			else
				sendResponse(NAK, 'E');
		} else if (cmd.equals("SV<GetLabelFormat>"))
			sendFile(getActiveLabelFile(), true);
		else if (cmd.startsWith("SV<GetGraphicsFile>") && cmd.endsWith("<Start>"))
			sendResponse(ACK, 0);
		else if (cmd.startsWith("SV<GetStatus>")) {
			byte[] status = new byte[9];
			header(status, 3, 5);
			status[4] = ACK;
			System.arraycopy("100".getBytes(StandardCharsets.US_ASCII), 0, status, 5, 3);
			send(status);
		} else if (cmd.startsWith("SV<GetGraphicsFile>") && cmd.endsWith("<Send>")) {
			String name;
			synchronized (this) {
				name = lastGraphicsFile;
			}
			sendFile(name, false);
		} else
			sendResponse(NAK, 'A');
	}

	/** Takes the encrypted data packets of a file the program sends, up to the last (type 2) one. */
	private void receiveFile(String name, boolean graphics) throws IOException {
		sendResponse(ACK, 0);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		boolean overwritten;
		while (true) {
			byte[] packet = readPacket(in.readUnsignedByte());
			if (packet[1] != 1 && packet[1] != 2) {
				sendResponse(NAK, 'A');
				return;
			}
			for (int i = 5, k = 0; i < packet.length - 1; i++, k++)
				data.write(packet[i] ^ key[k]);
			if (packet[1] == 2)
				break;
			sendResponse(ACK, 0);
		}
		synchronized (this) {
			overwritten = files.put(name, data.toByteArray()) != null;
			if (graphics)
				lastGraphicsFile = name;
		}
		log("received " + name + " (" + data.size() + " bytes)");
		sendResponse(ACK, overwritten ? 'I' : 0);
	}

	/** Sends a file it keeps: its name and length, then its data packets, each waiting for the program's ACK. */
	private void sendFile(String name, boolean closingAck) throws IOException {
		byte[] data = name == null ? null : getFile(name);
		if (data == null) {
			sendResponse(NAK, 'E');
			return;
		}
		byte[] nameBytes = name.getBytes(StandardCharsets.ISO_8859_1);
		byte[] info = new byte[4 + 1 + nameBytes.length + 4 + 1];
		header(info, 0, info.length - 4);
		info[4] = STX;
		System.arraycopy(nameBytes, 0, info, 5, nameBytes.length);
		for (int i = 0; i < 4; i++)
			info[5 + nameBytes.length + i] = (byte) (data.length >>> (8 * i));
		info[info.length - 1] = ETX;
		send(info);
		expectAck();
		for (int start = 0; start < data.length; start += KEY_LENGTH) {
			int len = Math.min(KEY_LENGTH, data.length - start);
			byte[] packet = new byte[len + 6];
			header(packet, start + len >= data.length ? 2 : 1, len + 2);
			packet[4] = STX;
			for (int k = 0; k < len; k++)
				packet[5 + k] = (byte) (data[start + k] ^ key[k]);
			packet[packet.length - 1] = ETX;
			send(packet);
			expectAck();
		}
		if (closingAck)
			sendResponse(ACK, 0);
		log("sent " + name + " (" + data.length + " bytes)");
	}

	private void expectAck() throws IOException {
		int b = in.readUnsignedByte();
		byte[] packet = readPacket(b);
		if (packet[1] != 3 || packet[4] != ACK)
			throw new EOFException("no ACK from the program");
	}

	private static void header(byte[] packet, int type, int length) {
		packet[0] = VERSION;
		packet[1] = (byte) type;
		packet[2] = (byte) (length & 0xFF);
		packet[3] = (byte) (length / 256);
	}

	/** STX text ETX BCC, the BCC being the XOR of text and ETX. */
	private static byte[] frame(String text) {
		byte[] f = new byte[text.length() + 3];
		f[0] = STX;
		int bcc = ETX;
		for (int i = 0; i < text.length(); i++) {
			f[i + 1] = (byte) text.charAt(i);
			bcc ^= text.charAt(i);
		}
		f[f.length - 2] = ETX;
		f[f.length - 1] = (byte) bcc;
		return f;
	}

	private void sendResponse(int ackOrNak, int code) throws IOException {
		byte[] packet = new byte[6];
		header(packet, 3, 2);
		packet[4] = (byte) ackOrNak;
		packet[5] = (byte) code;
		send(packet);
	}

	private void send(int... bytes) throws IOException {
		byte[] b = new byte[bytes.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) bytes[i];
		send(b);
	}

	private void send(byte[] b) throws IOException {
		out.write(b);
		out.flush();
	}

	private void log(String line) {
		System.out.println("ImpactScale " + getPort() + ": " + line);
	}
}
