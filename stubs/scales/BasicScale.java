/*
 * Stand-in for a Basic label scale (a device that can't be had here). It speaks the XML messages of
 * com.selvetra.smartlabel.Basic (BasicScaleExport, Import/BasicScaleImport, Discover/DiscoverBasicScale,
 * PrintPreview/BasicPrintPreview) on a TCP port of 127.0.0.1, one <Message> per connection, and answers
 * discovery on the UDP port of the same number:
 *   LabelFormatTransaction Write    keeps each <Label> by its <ID>   -> <Message><ARTSCommonHeader MessageType="Response"/></Message>
 *   LabelFormatTransaction ReadAll  -> a Message holding every label kept
 *   LabelFormatTransaction Read     -> a Message holding the label of the <Label><ID> asked for (none if it has no such label)
 *   LabelFormatTransaction Preview  -> <LabelImage>: a BMP of the label's <Size> (Width x Height pixels), base64,
 *                                      showing the label's border, name and field boxes
 *   UDP NetworkExploration Discover -> NetworkExploration Publish with its DeviceMap, sent back to the sender
 * A wrong request gets a one-line BusinessError reply with the code BasicErrorCodeHandler knows: 1001 not
 * XML, 1005 a transaction it does not offer, 1008 an unknown ActionCode, 5001 / 5004 a label to write / read
 * without a numeric ID, 5006 a preview it cannot draw, 5008 a preview for a PLU that is not an item on it (its items are PLU 1 to 999).
 * It publishes its address as "localhost": the program leaves out a reply giving the PC's own address
 * (InetAddress.getLocalHost(), which is 127.0.0.1 on many machines), and the stand-in runs on the PC.
 * The program binds UDP and TCP port 2305 itself to discover, so the stand-in must use another port, and
 * the settings basic.scale.discover.address / basic.scale.discover.port must point at it.
 *
 * Start it by hand: java scales.BasicScale [port]   (2306 if not given)
 */
