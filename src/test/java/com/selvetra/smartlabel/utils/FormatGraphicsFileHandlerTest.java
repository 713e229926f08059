package com.selvetra.smartlabel.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FormatGraphicsFileHandlerTest {

	@TempDir
	Path install;

	@Test
	void packedBmpsUnpackUnderTheirNames() throws Exception {
		System.setProperty("user.dir", install.toString());
		FormatGraphicsFileHandler.fg_folder_path = install.resolve("res").resolve("Format Graphics").toString();
		Path src = Files.createDirectories(install.resolve("chosen"));
		byte[] logo = { 'B', 'M', 1, 2, 3, 0, (byte) 0xFF };
		byte[] meat = new byte[3000];
		for (int i = 0; i < meat.length; i++)
			meat[i] = (byte) i;
		Files.write(src.resolve("logo.bmp"), logo);
		Files.write(src.resolve("meat.bmp"), meat);
		Set<String> bmps = new LinkedHashSet<String>();
		bmps.add(src.resolve("logo.bmp").toString());
		bmps.add(src + "\\meat.bmp"); // as ImpactXMLParser builds the path

		FormatGraphicsFileHandler handler = new FormatGraphicsFileHandler();
		File img = handler.writeImgFile(null, bmps);
		assertEquals(install.resolve("res").resolve("temp").resolve("SL_Export.img").toFile(), img);
		byte[] packed = Files.readAllBytes(img.toPath());
		assertEquals(256 + 2 + 8 + 4 + logo.length + 2 + 8 + 4 + meat.length, packed.length);

		handler.imgBytesToBmp(packed);
		assertArrayEquals(logo, Files.readAllBytes(Path.of(FormatGraphicsFileHandler.fg_folder_path, "logo.bmp")));
		assertArrayEquals(meat, Files.readAllBytes(Path.of(FormatGraphicsFileHandler.fg_folder_path, "meat.bmp")));

		File empty = handler.writeImgFile(install.resolve("out").resolve("none.img").toString(), new LinkedHashSet<String>());
		assertEquals(256, empty.length(), "no graphics: the header alone, which readers skip");

		assertThrows(Exception.class, () -> handler.imgBytesToBmp(new byte[300]));
		byte[] cut = java.util.Arrays.copyOf(packed, packed.length - 10);
		assertThrows(Exception.class, () -> handler.imgBytesToBmp(cut));
	}
}
