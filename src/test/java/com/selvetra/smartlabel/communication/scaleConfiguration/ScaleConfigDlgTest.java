/*
 * Checks the single-scale connection dialog on a fresh install: before any connection exists an
 * import job gives the no-connection message, then the tool bar button opens the dialog, the
 * entered scale ID, IP address and port are saved on OK into connection.properties, and a second
 * opening shows them again. It reuses the click, select, chooseScale, tree and waitFor helpers of
 * ExportImportTest and adds lookups by component name.
 */
package com.selvetra.smartlabel.communication.scaleConfiguration;

import static com.selvetra.smartlabel.AppFixture.find;
import static com.selvetra.smartlabel.AppFixture.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.ExportImportTest;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import java.awt.Window;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The single-scale connection dialog (tool bar "Scale configuration") on a fresh install. */
class ScaleConfigDlgTest {

	@Test
	void onAFreshInstallTheDialogSavesWhatTheUserEnters(@TempDir Path dir) throws Exception {
		Path install = AppFixture.install(dir);
		AppFixture.writeSlx(install.resolve("sample formats/Formats.slx"), AppFixture.format("Price", 1, 3));
		// Read back below with ObjectInputStream, so it holds a serialized ScaleConfigDetails.
		Path file = install.resolve("res/properties/app_settings/connection.properties");
		AppFixture.startBehindLicenceCheck();

		// no connection yet: a scale job says so
		CompletableFuture<String> message = AppFixture.answer("OK");
		ExportImportTest.click("importFrom");
		ExportImportTest.chooseScale();
		assertTrue(AppFixture.shown(message).contains("No scale connection is configured"));

		// working on an FL2 format, the tool bar button configures the one scale
		ExportImportTest.select(((TreeNode) ExportImportTest.tree().getModel().getRoot()).getChildAt(0));
		// open returns only once the dialog shows, so its fields can be filled at once.
		Window dialog = open();
		onEdt(() -> {
			text(dialog, "scaleid_txt").setText("7");
			text(dialog, "ipaddress_tf").setText("127.0.0.1");
			text(dialog, "port_tf").setText("2400");
			button(dialog, "btn.ok").doClick();
		});
		// The OK click runs on the event thread; the file is read only after the dialog has
		// closed.
		ExportImportTest.waitFor(() -> !dialog.isShowing(), "the dialog closes");

		ConnectionDetails saved;
		try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
			saved = ((ScaleConfigDetails) in.readObject()).getConnectionDetails();
		}
		// Expected order: address 7, Ethernet chosen, then IP address and port.
		assertEquals("7 true 127.0.0.1:2400",
				saved.scaleAddress + " " + saved.isEthernet + " " + saved.ethSettings.getIPAddress() + ":" + saved.ethSettings.getPort());

		Window again = open();
		onEdt(() -> {
			assertEquals("7 127.0.0.1 2400", text(again, "scaleid_txt").getText() + " " + text(again, "ipaddress_tf").getText()
					+ " " + text(again, "port_tf").getText());
			// Cancel, so no dialog stays open after the test.
			button(again, "btn.cancel").doClick();
		});
	}

	/** Clicks the tool bar button and gives the connection dialog. */
	static Window open() {
		ExportImportTest.click("scaleconfiguration");
		ExportImportTest.waitFor(() -> dialog() != null, "the connection dialog");
		return dialog();
	}

	static Window dialog() {
		// The dialog is found by its content pane being a ScaleConfigDlg.
		return ExportImportTest.dialog(w -> w instanceof JDialog && ((JDialog) w).getContentPane() instanceof ScaleConfigDlg);
	}

	static JTextComponent text(Window w, String name) {
		return find(w, JTextComponent.class, t -> name.equals(t.getName()));
	}

	static AbstractButton button(Window w, String name) {
		return find(w, AbstractButton.class, b -> name.equals(b.getName()));
	}
}
