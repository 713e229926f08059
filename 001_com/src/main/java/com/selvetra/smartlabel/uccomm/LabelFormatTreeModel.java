/*
 * Builds a tree model of label format names in one of two ways. From a scale, it adds fixed
 * size-group nodes under the root, reads every format over a database connection and files each
 * name under the group that matches its numeric size code; a Custom group is added only when
 * custom formats exist. From a Basic import directory, it walks directory listings recursively and
 * adds .xml files and subdirectories as nodes that carry their paths. Errors in the scale
 * constructor are printed, and whatever was built up to that point is kept.
 */
package com.selvetra.smartlabel.uccomm;

import com.mt.genx.remote.Scale;
import com.selvetra.smartlabel.Basic.Import.BasicScaleImport;
import com.selvetra.smartlabel.Basic.Import.FileType;
import com.selvetra.smartlabel.Basic.Import.LabelsDirDAO;
import com.selvetra.smartlabel.uccomm.dobj.GenxConnection;
import com.selvetra.smartlabel.uccomm.dobj.Read;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.tree.DefaultTreeModel;

public class LabelFormatTreeModel extends DefaultTreeModel {
	/**
	 * The model's root, cast once so the add helpers can attach groups to it.
	 */
	private SelectNode root;



	// Size titles .
	private final String ONEPOINTNINESTRING = "1.9\"";
	private final String TOWPOINTONESTRING = "2.1\"";
	private final String TWOPOINTFOURSTRING = "2.4\"";
	private final String THREEPOINTTHREESTRING = "3.3\"";
	private final String THREEPOINTSEVENSTRING = "3.7\"";
	private final String FOURPOINTTWOSTRING = "4.2\"";
	private final String FOURPOINTSEVENSTRING = "4.7\"";	
	private final String FIVEPOINTONESTRING = "5.1\"";	
	private final String CONTINUOUSSTRING= "Continuous";
	private final String DAYGLOSTRING= "Dayglo";	
	private final String CUSTOMSTRING= "Custom";
	
	/**
	 * Size codes matched against the "size" value of each format row; each code up to CUSTOM has
	 * its own group node field below.
	 */
	private final int ONEPOINTNINE = 0;
	private final int TOWPOINTONE = 1;
	private final int TWOPOINTFOUR = 2;
	private final int THREEPOINTTHREE = 3;	
	private final int THREEPOINTSEVEN = 4;
	private final int FOURPOINTTWO = 5;
	private final int FOURPOINTSEVEN = 6;
	private final int FIVEPOINTONE = 7;
	private final int CONTINUOUS = 8;
	private final int DAYGLO = 9;
	private final int CUSTOM = 10;
	/**
	 * Rows with this code are skipped and get no node.
	 */
	private final int PROMO = 99;
	
	
	
	/**
	 * Group nodes created in the scale constructor; custom stays null unless custom formats exist.
	 */
	private	SelectNode oneNine;		
	private	SelectNode twoOne;
	private	SelectNode twofour;
	private	SelectNode threeThree;
	private	SelectNode threeSeven;
	private	SelectNode fourTwo;
	private	SelectNode fourSeven;
	private	SelectNode fiveOne;	
	private	SelectNode continuous;
	private	SelectNode dayglo;
	private	SelectNode custom;