package scales;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BasicScale {

	/** PLU 1 to ITEMS are items on the scale. */
	public static final int ITEMS = 999;
	private static final String HEADER = "<ARTSCommonHeader MessageType=\"Response\"/>";

	private final ServerSocket server;
	private final DatagramSocket udp;
	private final Map<Integer, String> labels = new TreeMap<Integer, String>();
	private BufferedImage lastPreview;

	/** Opens TCP and UDP port of the given number on 127.0.0.1; 0 takes a number free for both. */
	public BasicScale(int port) throws IOException {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		ServerSocket s;
		DatagramSocket d = null;
		do {
			s = new ServerSocket(port, 50, loopback);
			try {
				d = new DatagramSocket(s.getLocalPort(), loopback);
			} catch (SocketException e) {
				s.close();
				if (port != 0)
					throw e;
			}
		} while (d == null);
		server = s;
		udp = d;
	}

	public static void main(String[] args) throws Exception {
		BasicScale scale = new BasicScale(args.length > 0 ? Integer.parseInt(args[0]) : 2306).start();
		System.out.println("Basic scale stand-in on 127.0.0.1:" + scale.getPort() + " (TCP; discovery on UDP)");
		Thread.currentThread().join();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Serves TCP connections, one at a time, and discovery requests on daemon threads until close(). */
	public BasicScale start() {
		Thread tcp = new Thread(this::serveTcp, "BasicScale TCP " + getPort());
		Thread disc = new Thread(this::serveUdp, "BasicScale UDP " + getPort());
		tcp.setDaemon(true);
		disc.setDaemon(true);
		tcp.start();
		disc.start();
		return this;
	}

	public void close() throws IOException {
		server.close();
		udp.close();
	}

	/** The image of the last preview it sent, or null. */
	public synchronized BufferedImage getLastPreview() {
		return lastPreview;
	}

	private void serveTcp() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				s.setSoTimeout(10000);
				String reply = answer(readMessage(s.getInputStream()));
				OutputStream out = s.getOutputStream();
				out.write(reply.getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				if (!server.isClosed())
					log("connection ended: " + e);
			}
		}
	}

	private void serveUdp() {
		byte[] buffer = new byte[4096];
		while (!udp.isClosed()) {
			try {
				DatagramPacket request = new DatagramPacket(buffer, buffer.length);
				udp.receive(request);
				Element tx = transaction(new String(buffer, 0, request.getLength(), StandardCharsets.UTF_8));
				if (tx.getTagName().equals("NetworkExploration") && tx.getAttribute("ActionCode").equals("Discover")) {
					byte[] reply = publish().getBytes(StandardCharsets.UTF_8);
					udp.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
				}
			} catch (Exception e) {
				if (!udp.isClosed())
					log("discovery request ignored: " + e);
			}
		}
	}

	/** Reads the request up to the end of its Message element (the program does not close its side). */
	private static String readMessage(InputStream in) throws IOException {
		Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[8192];
		int n;
		while (sb.indexOf("</Message>") < 0 && (n = reader.read(buffer)) > 0)
			sb.append(buffer, 0, n);
		return sb.toString();
	}

	synchronized String answer(String request) {
		Element tx;
		try {
			tx = transaction(request);
		} catch (Exception e) {
			return error(1001, "The message is not valid XML");
		}
		if (!tx.getTagName().equals("LabelFormatTransaction"))
			return error(1005, "No service for " + tx.getTagName());
		String action = tx.getAttribute("ActionCode");
		List<Element> sent = children(tx, "Label");
		switch (action) {
		case "Write":
			for (Element label : sent) {
				try {
					labels.put(Integer.valueOf(text(label, "ID")), xml(label));
				} catch (RuntimeException e) {
					return error(5001, "Label without a numeric ID");
				}
			}
			log("keeps labels " + labels.keySet());
			return "<Message>" + HEADER + "</Message>\n";
		case "ReadAll":
			return labels(action, new ArrayList<String>(labels.values()));
		case "Read":
			List<String> found = new ArrayList<String>();
			try {
				for (Element label : sent)
					if (labels.containsKey(Integer.valueOf(text(label, "ID"))))
						found.add(labels.get(Integer.valueOf(text(label, "ID"))));
			} catch (RuntimeException e) {
				return error(5004, "Label without a numeric ID");
			}
			return labels(action, found);
		case "Preview":
			String plu = tx.getAttribute("PLU");
			if (!plu.matches("[0-9]+") || Integer.parseInt(plu) < 1 || Integer.parseInt(plu) > ITEMS)
				return error(5008, "No item with PLU " + plu);
			try {
				return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Message>" + HEADER
						+ "<LabelFormatTransaction ActionCode=\"Preview\"><LabelImage>" + image(sent.get(0))
						+ "</LabelImage></LabelFormatTransaction></Message>\n";
			} catch (Exception e) {
				return error(5006, "The label cannot be previewed");
			}
		default:
			return error(1008, "Unknown ActionCode " + action);
		}
	}

	private static String labels(String action, List<String> list) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Message>" + HEADER
				+ "\n<LabelFormatTransaction ActionCode=\"" + action + "\">\n");
		for (String label : list)
			sb.append(label).append('\n');
		return sb.append("</LabelFormatTransaction>\n</Message>\n").toString();
	}

	private static String error(int code, String text) {
		log("BusinessError " + code + ": " + text);
		return "<Message>" + HEADER + "<BusinessError><Code>" + code + "</Code><Description>" + text
				+ "</Description></BusinessError></Message>\n";
	}

	private String publish() {
		return "<Message>" + HEADER + "<NetworkExploration ActionCode=\"Publish\"><DeviceMap>"
				+ "<DeviceID>" + getPort() + "</DeviceID><ModelName>Basic</ModelName><FirmwareVersion>1.0</FirmwareVersion>"
				+ "<DeviceNo>1</DeviceNo><DeviceName>Basic scale stand-in</DeviceName><VendorGroup/><DepartmentName/>"
				+ "<StoreName/><IPAddress>localhost</IPAddress><DeviceTime>" + new java.util.Date() + "</DeviceTime>"
				+ "<TimeSinceSet>0</TimeSinceSet></DeviceMap></NetworkExploration></Message>";
	}

	/** The label as the scale prints it: border, name and a box for each field of its frame, as a base64 BMP. */
	private String image(Element label) throws IOException {
		Element size = children(label, "Size").get(0);
		BufferedImage img = new BufferedImage(Integer.parseInt(text(size, "Width")),
				Integer.parseInt(text(size, "Height")), BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(Color.BLACK);
		g.drawRect(0, 0, img.getWidth() - 1, img.getHeight() - 1);
		g.drawString(text(label, "Name"), 4, 14);
		for (Element frame : children(label, "Frame"))
			for (Element field : children(frame, null))
				g.drawRect(number(field, "Left"), number(field, "Top"), number(field, "Width"), number(field, "Height"));
		g.dispose();
		ByteArrayOutputStream bmp = new ByteArrayOutputStream();
		ImageIO.write(img, "bmp", bmp);
		lastPreview = img;
		return Base64.getEncoder().encodeToString(bmp.toByteArray());
	}

	/** The element after ARTSCommonHeader in the Message. */
	private static Element transaction(String message) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element root = f.newDocumentBuilder()
				.parse(new ByteArrayInputStream(message.trim().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		List<Element> parts = children(root, null);
		if (!root.getTagName().equals("Message") || parts.size() < 2)
			throw new IOException("not a Message with a transaction");
		return parts.get(1);
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (name == null || ((Element) n).getTagName().equals(name)))
				list.add((Element) n);
		return list;
	}

	private static String text(Element parent, String name) {
		return children(parent, name).get(0).getTextContent().trim();
	}

	private static int number(Element e, String attribute) {
		return (int) Double.parseDouble(e.getAttribute(attribute));
	}

	private static String xml(Element e) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(e), new StreamResult(out));
			return out.toString();
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	private static void log(String text) {
		System.out.println("[BasicScale] " + text);
	}
}
