/*
 * Drives the edit jobs of the custom formats tree through every way a user can reach them: menu
 * bar, toolbar, tree popup, Ctrl keys and mouse drag. It also checks the paste rules, the undo
 * limit and the default formats pane. Before each test the class reloads a fresh Edit.slx, clears
 * the undo history and resets the edited flag, so tests that share one running program do not see
 * each other's changes.
 */
package com.selvetra.smartlabel;

import static com.selvetra.smartlabel.AppFixture.answer;
import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.shown;
import static com.selvetra.smartlabel.TreeJobsUi.at;
import static com.selvetra.smartlabel.TreeJobsUi.children;
import static com.selvetra.smartlabel.TreeJobsUi.click;
import static com.selvetra.smartlabel.TreeJobsUi.drag;
import static com.selvetra.smartlabel.TreeJobsUi.field;
import static com.selvetra.smartlabel.TreeJobsUi.format;
import static com.selvetra.smartlabel.TreeJobsUi.key;
import static com.selvetra.smartlabel.TreeJobsUi.menuItem;
import static com.selvetra.smartlabel.TreeJobsUi.node;
import static com.selvetra.smartlabel.TreeJobsUi.popup;
import static com.selvetra.smartlabel.TreeJobsUi.select;
import static com.selvetra.smartlabel.TreeJobsUi.toolbar;
import static com.selvetra.smartlabel.TreeJobsUi.tree;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.utils.GlobalValues;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Cut, copy, paste, delete, undo (menu, toolbar, popup, keys, drag and drop), their rules, default formats. */
class TreeEditJobsTest extends TreeJobsUi {

	@BeforeEach
	void freshTree() {
		// Meat holds Price with two fields and an empty Weight, Fish holds Cod, and Deli holds
		// Tag. Impact holds its own Tag with two barcode fields (17) and Label with one, which
		// gives the same name in two categories and the barcode count the paste rules rely on.
		TreeJobsUi.load(AppFixture.writeSlx(dir.resolve("Edit.slx"),
				category("Meat", format("Price", 1, 5, field(18) + field(7)) + format("Weight", 2, 5, ""))
				+ category("Fish", format("Cod", 3, 5, "")) + category("Deli", format("Tag", 4, 6, ""))
				+ category("Impact", format("Tag", 5, 6, field(17) + field(17)) + format("Label", 6, 6, field(17)))));
		// Undo state and the edited flag are static program state, so without this reset the
		// previous test's steps would still be undoable.
		AppFixture.onEdt(() -> SmartLabelEditListener.getInstance().clearAndDisableUndo());
		GlobalValues.isLabelEdited = false;
	}

	@Test
	void copyFromMenuToolbarPopupAndKeysPastesClones() {
		select(node("Meat", "Price"));
		click(menuItem("copy"));
		// Copy enables Undo, though nothing is done yet to undo
		click(menuItem("undo"));
		// After a single undo, nothing is left to undo.
		assertFalse(menuItem("undo").isEnabled());
		select(node("Fish"));
		click(menuItem("paste"));

		select(node("Meat", "Weight"));
		click(toolbar("copy"));
		select(node("Fish"));
		click(toolbar("paste"));

		select(node("Fish", "Cod"));
		click(popup("copy"));
		select(node("Meat"));
		click(popup("paste"));

		// Copies Price's first field with Ctrl+C and pastes it onto Weight, which then has one
		// field.
		select((DefaultMutableTreeNode) node("Meat", "Price").getChildAt(0));
		key(KeyEvent.VK_C, true);
		select(node("Meat", "Weight"));
		key(KeyEvent.VK_V, true);

		// Copy leaves each source in place: Fish gains clones of Price, with both its fields, and
		// of Weight, while Meat gains Cod.
		assertEquals("Cod,Price,Weight", children(node("Fish")));
		assertEquals("Price,Weight,Cod", children(node("Meat")));
		assertEquals(2, node("Fish", "Price").getChildCount());
		assertEquals(1, node("Meat", "Weight").getChildCount());
		assertEquals(2, node("Meat", "Price").getChildCount());
	}

	@Test
	void cutMovesOnPasteAndUndoPutsItBack() {
		select(node("Fish", "Cod"));
		key(KeyEvent.VK_X, true);
		select(node("Meat"));
		click(menuItem("paste"));
		assertEquals("", children(node("Fish")));
		assertEquals("Price,Weight,Cod", children(node("Meat")));

		// One undo of the paste after a cut puts Cod back in Fish and removes it from Meat
		// together.
		click(menuItem("undo"));
		assertEquals("Cod", children(node("Fish")));
		assertEquals("Price,Weight", children(node("Meat")));
		assertFalse(menuItem("undo").isEnabled());
	}

	@Test
	void deleteAsksKeepsTheNodeInAnUndoFileAndUndoRestoresIt() {
		select(node("Meat", "Weight"));
		var asked = answer("Yes");
		key(KeyEvent.VK_DELETE, false);
		assertTrue(shown(asked).contains("delete the selected label format"));
		assertEquals("Price", children(node("Meat")));
		// The undo file name uses the edit listener's current counter, so it is read after the
		// delete has made the file.
		Path undoFile = dir.resolve("sample formats/Undo" + SmartLabelEditListener.undoFile_Count + ".ser");
		assertTrue(Files.exists(undoFile));
		assertTrue(GlobalValues.isLabelEdited);

		select(node("Meat"));
		click(popup("undo"));
		// The restored Weight goes back to the front of Meat, not to its old place after Price.
		assertEquals("Weight,Price", children(node("Meat")));
		assertFalse(Files.exists(undoFile));
	}

