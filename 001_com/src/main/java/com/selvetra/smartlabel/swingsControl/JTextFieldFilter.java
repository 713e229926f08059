package com.selvetra.smartlabel.swingsControl;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for text fields that takes only the accepted characters
 * ("All characters" takes any character) up to a maximum length
 */
public class JTextFieldFilter extends PlainDocument {

	private static final long serialVersionUID = 1L;

	private static final String ALL_CHARACTERS = "All characters";

	private String acceptedChars;

	private int maxLength;

	public JTextFieldFilter(String acceptedChars, int maxLength) {
		this.acceptedChars = acceptedChars;
		this.maxLength = maxLength;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {
		if (str == null || getLength() + str.length() > maxLength) {
			return;
		}
		if (!ALL_CHARACTERS.equals(acceptedChars)) {
			for (int i = 0; i < str.length(); i++) {
				if (acceptedChars.indexOf(str.charAt(i)) < 0) {
					return;
				}
			}
		}
		super.insertString(offs, str, a);
	}
}
