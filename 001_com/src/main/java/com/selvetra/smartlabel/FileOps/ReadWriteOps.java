/*
 * Moves label-format trees between the Swing trees and disk: file choosers pick a path to open or
 * save, saving writes the custom tree's model as UTF-8 XML, and loading rebuilds the custom or
 * default tree from a file. Custom-tree loads pick one of two paths by extension: names ending in
 * .sl are read as a serialized tree model whose bytes are patched before deserializing, and any
 * other name is parsed as XML. Custom loads first rotate numbered backups of the file. On failure,
 * either tree gets an empty model instead. SmartLabel's current dump file is the choosers' start
 * point and is updated after choosing, saving and loading.
 */
package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabel;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelCategoryNode;
import com.selvetra.smartlabel.SmartLabelRootNode;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.SmartLabelTreeModel;
import com.selvetra.smartlabel.SmartLabelTreeParser;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.FileChooser;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * This file handles the IO operations on files/formats.
 *
 */
public class ReadWriteOps {

	/**
	 * Returns the chosen file's absolute path, or null when the dialog is cancelled, nothing is
	 * selected, the file is missing (after an error message) or anything throws.
	 */
	public static String getSLFileToOpen(){
		String fileName = null;
		try{
			FileChooser fileChooser = new FileChooser(SmartLabel.getCurrentDumpFile());
	        SLFileFilter slFileFilter = new SLFileFilter();
	        // Drops the filter at index 0 of the chooser's list before adding SLFileFilter, which
	        // the save dialog below does not do.
	        fileChooser.removeChoosableFileFilter(fileChooser.getChoosableFileFilters()[0]);
	        fileChooser.addChoosableFileFilter(slFileFilter);
	        int returnVal = fileChooser.showOpenDialog(SmartLabelApp.theSmartLabelFrame);
			File fcFile = fileChooser.getSelectedFile();
			if ((fcFile != null)  && (returnVal != fileChooser.CANCEL_OPTION) ) {
				if (fcFile.exists() == false){
					HandleUIMessge.showMessageFromKey("noFileExist",  JOptionPane.ERROR_MESSAGE);
					return null;
				}else{
					fileName  = fcFile.getAbsolutePath();
					// The remembered path becomes the starting location of the next chooser.
					SmartLabel.setCurrentDumpFile(fileName);
				}
			}else{
				return null;
			}
		}catch (Throwable t){
			t.printStackTrace();
			return null;
		}
		Logger.getLogger("").log(Level.INFO,"File Opened St:" +fileName);
		return fileName;
	}//end - getSLFileToOpen()

	
	/**
	 * Returns a path to write to, creating missing parent directories and appending the filter's
	 * extension; null means cancel, no selection, an unusable directory or an exception.
	 */
	public static String getSLFileToSave(){
		try{
			FileChooser fileChooser = new FileChooser(SmartLabel.getCurrentDumpFile());
			SLFileFilter slFileFilter = new SLFileFilter();
			fileChooser.addChoosableFileFilter(slFileFilter);
			int returnVal = fileChooser.showSaveDialog(SmartLabelApp.theSmartLabelFrame);
			File fcFile = fileChooser.getSelectedFile();
			if ((fcFile != null)  && (returnVal != fileChooser.CANCEL_OPTION) ) {
				File parentDir = fcFile.getParentFile();
				if ((parentDir != null)&& (!parentDir.exists())) {
					// A failed mkdirs nulls parentDir so the invalid-directory message below is
					// shown; a file with no parent ends there too.
					parentDir = parentDir.mkdirs() ? parentDir : null;
				}
				if (parentDir == null){
					HandleUIMessge.showMessageFromKey("dirInvalid",  JOptionPane.ERROR_MESSAGE);
					return null;
				}else{
					// Stores the directory, not the file, as the current dump location.
					SmartLabel.setCurrentDumpFile(fcFile.getParent());
					//append the file extension if it is missing.
					String filePath = fcFile.getAbsolutePath();
					// The check has no dot, so if ext were "slx", C:\f\labels becomes
					// C:\f\labels.slx while labels.slx is left as is.
					if (!filePath.endsWith(slFileFilter.ext)){
						String filePathExt = filePath + ".";
						filePath = filePathExt+slFileFilter.ext;
					}
					return filePath;
				}
			}else{
				return null;
			}
		}catch (Throwable t){
			t.printStackTrace();
			return null;
		}
	}// end - getSLFileToSave


