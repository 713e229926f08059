/*
 * Drives the label editor as a user would, through the program's own listeners on the Swing event
 * thread, and checks the format data and the canvas after each gesture. A single app start in
 * start() writes one category of formats, and all tests share it through static fields. Tests
 * reuse some of these formats, so they count fields relative to the count before they act. The
 * helpers select a format in the tree, pick a palette entry and press the add button, drop onto a
 * drop target, send mouse and key events, click named popup items, and answer the file chooser
 * from a second thread.
 */
package com.selvetra.smartlabel.editor;

import static com.selvetra.smartlabel.AppFixture.answer;
import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.find;
import static com.selvetra.smartlabel.AppFixture.format;
import static com.selvetra.smartlabel.AppFixture.onEdt;
import static com.selvetra.smartlabel.AppFixture.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFieldTreeNode;
import com.selvetra.smartlabel.LabelFormatFrameTreeNode;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.SmartEditorPopupMenu;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelFrontPanel;
import com.selvetra.smartlabel.SmartLabelTree;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of the label editor: canvas, component palette and properties panes. */
class EditorJobsTest {

	@TempDir
	static Path dir;

	/**
	 * Taken once after the app starts and shared by every test, so each test sees the fields
	 * earlier tests added.
	 */
	static SmartLabelTree tree;
	static SmartLabelFrontPanel panel;
	static SmartEditor canvas;

	@BeforeAll
	static void start() throws Exception {
		AppFixture.install(dir);
		// Each format's ID is 100 plus the length of the text built so far, so the six IDs differ:
		// Show gets 100, and each later one gets a larger number.
		String formats = "";
		for (String name : new String[] { "Show", "Add", "Edit", "Order", "Text", "Lines" })
			formats += format(name, 100 + formats.length(), 5);
		// All formats sit in one category, which select() relies on by searching only the root's
		// first child.
		AppFixture.writeSlx(dir.resolve("sample formats/Formats.slx"), category("Cat", formats
				+ format("Basic", 7, 9) + format("Impact", 201, 10) + format("LinkA", 202, 6) + format("LinkB", 203, 6)
				+ format("Graphic", 204, 11) + format("Frames", 8, 9)));
		AppFixture.startBehindLicenceCheck();
		tree = SmartLabelTree.getCustomFormatsTree();
		panel = SmartLabelApp.slFrontPanel;
		canvas = SmartEditor.getInstance();
		onEdt(() -> {
			canvas.setEditorVisibility(true); // as a licensed start does
			// getRowCount is read again on each pass, so rows shown by expanding a parent are
			// expanded too, and later getPathBounds calls on format and field rows find laid-out
			// rows.
			for (int r = 0; r < tree.getRowCount(); r++)
				tree.expandRow(r);
		});
	}

	@Test
	void selectingAFormatShowsItInTheEditorAndSwitchesThePalette() {
		LabelFormatTreeNode uc = select("Show");
		// Show now has at least one field, which the check at the end compares with the canvas.
		addFromPalette(0, 0);
		FormatEditor editor = FormatEditor.getInstance();
		assertEquals("Show", editor.getformatname_tf().getText());
		assertEquals("3.3\" (83.8mm)", editor.getlabelLenght_combo().getSelectedItem(), "LABELSIZE 3W2");
		assertEquals("2.5\" (64mm)", editor.getlabelwidth_combo().getSelectedItem().toString().trim());
		assertFalse(editor.getformatIDtxt().isVisible(), "the ID is a Basic field");
		// Other tests use palette tab indices 0 to 5 on these formats.
		assertEquals(6, panel.componentsTabbedPane.getTabCount());

		select("Basic");
		assertEquals(0, canvas.getComponentCount());
		assertEquals("7", editor.getformatIDtxt().getText());
		assertTrue(editor.getformatIDtxt().isVisible() && editor.getFormatAutoHeight_combo().isVisible());
		assertEquals("Text", panel.componentsTabbedPane.getTitleAt(0), "Basic tabs from basicScaleComponents.xml");

		select("Show");
		// Back on Show, the canvas holds one component per field of the format.
		assertEquals(uc.getLformatBSI().getLabelFieldList().size(), canvas.getComponentCount());
		assertEquals("Fields", panel.componentsTabbedPane.getTitleAt(0));
	}

