/*
 * Checks that each licence agreement menu item opens an EULAWindow showing its RTF file. For each
 * case, the item is clicked on the event thread and the window is awaited. The page text is
 * checked for a phrase and the page URL for the file name, and the window is closed before the
 * next case.
 */
package com.selvetra.smartlabel;

import static com.selvetra.smartlabel.SmartLabelHelpListenerTest.close;
import static com.selvetra.smartlabel.SmartLabelHelpListenerTest.documentText;
import static com.selvetra.smartlabel.SmartLabelHelpListenerTest.showing;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EULAWindowTest {

	@Test
	void eachLicenceAgreementItemShowsItsRtfFile(@TempDir Path dir) throws Exception {
		AppFixture.install(dir);
		AppFixture.startBehindLicenceCheck();
		// Each row holds the menu item name, the RTF file under res/properties and a phrase
		// expected in the shown text.
		String[][] cases = {
				{ "EULA_ENGLISH", "License_English.rtf", "SmartLabel End User License Agreement" },
				{ "EULA_FRENCH", "License_French.rtf", "SmartLabel est conc\u00e9d\u00e9 sous licence" },
				{ "EULA_GERMAN", "License_German.rtf", "Sie d\u00fcrfen es installieren" } };
		for (String[] c : cases) {
			SwingUtilities.invokeLater(AppFixture.menuItem(c[0])::doClick);
			EULAWindow eula = showing(EULAWindow.class);
			JEditorPane page = AppFixture.find(eula, JEditorPane.class, p -> true);
			documentText(page, c[2]);
			// The case's item name is the assertion message, so a failure shows which menu item
			// was wrong.
			assertTrue(page.getPage().toString().endsWith("res/properties/" + c[1]), c[0]);
			close(eula);
		}
	}
}
