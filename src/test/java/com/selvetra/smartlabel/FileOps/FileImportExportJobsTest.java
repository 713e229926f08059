/*
 * Exercises every file option of the Import and Export dialogs by clicking through the GUI as a
 * user does. The steps are: select tree nodes, click exportTo or importFrom, pick the radio
 * option, Start, then approve the file chooser. The one application and its formats tree are set
 * up once and shared by all tests: one source category per file kind, and an empty target category
 * per kind, so tests import into different places. A round trip exports a source category, imports
 * the file into its target, and compares describe strings built only from the field properties
 * that file kind keeps. Dialog answers are armed on daemon threads before the modal click, because
 * the click blocks on the event thread until its whole chain of dialogs ends.
 */
package com.selvetra.smartlabel.FileOps;

import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.Huffman;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelTree;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file options of the Import and Export dialogs, run from the tool bar as a
 * user does (select a category, Export/Import, option, Start, file chooser).
 */
class FileImportExportJobsTest {

	@TempDir
	static Path dir;
	static File logo;

	@BeforeAll
	static void startWithOneCategoryPerFamily() throws Exception {
		Path install = AppFixture.install(dir);
		// The logo is a 16x8 BMP, used as the graphic path of the Cheese format's graphic field
		// and checked after the Impact round trip.
		logo = install.resolve("res/Format Graphics/logo.bmp").toFile();
		logo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "bmp", logo);
		// Three fields shared by several formats; the third, type 1 with number 17, also gets the
		// barcode elements that fieldNode adds only for that pair.
		String three = field(1, 22, 10, 20, 100, 2) + field(2, 22, 60, 20, 100, 1) + field(1, 17, 120, 10, 300, 180);
		AppFixture.writeSlx(install.resolve("sample formats/Formats.slx"),
				category("FL2", format("Price", 1, 3, three) + format("Weight", 2, 3, field(1, 30, 5, 5, 80, 1)
						.replace("<DIRECTION>0<", "<DIRECTION>1<")))
				+ category("FL4", format("Tare", 3, 7, three))
				+ category("UC", format("Meat", 4, 5, three) + format("Fish", 5, 5, field(1, 30, 5, 5, 80, 1)))
				+ category("Impact", format("Cheese", 6, 11, field(1, 42, 10, 20, 100, 2) + field(2, 42, 60, 20, 100, 1)
						+ fieldNode(6, 4, 100, 30, 160, 80, logo.getPath(), "")) + format("Bread", 7, 11, field(1, 43, 5, 5, 80, 1))
						+ format("Mac & Cheese", 8, 11, field(1, 43, 5, 5, 80, 1)))
				+ category("Basic", format("Pork", 17, 9, text("UnitPrice", 100, 20, 200, 40)
						+ text("PLUNumber", 150, 20, 200, 40) + line(200, 0, 400, 5))
						+ format("Beef", 18, 9, text("ItemName", 50, 50, 300, 80))
						+ format("Fish & Chips", 19, 9, text("ItemName", 50, 50, 300, 80)))
				+ category("Embedded in", "") + category("UC in", "") + category("Impact in", "")
				+ category("Basic in", "") + category("SLX in", "") + category("Wrong", ""));
		AppFixture.startBehindLicenceCheck();
	}

	@Test
	void embeddedFl2AndFl4FilesRoundTrip() throws Exception {
		File fl2 = dir.resolve("out/fl2.000").toFile(), fl4 = dir.resolve("out/fl4.000").toFile();
		export("FL2", "UC-ST/84xx/83xx (FL2) File", fl2);
		export("FL4", "UC-ST/84xx/83xx V3 (FL4) File", fl4);
		ByteArrayOutputStream decoded = new ByteArrayOutputStream();
		try (InputStream in = new FileInputStream(fl2)) {
			// Decodes the FL2 file in full, its length as the byte count, into memory so that its
			// text end can be checked.
			new Huffman(in, decoded, (int) fl2.length(), false);
		}
		assertTrue(decoded.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\u001a"), "decoded up to its EOF character");
		// Armed before the import, expecting two message dialogs, one per imported file.
		CompletableFuture<String> info = ok(2);
		importInto("Embedded in", "UC-ST/84xx/83xx (FL2) File", fl2, fl4);

		assertTrue(shown(info).contains("programmable texts"), "one notice per file");
		Function<LabelFieldBSI, String> kept = f -> core(f) + " " + f.getH_just() + f.getV_just() + f.getKerning() + f.getLeading();
		// The target ends up holding the FL2 formats followed by the FL4 ones, in file order.
		assertEquals(describe("FL2", kept) + describe("FL4", kept), describe("Embedded in", kept));
		// The core string here is type 1, number 30, top 5, left 5, size 80x1 and rotation 1, so
		// rotation 1 shows the field kept its direction.
		assertTrue(describe("Embedded in", kept).contains("1/30 5,5 80x1 1 "), "the vertical field stays vertical");
	}

	@Test
	void ucFileRoundTrip() throws Exception {
		File file = dir.resolve("out/labels.uc").toFile();
		export("UC", "UC-CW Windows V2 File", file);
		importInto("UC in", "UC-CW Windows V2 File", file);

		// This file kind also keeps width in mm and font name, so those are compared as well.
		Function<LabelFieldBSI, String> kept = f -> core(f) + " " + f.getH_just() + f.getV_just() + f.getKerning()
				+ f.getLeading() + " " + f.getWidth_mm() + " " + f.getFontname();
		assertEquals(describe("UC", kept), describe("UC in", kept));

		// a format selected with one of its fields is exported once
		File once = dir.resolve("out/fish.uc").toFile();
		TreeNode fish = node("UC").getChildAt(1);
		// Selecting the format and its first field together must not write Fish twice; the count
		// of lines with ",Fish," proves it.
		export(new TreeNode[] { fish, fish.getChildAt(0) }, "UC-CW Windows V2 File", once);
		assertEquals(1, Files.readAllLines(once.toPath()).stream().filter(l -> l.contains(",Fish,")).count());
	}

	@Test
	void impactFileRoundTripBringsTheFormatGraphicsBack() throws Exception {
		File file = dir.resolve("out/impact.xml").toFile();
		byte[] bmp = Files.readAllBytes(logo.toPath());
		export("Impact", "Impact (V101) File", file);
		// The exported .img is written beside impact.xml under the same base name.
		assertTrue(dir.resolve("out/impact.img").toFile().length() > 256, "the .img next to the .xml");
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file); // well-formed XML, as the scale reads it
		// Deleting the logo means the later byte comparison can only pass if the import writes the
		// graphic back.
		assertTrue(logo.delete());
		importInto("Impact in", "Impact (V101) File", file);

		assertArrayEquals(bmp, Files.readAllBytes(logo.toPath()), "unpacked into Format Graphics");
		// Graphic fields (type 6) are compared by path; the other fields by size, font and
		// horizontal justification.
		Function<LabelFieldBSI, String> kept = f -> f.field_type + "/" + f.field_num + " " + f.getTop() + "," + f.getLeft()
				+ (f.field_type == 6 ? " " + f.getGraphicPath()
						: " " + f.getWidth_mm() + "x" + f.getHeight() + " " + f.getFont_size() + f.getFontname() + f.getH_just());
		assertEquals(describe("Impact", kept), describe("Impact in", kept));
	}

	@Test
	void basicFileRoundTrip() throws Exception {
		File file = dir.resolve("out/LBL00017.xml").toFile();
		export("Basic", "bPlus File", file);
		importInto("Basic in", "bPlus File", file);

		// Type 8 fields are compared by text, font and style flags; the rest by geometry, shape,
		// style and thickness.
		Function<LabelFieldBSI, String> kept = f -> f.field_type + " " + f.getTop() + "," + f.getLeft() + " "
				+ (f.field_type == 8
						? f.getWidth_mm() + "x" + f.getHeight() + " " + f.getComponent().getTextField().getText() + " "
								+ f.getFontname() + f.getFont_size() + " " + f.getAlignment() + f.getBold() + f.getUnderline()
						: f.getWidth() + "x" + f.getHeight() + " " + f.getGeoShape() + f.getStyle() + f.getThickness());
		assertEquals(describe("Basic", kept), describe("Basic in", kept));
		// describe adds "-ID" for type 9 formats, so "Pork-17" shows the label ID survived.
		assertTrue(describe("Basic in", kept).contains("Pork-17"), "the ID comes back");
	}

	@Test
	void slxFileMergedIntoCategoryAndChinaFreeRefusesOtherScales() throws Exception {
		File slx = AppFixture.writeSlx(dir.resolve("out/more.slx"),
				category("Deli", format("Salami", 31, 3, field(1, 30, 5, 5, 80, 1))) + format("Ham", 32, 5, "")).toFile();
		importInto("SLX in", "SmartLabel File (*.slx)", slx);
		TreeNode in = node("SLX in");
		assertEquals("Ham", in.getChildAt(0).toString());
		assertEquals("Deli", in.getChildAt(1).toString());
		// Salami keeps its one field through the merge.
		assertEquals(1, ((LabelFormatTreeNode) in.getChildAt(1).getChildAt(0)).getLformatBSI().getLabelFieldList().size());

		File basicOnly = AppFixture.writeSlx(dir.resolve("out/basic.slx"), format("Lamb", 41, 9, "")).toFile();
		// The test changes a static licence field and restores "NAL" in the finally block, so
		// later tests see the usual value.
		SmartLabelApp.LOCATION_LICENSE_INFO = "CHF";
		try {
			CompletableFuture<String> refused = ok(1);
			importInto("SLX in", "SmartLabel File (*.slx)", slx, basicOnly);
			// The refusal message names the refused file, followed by the localized text2 string.
			assertTrue(shown(refused).contains("more.slx" + LangResource.getString("text2")));
		} finally {
			SmartLabelApp.LOCATION_LICENSE_INFO = "NAL";
		}
		// Ham and Deli were already there, and of the two files only basic.slx, a single type 9
		// format, adds one node.
		assertEquals(3, in.getChildCount(), "only the Basic file merged");
		assertEquals("Lamb", in.getChildAt(2).toString());
	}

	@Test
	void fileOfTheWrongKindIsRefusedWithItsMessage() throws Exception {
		// An SLX file with a .000 name is rejected by the FL2 option with its own message.
		File tree = AppFixture.writeSlx(dir.resolve("out/tree.000"), format("Veal", 51, 3, "")).toFile();
		CompletableFuture<String> refused = ok(1);
		importInto("Wrong", "UC-ST/84xx/83xx (FL2) File", tree);
		assertTrue(shown(refused).contains(LangResource.getString("SLsuppIOnlyFL02LB")));

		File uc = dir.resolve("out/notimpact.xml").toFile();
		Files.writeString(uc.toPath(), "5,Veal,0,0,3\r\n");
		// Two dialogs are expected for this failure; the text checked is the localized
		// importFailed_2 message.
		CompletableFuture<String> failed = ok(2);
		importInto("Wrong", "Impact (V101) File", uc);
		assertTrue(shown(failed).contains(LangResource.getString("importFailed_2")));
		// Neither wrong file added anything to the category.
		assertEquals(0, node("Wrong").getChildCount());
	}

	// ---- the formats tree ----

	private static String format(String name, int id, int type, String fields) {
		// Inserts the field XML just before the format's closing tag in the node that
		// AppFixture.format builds.
		return AppFixture.format(name, id, type).replace("</FORMAT_NODE>", fields + "</FORMAT_NODE>");
	}

	/** A field as LabelFieldTreeNode.toXML writes it for the scale types other than Basic. */
	private static String field(int type, int num, int top, int left, int width, int height) {
		// "null" is written as the graphic name, and no Basic-only elements are added.
		return fieldNode(type, num, top, left, width, height, "null", "");
	}

	private static String text(String source, int top, int left, int width, int height) {
		// A type 8 field whose text is $D(source), with alignment 1, bold and underline on, and
		// the other Basic flags off.
		return fieldNode(8, 0, top, left, width, height, "null", "<PresentedName>eng=" + source
				+ "</PresentedName>\n<Enable>Yes</Enable>\n<Text>$D(" + source + ")</Text>\n<UserText>x</UserText>\n"
				+ "<Alignment>1</Alignment>\n<Bold>1</Bold>\n<Italic>0</Italic>\n<Underline>1</Underline>\n"
				+ "<ReverseVideo>0</ReverseVideo>\n<StrikeThrough>0</StrikeThrough>\n<Autosize>0</Autosize>\n"
				+ "<AutoHeight>0</AutoHeight>\n<XMagnitude>1</XMagnitude>\n<YMagnitude>1</YMagnitude>\n"
				+ "<InterlineDistance>0</InterlineDistance>\n<WordBreak>0</WordBreak>\n<FitToSize>0</FitToSize>\n");
	}

	private static String line(int top, int left, int width, int thickness) {
		// A type 5 line of height 1, with the style and thickness that the Basic round trip
		// compares.
		return fieldNode(5, 0, top, left, width, 1, "null", "<PresentedName>eng=Line</PresentedName>\n<Enable>Yes</Enable>\n"
				+ "<GeometricShape>Line</GeometricShape>\n<ArcWidth>0</ArcWidth>\n<ArcHeight>0</ArcHeight>\n"
				+ "<Style>1</Style>\n<Thickness>" + thickness + "</Thickness>\n");
	}

	private static String fieldNode(int type, int num, int top, int left, int width, int height, String graphic,
			String basic) {
		// WIDTH and WIDTH_MM get the same value; justification, kerning, leading and font are
		// fixed for every field.
		return "<FIELD_NODE  NAME=\"f\" >\n<FIELD_NUM>" + num + "</FIELD_NUM>\n<FIELD_TYPE>" + type + "</FIELD_TYPE>\n"
				+ (num == 17 && type == 1 ? "<BARCODE_TYPE>0</BARCODE_TYPE>\n<BARCODE_FORMAT>null</BARCODE_FORMAT>\n"
						+ "<BARCODE_TEXTPRINT>0</BARCODE_TEXTPRINT>\n" : "")
				+ "<DIRECTION>0</DIRECTION>\n<HEIGHT>" + height + "</HEIGHT>\n<WIDTH>" + width + "</WIDTH>\n<WIDTH_MM>"
				+ width + "</WIDTH_MM>\n<TOP>" + top + "</TOP>\n<LEFT>" + left + "</LEFT>\n<H_JUST>1</H_JUST>\n"
				+ "<V_JUST>1</V_JUST>\n<KERNING>2</KERNING>\n<LEADING>4</LEADING>\n<FONT>3</FONT>\n<FONT_STYLE>0</FONT_STYLE>\n"
				+ "<FONT_NAME>Arial</FONT_NAME>\n<LINE_STYLE>0</LINE_STYLE>\n<GRAPHIC_NAME>" + graphic + "</GRAPHIC_NAME>\n"
				+ basic + "</FIELD_NODE>\n";
	}

	private static String core(LabelFieldBSI f) {
		// For example, field(1, 22, 10, 20, 100, 2) gives "1/22 10,20 100x2 " followed by rotation
		// and font size.
		return f.field_type + "/" + f.field_num + " " + f.getTop() + "," + f.getLeft() + " " + f.getWidth() + "x"
				+ f.getHeight() + " " + f.getRotation() + " " + f.getFont_size();
	}

	/** The formats of the category (name, Basic ID, type) with what the file kind keeps of each field. */
	private static String describe(String category, Function<LabelFieldBSI, String> kept) {
		StringBuilder b = new StringBuilder();
		TreeNode c = node(category);
		for (int i = 0; i < c.getChildCount(); i++) {
			LabelFormatTreeNode f = (LabelFormatTreeNode) c.getChildAt(i);
			// One line per format, with "-ID" only for type 9, then one indented line per field,
			// built by kept.
			b.append(f.getLformatBSI().getFormatname()).append(f.getFormatType() == 9 ? "-" + f.getLformatBSI().getId() : "")
					.append(" type ").append(f.getFormatType()).append("\n");
			for (LabelFieldBSI x : f.getLformatBSI().getLabelFieldList())
				b.append("  ").append(kept.apply(x)).append("\n");
		}
		return b.toString();
	}

	private static TreeNode node(String category) {
		// Looks only at the root's direct children by display name, and fails the test when none
		// matches.
		TreeNode root = (TreeNode) SmartLabelTree.getCustomFormatsTree().getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
			if (category.equals(root.getChildAt(i).toString()))
				return root.getChildAt(i);
		throw new AssertionError("no category " + category);
	}

	// ---- the user's steps ----

	/** Selects the category, clicks Export on the tool bar, picks the option, Start, and saves to the file. */
	private static void export(String category, String option, File file) throws Exception {
		run(category, option, "exportTo", file);
		// The file only has to be non-empty to count as written; its content is checked by the
		// import that follows.
		assertTrue(file.length() > 0, file + " written");
	}

	/** As export, the nodes selected in the tree in place of a category. */
	private static void export(TreeNode[] selected, String option, File file) throws Exception {
		run(selected, option, "exportTo", file);
		assertTrue(file.length() > 0, file + " written");
	}

	/** Imports the files into the category; the import changes the tree on the event thread only. */
	private static void importInto(String category, String option, File... files) throws Exception {
		// The listener records any node insertion made off the event dispatch thread, and is
		// removed in finally so later runs do not report to it.
		boolean[] offEventThread = new boolean[1];
		TreeModelListener listener = new TreeModelListener() {
			public void treeNodesInserted(TreeModelEvent e) { offEventThread[0] |= !SwingUtilities.isEventDispatchThread(); }
			public void treeNodesChanged(TreeModelEvent e) { }
			public void treeNodesRemoved(TreeModelEvent e) { }
			public void treeStructureChanged(TreeModelEvent e) { }
		};
		TreeModel model = SmartLabelTree.getCustomFormatsTree().getModel();
		model.addTreeModelListener(listener);
		try {
			run(category, option, "importFrom", files);
		} finally {
			model.removeTreeModelListener(listener);
		}
		assertFalse(offEventThread[0], "tree nodes inserted off the event thread");
	}

	private static void run(String category, String option, String toolButton, File... files) throws Exception {
		run(new TreeNode[] { node(category) }, option, toolButton, files);
	}

	private static void run(TreeNode[] selected, String option, String toolButton, File... files) throws Exception {
		TreePath[] paths = new TreePath[selected.length];
		for (int i = 0; i < selected.length; i++)
			paths[i] = new TreePath(((DefaultMutableTreeNode) selected[i]).getPath());
		// The selection is set on the event thread before the click, because the tool bar action
		// reads it.
		onEdt(() -> SmartLabelTree.getCustomFormatsTree().setSelectionPaths(paths));
		// Both dialog answers are armed before the click: first the option dialog, then the file
		// chooser once the option is done.
		CompletableFuture<Void> chosen = chooseInDialog(option).thenCompose(x -> approve(files));
		AbstractButton button = AppFixture.find(SmartLabelApp.theSmartLabelFrame, AbstractButton.class,
				b -> toolButton.equals(b.getName()));
		CompletableFuture<Void> done = new CompletableFuture<>();
		// The click is queued on the event thread, so this thread can wait while the click's modal
		// dialogs are answered by the polling threads.
		SwingUtilities.invokeLater(() -> {
			button.doClick();
			done.complete(null);
		});
		done.get(30, TimeUnit.SECONDS); // the click returns once its whole chain has ended
		// By this point the chooser was already approved inside the click, so the short timeout
		// only catches a missed dialog.
		chosen.get(1, TimeUnit.SECONDS);
		// An empty task on the event thread lets events queued by the job run before the test
		// checks the tree.
		onEdt(() -> { });
	}

	/** In the Import/Export dialog: picks the option and clicks Start. */
	private static CompletableFuture<Void> chooseInDialog(String option) {
		return whenShowing(w -> "ImportExportDlg".equals(w.getName()), w -> {
			// The option is matched by its visible radio text and Start by its component name.
			AppFixture.find(w, JRadioButton.class, b -> option.equals(b.getText())).doClick();
			AppFixture.find(w, AbstractButton.class, b -> "btn.start".equals(b.getName())).doClick();
		});
	}

	/** In the file chooser: selects the file(s) and approves. */
	private static CompletableFuture<Void> approve(File... files) {
		return whenShowing(w -> AppFixture.find(w, JFileChooser.class, c -> true) != null, w -> {
			JFileChooser chooser = AppFixture.find(w, JFileChooser.class, c -> true);
			// In multi-selection mode all files are set; the first file is then set as the single
			// selection in either mode.
			if (chooser.isMultiSelectionEnabled())
				chooser.setSelectedFiles(files);
			chooser.setSelectedFile(files[0]);
			chooser.approveSelection();
		});
	}

	private static CompletableFuture<Void> whenShowing(Predicate<Window> which, Consumer<Window> answer) {
		CompletableFuture<Void> answered = new CompletableFuture<>();
		background(() -> {
			// Polls every 50 ms for up to 20 seconds, answering only the first showing dialog the
			// predicate accepts, on the event thread.
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing() && which.test(w)) {
						SwingUtilities.invokeLater(() -> answer.accept(w));
						answered.complete(null);
						return;
					}
				AppFixture.sleep(50);
			}
			// If no dialog appears in time, the future fails with an AssertionError, which get
			// rethrows wrapped in an ExecutionException.
			answered.completeExceptionally(new AssertionError("no such dialog"));
		});
		return answered;
	}

	/** Clicks OK in the next n message dialogs, one after the other; gives their texts. */
	private static CompletableFuture<String> ok(int n) {
		CompletableFuture<String> texts = new CompletableFuture<>();
		background(() -> {
			List<Window> answered = new ArrayList<>();
			StringBuilder b = new StringBuilder();
			long end = System.currentTimeMillis() + 20000;
			// Each dialog is clicked once at most, because answered is checked before clicking;
			// polling goes on until n dialogs are answered or 20 seconds pass.
			while (answered.size() < n && System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					AbstractButton ok = w instanceof Dialog && w.isShowing() && !answered.contains(w)
							? AppFixture.find(w, AbstractButton.class, x -> "OK".equals(x.getText())) : null;
					if (ok != null) {
						answered.add(w);
						b.append(AppFixture.texts(w)).append("\n");
						SwingUtilities.invokeLater(ok::doClick);
					}
				}
				AppFixture.sleep(50);
			}
			// The count comes first, so a caller whose assertion fails sees how many dialogs were
			// actually answered.
			texts.complete(answered.size() + " answered\n" + b);
		});
		return texts;
	}

	private static String shown(CompletableFuture<String> answered) {
		return AppFixture.shown(answered);
	}

	private static void background(Runnable r) {
		Thread t = new Thread(r);
		// A daemon thread, so a poll still running cannot keep the JVM alive after the tests end.
		t.setDaemon(true);
		t.start();
	}
}
