/*
 * Checks the German language switch on a running app, and the German resource bundle against the
 * English one. The first test starts the app in a temp install and clicks the German menu item on
 * the EDT. It then checks the relabelled menu items, the stored appLanguage, the language key and
 * the licence label, and switches back to English. The second test loads both bundles directly,
 * requires every English key to exist in German, and requires certain keys to keep identical text.
 */
package com.selvetra.smartlabel.Language;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelConstants;
import com.selvetra.smartlabel.SmartlabelStatusBar;
import com.selvetra.smartlabel.editor.SmartProperties;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LanguageSelectionListenerTest {

	@Test
	void choosingGermanRelabelsTheWindowAndKeepsTheChoiceInTheSettings(@TempDir Path dir) throws Exception {
		AppFixture.install(dir);
		AppFixture.startBehindLicenceCheck();
		JMenuItem help = AppFixture.menuItem("help");
		JMenuItem about = AppFixture.menuItem("about");
		JMenuItem german = AppFixture.menuItem("German");
		assertEquals("Help", help.getText());

		AppFixture.onEdt(german::doClick);
		assertEquals("Hilfe", help.getText());
		assertEquals("Info \u00fcber SmartLabel", about.getText());
		assertEquals("Deutsch", german.getText());
		// The settings keep the two-letter code, while SmartLabelConstants holds the three-letter
		// key.
		assertEquals("de", SmartProperties.getProperty("appLanguage"));
		assertEquals("ger", SmartLabelConstants.current_Lang_Key);
		assertTrue(SmartlabelStatusBar.getInstance().getLicenseInfoLbl().getText().contains("'Eingeschr\u00e4nkt'"));

		// Switching back checks that the same items return to English and the stored language
		// becomes en.
		AppFixture.onEdt(AppFixture.menuItem("English(U.S)")::doClick);
		assertEquals("Help", help.getText());
		assertEquals("en", SmartProperties.getProperty("appLanguage"));
		assertEquals("eng", SmartLabelConstants.current_Lang_Key);
	}

	@Test
	void germanBundleHasEveryEnglishKeyAndKeepsTheTextsTheProgramMapsBack() {
		ResourceBundle en = new LanguageBundle().getLanguageBundle(GlobalLangVariables.ENGLISH_US);
		ResourceBundle de = new LanguageBundle().getLanguageBundle(GlobalLangVariables.GERMAN);
		// English keys minus German keys; an empty set means no German key is missing.
		Set<String> missing = new HashSet<>(en.keySet());
		missing.removeAll(de.keySet());
		assertEquals(Set.of(), missing);

		// TXT_ keys, "9" and "resize_comp" must read the same in both bundles, so their German
		// text stays untranslated.
		for (String key : en.keySet())
			if (key.startsWith("TXT_") || key.equals("9") || key.equals("resize_comp"))
				assertEquals(en.getString(key), de.getString(key), key);
		// Each German _Panel text must equal the text of its base key.
		assertEquals(de.getString("nf.FUF1_Panel"), de.getString("nf.FUF1"));
		assertEquals(de.getString("nf.FUF4_Panel"), de.getString("nf.FUF4"));
		assertEquals("Schlie\u00dfen", de.getString("btn.close"), "escaped umlauts are read");
	}

}
