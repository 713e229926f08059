/*
 * Exports label formats to scale files chosen in a save dialog. Each export method asks
 * getScaleFileToSave for a path, then hands the formats to the writer for that type. That path
 * step creates missing parent folders, remembers the directory and appends the type's extension.
 * The static basicFile holds the name pre-filled for BASIC exports; exportBasicFormatsToFile
 * builds it before the dialog and resets it to the LBL prefix afterwards.
 */
package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelConstants;
import com.selvetra.smartlabel.SmartUtils;
import com.selvetra.smartlabel.utils.FileChooser;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ScaleFileWriteOps {
	
	public static String basicFile = "LBL";


	public static void exportSTFormatsToFile(LabelFormatBSI[] lformatBSI, int fileType) {
		LabelFormatFileObject lffo = SmartUtils
				.getLabelFormatFileObject(lformatBSI, fileType);
		// A null file object means nothing is exported and no dialog is shown. The version string
		// is set from fileType before the path is asked for.
		if ( lffo != null ) {
			lffo.setVersionString(LabelFormatConstants
					.getScaleVersionString(fileType));
			String scaleFileToSave = getScaleFileToSave(fileType);
			if (scaleFileToSave == null)
				return;
			saveLabelFormatToFile(lffo, scaleFileToSave);
		}

	}

	public static void exportUCFormatsToFile(LabelFormatBSI[] lformatBSI, int fileType) {
		String scaleFileToSave = getScaleFileToSave(fileType);
		if (scaleFileToSave != null) {
			File ucFile = new File(scaleFileToSave);
			// Type 5 goes to UCFormatFileOps and 6, 10 and 11 to ImpactFormatFileOps; any other
			// type writes nothing after the dialog.
			switch (fileType) {
			
			case 5:
				if (UCFormatFileOps.saveUCFormatFile(ucFile, lformatBSI, fileType))
					HandleUIMessge.showMessageFromKey("formatFileWrFail", JOptionPane.ERROR_MESSAGE);
				break;
			case 6:
			case 10:
			case 11:
				ImpactFormatFileOps.saveImpactFormatFile(ucFile, lformatBSI, fileType);
			default:
				break;
			}
		}

	}
	
	public static void exportBasicFormatsToFile(LabelFormatBSI[] lformatBSI, int fileType) {
		int length = 0;
		int filesPostString = 0;
        // The suggested name is LBL plus the first format's id, left-padded with zeros to
        // BASIC_FILE_NAME_LENGTH digits, so an id of 42 (length 2) gets BASIC_FILE_NAME_LENGTH - 2
        // zeros. A longer id gets no padding, and a null or empty array gives LBL00001.
        if(lformatBSI!= null && lformatBSI.length>0){
        	length = Integer.toString(lformatBSI[0].getId()).length();
        	filesPostString = SmartLabelConstants.BASIC_FILE_NAME_LENGTH - length;
        	for(int i =1;i<=filesPostString;i++)
            	basicFile = basicFile+"0";
            
        	basicFile = basicFile+lformatBSI[0].getId();
        	
        }else{
        	basicFile = basicFile+"00001";
        }
        String scaleFileToSave = getScaleFileToSave(fileType);
        // Reset right after the dialog and before the null check, so even a cancelled export
        // leaves the plain prefix for the next call.
        basicFile = "LBL";
		if (scaleFileToSave != null) {
			// This local File shadows the static basicFile name field.
			File basicFile = new File(scaleFileToSave);
			BasicScaleFormatFileOps.getInstance().saveBasicFormatFile(basicFile, lformatBSI, fileType);
		}

	}

	/**
	 * Returns true only when LabelFormatFileWriter.write completes; any Throwable is logged,
	 * reported with formatFileWrFail and gives false.
	 */
	private static boolean saveLabelFormatToFile(
			LabelFormatFileObject labelFormatFileObject, String filename) {
		Logger.getLogger("").log(Level.INFO, "File Save ST:" + filename);
		if (filename == null)
			return false;
		try {
			LabelFormatFileWriter ws = new LabelFormatFileWriter(
					labelFormatFileObject, filename);
			ws.write();
			Logger.getLogger("").log(Level.INFO, "File Save ST:" + filename);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.getLogger("").log(Level.INFO,
					"File Save Error:" + filename + "  " + e.toString());
			HandleUIMessge.showMessageFromKey("formatFileWrFail", JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	private static String getScaleFileToSave(int fileType) {
		try {

			com.mt.genx.util.Logger.getInstance().log(5, 30,
					"Entering getScaleFileToSave");
			FileChooser filechooser = WindowsUtils
					.setupFileChooserSwing(fileType);
			// Only BASIC exports get a pre-filled name, taken from basicFile.
			if(fileType == LabelFormatConstants.FORMAT_TYPE_BASIC){
				filechooser.setSelectedFile(new File(basicFile));
			}
			int fileChooserReturn = filechooser
					.showSaveDialog(SmartLabelApp.theSmartLabelFrame);
			File file = filechooser.getSelectedFile();
			if (file == null || fileChooserReturn == JFileChooser.CANCEL_OPTION)
				return null;
			File parentDir = file.getParentFile();
			// A missing parent folder is created. If mkdirs fails, or the file has no parent, the
			// dirInvalid message is shown and null returned.
			if (parentDir != null && !parentDir.exists()) {
				parentDir = parentDir.mkdirs() ? parentDir : null;
			}
			if (parentDir == null) {
				HandleUIMessge.showMessageFromKey("dirInvalid", JOptionPane.ERROR_MESSAGE);
				return null;
			}
			ScaleFormatDirectoryCache.setScaleFormatDirCache(file.getParent());
			// Append the file type's extension if the name does not end with it.
			String filename = file.getAbsolutePath();
			String FileExtension = LabelFileFilter
					.getFileExtension(fileType);
			if (!filename.toLowerCase().endsWith(FileExtension.toString())) {
				filename += ".";
				filename += FileExtension;
			}
			return filename;
		} catch (Throwable e) {
			// Any Throwable from the dialog or the folder checks falls through to a null return,
			// the same as a cancel.
			e.printStackTrace();
		}
		return null;
	}

}
