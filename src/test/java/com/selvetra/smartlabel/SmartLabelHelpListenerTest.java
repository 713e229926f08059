/*
 * Runs the help-menu jobs against one program started once for the whole class. Help Contents must
 * show the bundled HTML page when the desktop cannot open the PDF guide. The About box must show
 * texts from the local properties written at start. The process-step switch must show or hide the
 * step fields in the field list. The static helpers poll every 50 ms for up to 20 s to wait for a
 * showing window or for loaded page text, and they close a window through its Close button.
 */
package com.selvetra.smartlabel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.editor.SmartProperties;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SmartLabelHelpListenerTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		Path install = AppFixture.install(dir);
		// These four settings are the texts the About test looks for, each shown with a label
		// prefix; for example, RELEASE_VERSION=7.1 is shown as "Release: 7.1".
		Files.writeString(install.resolve("properties/local.properties"),
				"SPLASH_NAME=SmartLabel Test\nRELEASE_VERSION=7.1\nPRODUCT_VERSION=SmartLabel_7_1_2\nPART_NUMBER=PN-4711\n");
		AppFixture.writeSlx(install.resolve("sample formats/Formats.slx"), AppFixture.format("Price", 101, 5));
		// Only one start serves every test in the class, so the tests share the window and any
		// settings they change.
		AppFixture.startBehindLicenceCheck();
	}

	@Test
	void helpContentsShowsTheHelpPageWhenTheDesktopCannotShowTheGuide() throws Exception {
		// under Xvfb the desktop has no PDF viewer: Desktop.open of the shipped guide fails with an IOException
		assertTrue(Files.exists(dir.resolve("res/properties/SmartLabelUserGuide.pdf")));
		// The click is queued without waiting, so this thread can go on to look for the window
		// that the click opens.
		SwingUtilities.invokeLater(AppFixture.menuItem("helpContents")::doClick);
		HelpWindow help = showing(HelpWindow.class);
		JEditorPane page = AppFixture.find(help, JEditorPane.class, p -> true);
		String text = documentText(page, "SmartLabel Help");
		assertTrue(page.getPage().toString().endsWith("res/properties/browse.html"));
		assertTrue(text.contains("Options > Language"), text);
		close(help);
	}

	@Test
	void aboutShowsTheProductTextsOfTheSettings() {
		// The answer is armed before the click, so something is already waiting to press OK on the
		// message and collect its texts.
		var about = AppFixture.answer("OK");
		SwingUtilities.invokeLater(AppFixture.menuItem("about")::doClick);
		String texts = AppFixture.shown(about);
		for (String shown : new String[] { "SmartLabel Test", "Release: 7.1", "Version: SmartLabel_7_1_2", "p/n PN-4711" })
			assertTrue(texts.contains(shown), texts);
	}

	@Test
	void processStepsShowOrHideTheStepFieldsOfUcFormats() {
		// Selecting a format row fills the field list, which must not yet contain the step field.
		AppFixture.onEdt(() -> SmartLabelTree.getCustomFormatsTree().setSelectionRow(1));
		assertFalse(fields().contains("Step ID"));

		var yes = AppFixture.answer("Yes");
		SwingUtilities.invokeLater(AppFixture.menuItem("processSteps")::doClick);
		assertTrue(AppFixture.shown(yes).contains("Do you want to show the process step fields?"));
		// An empty task on the event thread returns only after the work queued by the answer has
		// run.
		AppFixture.onEdt(() -> { });
		// The answer is stored in the settings as Y for Yes and N for No, and the field list is
		// refilled to match.
		assertEquals("Y", SmartProperties.getProperty("PROCESS_STEP_ENABLE"));
		assertTrue(fields().contains("Step ID"));

		var no = AppFixture.answer("No");
		SwingUtilities.invokeLater(AppFixture.menuItem("processSteps")::doClick);
		AppFixture.shown(no);
		AppFixture.onEdt(() -> { });
		assertEquals("N", SmartProperties.getProperty("PROCESS_STEP_ENABLE"));
		assertFalse(fields().contains("Step ID"));
	}

	/**
	 * Reads the list model on the event thread and joins the entries with newlines, so one
	 * contains check covers the whole list.
	 */
	private static String fields() {
		StringBuilder names = new StringBuilder();
		AppFixture.onEdt(() -> {
			ListModel<?> list = SmartLabelApp.slFrontPanel.listOfFieldEntities.getModel();
			for (int i = 0; i < list.getSize(); i++)
				names.append(list.getElementAt(i)).append('\n');
		});
		return names.toString();
	}


	/** The showing window of the type, waiting at most 20 s. */
	static <T extends Window> T showing(Class<T> type) {
		// Polls all windows every 50 ms and returns the first showing window of the type it finds,
		// so two showing windows of the same type are not told apart.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; AppFixture.sleep(50))
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** The text of the pane's document once it holds the expected text (pages may load in the background). */
	static String documentText(JEditorPane pane, String expected) throws Exception {
		// Reads the whole document on each round, because the page may load in the background and
		// its text can appear late.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; AppFixture.sleep(50)) {
			Document doc = pane.getDocument();
			String text = doc.getText(0, doc.getLength());
			if (text.contains(expected))
				return text;
		}
		throw new AssertionError("page without \"" + expected + "\"");
	}

	static void close(Window w) {
		// Clicks the button whose text is Close on the event thread, then requires the window to
		// be hidden.
		AppFixture.onEdt(AppFixture.find(w, AbstractButton.class, b -> "Close".equals(b.getText()))::doClick);
		assertFalse(w.isShowing());
	}
}
