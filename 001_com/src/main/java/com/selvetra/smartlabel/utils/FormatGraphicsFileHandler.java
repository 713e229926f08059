package com.selvetra.smartlabel.utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

/*
 * Format graphics of Impact formats: the BMP files a format's graphic fields
 * use, packed into one .img file that goes with the exported .xml format file
 * or to the scale, and unpacked into the local Format Graphics folder.
 *
 * .img layout (all numbers big-endian):
 *   header, 256 bytes: "SLFG" (4 ASCII bytes), int version (1), int number of
 *                      entries, then zero bytes up to 256
 *   each entry:        unsigned short length of the name, the file name in
 *                      UTF-8 (no folder), int length of the data, the BMP bytes
 * A file without entries is just the 256-byte header, which is why readers
 * skip .img files of 256 bytes or less.
 */
public class FormatGraphicsFileHandler {

	public static String fg_folder_path = System.getProperty("user.dir") + File.separator + "res"
			+ File.separator + "Format Graphics";

	private static final byte[] MAGIC = { 'S', 'L', 'F', 'G' };
	private static final int VERSION = 1;
	private static final int HEADER_SIZE = 256;

	public FormatGraphicsFileHandler() {
	}

	/*
	 * Packs the BMP files into the .img file imgPath, or into
	 * <user.dir>/res/temp/SL_Export.img when imgPath is null, and returns it.
	 */
	public File writeImgFile(String imgPath, Set<String> bmpPaths) throws IOException {
		File imgFile;
		if (imgPath == null)
			imgFile = new File(System.getProperty("user.dir") + File.separator + "res" + File.separator + "temp"
					+ File.separator + "SL_Export.img");
		else
			imgFile = new File(imgPath);
		File folder = imgFile.getAbsoluteFile().getParentFile();
		if (folder != null)
			folder.mkdirs();

		int count = 0;
		for (String path : bmpPaths) {
			if (path != null)
				count++;
		}
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(imgFile))) {
			byte[] header = new byte[HEADER_SIZE];
			System.arraycopy(MAGIC, 0, header, 0, MAGIC.length);
			ByteBuffer.wrap(header).putInt(4, VERSION).putInt(8, count);
			out.write(header);
			for (String path : bmpPaths) {
				if (path == null)
					continue;
				File bmp = new File(path);
				// paths built the Windows way ("...\\name.bmp")
				if (!bmp.exists())
					bmp = new File(path.replace('\\', File.separatorChar));
				byte[] data = Files.readAllBytes(bmp.toPath());
				byte[] name = baseName(path).getBytes(StandardCharsets.UTF_8);
				out.writeShort(name.length);
				out.write(name);
				out.writeInt(data.length);
				out.write(data);
			}
		}
		return imgFile;
	}

	/* Writes each BMP of the .img data into fg_folder_path under its own name. */
	public void imgBytesToBmp(byte[] img) throws Exception {
		if (img == null || img.length < HEADER_SIZE || img[0] != MAGIC[0] || img[1] != MAGIC[1]
				|| img[2] != MAGIC[2] || img[3] != MAGIC[3])
			throw new IOException("not a format graphics (.img) file");
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(img));
		in.skipBytes(8);
		int count = in.readInt();
		in.skipBytes(HEADER_SIZE - 12);
		File folder = new File(fg_folder_path);
		folder.mkdirs();
		for (int i = 0; i < count; i++) {
			byte[] name = new byte[in.readUnsignedShort()];
			in.readFully(name);
			int length = in.readInt();
			if (length < 0 || length > in.available())
				throw new IOException("format graphics (.img) file is cut short");
			byte[] data = new byte[length];
			in.readFully(data);
			try (OutputStream out = new FileOutputStream(new File(folder, baseName(new String(name, StandardCharsets.UTF_8))))) {
				out.write(data);
			}
		}
	}

	/* the file name without any folder, whichever separator the path uses */
	private static String baseName(String path) {
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
	}
}