	public LabelFormatTreeModel(Scale scale) {

		super(new SelectNode("Label Formats"));

		try {
	
			root = (SelectNode)getRoot();

			oneNine = new SelectNode(ONEPOINTNINESTRING);
			twoOne = new SelectNode(TOWPOINTONESTRING);
			twofour = new SelectNode(TWOPOINTFOURSTRING);
			threeThree= new SelectNode(THREEPOINTTHREESTRING);	
			threeSeven = new SelectNode(THREEPOINTSEVENSTRING);
			fourTwo = new SelectNode(FOURPOINTTWOSTRING);
			fourSeven = new SelectNode(FOURPOINTSEVENSTRING);
			fiveOne = new SelectNode(FIVEPOINTONESTRING);		
			continuous = new SelectNode(CONTINUOUSSTRING);
			dayglo =new SelectNode(DAYGLOSTRING);

			// Groups are added before any rows are read, so every size group appears in a fixed
			// order even when it has no formats.
			addSizes();
			ArrayList list = null;
			Connection conn = null;
			try{
				// Add the custom node only if customformats exist. 
				GenxConnection gn = new GenxConnection(scale.getDataStoreDriver(),scale.getConnectString());
				conn = gn.getConnection();
				Read rsc = new Read(conn);

				list = new ArrayList(rsc.allLabelFormats());

				// custom must be created here, before the loop, because both the CUSTOM code and
				// any unknown code route to addCustom(String), which adds to this field.
				if (rsc.customFormatsExists()){
					custom = new SelectNode(CUSTOMSTRING);
					addCustom();
				}


				for (int i = 0; i < list.size(); i++) {
					// Each row is a map holding at least an Integer under "size" and a value under
					// "format name"; the copy is only read.
					HashMap h = new HashMap((HashMap) list.get(i));
					// Unboxing a missing size throws, which ends the loop through the outer catch.
					int size = ((Integer)h.get("size"));

					switch (size) {
					case ONEPOINTNINE :
						addOnePointNine(h.get("format name").toString());
						break;
					case TOWPOINTONE :
						addTwoPointOne(h.get("format name").toString());
						break;
					case TWOPOINTFOUR:
						addTwoPointFour(h.get("format name").toString());
						break;

					case THREEPOINTTHREE :
						addThreePointThree(h.get("format name").toString());
						break;
					case THREEPOINTSEVEN:
						addThreePointSeven(h.get("format name").toString());
						break;

					case FOURPOINTTWO :
						addFourPointTwo(h.get("format name").toString());
						break;
					case FOURPOINTSEVEN :
						addFourPointSeven(h.get("format name").toString());
						break;
					case FIVEPOINTONE:
						addFivePointOne(h.get("format name").toString());
						break;
					case CONTINUOUS:
						addContinuous(h.get("format name").toString());
						break;
					case DAYGLO:
						addDayglo(h.get("format name").toString());
						break;
					case CUSTOM:
						addCustom(h.get("format name").toString());
						break;
					case PROMO:
						break;
					// Any code not listed, for example 12, is filed as a custom format.
					default :
						addCustom(h.get("format name").toString());
					}

				}

			}catch(SQLException se){
				// Rethrown as a new SQLException carrying only the message; the outer catch prints
				// it, so the constructor itself never throws.
				throw new SQLException(se.getMessage());

			}finally{
				// The connection is closed whether reading succeeded or failed.
				if (conn != null) {
					try {
						conn.close();
					} catch (SQLException ce) {
						ce.printStackTrace();
					}
				}
			}



		}catch (Exception e) {
			// A failure stops building at that point, and nodes added earlier stay in the tree.
			e.printStackTrace();
		}

	}
	
	/*
	 * For importing Basic labels
	 */
	public LabelFormatTreeModel(BasicScaleImport importDir ) {
		// The root text appends the import directory name in parentheses, and that name also
		// becomes the root's path.
		super(new SelectNode("Label Formats"+" ("+importDir.lfDirName+")"));
		root = (SelectNode)getRoot();
		root.setAbsolutePath(importDir.lfDirName);
		LabelsDirDAO dirListing = null;
		/* read the import dir from the store */
		String readDirCmd = importDir.createReadDirCmd(importDir.lfDirName);
		dirListing = importDir.readDir(readDirCmd);
		// If the store can't be read, the tree keeps only the root.
		if(dirListing == null){//problem to read from store
			return ;
		}
		/* call to recusive method to create  the root node */
		createDirNode(importDir,dirListing,root);
	}
	
