/*
 * Exports formats from the running app to an ImpactScale server and imports them back, using the
 * toolbar buttons and the Import/Export dialog. @BeforeAll starts the scale and writes one
 * category with Beef and Pork (type 11, with fields) and Lamb (type 10). Beef has a field pointing
 * at a copied logo bitmap. It then saves connection details carrying the scale's port and starts
 * the app. run() performs one transfer and returns the progress screen's status text. The tests
 * check that text, the answered dialogs, the files and reboots the scale recorded, and the
 * categories added to the tree. The scale, root and logo are shared across tests.
 */
package com.selvetra.smartlabel.Impact;

import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.format;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import scales.ImpactScale;

/** Impact formats exported to an Impact scale (the stand-in) and imported back, from the toolbar. */
class ImpactScaleTest {

	@TempDir
	static Path dir;
	static ImpactScale scale;
	static Path logo;
	static DefaultMutableTreeNode root;

	@BeforeAll
	static void start() throws Exception {
		scale = new ImpactScale(0).start();
		Path install = AppFixture.install(dir);
		// The logo sits in the install's Format Graphics folder; Beef's field refers to it by
		// absolute path.
		logo = Files.copy(Paths.get("res/temp/sample.bmp"), install.resolve("res/Format Graphics/logo.bmp"));
		AppFixture.writeSlx(install.resolve("sample formats/Formats.slx"), category("Impact",
				fields(format("Beef", 1, 11), field(6, 1, 40, "null") + field(4, 6, 120, logo.toString()))
						+ fields(format("Pork", 2, 11), field(7, 1, 80, "null")) + format("Lamb", 3, 10)));
		// the scale's address as the connection dialog saves it
		ConnectionDetails connection = new ConnectionDetails();
		connection.ethSettings.setPort(scale.getPort());
		ScaleConfigDetails.getInstance().setConnectionDetails(connection);
		ScaleConfigDetails.getInstance().saveConnectionDetails();
		AppFixture.startBehindLicenceCheck();
		// The root is shared; the import test adds a category to it, so the refusal test counts
		// children before it starts.
		root = (DefaultMutableTreeNode) SmartLabelTree.getCustomFormatsTree().getModel().getRoot();
	}

	@AfterAll
	static void stop() throws Exception {
		scale.close();
	}

	@Test
	void v101FormatsWithTheirGraphicGoToTheScaleAndComeBackIntoANewCategory() throws Exception {
		DefaultMutableTreeNode impact = (DefaultMutableTreeNode) root.getChildAt(0);
		select(impact);
		// Registered before the export because the reboot question is modal and blocks the
		// transfer until answered.
		CompletableFuture<String> reboot = AppFixture.answer(LangResource.getString("yes"));
		assertTrue(run("exportTo", "impact_scale_v101").contains(LangResource.getString("expComplete")));
		assertTrue(AppFixture.shown(reboot).contains(LangResource.getString("rebootScaleSending")));
		assertEquals(1, scale.getReboots());
		assertEquals("SL_Export.xml", scale.getActiveLabelFile());
		String onScale = new String(scale.getFile("SL_Export.xml"), StandardCharsets.UTF_8);
		// Pork (type 11) must reach the scale's file, while Lamb (type 10) must not.
		assertTrue(onScale.contains("<formatname>Pork</formatname>") && !onScale.contains("Lamb"), onScale);
		byte[] bmp = Files.readAllBytes(logo);
		// The logo is deleted so that the import has to write it again; comparing its bytes
		// afterwards shows the graphic made the round trip.
		Files.delete(logo);

		select(root);
		CompletableFuture<String> done = AppFixture.answer(LangResource.getString("btn.ok"));
		assertTrue(run("importFrom", "impact_scale_v101").contains(LangResource.getString("impCompleted")));
		assertTrue(AppFixture.shown(done).contains(LangResource.getString("lblformatImpSuccess")));
		// The import appends its new category as the root's last child.
		DefaultMutableTreeNode imported = (DefaultMutableTreeNode) root.getLastChild();
		assertEquals(LangResource.getString("impFormats") + " (127.0.0.1)", imported.toString());
		assertEquals(2, imported.getChildCount());
		// Both sides go through the same emitXMLOutput call with the first two formats, so a
		// difference can only come from the imported formats.
		assertEquals(xml(impact, 2), xml(imported, 2));
		assertArrayEquals(bmp, Files.readAllBytes(logo));
	}

	@Test
	void aRefusedAuthenticationIsReportedAndImportsNothing() {
		int categories = root.getChildCount();
		// Reset in finally so that a failed assertion does not leave later tests refused.
		scale.refuseAuthentication = true;
		try {
			select(root);
			String status = run("importFrom", "impact_scale_B");
			assertTrue(status.contains("No ACK from challenge reply.") && status.contains(LangResource.getString("communicationFailed")), status);
		} finally {
			scale.refuseAuthentication = false;
		}
		// An unchanged count shows that the refused import added no category.
		assertEquals(categories, root.getChildCount());
	}

