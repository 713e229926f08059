package com.selvetra.smartlabel.swingsControl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

class JTextFieldFilterTest {

	private static String typed(JTextFieldFilter filter, String... inputs) throws Exception {
		JTextField field = new JTextField();
		field.setDocument(filter);
		for (String input : inputs) {
			filter.insertString(filter.getLength(), input, null);
		}
		return field.getText();
	}

	@Test
	void takesOnlyAcceptedCharsUpToMaxLength() throws Exception {
		// a digit field (PLU number): letters and over-length input are refused as a whole
		assertEquals("123", typed(new JTextFieldFilter("0123456789", 5), "12", "a", "3", "4x"));
		assertEquals("12345", typed(new JTextFieldFilter("0123456789", 5), "1234", "56", "5", "6"));
		// format name: "All characters" takes any character, still limited in length
		assertEquals("K\u00e4se-Etikett #1", typed(new JTextFieldFilter("All characters", 25), "K\u00e4se-Etikett #1"));
		assertEquals("", typed(new JTextFieldFilter("All characters", 25), "x".repeat(26)));
	}
}
