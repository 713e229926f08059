package com.selvetra.smartlabel.editor;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * File filter for the images of graphic fields: the given extension, or every
 * image type ImageIO can read
 */
public class GraphicFileFilter extends FileFilter {

	private List<String> extensions;

	public GraphicFileFilter() {
		extensions = Arrays.asList(ImageIO.getReaderFileSuffixes());
	}

	public GraphicFileFilter(String ext) {
		extensions = Arrays.asList(ext);
	}

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase());
	}

	@Override
	public String getDescription() {
		return "Image files (*." + String.join(", *.", extensions) + ")";
	}
}