	@Test
	void exportRefusesTheAddress0000() throws Exception {
		ConnectionDetails.getInstance().ethSettings.setIPAddress("0.0.0.0");
		try {
			select(root.getChildAt(0));
			CompletableFuture<String> refused = AppFixture.answer(LangResource.getString("btn.ok"));
			AbstractButton export = toolbar("exportTo");
			// invokeLater is used because the click opens a modal dialog, and waiting for it on
			// the EDT would block the test thread.
			SwingUtilities.invokeLater(export::doClick);
			startOption(waitFor(w -> w.getClass().getSimpleName().equals("ImportExportDlg")), "impact_scale_v101");
			assertTrue(AppFixture.shown(refused).contains(LangResource.getString("invalidIPvalue")));
			// The empty EDT task lets queued events run first, so that a disposed progress screen
			// is no longer showing when it is checked.
			AppFixture.onEdt(() -> { });
			assertFalse(find(w -> w instanceof ProgressScreenDgl) != null, "the progress screen is gone");
		} finally {
			ConnectionDetails.getInstance().ethSettings.setIPAddress("127.0.0.1");
		}
	}

	/** The Impact XML of the first n formats of the category, as they would go to a V101 scale. */
	private static String xml(DefaultMutableTreeNode category, int n) {
		// The category must have at least n children, and each must be a LabelFormatTreeNode, or
		// the cast fails.
		LabelFormatBSI[] formats = new LabelFormatBSI[n];
		for (int i = 0; i < n; i++)
			formats[i] = ((LabelFormatTreeNode) category.getChildAt(i)).getLformatBSI();
		return Impact2XML.emitXMLOutput(formats, false, 11);
	}

	private static void select(javax.swing.tree.TreeNode node) {
		AppFixture.onEdt(() -> SmartLabelTree.getCustomFormatsTree()
				.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath())));
	}

	private static AbstractButton toolbar(String command) {
		return AppFixture.find(SmartLabelApp.theSmartLabelFrame, AbstractButton.class, b -> command.equals(b.getActionCommand()));
	}

	/**
	 * Clicks the toolbar button, chooses the scale option in the Import/Export dialog and starts it; waits
	 * (at most 30 s) until the progress screen's job has ended, closes it and gives the texts it showed.
	 */
	private static String run(String toolbarButton, String option) {
		AbstractButton b = toolbar(toolbarButton);
		// Clicked later on the EDT so that the modal Import/Export dialog cannot block this
		// thread; waitFor then polls for it.
		SwingUtilities.invokeLater(b::doClick);
		startOption(waitFor(w -> w.getClass().getSimpleName().equals("ImportExportDlg")), option);
		ProgressScreenDgl progress = (ProgressScreenDgl) waitFor(w -> w instanceof ProgressScreenDgl);
		// Waits until the progress dialog's close operation becomes DISPOSE_ON_CLOSE, which is
		// taken as the end of the job. It polls every 100 ms for up to 30 s; on timeout it returns
		// whatever text is shown.
		long end = System.currentTimeMillis() + 30000;
		while (progress.getDefaultCloseOperation() != JDialog.DISPOSE_ON_CLOSE && System.currentTimeMillis() < end)
			AppFixture.sleep(100);
		String texts = progress.getstatus_ta().getText();
		AppFixture.onEdt(progress::dispose);
		return texts;
	}

	private static void startOption(Window dialog, String option) {
		AppFixture.onEdt(() -> {
			// The three clicks run in one EDT task in this order: the scale radio button, the
			// named option, then Start.
			AppFixture.find(dialog, AbstractButton.class, x -> "scale_rb".equals(x.getName())).doClick();
			AppFixture.find(dialog, AbstractButton.class, x -> option.equals(x.getName())).doClick();
			AppFixture.find(dialog, AbstractButton.class, x -> LangResource.getString("btn.start").equals(x.getText())).doClick();
		});
	}

	private static Window find(Predicate<Window> which) {
		// Returns the first showing window that matches, in Window.getWindows order, or null if
		// none does.
		for (Window w : Window.getWindows())
			if (w.isShowing() && which.test(w))
				return w;
		return null;
	}

	private static Window waitFor(Predicate<Window> which) {
		// Polls every 50 ms for up to 20 s and fails with an AssertionError if no matching window
		// shows.
		long end = System.currentTimeMillis() + 20000;
		for (Window w; System.currentTimeMillis() < end; AppFixture.sleep(50))
			if ((w = find(which)) != null)
				return w;
		throw new AssertionError("no such window");
	}

	private static String fields(String format, String fields) {
		// Inserts the field nodes just before the format's closing tag.
		return format.replace("</FORMAT_NODE>", fields + "</FORMAT_NODE>");
	}

	/** A field node as LabelFieldTreeNode.toXML writes it. */
	private static String field(int num, int type, int top, String graphic) {
		// num sets both the name (f plus num) and FIELD_NUM; non-graphic fields pass the literal
		// text "null" as GRAPHIC_NAME.
		return "<FIELD_NODE NAME=\"f" + num + "\" >\n<FIELD_NUM>" + num + "</FIELD_NUM>\n<FIELD_TYPE>" + type
				+ "</FIELD_TYPE>\n<DIRECTION>0</DIRECTION>\n<HEIGHT>40</HEIGHT>\n<WIDTH>200</WIDTH>\n<WIDTH_MM>40</WIDTH_MM>\n<TOP>"
				+ top + "</TOP>\n<LEFT>16</LEFT>\n<H_JUST>0</H_JUST>\n<V_JUST>0</V_JUST>\n<KERNING>0</KERNING>\n<LEADING>0</LEADING>\n"
				+ "<FONT>12</FONT>\n<FONT_STYLE>0</FONT_STYLE>\n<FONT_NAME>null</FONT_NAME>\n<LINE_STYLE>0</LINE_STYLE>\n<GRAPHIC_NAME>"
				+ graphic + "</GRAPHIC_NAME>\n</FIELD_NODE>\n";
	}
}
