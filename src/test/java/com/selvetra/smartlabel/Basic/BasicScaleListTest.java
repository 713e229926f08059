/*
 * Drives the Network Configuration dialog, reached from the scaleconfiguration tool bar button, on
 * an empty Basic scale list. The dialog's table has a check column, an address column and a port
 * column. The test adds rows by hand and checks that bad addresses and ports are refused inside
 * the cell editor. It saves the list as CSV, reads it back, and reads files whose rows are partly
 * or wholly invalid. Finally it closes with OK and checks the serialized settings file the dialog
 * writes. The helper enter types into whichever cell is being edited and returns any message box
 * text, so calls must follow an open edit.
 */
package com.selvetra.smartlabel.Basic;

import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.onEdt;
import static com.selvetra.smartlabel.Basic.BasicUi.answer;
import static com.selvetra.smartlabel.Basic.BasicUi.chooseFile;
import static com.selvetra.smartlabel.Basic.BasicUi.click;
import static com.selvetra.smartlabel.Basic.BasicUi.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import java.awt.Dialog;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Basic scale list (tool bar scaleconfiguration): rows added and deleted, saved and read as CSV, kept on OK. */
class BasicScaleListTest {

	/**
	 * The app starts with one empty category and an empty scale list, so the table begins with no
	 * rows.
	 */
	@Test
	void scaleListIsEditedSavedAndReadBackRefusingBadAddressesAndPorts(@TempDir Path dir) throws Exception {
		AppFixture.writeSlx(AppFixture.install(dir).resolve("sample formats/Formats.slx"), category("Meat", ""));
		AppFixture.startBehindLicenceCheck();
		BasicUi.scaleList();
		BasicUi.toolbar("scaleconfiguration");
		Dialog list = BasicUi.dialog("Network Configuration");
		JTable rows = BasicUi.table(list);

		// a row added by hand: a bad address and a bad port are refused in the cell
		click(list, "Add Row");
		// Add Row leaves the new row's address cell open for editing, which the following enter
		// call fills.
		waitFor(() -> rows.isEditing() && rows.getRowCount() == 1, "the new row");
		// 300 is out of range for an IPv4 octet, so the cell refuses it and shows this message;
		// after OK the cell stays in edit and takes the next value.
		assertEquals("The IP address is not valid.", enter(rows, "300.1.1.1"));
		assertEquals(null, enter(rows, "127.0.0.1"));
		onEdt(() -> rows.editCellAt(0, 2));
		// 80 is below the 1024 to 65535 range in the message, so it is refused, while 4002 is
		// accepted.
		assertEquals("The port must be a number from 1024 to 65535.", enter(rows, "80"));
		assertEquals(null, enter(rows, "4002"));
		assertEquals("[127.0.0.1:4002]", rows(rows));

		Path saved = dir.resolve("scales.csv");
		click(list, "Save List");
		// The name is chosen without an extension, yet the file read back is scales.csv, so the
		// dialog adds the .csv suffix.
		chooseFile(dir.resolve("scales").toFile());
		// The file may still be written in the background, so the wait retries, reading "" until
		// the last row is there.
		waitFor(() -> text(saved).endsWith("127.0.0.1,4002\n"), "the list saved");
		// The header lines end with a space before the newline, and the data rows have none.
		assertEquals("EthernetScaleList, version 1.0 \nIP ADDRESS,PORT \n127.0.0.1,4002\n", Files.readString(saved));

		// Column 0 marks a row for Delete Row.
		onEdt(() -> rows.setValueAt(true, 0, 0));
		click(list, "Delete Row");
		waitFor(() -> rows.getRowCount() == 0, "the row deleted");
		click(list, "Add Row");
		waitFor(() -> rows.isEditing() && rows.getRowCount() == 1, "the new row");
		// The address edit that Add Row opens is cancelled, leaving the address empty so that the
		// port can be typed first.
		onEdt(() -> rows.getCellEditor().cancelCellEditing());
		onEdt(() -> rows.editCellAt(0, 2));
		assertEquals(null, enter(rows, "4003"));
		click(list, "Add Row");
		waitFor(rows::isEditing, "another new row");
		// The first row keeps its typed port with an empty address, and the second new row already
		// has a port filled in.
		assertEquals("[:4003, :2305]", rows(rows), "the port typed before the address is kept");
		click(list, "Read List");
		chooseFile(saved.toFile());
		// Reading a list replaces the table: the two hand-made rows give way to the single saved
		// row.
		waitFor(() -> rows.getRowCount() == 1, "the list read");
		assertEquals("[127.0.0.1:4002]", rows(rows));

		// rows with a bad address or port are left out; a file with none left is refused
		Path mixed = Files.writeString(dir.resolve("mixed.csv"),
				"EthernetScaleList, version 1.0\nIP ADDRESS,PORT\nscale1,4003\n127.0.0.1,80\n127.0.0.1,70000\n127.0.0.1,4004\n");
		click(list, "Read List");
		chooseFile(mixed.toFile());
		boolean[] read = new boolean[1]; // the table is refilled on the event thread: read it there
		// The row count and cell are read on the event thread while the table is being refilled;
		// the one-element array carries the result out of the lambda.
		waitFor(() -> { onEdt(() -> read[0] = rows.getRowCount() == 1 && "4004".equals(rows.getValueAt(0, 2))); return read[0]; }, "the list read");
		assertEquals("[127.0.0.1:4004]", rows(rows));
		Path bad = Files.writeString(dir.resolve("bad.csv"), "EthernetScaleList, version 1.0\nIP ADDRESS,PORT\n127.0.0,4005\n");
		click(list, "Read List");
		chooseFile(bad.toFile());
		// The only row has a three-part address, so no valid row is left and the file is refused
		// with a message.
		assertEquals("The file contains no scale configuration.", answer("OK"));
		// A refused file leaves the table as it was.
		assertEquals("[127.0.0.1:4004]", rows(rows));

		click(list, "OK");
		waitFor(() -> !list.isShowing(), "the dialog closed");
		// OK writes the list as a Java-serialized ScaleConfigDetails object, and it is read back
		// with readObject.
		try (ObjectInputStream in = new ObjectInputStream(
				Files.newInputStream(dir.resolve("res/properties/app_settings/connection.properties")))) {
			ScaleConfigDetails kept = (ScaleConfigDetails) in.readObject();
			assertEquals(4004, kept.getConnectionDetailsMap().get(0).ethSettings.getPort());
			assertEquals(1, kept.getConnectionDetailsMap().size());
		}
	}

	/** Types the text into the cell being edited and ends the edit; gives the message it showed, or null. */
	private static String enter(JTable rows, String text) {
		onEdt(() -> ((JTextComponent) rows.getEditorComponent()).setText(text));
		// stopCellEditing is queued with invokeLater, not run through onEdt, because a refusal
		// opens a message box on the event thread and waiting for it would block the test.
		SwingUtilities.invokeLater(() -> rows.getCellEditor().stopCellEditing());
		String[] message = new String[1];
		// The wait ends when the edit has closed, giving null, or when an OK message box shows;
		// that box is answered and its text is kept.
		waitFor(() -> !rows.isEditing() || (message[0] = BasicUi.answerIfShown("OK")) != null, "the edit ended");
		return message[0];
	}

	/** The file's text, or "" while it can't be read. */
	private static String text(Path file) {
		try {
			return Files.readString(file);
		} catch (IOException e) {
			return "";
		}
	}

	private static String rows(JTable rows) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows.getRowCount(); i++)
			out.add(rows.getValueAt(i, 1) + ":" + rows.getValueAt(i, 2));
		return out.toString();
	}
}
