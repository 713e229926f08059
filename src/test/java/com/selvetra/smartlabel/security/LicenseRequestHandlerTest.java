/*
 * Drives the licence-key menu item of a started program through a failed registration and then
 * checks that nothing changed. It walks the restricted-mode question, the registration dialog and
 * the rejection message, then checks the licence state, the hidden editor, the status bar text and
 * the stored state file. The click runs later on the event thread, so the test answers the dialogs
 * it opens through AppFixture futures and waits on done before it inspects anything.
 * registerDialog polls the open windows for the dialog, and collect walks its component tree to
 * reach the text areas it fills.
 */
package com.selvetra.smartlabel.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.SmartLabel;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartlabelStatusBar;
import com.selvetra.smartlabel.editor.SmartEditor;
import java.awt.Component;
import java.awt.Window;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseRequestHandlerTest {

	@Test
	void wrongRegistrationValuesLeaveTheProgramUnlicensedAndSaySo(@TempDir Path dir) throws Exception {
		Path install = AppFixture.install(dir);
		// the clock is earlier than the last use: without a licence, only this state offers registration in the menu
		Path state = install.resolve("properties/swkey.dat");
		// The added offset is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, so lastUsed lies two days
		// ahead of now.
		Files.writeString(state, "lastUsed=" + (System.currentTimeMillis() + 2L * 24 * 60 * 60 * 1000) + "\n");
		AppFixture.startBehindLicenceCheck();
		JMenu help = AppFixture.find(SmartLabelApp.theSmartLabelFrame.getJMenuBar(), JMenu.class, m -> "help".equals(m.getName()));
		JMenuItem licenseKey = AppFixture.find(help.getPopupMenu(), JMenuItem.class, m -> "licenseKey".equals(m.getName()));
		String restricted = SmartLabel.SL_VersionString + " is running in 'Restricted' mode.";

		// The answer is armed before the click so it is ready when the handler asks its question.
		CompletableFuture<String> ask = AppFixture.answer("Yes");
		CompletableFuture<Void> done = new CompletableFuture<>();
		// The click runs via invokeLater, not onEdt, because the handler opens modal dialogs and
		// returns only after they close; done records that return.
		SwingUtilities.invokeLater(() -> {
			licenseKey.doClick();
			done.complete(null);
		});
		assertTrue(AppFixture.shown(ask).contains(restricted));

		JDialog register = registerDialog();
		assertTrue(AppFixture.texts(register).contains("User key 1 = "));
		AppFixture.onEdt(() -> {
			List<JTextArea> areas = new ArrayList<>();
			collect(register, areas);
			// The second-to-last and last text areas, in collect's depth-first order, receive the
			// two entered values.
			areas.get(areas.size() - 2).setText("123456789");
			areas.get(areas.size() - 1).setText("40000");
			// OK is pressed in the same event-thread task, after both texts are set, so the dialog
			// reads the new values.
			AppFixture.find(register, AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
		});
		assertTrue(AppFixture.shown(AppFixture.answer("OK")).contains("The license key is not valid."));
		// Waits up to 20 s for the click handler to return, which happens only after every dialog
		// it opened is closed.
		done.get(20, TimeUnit.SECONDS);

		SWKey key = SWKey.getInstance();
		assertFalse(key.isLicensed() || key.isDemo());
		assertFalse(SmartEditor.getInstance().isVisible(), "the editor stays hidden");
		assertEquals(restricted, SmartlabelStatusBar.getInstance().getLicenseInfoLbl().getText());
		Properties stored = new Properties();
		try (Reader in = Files.newBufferedReader(state)) {
			stored.load(in);
		}
		// The state file is read from disk again, and a missing code key shows that the rejected
		// values were not stored.
		assertNull(stored.getProperty("code"), "nothing registered");
	}

	private static JDialog registerDialog() {
		// Polls every 50 ms for up to 20 s and returns the first showing window named
		// RegisterDialog.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; AppFixture.sleep(50))
			for (Window w : Window.getWindows())
				if (w.isShowing() && "RegisterDialog".equals(w.getName()))
					return (JDialog) w;
		throw new AssertionError("no registration dialog");
	}

	/**
	 * Walks depth-first with the parent before its children, so the list follows getComponents
	 * order at each level.
	 */
	private static void collect(Component c, List<JTextArea> areas) {
		if (c instanceof JTextArea)
			areas.add((JTextArea) c);
		if (c instanceof java.awt.Container)
			for (Component k : ((java.awt.Container) c).getComponents())
				collect(k, areas);
	}
}
