package com.selvetra.smartlabel.utils;

import java.io.File;

import javax.swing.JFileChooser;

/*
 * The file chooser of SmartLabel. The path given may be a folder or a file;
 * for a file the chooser opens in the folder holding it.
 */
public class FileChooser extends JFileChooser {
	private static final long serialVersionUID = 1L;

	public FileChooser(String path) {
		// A null path opens in the user's default directory, as it does for JFileChooser.
		super(path);
	}

	public FileChooser(File dir) {
		super(dir);
	}
}