	/* 
	 * This method create recusivly the directory tree include files for import - Basic Scale
	 */
	private void createDirNode(BasicScaleImport importDir,LabelsDirDAO dirListing,SelectNode parent) {
		// Files whose names don't end in .xml (ignoring case) are skipped. Each .xml file becomes
		// a leaf carrying the listing's directory name as its path and its parsed size. Each
		// directory becomes a node whose path joins the parent path and its own name with a
		// backslash, and is then listed and filled recursively.
		int size = dirListing.getSystemTransaction().getFile().getList().size();
		for (int i = 0; i < size; i++) {
			if (((LabelsDirDAO.SystemTransaction.File.List)dirListing.getSystemTransaction().getFile().getList().get(i)).getType().equals(FileType.FILE)) {
				String labelFormat = ((LabelsDirDAO.SystemTransaction.File.List)dirListing.getSystemTransaction().getFile().getList().get(i)).getName();
				if(!labelFormat.toLowerCase().endsWith(".xml")){
					continue; // string is not labelFormat
				}
				
				SelectNode newNode = new SelectNode(labelFormat);
				newNode.setAbsolutePath(dirListing.getSystemTransaction().getFile().getName());
				String fileSize =((LabelsDirDAO.SystemTransaction.File.List)dirListing.getSystemTransaction().getFile().getList().get(i)).getSize();
				// The size string must parse as an int; otherwise a NumberFormatException leaves
				// this method and the constructor.
				newNode.setFileSize(Integer.parseInt(fileSize));
				parent.add(newNode) ;
			}else if (((LabelsDirDAO.SystemTransaction.File.List)dirListing.getSystemTransaction().getFile().getList().get(i)).getType().equals(FileType.DIR)) {
				String dirPath = dirListing.getSystemTransaction().getFile().getName() + "\\" +((LabelsDirDAO.SystemTransaction.File.List)dirListing.getSystemTransaction().getFile().getList().get(i)).getName();
				SelectNode newNode = new SelectNode(((LabelsDirDAO.SystemTransaction.File.List)dirListing.getSystemTransaction().getFile().getList().get(i)).getName());
				newNode.setAbsolutePath(dirPath);
				parent.add(newNode);
				LabelsDirDAO subDirFactory = null;
				String readDirCmd = importDir.createReadDirCmd(dirPath);
				subDirFactory = importDir.readDir(readDirCmd);
				// A subdirectory that can't be read stays as a childless node, which isLeaf
				// reports as a leaf.
				if(subDirFactory ==null){
					continue;
				}
				createDirNode(importDir,subDirFactory,newNode);
			}
			
		}
	}

	private String getAbsolutePath(String path,SelectNode node) {

	  
		String p = path;
		if(node.equals(root) ){
			return "";
		}
		else if (node.getParent() != null) {
			p += File.separator+ node.getText();
			getAbsolutePath (p,(SelectNode)node.getParent());
		}
		return p;
	}
	/**
	 * Adds the ten size groups to the root in display order; the group nodes must already be
	 * created.
	 */
	private void addSizes() {
		root.add(oneNine);
		root.add(twoOne);
		root.add(twofour);
		root.add(threeThree);
		root.add(threeSeven);
		root.add(fourTwo);		
		root.add(fourSeven);
		root.add(fiveOne);
		root.add(continuous);
		root.add(dayglo);
	}
	/**
	 * Called after addSizes, so Custom is placed after all the size groups.
	 */
	private void addCustom() {
		root.add(custom);
	}
	/**
	 * Each add helper wraps one format name in a new unchecked node under its group.
	 */
	private void addOnePointNine(String FormatName) {
		SelectNode format = new SelectNode(FormatName);
		oneNine.add(format);

	}

	private void addTwoPointOne(String FormatName) {
		SelectNode format = new SelectNode(FormatName);
		twoOne.add(format);
	}

	private void addTwoPointFour(String FormatName) {
		SelectNode format = new SelectNode(FormatName);
		twofour.add(format);
	}

	private void addThreePointThree(String FormatName) {
		SelectNode format = new SelectNode(FormatName);
		threeThree.add(format);		
	}

	private void addThreePointSeven(String FormatName) {
		SelectNode format = new SelectNode(FormatName);
		threeSeven.add(format);
	}

	private void addFourPointTwo(String FormatName) {
		SelectNode format = new SelectNode(FormatName);
		fourTwo.add(format);
	}

	private void addFourPointSeven(String FormatName) {
		SelectNode format = new SelectNode(FormatName);
		fourSeven.add(format);
	}

	private void addFivePointOne(String FormatName) {
		SelectNode format = new SelectNode(FormatName);
		fiveOne.add(format);
	}

	private void addContinuous(String FormatName) {
		SelectNode format = new SelectNode(FormatName);
		continuous.add(format);
	}

	private void addDayglo(String FormatName) {
		SelectNode format = new SelectNode(FormatName);
		dayglo.add(format);
	}
	/**
	 * Needs the custom group to have been created by the constructor.
	 */
	private void addCustom(String FormatName) {
		SelectNode format = new SelectNode(FormatName);
		custom.add(format);

	}
}
