package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.editor.SmartProperties;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class LabelFileFilter extends FileFilter {
	String extension = "";
	String extension2 = null;
	String description = "";
	
	public LabelFileFilter (int type) {
		
		String ext = null;
		switch (type) {
		case 3:
		case 4:
		case 7:
		case 8:
			extension = "000";
			extension2 = "lab";
			description = LangResource.getString ("FileChooser.filefiltertextLABor000");
			break;
		case 5:
			extension = "uc";
			description = LangResource.getString ("FileChooser.filefiltertextUC");
			break;		
		case 6:
		case 10:
		case 11:
			extension = "xml";
			description = LangResource.getString ("FileChooser.filefiltertextImpactXML");
			break;	
		
		case 9:
			extension = "xml";
			description = LangResource.getString ("FileChooser.filefiltertextComOneXML");
			break;	
		
		case 99:
			extension = ".slx";
			description = LangResource.getString ("FileChooser.filefiltertextSLX");
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean accept (File f) {
		boolean retVal = false;
		if (f != null) {
			
			String tmp;
			
			if ((tmp = SmartProperties.getProperty ("FILECHOOSER_USESHELL")) 
					!= null && tmp.equalsIgnoreCase ("yes")) {
				if (f.getName().endsWith ("lnk")) {
					return false;
				}
			}
			
			if (f.isDirectory()) {
				return true;
			}
			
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
	
	public static String getFileExtension (int mode) {
		String ext = "";
		
		switch (mode) {
		case 3:
		case 4:
		case 7:
		case 8:
			ext = "000";
			break;
		case 5:
			ext = "uc";
			break;		
		case 6:
		case 9:
		case 10:
		case 11:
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
