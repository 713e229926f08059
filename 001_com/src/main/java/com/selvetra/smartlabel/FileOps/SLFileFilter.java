package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.LangResource;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for the custom formats tree files (.slx)
 */
public class SLFileFilter extends FileFilter {

	public String ext = "slx";

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + ext);
	}

	@Override
	public String getDescription() {
		return LangResource.getString("FileChooser.filefiltertextSLX");
	}
}