	@Test
	void addFieldsByButtonDoubleClickAndDragToCanvasOrTree() {
		// For each of three formats, the first entry of every palette tab is added once, and each
		// add must give one more field and one more canvas component.
		for (String name : new String[] { "Add", "Basic", "Impact" }) {
			LabelFormatTreeNode format = select(name);
			for (int tab = 0; tab < panel.componentsTabbedPane.getTabCount(); tab++) {
				int before = fields(format).size();
				addFromPalette(tab, 0);
				assertEquals(before + 1, fields(format).size(), name + " tab " + tab);
				assertEquals(before + 1, canvas.getComponentCount(), name + " tab " + tab);
			}
		}
		LabelFormatTreeNode format = select("Add");
		int before = fields(format).size();
		onEdt(() -> {
			pickInPalette(0, 1);
			JList<?> list = panel.listOfFieldEntities;
			// A click count of 2 at (5,5) in the list is the double-click that adds the picked
			// entry.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		});
		assertEquals(before + 1, fields(format).size(), "double-click");

		onEdt(() -> {
			pickInPalette(1, 1);
			// The drop goes straight to the canvas's DropTarget with no drag session, so what
			// lands is the entry picked in the palette just before.
			drop(canvas.getDropTarget(), new Point(40, 30));
		});
		// Index before+1: the double-clicked field is at before, and the dropped one comes right
		// after it.
		LabelFieldBSI dropped = fields(format).get(before + 1);
		// Dropped at canvas point (40,30), it is stored at left 80 and top 60, twice the canvas
		// pixels.
		assertEquals(60, dropped.getTop(), "placed where it was dropped");
		assertEquals(80, dropped.getLeft());

		onEdt(() -> {
			pickInPalette(4, 0);
			java.awt.Rectangle row = tree.getPathBounds(new TreePath(format.getPath()));
			drop(tree.getDropTarget(), new Point(row.x + 5, row.y + 5));
		});
		// Three fields were added since before: the double-click, the canvas drop and this tree
		// drop.
		assertEquals(before + 3, fields(format).size(), "dropped on the format in the tree");

		// a UC nutrition image (FUF1) copied and pasted onto a Basic format stays an image there
		addFromPalette(3, 4);
		onEdt(() -> popupItem("copy").doClick());
		LabelFormatTreeNode basic = select("Basic");
		onEdt(() -> popupItem("paste").doClick());
		// The paste appends, so the pasted field is the last one in Basic's list.
		LabelFieldBSI pasted = fields(basic).get(fields(basic).size() - 1);
		assertEquals(4, pasted.getFieldIdentifier().field_num);
		assertTrue(labelComponents().stream().anyMatch(c -> c instanceof GraphicsImageComponent && canvas.getComponentProperties(c) == pasted));
	}

	@Test
	void addFramesAndFieldsBesideAndInThemToABasicFormat() {
		LabelFormatTreeNode basic = select("Frames");
		JButton addFrame = panel.addFrameButton;
		assertTrue(addFrame.isVisible(), "btn.addFrame is shown for Basic formats");
		onEdt(addFrame::doClick);
		// The new frame is left selected, under the format that was selected.
		LabelFormatFrameTreeNode frame = (LabelFormatFrameTreeNode) tree.getLastSelectedPathComponent();
		assertSame(basic, frame.getParent());
		assertEquals("frame 1", frame.toString());

		// With the first frame still selected, a second click nests the new frame inside it.
		onEdt(addFrame::doClick);
		Object inner = tree.getLastSelectedPathComponent();
		assertInstanceOf(LabelFormatFrameTreeNode.class, inner);
		assertSame(frame, ((LabelFormatFrameTreeNode) inner).getParent(), "a frame inside the selected frame");
		assertTrue(find(canvas, LabelFrameField.class, f -> true) != null, "drawn on the canvas");

		// a field with the frames there, then one into the frame: on the canvas and drawn in the tree
		select("Frames");
		addFromPalette(0, 0);
		LabelFieldTreeNode beside = (LabelFieldTreeNode) tree.getLastSelectedPathComponent();
		assertSame(basic, beside.getParent());
		// Selecting the frame makes the next add go into it rather than beside the frames.
		onEdt(() -> tree.setSelectionPath(new TreePath(frame.getPath())));
		addFromPalette(0, 1);
		LabelFieldTreeNode inFrame = (LabelFieldTreeNode) tree.getLastSelectedPathComponent();
		assertSame(frame, inFrame.getParent());
		for (LabelFieldTreeNode field : List.of(beside, inFrame)) {
			assertTrue(labelComponents().stream().anyMatch(c -> canvas.getComponentProperties(c) == field.getLfieldBSI()));
			// A non-zero row width shows the node is laid out in the tree, not only present in the
			// model.
			onEdt(() -> assertTrue(tree.getPathBounds(new TreePath(field.getPath())).width > 0));
		}
		// Another format is selected first, so that selecting the field has to switch the editor
		// back to Frames.
		select("Show");
		onEdt(() -> tree.setSelectionPath(new TreePath(inFrame.getPath())));
		assertEquals("Frames", FormatEditor.getInstance().getformatname_tf().getText(), "selecting the field shows its format");

		// with the field in the frame selected: Add puts a second one into the frame, Delete takes it out, Send to Back keeps the other
		addFromPalette(0, 2);
		LabelFieldTreeNode second = (LabelFieldTreeNode) tree.getLastSelectedPathComponent();
		assertSame(frame, second.getParent());
		assertTrue(frame.getFrameBSI().getLabelFieldList().contains(second.getLfieldBSI()));
		CompletableFuture<String> sure = answer("Yes");
		// The delete click is queued with invokeLater rather than run through onEdt, and shown
		// then reads the confirmation set up with answer. The empty onEdt after it lets the queued
		// work run before the checks.
		SwingUtilities.invokeLater(popupItem("delete")::doClick);
		shown(sure);
		onEdt(() -> { });
		assertEquals(-1, frame.getIndex(second), "gone from the frame in the tree");
		assertFalse(frame.getFrameBSI().getLabelFieldList().contains(second.getLfieldBSI()));
		assertTrue(labelComponents().stream().noneMatch(c -> canvas.getComponentProperties(c) == second.getLfieldBSI()), "and from the canvas");
		// Undo puts it back into the frame; a field copied beside it and pasted onto the framed field lands in the frame
		onEdt(() -> popupItem("undo").doClick());
		// inFrame is child 0, so the restored field is back at index 1, where it was.
		LabelFieldTreeNode back = (LabelFieldTreeNode) frame.getChildAt(1);
		assertEquals(second.toString(), back.toString());
		assertTrue(frame.getFrameBSI().getLabelFieldList().contains(back.getLfieldBSI()));
		onEdt(() -> tree.setSelectionPath(new TreePath(beside.getPath())));
		onEdt(() -> popupItem("copy").doClick());
		onEdt(() -> tree.setSelectionPath(new TreePath(inFrame.getPath())));
		onEdt(() -> popupItem("paste").doClick());
		// A paste onto a framed field appends to that frame, so the pasted field is its last
		// child.
		LabelFieldTreeNode pasted = (LabelFieldTreeNode) frame.getLastChild();
		assertEquals(beside.toString(), pasted.toString());
		assertTrue(frame.getFrameBSI().getLabelFieldList().contains(pasted.getLfieldBSI()));
		// Counted just before the drop, because the frame already holds inFrame, the restored
		// field and the pasted one.
		int inTheFrame = frame.getFrameBSI().getNo_of_fields();
		onEdt(() -> {
			tree.setSelectionPath(new TreePath(inFrame.getPath()));
			pickInPalette(0, 4);
			java.awt.Rectangle row = tree.getPathBounds(new TreePath(inFrame.getPath()));
			drop(tree.getDropTarget(), new Point(row.x + 5, row.y + 5));
		});
		assertEquals(inTheFrame + 1, frame.getFrameBSI().getNo_of_fields(), "dropped from the palette onto the framed field");
		// deleting the field beside the frame selects the frame, whose own size the properties pane then shows
		onEdt(() -> tree.setSelectionPath(new TreePath(beside.getPath())));
		CompletableFuture<String> sureBeside = answer("Yes");
		SwingUtilities.invokeLater(popupItem("delete")::doClick);
		shown(sureBeside);
		onEdt(() -> { });
		assertSame(frame, tree.getLastSelectedPathComponent());
		// The pane shows tenths of the stored width; for example, a stored width of 300 reads as
		// 30.0.
		assertEquals(frame.getFrameBSI().getWidth() / 10.0, BasicPropertiesPane.getInstance().getWidth_spinner().getValue());
		onEdt(() -> tree.setSelectionPath(new TreePath(inFrame.getPath())));
		onEdt(() -> popupItem("sendBack").doClick());
		// Swing paints the last child first, so a field sent to the back is the last of the
		// canvas's components.
		assertSame(inFrame.getLfieldBSI(), canvas.getComponentProperties((LabelComponent) canvas.getComponent(canvas.getComponentCount() - 1)));

		// the tree still shows a new format
		onEdt(() -> tree.setSelectionPath(new TreePath(basic.getPath()).getParentPath()));
		CompletableFuture<String> type = answer("OK");
		// Queued like the delete above, because this button leads to a dialog that answer replies
		// OK to.
		SwingUtilities.invokeLater(find(SmartLabelApp.slFrameMenu.getToolBar(), AbstractButton.class, b -> "newCustomFormat".equals(b.getName()))::doClick);
		shown(type);
		onEdt(() -> { });
		// The new format is the category's last child.
		Object created = basic.getParent().getChildAt(basic.getParent().getChildCount() - 1);
		assertTrue(created.toString().startsWith("New Format"));
		onEdt(() -> assertTrue(tree.getRowForPath(new TreePath(((LabelFormatTreeNode) created).getPath())) >= 0));
	}

	@Test
	void editFieldPropertiesInThePanesAndOnTheCanvas() throws Exception {
		LabelFormatTreeNode uc = select("Edit");
		CommonPropertiesPane pane = CommonPropertiesPane.getInstance();
		addFromPalette(4, 3); // filled box
		LabelFieldBSI box = fields(uc).get(0);
		// Spinner values are tenths of stored units: 20.0 becomes top 200 and 10.0 becomes left
		// 100, drawn at canvas point (50,100).
		onEdt(() -> {
			pane.setTopSpinnerValue(20.0, box);
			pane.setLeftSpinnerValue(10.0, box);
		});
		assertEquals(200, box.getTop());
		assertEquals(100, box.getLeft());
		// drag_component_ref holds the component of the field just added.
		LabelComponent boxOnCanvas = (LabelComponent) canvas.drag_component_ref;
		assertEquals(new Point(50, 100), boxOnCanvas.getLocation());

		// move on the canvas
		onEdt(() -> {
			// The first drag sets the grab point at (5,5), and the second at (25,15) moves the box
			// by (20,10) to (70,110). The release then stores left 100+2*20=140 and top
			// 200+2*10=220.
			mouse(boxOnCanvas, MouseEvent.MOUSE_DRAGGED, 5, 5, 0);
			mouse(boxOnCanvas, MouseEvent.MOUSE_DRAGGED, 25, 15, 0);
			mouse(boxOnCanvas, MouseEvent.MOUSE_RELEASED, 25, 15, 0);
		});
		assertEquals(new Point(70, 110), boxOnCanvas.getLocation());
		assertEquals(140, box.getLeft());
		assertEquals(220, box.getTop());
		// resize by its corner handle
		Component handle = find(boxOnCanvas, Component.class, c -> "resize_comp".equals(c.getName()));
		int width = boxOnCanvas.getWidth();
		onEdt(() -> mouse(handle, MouseEvent.MOUSE_DRAGGED, 10, 6, 0));
		assertEquals(width + 10, boxOnCanvas.getWidth());
		// The stored width follows the canvas width through LABEL_PROPORTION, the same factor seen
		// in the positions above.
		assertEquals((width + 10) * SmartEditor.LABEL_PROPORTION, box.getWidth());
		// a horizontal line of thickness 1 too (in a format of its own)
		select("Lines");
		addFromPalette(4, 0);
		LabelComponent line = canvas.drag_component_ref;
		int length = line.getWidth();
		// A drag of 10 across and 0 down on the handle must lengthen the line by 10 pixels even at
		// thickness 1.
		onEdt(() -> mouse(find(line, Component.class, c -> "resize_comp".equals(c.getName())), MouseEvent.MOUSE_DRAGGED, 10, 0, 0));
		assertEquals(length + 10, line.getWidth(), "a line of thickness 1 resizes too");
		select("Edit");

		// a value the pane refuses: a field outside the label
		CompletableFuture<String> warning = answer("OK");
		// Top 200.0 is 2000 stored units, past the label, so the pane shows a warning that shown
		// returns.
		onEdt(() -> pane.setTopSpinnerValue(200.0, box));
		assertTrue(shown(warning).contains("The field lies outside the label."));

		// font size of a text field, typed in the pane
		addFromPalette(1, 0);
		LabelFieldBSI legend = fields(uc).get(1);
		// The font size field is picked out from the pane's other text fields by its filtered
		// document, by being shown and enabled, and by having no set column count.
		JTextField fontSize = find(pane, JTextField.class, t -> t.getDocument() instanceof com.selvetra.smartlabel.swingsControl.JTextFieldFilter && t.isShowing() && t.isEnabled() && t.getColumns() == 0);
		onEdt(() -> {
			// Focus is given first, then the text, then the action event, after which the field's
			// font size reads 24.
			fontSize.dispatchEvent(new FocusEvent(fontSize, FocusEvent.FOCUS_GAINED));
			fontSize.setText("24");
			fontSize.postActionEvent();
		});
		assertEquals(24, legend.getFont_size());

		// Ctrl-click selects a group
		List<LabelComponent> comps = labelComponents();
		onEdt(() -> {
			// A plain click selects one component, a Ctrl-click adds the second to the group, and
			// the plain click after that empties the group.
			mouse(comps.get(0), MouseEvent.MOUSE_CLICKED, 2, 2, 0);
			mouse(comps.get(1), MouseEvent.MOUSE_CLICKED, 2, 2, InputEvent.CTRL_DOWN_MASK);
		});
		assertEquals(2, canvas.getGroupComponentList().size());
		onEdt(() -> mouse(comps.get(0), MouseEvent.MOUSE_CLICKED, 2, 2, 0));
		assertTrue(canvas.getGroupComponentList().isEmpty());

		// graphic image: browse for the file
		addFromPalette(5, 0);
		LabelFieldBSI graphic = fields(uc).get(2);
		File png = dir.resolve("logo.png").toFile();
		ImageIO.write(new java.awt.image.BufferedImage(20, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		// browse answers the chooser with the new PNG; the chooser's filter must accept it, and
		// its path must be stored in the graphic field.
		JFileChooser chooser = browse(pane, png);
		assertTrue(chooser.getFileFilter() instanceof GraphicFileFilter && chooser.getFileFilter().accept(png));
		assertEquals(png.getAbsolutePath(), graphic.getGraphicPath());
	}

	@Test
	void graphicImagesOfImpactFormatsAreBmpFilesFromTheFormatGraphicsFolder() throws Exception {
		LabelFormatTreeNode impact = select("Graphic");
		addFromPalette(5, 0);
		File bmp = new File(com.selvetra.smartlabel.utils.FormatGraphicsFileHandler.fg_folder_path, "logo.bmp");
		// The format graphics folder is created if it is absent, so the BMP can be written into
		// it.
		bmp.getParentFile().mkdirs();
		ImageIO.write(new java.awt.image.BufferedImage(20, 10, java.awt.image.BufferedImage.TYPE_BYTE_BINARY), "bmp", bmp);
		JFileChooser chooser = browse(CommonPropertiesPane.getInstance(), bmp);
		// Canonical files make the folder comparison ignore differences in how the two paths are
		// spelled.
		assertEquals(bmp.getParentFile().getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
		assertFalse(chooser.getFileFilter().accept(new File("logo.png")), "only .bmp for Impact");
		assertEquals(bmp.getAbsolutePath(), fields(impact).get(fields(impact).size() - 1).getGraphicPath());
	}

	@Test
	void extendedLabelsOfAnImpactV103Format() {
		LabelFormatTreeNode linkA = select("LinkA");
		ExtendedLabelPropertiesPane et = ExtendedLabelPropertiesPane.getInstance();
		assertTrue(et.isShowing(), "Impact V1.03 formats show the extended label pane");
		onEdt(() -> {
			// Enable index 1 is stored as 1, and picking LinkB makes it LinkA's extended label
			// format.
			et.getEtEnabelCbm().setSelectedIndex(1);
			et.getExtendedLabelFormatcmb().setSelectedItem("LinkB");
		});
		assertEquals(1, linkA.getLformatBSI().getExtendedLabelBSI().getEnabel());
		assertEquals("LinkB", linkA.getLformatBSI().getExtendedLabelBSI().getExtendedLabelFormat().getLabelformatname());
	}

	@Test
	void basicFieldsAreEditedInTheBasicPaneAndAlignedAsAGroup() {
		LabelFormatTreeNode basic = select("Basic");
		int before = fields(basic).size();
		addFromPalette(0, 0);
		addFromPalette(0, 1);
		LabelFieldBSI first = fields(basic).get(before);
		LabelFieldBSI second = fields(basic).get(before + 1);
		BasicPropertiesPane pane = BasicPropertiesPane.getInstance();
		// The Left spinner acts on the field just added, the second one, and stores 15.0 as 150.
		onEdt(() -> pane.getLeft_Spinner().setValue(15.0));
		assertEquals(150, second.getLeft());

		List<LabelComponent> comps = labelComponents();
		LabelComponent a = comps.stream().filter(c -> canvas.getComponentProperties(c) == first).findFirst().get();
		LabelComponent b = comps.stream().filter(c -> canvas.getComponentProperties(c) == second).findFirst().get();
		onEdt(() -> {
			mouse(a, MouseEvent.MOUSE_CLICKED, 2, 2, 0);
			mouse(b, MouseEvent.MOUSE_CLICKED, 2, 2, InputEvent.CTRL_DOWN_MASK);
			// right-click with Ctrl still down; X11 gives the popup trigger with the press
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, 2, 2, 1, true, MouseEvent.BUTTON3));
		});
		SmartEditorPopupMenu popup = SmartEditorPopupMenu.getInstance();
		assertTrue(popup.isShowing(), "right-click on a group shows the align menu");
		// Align right makes the two right edges equal; the popup is then hidden before align left
		// is clicked from it again.
		onEdt(() -> find(popup, AbstractButton.class, i -> "combo.right".equals(i.getName())).doClick());
		onEdt(() -> popup.setVisible(false));
		assertEquals(a.getX() + a.getWidth(), b.getX() + b.getWidth());
		onEdt(() -> find(popup, AbstractButton.class, i -> "combo.left".equals(i.getName())).doClick());
		assertEquals(first.getLeft(), second.getLeft());
		assertEquals(a.getX(), b.getX());

		// a diagonal line shrunk to a height of 2 by its corner handle is drawn as a horizontal line from then on
		addFromPalette(3, 2);
		GeometricShapesComponent line = (GeometricShapesComponent) canvas.drag_component_ref;
		// A vertical drag of 2 minus the current height leaves the line exactly 2 pixels high.
		onEdt(() -> mouse(find(line, Component.class, c -> "resize_comp".equals(c.getName())), MouseEvent.MOUSE_DRAGGED, 0, 2 - line.getHeight(), 0));
		assertEquals(2, line.getHeight());
		// painted without its border: the green border of the selection covers a line 2 pixels high
		BufferedImage image = new BufferedImage(line.getWidth(), 2, BufferedImage.TYPE_INT_ARGB);
		onEdt(() -> {
			line.paintComponent(image.getGraphics());
			line.paintComponent(image.getGraphics());
		});
		// Row 1 at a quarter of the width holds the line, and row 0 has the same colour at a
		// quarter and at half the width, so nothing vertical is drawn in the middle.
		assertNotEquals(0, image.getRGB(line.getWidth() / 4, 1), "the line");
		assertEquals(image.getRGB(line.getWidth() / 4, 0), image.getRGB(line.getWidth() / 2, 0), "no vertical line in the middle");
	}

	@Test
	void sendToBackAndBringToFrontFromTheTreePopup() {
		LabelFormatTreeNode format = select("Order");
		// Two shapes from tab 4, so the format's first child is a field that another field
		// follows.
		addFromPalette(4, 2);
		addFromPalette(4, 3);
		LabelFieldTreeNode firstNode = (LabelFieldTreeNode) format.getChildAt(0);
		onEdt(() -> {
			java.awt.Rectangle row = tree.getPathBounds(new TreePath(firstNode.getPath()));
			// A press with popupTrigger true and BUTTON3 on the node's row must both open the tree
			// popup and select that node.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		assertTrue(SmartLabelApp.slFrameMenu.slPopupMenu.isShowing(), "right-click on the field shows the popup");
		assertSame(firstNode, tree.getLastSelectedPathComponent());
		onEdt(() -> popupItem("sendBack").doClick());
		assertSame(firstNode.getLfieldBSI(), canvas.getComponentProperties((LabelComponent) canvas.getComponent(canvas.getComponentCount() - 1)),
				"the back is painted first: the last component");
		onEdt(() -> popupItem("bringFront").doClick());
		// Bring to front moves it to index 0, which Swing paints last.
		assertSame(firstNode.getLfieldBSI(), canvas.getComponentProperties((LabelComponent) canvas.getComponent(0)));
	}

	@Test
	void updateProgrammableTextAndItsRules() {
		LabelFormatTreeNode format = select("Text");
		JButton update = panel.getUpdateButton();
		// Tab 2 holds the programmable texts; with none picked, Update only shows a message.
		onEdt(() -> panel.componentsTabbedPane.setSelectedIndex(2));
		onEdt(() -> panel.listOfProgrammableTextEntities.clearSelection());
		CompletableFuture<String> none = answer("OK");
		onEdt(update::doClick);
		assertTrue(shown(none).contains("Select the programmable text to update."));

		onEdt(() -> {
			// Entry 3 is replaced both in the format's text list and in the panel's list model.
			panel.setProgrammableTextIndex(3);
			panel.setProgrammableTextEntry("Fresh today");
			update.doClick();
		});
		assertEquals("Fresh today", format.getLformatBSI().getPgmTextList().get(3));
		assertEquals("Fresh today", panel.getProgrammableTextModel().get(3));

		CompletableFuture<String> quote = answer("OK");
		onEdt(() -> {
			panel.setProgrammableTextIndex(4);
			// A text with a single quote in it is refused with a message.
			panel.setProgrammableTextEntry("Baker's");
			update.doClick();
		});
		assertTrue(shown(quote).contains("single quotes"));
		CompletableFuture<String> duplicate = answer("OK");
		onEdt(() -> {
			// Still at index 4, a text equal to the one now at index 3 is refused as a duplicate.
			panel.setProgrammableTextEntry("Fresh today");
			update.doClick();
		});
		assertTrue(shown(duplicate).contains("This programmable text already exists."));
		assertNotEquals("Fresh today", format.getLformatBSI().getPgmTextList().get(4));

		String before = format.getLformatBSI().getPgmTextList().get(4);
		CompletableFuture<String> tooLong = answer("OK");
		onEdt(() -> {
			// One character more than LabelFieldPgmText.getPGMtxtCount(5) returns.
			panel.setProgrammableTextEntry("x".repeat(LabelFieldPgmText.getPGMtxtCount(5) + 1));
			update.doClick();
		});
		assertTrue(shown(tooLong).contains(LangResource.getString("tooManyChar")));
		assertEquals(before, format.getLformatBSI().getPgmTextList().get(4), "the format keeps its text");
	}

	@Test
	void undoAndRedoInThePropertiesTextFields() {
		select("Edit");
		addFromPalette(1, 2);
		CommonPropertiesPane pane = CommonPropertiesPane.getInstance();
		// After setText, Ctrl+Z through the field's own key listeners empties it, and Ctrl+Y
		// brings back 12.
		JTextField charWrap = pane.getCharWarp_txt();
		onEdt(() -> charWrap.setText("12"));
		onEdt(() -> key(charWrap, KeyEvent.VK_Z));
		assertEquals("", charWrap.getText());
		onEdt(() -> key(charWrap, KeyEvent.VK_Y));
		assertEquals("12", charWrap.getText());
	}

	// ---- helpers: the user's gestures, through the program's own listeners

	static LabelFormatTreeNode select(String name) {
		// Looks only in the root's first category, matching on the format name, and selects the
		// match on the event thread; an unknown name fails the test with an AssertionError.
		TreeModel model = tree.getModel();
		Object cat = model.getChild(model.getRoot(), 0);
		for (int i = 0; i < model.getChildCount(cat); i++) {
			LabelFormatTreeNode f = (LabelFormatTreeNode) model.getChild(cat, i);
			if (f.getLformatBSI().getFormatname().equals(name)) {
				onEdt(() -> tree.setSelectionPath(new TreePath(f.getPath())));
				return f;
			}
		}
		throw new AssertionError(name);
	}

	@SuppressWarnings("unchecked")
	static List<LabelFieldBSI> fields(LabelFormatTreeNode format) {
		return format.getLformatBSI().getLabelFieldList();
	}

	/**
	 * Canvas children that are LabelComponents, in child order, so index 0 is the one painted
	 * last.
	 */
	static List<LabelComponent> labelComponents() {
		List<LabelComponent> out = new ArrayList<>();
		for (Component c : canvas.getComponents())
			if (c instanceof LabelComponent)
				out.add((LabelComponent) c);
		return out;
	}

	/** Picks an entry of a palette tab and clicks btn.addEntity, the format staying selected in the tree. */
	static void addFromPalette(int tab, int index) {
		// Picking and clicking run in one event-thread task, so no other event can change the
		// selection between them.
		onEdt(() -> {
			pickInPalette(tab, index);
			panel.addButton.doClick();
		});
	}

	static void pickInPalette(int tab, int index) {
		// Must run on the event thread, as every caller wraps it in onEdt; it uses the JList that
		// find returns for that tab.
		panel.componentsTabbedPane.setSelectedIndex(tab);
		find(panel.componentsTabbedPane.getComponentAt(tab), JList.class, l -> true).setSelectedIndex(index);
	}

	static void drop(DropTarget target, Point at) {
		// ACTION_LINK is passed both as the drop action and as the source actions.
		target.drop(new DropTargetDropEvent(target.getDropTargetContext(), at, DnDConstants.ACTION_LINK, DnDConstants.ACTION_LINK));
	}

	static void mouse(Component c, int id, int x, int y, int modifiers) {
		// A left-button event with one click, no popup trigger, the current time and the given
		// modifiers, sent straight to the component.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Ctrl+key pressed in the component, given to its key listeners (the focus owner is not needed). */
	static void key(Component c, int code) {
		// Only keyPressed is called; no typed or released event follows.
		KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED);
		for (java.awt.event.KeyListener l : c.getKeyListeners())
			l.keyPressed(e);
	}

	static AbstractButton popupItem(String name) {
		// Items are found by their component name in the front panel's popup menu.
		return find(SmartLabelApp.slFrameMenu.slPopupMenu, AbstractButton.class, i -> name.equals(i.getName()));
	}

	/** Clicks the pane's browse button and chooses the file in the file chooser it opens. */
	static JFileChooser browse(CommonPropertiesPane pane, File file) {
		JButton button = find(pane, JButton.class, b -> "btn.browse".equals(b.getName()));
		// The chooser is looked for on another thread, because the click that opens it is queued
		// with invokeLater and this thread then waits in join.
		CompletableFuture<JFileChooser> chosen = CompletableFuture.supplyAsync(() -> {
			// Up to 400 rounds of 50 ms, about 20 seconds, over all showing dialogs until one
			// holds a JFileChooser; find returns null for dialogs without one.
			for (int i = 0; i < 400; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing()) {
						JFileChooser fc = find(w, JFileChooser.class, x -> true);
						if (fc != null) {
							// Choosing and approving run on the event thread; approving ends the
							// chooser's dialog, and the pane's handler continues.
							onEdt(() -> {
								fc.setSelectedFile(file);
								fc.approveSelection();
							});
							return fc;
						}
					}
				AppFixture.sleep(50);
			}
			throw new AssertionError("no file chooser");
		});
		SwingUtilities.invokeLater(button::doClick);
		JFileChooser fc = chosen.join();
		// The empty onEdt lets the handler of the queued click finish before the caller checks the
		// stored path.
		onEdt(() -> { });
		return fc;
	}
}