	/**
	 * With forceToSave, the user must confirm first and any non-YES response is returned at once;
	 * otherwise the custom tree's model writes itself through toXML into a UTF-8 file. Write
	 * errors are logged and shown in a dialog, not thrown, and the method returns 0 once the write
	 * is attempted.
	 */
	public static int saveCustomFormatsTree(String fileToSave, boolean forceToSave) {
		int saveStatus = 0;
		if (forceToSave) {
			int response = HandleUIMessge.getConfirmationDialog( (LangResource.getString("saveFile") + " " + fileToSave + "\'?"), LangResource.getString("smartLabel") , JOptionPane.YES_NO_OPTION);
			if (response != JOptionPane.YES_OPTION) { return response; }
		}
		try {
			File fileToSaveTree = new File(fileToSave);
			SmartLabelTreeModel stm = (SmartLabelTreeModel) SmartLabelTree.getCustomFormatsTree().getModel();
			BufferedWriter bufWr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileToSaveTree),"UTF-8"));
			stm.toXML(bufWr);
			bufWr.flush();
			bufWr.close();
			// Reached only after close succeeds, so a failed write leaves the tree marked as
			// edited.
			GlobalValues.isLabelEdited = false;
			SmartLabel.setCurrentDumpFile(fileToSave);
		} catch (Exception e) {
			SmartLabelLog.getInstance().write(20, 30, e, "ReadWriteOps - savecustomFormatTree()");
			String errorMessage = LangResource.getString("formatFileWrFail") + ": " + fileToSave;
			JOptionPane.showMessageDialog(SmartLabelApp.theSmartLabelFrame, errorMessage);
		}
		return saveStatus;
	}


	public static void constructCustomFormatsTreeFromFile(String fileName) {
		String msgToShowinvalidFormat = LangResource.getString("invalidFileFormat") +": " + fileName + "\n";
		String msgToShowinvalidFormatFileNotFound =LangResource.getString("fileNotfound") +": " +fileName + "\n";
		boolean isOldBinaryFormat = false;
		// The .sl extension selects the serialized path, and the backup is taken before any
		// reading.
		if (fileName.endsWith(".sl")){//old sl tree format
			createBackupFile(fileName);
			isOldBinaryFormat = true;
		} 
		try{
			if (isOldBinaryFormat){
				System.currentTimeMillis();
				byte[] fileContents = readBytesFromFile(fileName);
				// Patches an 8-byte sequence in place before the bytes reach ObjectInputStream;
				// see replaceBytes.
				replaceBytes(fileContents);
				ByteArrayInputStream bais = new ByteArrayInputStream(fileContents);
				ObjectInputStream ois = new ObjectInputStream(bais);
				// only the classes a formats tree is made of
				ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
						"com.selvetra.smartlabel.**;java.lang.*;java.util.*;javax.swing.tree.*;javax.swing.event.EventListenerList;!*"));
				// The filter above accepts only the app's packages, java.lang, java.util,
				// javax.swing.tree and EventListenerList; the trailing !* rejects any other class,
				// which ends in the general catch below with the invalid-format message.
				SmartLabelTreeModel stm = (SmartLabelTreeModel) ois.readObject();//new instance.
				// Every format node in the loaded tree gets FORMAT_TYPE_UC_WINDOWS_V2 before the
				// model is shown.
				fixAllFormatTypes((SmartLabelRootNode)stm.getRoot());
				SmartLabelTree cfTree = SmartLabelTree.getCustomFormatsTree();
				//reset the model before setting the new one.
				cfTree.setModel(null);
				cfTree.setModel(stm);
				cloneTreeModel(stm);
				cfTree.validate();
				cfTree.repaint();
			}else{//new sl tree X format - non binary. text file.
				File file = new File(fileName);
				// A missing XML file switches to the DEFAULT_FILE property (default "sample
				// formats/NewTreeDump.slx") under the working directory; that path is then backed
				// up, parsed and recorded as current.
				if (!file.exists()){//fall back to the default format file.
					String defFormatFileToUse = 
						SmartProperties.getProperty("DEFAULT_FILE",  "sample formats"+File.separatorChar+"NewTreeDump.slx" );
					fileName = System.getProperty("user.dir") + File.separatorChar + defFormatFileToUse;
					SmartLabel.setCurrentDumpFile(fileName);
				}
				createBackupFile(fileName);
				GenericXMLParser gxp = new GenericXMLParser(fileName);
				SmartLabelTree cfTree = SmartLabelTree.getCustomFormatsTree();	
				cfTree.setModel(null);
				cfTree.setModel(
						SmartLabelTreeParser.getFormatTreeRootNodeFromFile(gxp));	
				cfTree.validate();
				cfTree.repaint();
				SmartLabel.setCurrentDumpFile(fileName);
				// The parser reports duplicate format names through static fields; they are reset
				// after the warning so a later load does not repeat it.
				if (SmartLabelTreeParser.duplicate_found == true) {
					HandleUIMessge.showMessageFromKey("impctRedundtNmWarning", SmartLabelTreeParser.duplicate_fomats, JOptionPane.WARNING_MESSAGE);
					SmartLabelTreeParser.duplicate_found = false; 
					SmartLabelTreeParser.duplicate_fomats = "";
				}
			}
		}catch(java.io.FileNotFoundException fne) {
			HandleUIMessge.showMessage(msgToShowinvalidFormatFileNotFound, JOptionPane.ERROR_MESSAGE);
			SmartLabelLog.getInstance().write(20, 30, fne, "");
			//set empty tree with root node as config is invalid.
			SmartLabelTree.getCustomFormatsTree().setModel(SmartLabelTreeModel.getNewSmartLabelTreeModel("CUSTOM_TREE"));
			// The clone receives its own new empty model, a different instance from the one set on
			// the tree.
			cloneTreeModel(SmartLabelTreeModel.getNewSmartLabelTreeModel("CUSTOM_TREE"));
		}catch(Exception e) {
			HandleUIMessge.showMessage(msgToShowinvalidFormat, JOptionPane.ERROR_MESSAGE);
			SmartLabelLog.getInstance().write(20, 30, e, "");
			//set empty tree with root node as config is invalid.
			SmartLabelTree.getCustomFormatsTree().setModel(SmartLabelTreeModel.getNewSmartLabelTreeModel("CUSTOM_TREE"));
			cloneTreeModel(SmartLabelTreeModel.getNewSmartLabelTreeModel("CUSTOM_TREE"));
		}
	}//end - constructCustomFormatsTreeFromFile(...)
	
	/**
	 * Stores the reference itself; when callers pass the model they just set on a tree, both refer
	 * to the same object.
	 */
	private static void cloneTreeModel(SmartLabelTreeModel slCloneModel) {
		GlobalValues.slCloneModel = slCloneModel; 	
	}

	// This method constructs default formats tree.
	public static void constructDefaultFormatsTreeFromFile(String fileName) {
		// Always parses as XML whatever the extension and takes no backup; any error leaves an
		// empty DEFAULT_TREE model.
		try{
			GenericXMLParser gxp = new GenericXMLParser(fileName);
			SmartLabelTreeModel defaultFormatsTreeModel = 
				SmartLabelTreeParser.getFormatTreeRootNodeFromFile(gxp);
			SmartLabelTree dfTree = SmartLabelTree.getDefaultFormatsTree();
			
			//reset the model before setting the new one.
			dfTree.setModel(null);
			dfTree.setModel(defaultFormatsTreeModel);
			cloneTreeModel(defaultFormatsTreeModel);
			dfTree.validate();
			dfTree.repaint();
		}catch(Exception e) {
			SmartLabelLog.getInstance().write(20, 30, e, "constructDefaultFormatsTreeFromFile*:");
			String msgToShowinvalidDefFormat = LangResource.getString("invalidFileFormat") + ": " + fileName;
			HandleUIMessge.showMessage(msgToShowinvalidDefFormat, JOptionPane.ERROR_MESSAGE);
			SmartLabelTree.getDefaultFormatsTree().setModel(SmartLabelTreeModel.getNewSmartLabelTreeModel("DEFAULT_TREE"));
			cloneTreeModel(SmartLabelTreeModel.getNewSmartLabelTreeModel("DEFAULT_TREE"));
		}
	}//end - constructDefaultFormatsTreeFromFile(...)


	/**
	 * Keeps three rotating copies: name003 is deleted, 002 becomes 003, 001 becomes 002, then the
	 * current file is copied byte by byte to name001. For formats.slx, after two loads
	 * formats.slx001 holds the newest copy and formats.slx002 the one before. Copy errors, such as
	 * a missing source, are printed and ignored.
	 */
	private static void createBackupFile(String fileName){
		String backupFileName001 = fileName + "001";
		String backupFileName002 = fileName + "002";
		String backupFileName003 = fileName + "003";

		File backupFile001 = new File(backupFileName001);
		File backupFile002 = new File(backupFileName002);
		File backupFile003 = new File(backupFileName003);

		// Oldest first, so each rename targets a name already freed.
		if (backupFile003.exists()) {
			backupFile003.delete();
		}
		if (backupFile002.exists()) {
			backupFile002.renameTo(backupFile003);
		}
		if (backupFile001.exists()) {
			backupFile001.renameTo(backupFile002);
		}


		File inputFile = new File(fileName);
		File outputFile = new File(backupFileName001);

		try {
			FileInputStream in = new FileInputStream(inputFile);
			FileOutputStream out = new FileOutputStream(outputFile);
			int c;
			while ((c = in.read()) != -1){
				out.write(c);
			}
			in.close();
			out.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole file in 1000-byte chunks, copying the result into a larger array after each
	 * read; the loop ends when read returns -1 at end of stream. A 2500-byte file typically takes
	 * reads of 1000, 1000 and 500 bytes, then -1.
	 */
	private static byte [] readBytesFromFile(String fileName) 
	throws FileNotFoundException, IOException{
		FileInputStream fis = new FileInputStream(new File(fileName));
		DataInputStream dis = new DataInputStream(fis);
		int bytesRead = 0;

		byte [] byteArray = new byte[0];
		do {
			byte [] byteBuffer = new byte [1000];
			bytesRead = dis.read(byteBuffer);
			if (bytesRead> 0) {
				//adding the current buffer to byteArray
				byte [] tmpArray = new byte[bytesRead + byteArray.length];
				//first copy elements present in byteArray
				for (int i=0; i < byteArray.length; i++){
					tmpArray[i] = byteArray[i];
				}
				int index = byteArray.length;
				//now append elements present in byteBuffer
				for (int i=0;i < bytesRead; i++){
					tmpArray[i+index] = byteBuffer[i];
				}
				byteArray = tmpArray;
			}
		}while(bytesRead > 0);
		dis.close();
		fis.close();
		return byteArray;
	}//end- readBytesFromFile()

	//replaces every occurrence of an 8 byte pattern in the data with another 8 bytes.
	private static void replaceBytes(byte [] arrBytes){
		byte [] patternBytes = new byte [] {
				(byte)-37,(byte)-96,(byte)24,(byte)52,(byte)-103,(byte)-61,(byte)8,(byte)42 
		};
		byte [] replaceBytes = new byte [] {
				(byte)-89,(byte)-66,(byte)-111,(byte)38,(byte)26,(byte)-59,(byte)-27, (byte)-39
		};

		// The bounds test comes first so a match is tried only where 8 bytes remain; replacement
		// is in place and the scan resumes at i+1, so later positions are matched against the
		// patched bytes.
		for (int i=0;i<arrBytes.length;i++){
			boolean patternFound = true;
			if (i + patternBytes.length <= arrBytes.length && arrBytes[i] == patternBytes[0]) {
				for (int j=0;j<patternBytes.length;j++){
					if (arrBytes[i+j]!=patternBytes[j]){
						patternFound = false;
						break;
					}
				}
			}else {
				patternFound = false;
			}
			if (patternFound){
				for (int j=0;j<replaceBytes.length;j++){
					arrBytes[i+j] = replaceBytes[j];
				}
			}
		}
	}
	
	/**
	 * Category nodes recurse through fixAllFormatTypesInCategory to any depth, format nodes are
	 * updated directly, and other node types are skipped.
	 */
	private static void fixAllFormatTypes(SmartLabelRootNode rootNode){
		for (int i=0; i<rootNode.getChildCount(); i++){
			TreeNode childNode = rootNode.getChildAt(i);
			if (childNode instanceof SmartLabelCategoryNode ){
				fixAllFormatTypesInCategory( (SmartLabelCategoryNode) childNode);
			}else if (childNode instanceof LabelFormatTreeNode ){
				fixFormatTypeInNode( (LabelFormatTreeNode) childNode);
			}
		}//end-for
	}//end-fixAllFormatTypes


	private static void fixAllFormatTypesInCategory(SmartLabelCategoryNode catNode){
		for (int i=0; i<catNode.getChildCount(); i++){
			TreeNode childNode = catNode.getChildAt(i);
			if (childNode instanceof SmartLabelCategoryNode ){
				fixAllFormatTypesInCategory( (SmartLabelCategoryNode) childNode);
			}else if (childNode instanceof LabelFormatTreeNode ){
				fixFormatTypeInNode( (LabelFormatTreeNode) childNode);
			}
		}//end-for
	}//end-fixAllFormatTypesInCategory()

	/**
	 * The type is set on the object returned by getLformatBSI(), replacing whatever type was
	 * serialized in the file.
	 */
	private static void fixFormatTypeInNode(LabelFormatTreeNode nodeToFix){
			nodeToFix.getLformatBSI().setFormatType(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);
	}



}//end- ReadWriteOps Class
