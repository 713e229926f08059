/*
 * Runs the application against two BasicScale servers on free ports and a third port where nothing
 * listens. It loads two label formats from a Basic label file into the Meat category, exports them
 * to all three scales, and reads them back by Read All and by label ID. The GUI is driven through
 * BasicUi in the order a user works: select a tree node, click a tool bar button, choose Basic
 * scales, then use the dialog's table. The XML each format emits before export is kept in sent,
 * and every import is compared against it. The test ends by checking how the import dialog's port
 * cells are edited, then cancels the dialog.
 */
package com.selvetra.smartlabel.Basic;

import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.find;
import static com.selvetra.smartlabel.AppFixture.onEdt;
import static com.selvetra.smartlabel.Basic.BasicUi.answer;
import static com.selvetra.smartlabel.Basic.BasicUi.chooseBasicScales;
import static com.selvetra.smartlabel.Basic.BasicUi.click;
import static com.selvetra.smartlabel.Basic.BasicUi.dialog;
import static com.selvetra.smartlabel.Basic.BasicUi.select;
import static com.selvetra.smartlabel.Basic.BasicUi.toolbar;
import static com.selvetra.smartlabel.Basic.BasicUi.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.SmartLabelCategoryNode;
import com.selvetra.smartlabel.FileOps.BasicScaleFormatFileOps;
import com.selvetra.smartlabel.SmartLabelTree;
import java.awt.Dialog;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import scales.BasicScale;

/** Basic formats exported to two Basic scales come back equal by Read All and by label ID. */
class BasicScaleExportImportTest {

	/** Two labels as a Basic label file holds them (Basic/BasicLabelFormat2XML). */
	static final String LABELS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Message>\n"
			+ "<ARTSCommonHeader MessageType=\"Request\"/>\n<LabelFormatTransaction ActionCode=\"Write\">\n"
			+ label(101, "Price", "<TextField Enable=\"Yes\" Left=\"16\" Top=\"24\" Width=\"200\" Height=\"40\" Rotation=\"0\""
					+ " AutoHeight=\"true\" FieldName=\"eng=Price\"><Text>$D(UnitPrice)</Text><Font>Arial</Font>"
					+ "<FontSize>12</FontSize><Alignment>center</Alignment><Bold>1</Bold></TextField>")
			+ label(102, "Weight", "<GeometricField Enable=\"Yes\" Left=\"0\" Top=\"80\" Width=\"400\" Height=\"0\""
					+ " Rotation=\"0\"><GeometricShape>Line</GeometricShape><ArcWidth>0</ArcWidth><ArcHeight>0</ArcHeight>"
					+ "<Style>Dashed</Style><Thickness>3</Thickness></GeometricField>")
			+ "</LabelFormatTransaction>\n</Message>\n";

	/**
	 * Wraps one field in a 464x480 DieCut label with a full-size frame, so the two labels in
	 * LABELS differ only in ID, name and field.
	 */
	static String label(int id, String name, String field) {
		return "<Label PrintHeadWidth=\"200\" PixelsPer_mm=\"8\" Version=\"1.0\"><ID>" + id + "</ID><Name>" + name
				+ "</Name><StockType>DieCut</StockType><Size><Width>464</Width><Height>480</Height></Size>"
				+ "<Frame Enable=\"Yes\" Left=\"0\" Top=\"0\" Width=\"464\" Height=\"480\" Rotation=\"0\" AutoHeight=\"false\">"
				+ field + "</Frame></Label>\n";
	}

	@Test
	void formatsExportedToTwoScalesComeBackEqual(@TempDir Path dir) throws Exception {
		AppFixture.writeSlx(AppFixture.install(dir).resolve("sample formats/Formats.slx"), category("Meat", ""));
		AppFixture.startBehindLicenceCheck();
		// Port 0 makes each scale pick a free port, which is read back with getPort when the scale
		// list is built.
		BasicScale a = new BasicScale(0).start(), b = new BasicScale(0).start();
		int notRunning;
		// Binding port 0 and closing the socket at once leaves a free port that nothing listens
		// on, so exporting to that third scale must fail.
		try (ServerSocket s = new ServerSocket(0)) {
			notRunning = s.getLocalPort();
		}
		// The rows appear in this order, so table row 0 is scale a, row 1 is scale b and row 2 is
		// the port where nothing listens.
		BasicUi.scaleList(a.getPort(), b.getPort(), notRunning);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) SmartLabelTree.getCustomFormatsTree().getModel().getRoot();
		SmartLabelCategoryNode meat = (SmartLabelCategoryNode) root.getChildAt(0);
		File labels = Files.writeString(dir.resolve("labels.xml"), LABELS).toFile();
		onEdt(() -> {
			// The second argument 0 is passed as it stands; each parsed format node is added to
			// Meat on the event thread, in file order.
			for (LabelFormatTreeNode f : BasicScaleFormatFileOps.getInstance().getBasicFileAsTreeNode(labels, 0))
				LabelFormatTreeNode.createAndAddFormatNodeToCustomTree(f.getLformatBSI(), meat, true);
		});
		// sent.get(0) is label 101 with the text field and sent.get(1) is label 102 with the line,
		// the order the file lists them.
		List<String> sent = xml(meat);
		assertTrue(sent.get(0).contains("<TextField") && sent.get(1).contains("<GeometricField"), "the fields go along");

