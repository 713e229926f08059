package com.selvetra.smartlabel.communication;

import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.find;
import static com.selvetra.smartlabel.AppFixture.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.communication.eth.EthernetSettings;
import com.selvetra.smartlabel.communication.serial.CommPortSettings;
import java.awt.Dialog;
import java.awt.Window;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import scales.EmbeddedScale;

/** Export FL formats to an embedded scale and import them back, through the Import/Export dialog. */
public class ExportImportTest {

	/**
	 * Static, so one install directory serves every test of the class; start writes the formats
	 * into it.
	 */
	@TempDir
	static Path dir;
	/**
	 * Text of the dialog's radio button for these scales; chooseScale and the wait before it find
	 * the button by this text.
	 */
	static final String FL2_SCALES = "UC-ST/84xx/83xx (FL2) Scales";
	/**
	 * Built with 5, the address connectTo is given in the first test; the scale built with 9 in
	 * the failure test is also reached with address 5, and that job fails.
	 */
	static EmbeddedScale scale = new EmbeddedScale(5);

	/** The packet of the format "Fish" ends with a checksum byte equal to EOT, which must not end an import. */
	@BeforeAll
	static void start() throws Exception {
		// One category Meat holds Price and Weight, each with a text field at a different left
		// position, and between them Fish without the added field; a format Other follows after
		// the category.
		AppFixture.writeSlx(AppFixture.install(dir).resolve("sample formats/Formats.slx"),
				category("Meat", fl2("Price", 1, 40) + AppFixture.format("Fish", 2, 3) + fl2("Weight", 3, 80)) + AppFixture.format("Other", 4, 4));
		AppFixture.startBehindLicenceCheck();
	}

	@AfterAll
	static void stop() throws Exception {
		scale.close();
	}

	@Test
	void formatsExportedToTheScaleComeBackEqualOnImport() throws Exception {
		// listen(0) returns the port the scale bound, used as the Ethernet port with address 5.
		connectTo(scale.listen(0), 5);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree().getModel().getRoot();

		// Child 0 of the root is the Meat category, so its three formats are exported.
		select(root.getChildAt(0));
		// Kept so stored can tell the export's packets from the list held before.
		List<String> before = scale.packets();
		String done = run("exportTo");
		assertTrue(done.contains("label format(s) exported successfully"), done);
		List<String> exported = stored(scale, before);
		// The first packet stored from an FL2 export is the FL2 marker.
		assertEquals("FL2", exported.get(0));

		// With the root selected, the import adds its formats as a new last category.
		select(root);
		int categories = root.getChildCount();
		// Made before the click, so the success message is answered with OK and its text comes
		// back through shown.
		CompletableFuture<String> message = AppFixture.answer("OK");
		run("importFrom");
		assertTrue(AppFixture.shown(message).contains("imported successfully"));
		assertEquals(categories + 1, root.getChildCount(), "a new category");
		TreeNode imported = root.getChildAt(categories);
		assertEquals("[Price, Fish, Weight]", names(imported));

		// what an embedded format holds (name, fields) is equal: the imported formats export as the first ones did
		select(imported);
		run("exportTo");
		// stored waits on the reference exported, so it returns only once a later list is stored,
		// whose packets must equal the first export's.
		assertEquals(exported, stored(scale, exported));
	}

