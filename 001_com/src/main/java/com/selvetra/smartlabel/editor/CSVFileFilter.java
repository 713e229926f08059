package com.selvetra.smartlabel.editor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for the CSV files of the ethernet scale list
 */
public class CSVFileFilter extends FileFilter {

	public String ext = "csv";

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + ext);
	}

	@Override
	public String getDescription() {
		return "CSV files (*." + ext + ")";
	}
}
