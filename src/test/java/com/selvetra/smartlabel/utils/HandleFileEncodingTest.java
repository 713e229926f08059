package com.selvetra.smartlabel.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HandleFileEncodingTest {

	@TempDir
	Path dir;

	private File write(String name, byte[] bom, String text, java.nio.charset.Charset cs) throws IOException {
		Path file = dir.resolve(name);
		byte[] body = text.getBytes(cs);
		byte[] all = new byte[bom.length + body.length];
		System.arraycopy(bom, 0, all, 0, bom.length);
		System.arraycopy(body, 0, all, bom.length, body.length);
		Files.write(file, all);
		return file.toFile();
	}

	@Test
	void wholeTextDecodedWithoutMark() throws IOException {
		HandleFileEncoding enc = HandleFileEncoding.getInstance();
		String utf8 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Fonts Name=\"Gr\u00fc\u00dfe \u5b8b\u4f53\"/>\n";
		assertEquals(utf8, enc.convertFileData(write("bom8.xml", new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF },
				utf8, StandardCharsets.UTF_8)));

		String utf16 = "<?xml version=\"1.0\" encoding=\"UTF-16\"?>\n<Fonts Name=\"\u5b8b\u4f53\"/>\n";
		assertEquals(utf16, enc.convertFileData(write("bom16be.xml", new byte[] { (byte) 0xFE, (byte) 0xFF },
				utf16, StandardCharsets.UTF_16BE)));
		assertEquals(utf16, enc.convertFileData(write("bom16le.xml", new byte[] { (byte) 0xFF, (byte) 0xFE },
				utf16, StandardCharsets.UTF_16LE)));

		String latin = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<Fonts Name=\"Gr\u00fc\u00dfe\"/>\n";
		assertEquals(latin, enc.convertFileData(write("latin.xml", new byte[0], latin, StandardCharsets.ISO_8859_1)));

		assertEquals("", enc.convertFileData(dir.resolve("missing.xml").toFile()));
	}
}