		select(meat);
		toolbar("exportTo");
		chooseBasicScales();
		Dialog list = dialog("Export to Basic Scales");
		JTable scales = BasicUi.table(list);
		onEdt(() -> {
			// Column 0 is the check box that picks a scale for export; all three rows are ticked.
			for (int row = 0; row < 3; row++)
				scales.setValueAt(true, row, 0);
		});
		click(list, "OK");
		// Column 4 holds the export status and starts as an empty string; the wait is on row 2,
		// the scale with nothing listening.
		waitFor(() -> !"".equals(scales.getValueAt(2, 4)), "the export status");
		// The three statuses are joined into one string so that a single assertion shows all of
		// them, for example "[true, true, false]".
		assertEquals("[true, true, false]", "[" + scales.getValueAt(0, 4) + ", " + scales.getValueAt(1, 4) + ", "
				+ scales.getValueAt(2, 4) + "]", "the scale that is not running failed");
		click(list, "Cancel");

		// Selecting the root places the imported category beside Meat, as its second child.
		select(root);
		toolbar("importFrom");
		chooseBasicScales();
		Dialog imp = dialog("Import from Basic Scales");
		JTable rows = BasicUi.table(imp);
		// Row 0 is scale a, so Read All fetches both formats sent to it.
		onEdt(() -> rows.setRowSelectionInterval(0, 0));
		click(imp, "Read All");
		assertEquals("2 label format(s) imported successfully.", answer("OK"));
		// The new category takes its name from the scale's address, and both scales run on
		// 127.0.0.1.
		DefaultMutableTreeNode imported = (DefaultMutableTreeNode) root.getChildAt(1);
		assertEquals("Imported Formats (127.0.0.1)", imported.toString());
		assertEquals(sent, xml(imported));

		// by label ID from the second scale: 102 is there, 7 is not
		onEdt(() -> rows.setRowSelectionInterval(1, 1));
		assertEquals("1 label format(s) imported successfully.", readById(imp, "102"));
		// The format read by ID is appended after the two from Read All, at index 2, and must
		// equal label 102's XML.
		assertEquals(sent.subList(1, 2), xml(imported).subList(2, 3));
		assertEquals("There is no label format on the scale to import (Label ID 7).", readById(imp, "7"));

		onEdt(() -> {
			// Column 2 is the port; clearing it and ending the edit puts back the port of the
			// scale in that row, which is b's.
			rows.editCellAt(1, 2);
			((JTextField) rows.getEditorComponent()).setText("");
			rows.getCellEditor().stopCellEditing();
		});
		assertEquals(b.getPort() + "", rows.getValueAt(1, 2), "a cleared port goes back to the scale's own");
		click(imp, "Add Row");
		// Three scale rows plus the new one give 4 rows; the new row opens already editing, and
		// that edit is cancelled before the port cell is edited.
		waitFor(() -> rows.isEditing() && rows.getRowCount() == 4, "the new row");
		onEdt(() -> {
			rows.getCellEditor().cancelCellEditing();
			rows.editCellAt(3, 2);
			((JTextField) rows.getEditorComponent()).setText("4003");
			rows.getCellEditor().stopCellEditing();
		});
		click(imp, "Add Row");
		// The second Add Row is only there to end the first new row's edit, so that the port typed
		// into row 3 can be checked as kept.
		waitFor(rows::isEditing, "another new row");
		assertEquals("4003", rows.getValueAt(3, 2), "the port typed before the address is kept");
		click(imp, "Cancel");
		// Cancelling asks for confirmation, and the answer Yes closes the dialog before the scales
		// are stopped.
		assertEquals("Do you want to cancel?", answer("Yes"));
		a.close();
		b.close();
	}

	/** Each format of the category as the scale is sent it. */
	private static List<String> xml(DefaultMutableTreeNode category) {
		// Each format is emitted alone, as a one-element array with false as the second argument,
		// so the list holds one XML string per child and in child order.
		List<String> out = new ArrayList<>();
		for (int i = 0; i < category.getChildCount(); i++)
			out.add(BasicLabelFormat2XML.emitXMLOutput(
					new LabelFormatBSI[] { ((LabelFormatTreeNode) category.getChildAt(i)).getLformatBSI() }, false));
		return out;
	}

	/** Clicks Read, enters the label ID and gives the message that ends the import. */
	private static String readById(Dialog imp, String id) {
		// Read opens a modal option pane with a text field for the label ID; the modal is found by
		// containing both.
		click(imp, "Read");
		Dialog ask = BasicUi.modal(d -> find(d, JOptionPane.class, p -> true) != null
				&& find(d, JTextField.class, t -> true) != null, "label ID");
		onEdt(() -> find(ask, JTextField.class, t -> true).setText(id));
		click(ask, "OK");
		// The ID dialog has to close before the result message appears; answer then reads that
		// message and clicks OK.
		waitFor(() -> !ask.isShowing(), "the label ID taken");
		return answer("OK");
	}
}
