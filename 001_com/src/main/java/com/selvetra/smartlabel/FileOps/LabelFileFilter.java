/*
 * Swing file-chooser filter that picks the file extensions and the description text from a label
 * format type constant. accept() then keeps directories and names ending in either extension. The
 * static getFileExtension gives the plain extension for a format type without creating a filter.
 */
package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.editor.SmartProperties;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class LabelFileFilter extends FileFilter {
	String extension = "";
	/**
	 * Second accepted suffix. It is null except for the embedded types, whose filter also accepts
	 * "lab".
	 */
	String extension2 = null;
	String description = "";
	
	public LabelFileFilter (int type) {
		
		String ext = null;
		switch (type) {
		case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
		case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
		case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
		case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
			extension = "000";
			extension2 = "lab";
			description = LangResource.getString ("FileChooser.filefiltertextLABor000");
			break;
		case LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2:
			extension = "uc";
			description = LangResource.getString ("FileChooser.filefiltertextUC");
			break;		
		case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103:
		case LabelFormatConstants.FORMAT_TYPE_IMPACT_B:
		case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101:
			extension = "xml";
			description = LangResource.getString ("FileChooser.filefiltertextImpactXML");
			break;	
		
		case LabelFormatConstants.FORMAT_TYPE_BASIC:
			extension = "xml";
			description = LangResource.getString ("FileChooser.filefiltertextComOneXML");
			break;	
		
		// The stored suffix keeps its leading dot, so only names ending in ".slx" match.
		case LabelFormatConstants.FORMAT_SLX:
			extension = ".slx";
			description = LangResource.getString ("FileChooser.filefiltertextSLX");
			break;
		// Unknown types leave the extension as "", and since every name ends with "", such a
		// filter accepts every file.
		default:
			break;
		}
		
	}
	
	@Override
	public boolean accept (File f) {
		boolean retVal = false;
		if (f != null) {
			
			String tmp;
			
			// When the shell property is "yes" in any case, names ending in "lnk" are rejected
			// before the directory check, so this applies to directories too.
			if ((tmp = SmartProperties.getProperty ("FILECHOOSER_USESHELL")) 
					!= null && tmp.equalsIgnoreCase ("yes")) {
				if (f.getName().endsWith ("lnk")) {
					return false;
				}
			}
			
			if (f.isDirectory()) {
				return true;
			}
			
			// The name is lowercased but the stored suffix is not, so a suffix set through
			// setExtension with capitals never matches. Matching has no dot check, so "a000"
			// matches "000".
			String extension = f.getName().toLowerCase();
			if (extension.endsWith(this.extension)) {
				return true;
			}
			
			if (extension2 != null) {
				if (extension.endsWith (extension2)) {
					return true;
				}
			}
		}
		
		return retVal;
	}
	
	@Override
	public String getDescription () {
		return description;
	}
	
	/**
	 * Returns the suffix without a dot, or "" for any type not listed, FORMAT_SLX included.
	 */
	public static String getFileExtension (int mode) {
		String ext = "";
		
		switch (mode) {
		case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
		case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
		case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
		case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
			ext = "000";
			break;
		case LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2:
			ext = "uc";
			break;		
		case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103:
		case LabelFormatConstants.FORMAT_TYPE_BASIC:
		case LabelFormatConstants.FORMAT_TYPE_IMPACT_B:
		case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101:
			ext = "xml";
			break;
		default:
			break;
		}
		
		return ext;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getExtension2() {
		return extension2;
	}

	public void setExtension2(String extension2) {
		this.extension2 = extension2;
	}
	
}