	@Test
	void formatsGoToTheScaleAndBackOverASerialLine() throws Exception {
		// socat links the two ends of a pseudo-terminal pair to these paths: the scale opens line,
		// the program uses port.
		Path line = dir.resolve("scale"), port = dir.resolve("port");
		Process socat;
		try {
			socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + line, "pty,raw,echo=0,link=" + port).start();
		} catch (IOException e) {
			// Marks the test as skipped; the return only lets the compiler see socat as assigned.
			assumeTrue(false, "socat is not installed");
			return;
		}
		// Built with 0, the same number as the address in the ConnectionDetails below.
		EmbeddedScale serialScale = new EmbeddedScale(0);
		try {
			// socat creates the links after it starts, so both must exist before the scale opens
			// its end.
			waitFor(() -> Files.exists(line) && Files.exists(port), "the pseudo-terminals");
			serialScale.open(line.toString());
			ConnectionDetails cd = new ConnectionDetails(0, new CommPortSettings());
			// The program gets the other end of the pair from the one the scale opened.
			cd.commSettings.portId = port.toString();
			ScaleConfigDetails.getInstance().setConnectionDetails(cd);
			// Cleared right after the details are set, the same two steps connectTo takes for
			// Ethernet.
			ConnectionDetails.cdetails = null;
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree().getModel().getRoot();

			select(root.getChildAt(0));
			List<String> before = serialScale.packets();
			assertTrue(run("exportTo").contains("label format(s) exported successfully"));
			assertEquals("FL2", stored(serialScale, before).get(0));

			select(root);
			CompletableFuture<String> message = AppFixture.answer("OK");
			run("importFrom");
			assertTrue(AppFixture.shown(message).contains("imported successfully"));
			// The imported category is the last child of the root, after any the first test added.
			assertEquals("[Price, Fish, Weight]", names(root.getChildAt(root.getChildCount() - 1)));
		} finally {
			serialScale.close();
			socat.destroy();
		}
	}

	@Test
	void aScaleThatIsNotThereOrDoesNotAnswerGivesTheMessage() throws Exception {
		int closedPort;
		// Binding port 0 and closing the socket gives a local port where nothing listens.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		EmbeddedScale other = new EmbeddedScale(9);
		// Built with 9 while connectTo below passes 5.
		int silentPort = other.listen(0);
		for (int port : new int[] {closedPort, silentPort}) {
			connectTo(port, 5);
			select((TreeNode) tree().getModel().getRoot());
			CompletableFuture<String> message = AppFixture.answer("OK");
			// click and chooseScale without run, because this job is judged by its message.
			click("importFrom");
			chooseScale();
			assertTrue(AppFixture.shown(message).contains("Communication with the scale failed."));
			// The next pass starts only when no progress screen is showing.
			waitFor(() -> progress() == null, "the progress screen closes");
		}
		other.close();
	}

	/** An FL2 format with one text field. */
	static String fl2(String name, int id, int left) {
		// Inserts one text field before the format's closing tag; left becomes its LEFT value, 40
		// for Price and 80 for Weight.
		return AppFixture.format(name, id, 3).replace("</FORMAT_NODE>", "<FIELD_NODE NAME=\"Text\" >\n"
				+ "<FIELD_NUM>1</FIELD_NUM>\n<FIELD_TYPE>1</FIELD_TYPE>\n<DIRECTION>0</DIRECTION>\n<HEIGHT>10</HEIGHT>\n"
				+ "<WIDTH>100</WIDTH>\n<WIDTH_MM>0</WIDTH_MM>\n<TOP>5</TOP>\n<LEFT>" + left + "</LEFT>\n<H_JUST>0</H_JUST>\n"
				+ "<V_JUST>0</V_JUST>\n<KERNING>0</KERNING>\n<LEADING>0</LEADING>\n<FONT>2</FONT>\n<FONT_STYLE>0</FONT_STYLE>\n"
				+ "<FONT_NAME>null</FONT_NAME>\n<LINE_STYLE>0</LINE_STYLE>\n<GRAPHIC_NAME>null</GRAPHIC_NAME>\n</FIELD_NODE>\n"
				+ "</FORMAT_NODE>");
	}

	/** The packets the stand-in keeps once it has stored an export after the one it held before (it stores on EOT, which the program sends without waiting). */
	static List<String> stored(EmbeddedScale s, List<String> before) {
		// Compares references, not contents, so the wait ends when packets() returns a different
		// list object, whatever it holds.
		waitFor(() -> s.packets() != before, "the scale stores the export");
		return s.packets();
	}

	/** Sets the connection as the connection dialog keeps it. */
	static void connectTo(int port, int address) {
		ScaleConfigDetails.getInstance().setConnectionDetails(new ConnectionDetails(address, new EthernetSettings("127.0.0.1", port)));
		ConnectionDetails.cdetails = null;
	}

	public static JTree tree() {
		return SmartLabelTree.getCustomFormatsTree();
	}

	public static void select(TreeNode node) {
		// Runs on the event dispatch thread; the node must be a DefaultMutableTreeNode for its
		// path to be taken.
		onEdt(() -> tree().setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath())));
	}

	static String names(TreeNode category) {
		List<String> names = new ArrayList<>();
		// Each format name is trimmed, so the result reads like [Price, Fish, Weight].
		for (int i = 0; i < category.getChildCount(); i++)
			names.add(((LabelFormatTreeNode) category.getChildAt(i)).getLformatBSI().getFormatname().trim());
		return names.toString();
	}

	/** Clicks the tool bar button, chooses the scale in the Import/Export dialog, and closes the progress screen when the transfer is done; gives its texts. */
	static String run(String button) {
		click(button);
		chooseScale();
		// The progress screen's close operation turning to DISPOSE_ON_CLOSE is taken as the end of
		// the transfer.
		waitFor(() -> progress() != null && progress().getDefaultCloseOperation() == WindowConstants.DISPOSE_ON_CLOSE, "the transfer ends");
		// the export closes the connection after it shows its end
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("exportThread")), "the export thread");
		JDialog p = progress();
		// Texts are read before the dispose, which also keeps the next run from finding this
		// screen.
		String texts = AppFixture.texts(p.getContentPane());
		onEdt(p::dispose);
		return texts;
	}

	public static void click(String toolbarButton) {
		AbstractButton b = find(SmartLabelApp.theSmartLabelFrame, AbstractButton.class, x -> toolbarButton.equals(x.getName()));
		// Later on the event thread, because a click that opens a modal dialog would not return
		// until the dialog closes.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Chooses the FL2 scales in the Import/Export dialog and starts. */
	public static void chooseScale() {
		// Waits for a showing dialog that holds the FL2 button, then looks it up again with the
		// same test.
		waitFor(() -> dialog(w -> find(w, AbstractButton.class, b -> FL2_SCALES.equals(b.getText())) != null) != null, "the Import/Export dialog");
		Window d = dialog(w -> find(w, AbstractButton.class, b -> FL2_SCALES.equals(b.getText())) != null);
		// All three clicks in one event-thread task: the scale radio button, the FL2 scales
		// choice, then start.
		onEdt(() -> {
			find(d, AbstractButton.class, b -> "scale_rb".equals(b.getName())).setSelected(true);
			find(d, AbstractButton.class, b -> FL2_SCALES.equals(b.getText())).setSelected(true);
			find(d, AbstractButton.class, b -> "btn.start".equals(b.getName())).doClick();
		});
	}

	static JDialog progress() {
		// Null when no showing dialog is named ProgressScreen.
		return (JDialog) dialog(w -> "ProgressScreen".equals(w.getName()));
	}

	public static Window dialog(Predicate<Window> test) {
		// The first showing Dialog in Window.getWindows order that passes the test; null if none
		// does.
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing() && test.test(w))
				return w;
		return null;
	}

	public static void waitFor(BooleanSupplier condition, String what) {
		// Gives up after 30 seconds, polling every 50 ms; the error lists the texts of every
		// showing window, which shows where the program stopped.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("waited in vain for " + what + "; showing: "
						+ Arrays.stream(Window.getWindows()).filter(Window::isShowing).map(AppFixture::texts).toList());
			AppFixture.sleep(50);
		}
	}
}
