package com.selvetra.smartlabel.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Reads an XML file into a String for the JAXB/StAX readers, in the file's own
 * encoding: a byte order mark (UTF-8, UTF-16 BE/LE) wins, then the encoding of
 * the XML declaration, else UTF-8. The mark is not part of the result.
 */
public class HandleFileEncoding {

	private static final Pattern DECLARED_ENCODING = Pattern.compile("^\\s*<\\?xml[^>]*?encoding\\s*=\\s*[\"']([A-Za-z0-9._:-]+)[\"']");
	private static HandleFileEncoding instance = null;

	public static synchronized HandleFileEncoding getInstance() {
		if (instance == null)
			instance = new HandleFileEncoding();
		return instance;
	}

	/* The whole decoded text; "" when the file cannot be read (the error is logged). */
	public String convertFileData(File file) {
		byte[] data;
		try {
			data = Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			SmartLabelLog.getInstance().write(20, 30, e, "HandleFileEncoding - cannot read " + file);
			return "";
		}
		String text = new String(data, charsetOf(data));
		if (text.startsWith("\uFEFF"))
			text = text.substring(1);
		return text;
	}

	private Charset charsetOf(byte[] data) {
		if (startsWith(data, 0xEF, 0xBB, 0xBF))
			return StandardCharsets.UTF_8;
		if (startsWith(data, 0xFE, 0xFF) || startsWith(data, 0x00, 0x3C, 0x00, 0x3F))
			return StandardCharsets.UTF_16BE;
		if (startsWith(data, 0xFF, 0xFE) || startsWith(data, 0x3C, 0x00, 0x3F, 0x00))
			return StandardCharsets.UTF_16LE;
		// ASCII-compatible: look at the XML declaration
		String head = new String(data, 0, Math.min(data.length, 200), StandardCharsets.ISO_8859_1);
		Matcher m = DECLARED_ENCODING.matcher(head);
		if (m.find()) {
			try {
				Charset declared = Charset.forName(m.group(1));
				// the bytes read so far are ASCII: a declared UTF-16/32 cannot be right
				if (declared.canEncode() && Arrays.equals("<".getBytes(declared), new byte[] { '<' }))
					return declared;
			} catch (IllegalArgumentException e) {
				SmartLabelLog.getInstance().writeLogMessage(20, 30,
						"HandleFileEncoding - unknown encoding " + m.group(1) + ", reading as UTF-8");
			}
		}
		return StandardCharsets.UTF_8;
	}

	private static boolean startsWith(byte[] data, int... prefix) {
		if (data.length < prefix.length)
			return false;
		for (int i = 0; i < prefix.length; i++) {
			if ((data[i] & 0xFF) != prefix[i])
				return false;
		}
		return true;
	}
}