	@Test
	void dragAndDropInsideTheTreeMovesTheFormat() throws Exception {
		// Row 0 is expanded before the drag so the rows of Fish and Meat are laid out where the
		// mouse will go.
		AppFixture.onEdt(() -> tree().expandRow(0));
		drag(at(tree(), node("Fish", "Cod")), at(tree(), node("Meat")));

		assertEquals("Price,Weight,Cod", children(node("Meat")));
		assertEquals("", children(node("Fish")));
	}

	@Test
	void pasteKeepsItsRules() {
		// The first rule: a field pasted onto a category is refused.
		select((DefaultMutableTreeNode) node("Meat", "Price").getChildAt(0));
		click(menuItem("copy"));
		select(node("Fish"));
		var refused = answer("OK");
		click(menuItem("paste"));
		assertEquals("A field can only be pasted into a label format.", shown(refused).split("\n")[0]);

		select(node("Fish", "Cod"));
		click(menuItem("copy"));
		select((DefaultMutableTreeNode) node("Meat", "Price").getChildAt(0));
		refused = answer("OK");
		click(menuItem("paste"));
		assertEquals("Only fields can be pasted onto a field.", shown(refused).split("\n")[0]);

		// Label's barcode field pasted onto Impact's Tag, which already has two barcodes, is
		// refused, and Tag keeps its two fields.
		select((DefaultMutableTreeNode) node("Impact", "Label").getChildAt(0));
		click(menuItem("copy"));
		select(node("Impact", "Tag"));
		refused = answer("OK");
		click(menuItem("paste"));
		assertEquals("An Impact label format cannot have more barcode fields.", shown(refused).split("\n")[0]);
		assertEquals(2, node("Impact", "Tag").getChildCount());

		// Impact's Tag pasted into Deli, which already holds a Tag, is refused because of the
		// name, and Deli is left unchanged.
		select(node("Impact", "Tag"));
		click(menuItem("copy"));
		select(node("Deli"));
		refused = answer("OK");
		click(menuItem("paste"));
		assertEquals("A label format with this name already exists in this category.", shown(refused).split("\n")[0]);
		assertEquals("Tag", children(node("Deli")));
	}

	@Test
	void undoKeepsAtMostSixSteps() {
		// Seven copy-and-paste rounds give more undoable steps than are kept. The loop counts
		// undos until the toolbar disables Undo, and Meat ends with a single Cod.
		for (int i = 0; i < 7; i++) {
			select(node("Fish", "Cod"));
			click(toolbar("copy"));
			select(node("Meat"));
			click(toolbar("paste"));
		}
		int undone = 0;
		while (toolbar("undo").isEnabled()) {
			click(toolbar("undo"));
			undone++;
		}
		assertEquals(6, undone);
		assertEquals("Price,Weight,Cod", children(node("Meat")));
	}

	@Test
	void defaultFormatsOpenFromTheirPaneAndAreCopiedOrDraggedIntoTheCustomTree() throws Exception {
		Point pane = SmartLabelApp.slFrontPanel.defaultFormatsPanel.getLocationOnScreen();
		// A real right click on the pane is needed, and the popup item is searched for in all
		// windows because the popup may show in a window of its own.
		TreeJobsUi.mouse(new Point(pane.x + 20, pane.y + 20), InputEvent.BUTTON3_DOWN_MASK);
		JMenuItem load = null;
		for (Window w : Window.getWindows())
			if (load == null)
				load = AppFixture.find(w, JMenuItem.class, m -> "Load Default Formats".equals(m.getText()) && m.isShowing());
		Point item = load.getLocationOnScreen();
		TreeJobsUi.mouse(new Point(item.x + 10, item.y + 5), InputEvent.BUTTON1_DOWN_MASK);

		SmartLabelTree defaults = SmartLabelTree.defaultFormatsTree;
		assertTrue(defaults.isShowing());
		DefaultMutableTreeNode standard = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) defaults.getModel().getRoot()).getChildAt(0);
		// The first category of the defaults tree holds three formats, and its renderer labels it
		// Standard Labels.
		assertEquals("UC Price Label,FL2 Price Label,Basic Label", children(standard));
		assertEquals("Standard Labels", ((JLabel) defaults.getCellRenderer().getTreeCellRendererComponent(defaults, standard, false, true, false, 0, false)).getText());

		AppFixture.onEdt(() -> defaults.setSelectionPath(new TreePath(((DefaultMutableTreeNode) standard.getChildAt(0)).getPath())));
		var refused = answer("OK");
		// With a default format selected, a new category is refused because the defaults are
		// read-only, while copy still works.
		click(toolbar("newCustomCategory"));
		assertTrue(shown(refused).startsWith("The default formats are read-only."));
		click(menuItem("copy"));
		select(node("Fish"));
		click(menuItem("paste"));
		assertEquals("Cod,UC Price Label", children(node("Fish")));
		// The pasted UC Price Label keeps its four fields.
		assertEquals(4, node("Fish", "UC Price Label").getChildCount());

		var warned = answer("OK");
		// Dragging from the defaults tree copies and shows a warning about programmable texts; the
		// defaults tree still has its three formats afterwards.
		drag(at(defaults, (DefaultMutableTreeNode) standard.getChildAt(1)), at(tree(), node("Fish")));
		assertEquals("The programmable texts of the pasted label format may change.", shown(warned).split("\n")[0]);
		assertEquals("Cod,UC Price Label,FL2 Price Label", children(node("Fish")));
		assertEquals(3, standard.getChildCount());
	}
}
