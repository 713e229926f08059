/*
 * Imports label-format files chosen by the user into the currently selected custom tree of the
 * main window. Each public import method gets absolute paths from getScaleFileToImport and stops
 * if that yields null. Otherwise it hands the paths and a format type to a LoadFileData worker,
 * and the progress screen is shown while the worker runs. The worker runs the matching refresh
 * method on the Swing event thread: one for embedded ST files, one shared by UC, Impact and Basic
 * files, and one for SLX files. Duplicate format names are gathered in static fields, reported
 * once per file, and then cleared.
 */
package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelCategoryNode;
import com.selvetra.smartlabel.SmartLabelFrontPanel;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.SmartLabelTreeModel;
import com.selvetra.smartlabel.SmartLabelTreeParser;
import com.selvetra.smartlabel.SmartUtils;
import com.selvetra.smartlabel.utils.FileChooser;
import com.selvetra.smartlabel.utils.FileFormatParser;
import com.selvetra.smartlabel.utils.HandleProgressBar;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;
import com.selvetra.smartlabel.utils.SmartLabelLog;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.MutableTreeNode;

public class ScaleFileReadOps {
	/**
	 * Created afresh on each SLX run and used only for the per-file format check under the CHF
	 * location setting.
	 */
	FileFormatParser fSParser;
	/**
	 * Shared instance used for the per-file import failure warning; the other messages go through
	 * static HandleUIMessge methods.
	 */
	public static HandleUIMessge handelUIMessge = new HandleUIMessge();
	
	/**
	 * Set by the SLX import when a format is skipped as already present under the target folder.
	 * duplicate_fomats collects those names, one per line, until the warning is shown and both are
	 * reset.
	 */
	public static boolean duplicate_found = false;
	public static String duplicate_fomats = "";

	/**
	 * Always passes FORMAT_TYPE_EMBEDDED_FL2 to the worker, whatever fileType set up the chooser,
	 * so the selected files are read by the ST path.
	 */
	public static void importSTFileToUI(int fileType,HandleProgressBar obj) {
		String itemsFile[] = getScaleFileToImport(fileType);
		if (itemsFile == null)
			return;
		refreshUIWithFile(itemsFile, LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2,obj);
	}

	/**
	 * Passes fileType through unchanged, so the worker chooses the reader by it; the Impact and
	 * Basic wrappers below work the same way.
	 */
	public static void importUCFileInToUI(int fileType, HandleProgressBar obj) {
		String itemsFile[] = getScaleFileToImport(fileType);
		if (itemsFile == null)
			return;
		refreshUIWithFile(itemsFile, fileType,obj);
	}

	public static void importImpactFileInToUI(int fileType, HandleProgressBar obj) {
		String itemsFile[] = getScaleFileToImport(fileType);
		if (itemsFile == null)
			return;
		refreshUIWithFile(itemsFile, fileType,obj);
	}

	public static void importBasicFileInToUI(int fileType, HandleProgressBar obj) {
		String itemsFile[] = getScaleFileToImport(fileType);
		if (itemsFile == null)
			return;
		refreshUIWithFile(itemsFile, fileType,obj);
	}

	/*
	 * This method to read ST file and insert into the tree UI
	 */
	private static void refreshUIWithSTFile(String[] filenames) {
		try {
			for (int i = 0; i < filenames.length; i++) {
				// Files are parsed one at a time in the order chosen.
				LabelFormatFileReader lffr = new LabelFormatFileReader(
						filenames[i]);
				lffr.parse();
				LabelFormatFileObject lffo = lffr.getLabelFormatFileObject();
				// Files whose version maps to scale type 0 cannot be imported.
				if (LabelFormatConstants.FORMAT_TYPE_UNKNOWN == LabelFormatConstants
						.getScaleTypeFromScaleVersion(lffo.getVersionString())) {
					HandleUIMessge.showMessageFromKey(
							"SLsuppIOnlyFL02LB",
							JOptionPane.ERROR_MESSAGE);
					// Stops the whole loop: files already inserted stay in the tree, and later
					// files are not read.
					return;
				}
				// The parsed object and the bare file name, without its folder, are turned into
				// one node by SmartUtils and inserted into the tree.
				SmartUtils.insertNodeIntoTree(SmartUtils
						.getEmbeddedFormatsAsDirectory(
								lffo,
								new File(filenames[i])
										.getName()));
			}
		} catch (Throwable e) {
			// Any Throwable also ends the loop; the log line lists every requested file, not only
			// the one that failed.
			Logger.getLogger("").log(
					Level.INFO,
					"File Opened Error:" + Arrays.toString(filenames) + "  "
							+ e.toString());
			e.printStackTrace();
		}
	}

	/*
	 * This method to read CW,UC,IMPACT,BASIC FILES and insert into the tree UI
	 */
	private static void refreshUIWithCWFile(String[] filenames, int fileType) {
		SmartLabelFrontPanel frontPanel = SmartLabelApp.slFrontPanel;
		SmartLabelTree currentTree = SmartLabelApp.currentTree
				.getCurrentlySelectedTree();
		// The custom selection listener is detached while nodes are added. It is reattached before
		// each return below and after the loop or its catch.
		frontPanel.removeCustomTreeSelectionListener();
		try {
			for (int i = 0; i < filenames.length; i++) {

				File file = new File(filenames[i]);
				String fileName = removeFileExtension(file.getName());
				String selectRootNode = LangResource
						.getString("selectImportFolder");
				// currentTree is read once before the loop, so this check can only stop at the
				// first file, before anything has been imported.
				if (currentTree == null) {
					HandleUIMessge.showMessage(selectRootNode,
							JOptionPane.WARNING_MESSAGE);
					frontPanel.addCustomTreeSelectionListener();
					return;
				}
				// Uses the file name without its extension and the prompt text; a null result
				// aborts all remaining files.
				SmartLabelCategoryNode rootNode = currentTree
						.getSelectedRootNodeOrDefault(fileName, selectRootNode);
				if (rootNode == null) {
					frontPanel.addCustomTreeSelectionListener();
					return;
				}
				LabelFormatTreeNode[] arrFormats = null;
				// An unlisted fileType matches no case and leaves arrFormats null, so that file is
				// reported as failed below.
				switch (fileType) {
				case LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2:
					arrFormats = UCFormatFileOps.getUCFileAsTreeNode(file);
					break;
				case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103:
				case LabelFormatConstants.FORMAT_TYPE_IMPACT_B:
				case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101:
					arrFormats = ImpactFormatFileOps.getImpactFileAsTreeNode(
							file, fileType);
					break;
				case LabelFormatConstants.FORMAT_TYPE_BASIC:
					arrFormats = BasicScaleFormatFileOps.getInstance()
							.getBasicFileAsTreeNode(file, fileType);
					break;
				default:
					break;
				}
				// A failed read is reported with the file's full path, and the loop moves on to
				// the next file rather than stopping.
				if (arrFormats == null) {
					StringBuilder importFailedMsg = new StringBuilder()
							.append(LangResource.getString("importFailed_1"))
							.append(filenames[i])
							.append(" ")
							.append(LangResource.getString("importFailed_2"));

					handelUIMessge.showMessage(importFailedMsg.toString(),
							JOptionPane.WARNING_MESSAGE);
					continue;
				}
				for (int j = 0; j < arrFormats.length; j++) {
					// File types 6, 10 and 11 pass false, all other types pass true
					if (fileType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103
							|| fileType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
							|| fileType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101) {
						LabelFormatTreeNode.createAndAddFormatNodeToCustomTree(
								arrFormats[j].getLformatBSI(), rootNode, false);
					}
					if (fileType != LabelFormatConstants.FORMAT_TYPE_IMPACT_V103
							&& fileType != LabelFormatConstants.FORMAT_TYPE_IMPACT_B
							&& fileType != LabelFormatConstants.FORMAT_TYPE_IMPACT_V101) {
						LabelFormatTreeNode.createAndAddFormatNodeToCustomTree(
								arrFormats[j].getLformatBSI(), rootNode, true);
					}
				}
				// The duplicate flag and names kept on LabelFormatTreeNode are shown once per file
				// and then cleared, so one file's names do not reappear in the next file's
				// warning.
				if (LabelFormatTreeNode.duplicate_found) {
					HandleUIMessge.showMessageFromKey(
							"impctRedundtNmWarning",
							LabelFormatTreeNode.duplicate_fomats,
							JOptionPane.WARNING_MESSAGE);
					LabelFormatTreeNode.duplicate_found = false;
					LabelFormatTreeNode.duplicate_fomats = "";
				}
			}
		} catch (Exception e) {
			// An exception ends the whole loop, so files after the failing one are not imported;
			// the listener is still reattached below.
			SmartLabelLog.getInstance().write(20,
					30, e,
					"ScaleFileReadOps:refreshUIWithCWFile");
		}
		frontPanel.addCustomTreeSelectionListener();
	}

	/*
	 * slx inport file
	 */

	private void refreshUIWithSLXFile(String[] filenames, int fileType) {
		SmartLabelFrontPanel frontPanel = SmartLabelApp.slFrontPanel;
		SmartLabelTree currentTree = SmartLabelApp.currentTree
				.getCurrentlySelectedTree();
		frontPanel.removeCustomTreeSelectionListener();
		boolean isBpLicense = true;
		fSParser = new FileFormatParser();
		try {
			for (int i = 0; i < filenames.length; i++) {
				// Reset for each file, so only a file that fails the check is skipped.
				isBpLicense = true;
				// The format check runs only when the location license setting equals CHF,
				// ignoring case; under any other setting every file goes on to import.
				if (SmartLabelApp.LOCATION_LICENSE_INFO
						.equalsIgnoreCase("CHF")) {
					if (!fSParser.ChkFrNonBplusFmt(filenames[i])) {
						String bpInvalidMsg = LangResource.getString("text1")
								+ filenames[i]
								+ LangResource.getString("text2")
								+ LangResource.getString("text3");
						HandleUIMessge.showMessage(bpInvalidMsg,
								1);
						com.mt.genx.util.Logger
								.getInstance()
								.log(50,
										30,
										bpInvalidMsg);
						isBpLicense = false;
					}
				}
				if (isBpLicense) {
					File file = new File(filenames[i]);
					String fileName = removeFileExtension(file.getName());
					String selectRootNode = LangResource
							.getString("selectImportFolder");
					if (currentTree == null) {
						HandleUIMessge.showMessage(selectRootNode,
								2);
						frontPanel.addCustomTreeSelectionListener();
						return;
					}
					SmartLabelCategoryNode rootNode = currentTree
							.getSelectedRootNodeOrDefault(fileName,
									selectRootNode);
					if (rootNode == null) {
						currentTree.repaint();
						frontPanel.addCustomTreeSelectionListener();
						return;
					}

					// The SLX file is parsed into a tree model, and only the direct children of
					// its root are copied. They are split into format nodes and category nodes so
					// that formats are appended before categories.
					GenericXMLParser dirXMLParser = new GenericXMLParser(filenames[i]);
					SmartLabelTreeModel model = SmartLabelTreeParser.getFormatTreeRootNodeFromFile(dirXMLParser);
					Object root  = model.getRoot();
					int count = model.getChildCount(root);
					ArrayList<LabelFormatTreeNode> tempList = new ArrayList<LabelFormatTreeNode>();
					ArrayList<SmartLabelCategoryNode> tempCategoryList = new ArrayList<SmartLabelCategoryNode>();
					for(int index=0 ;index < count; index ++){
						Object child = model.getChild(root, index);
						// A child that is neither kind is left out.
						if(child instanceof LabelFormatTreeNode)
							tempList.add((LabelFormatTreeNode) child);
						if(child instanceof SmartLabelCategoryNode)
							tempCategoryList.add((SmartLabelCategoryNode) child);
					}
					
					for (int j = 0; j < tempList.size(); j++) {
						// The child count read before add is the index the new node takes, which
						// nodesWereInserted needs; with 3 existing children, the node lands at
						// index 3.
						int[] index = {rootNode.getChildCount()};
						LabelFormatTreeNode node = tempList.get(j);
						
						// Only format types 6, 10 and 11 are tested for duplicates. Such a node is
						// skipped when its lowercased display text is in the collection
						// getFromCategory returns for the target folder, and its name is appended
						// to the warning text.
						if((node.getLformatBSI().format_type == 6 || node
								.getLformatBSI().format_type == 10
								|| node.getLformatBSI().format_type == 11) && (SwingComponentsUtill.getInstance().getFromCategory(rootNode)).contains(node.getDisplayableText().toLowerCase())){
							duplicate_found = true;
							duplicate_fomats = duplicate_fomats + node.getDisplayableText() + "\n"; 
						}else{
							rootNode.add((MutableTreeNode) tempList.get(j));
							((SmartLabelTreeModel) currentTree.getModel())
								.nodesWereInserted(rootNode, index);
						}
					}    
					
					// Category nodes are appended without any duplicate check.
					for (int k = 0; k < tempCategoryList.size(); k++) {					
							int[] index = {rootNode.getChildCount()};
							rootNode.add((MutableTreeNode) tempCategoryList.get(k));
							((SmartLabelTreeModel) currentTree.getModel())
								.nodesWereInserted(rootNode, index);					
					}
					// This file's warning is shown, and the static fields are reset before the
					// next file.
					if (duplicate_found) {
						HandleUIMessge.showMessageFromKey(
								"impctRedundtNmWarning",
								duplicate_fomats,
								2);
						duplicate_found = false;
						duplicate_fomats = "";
					}
				}
			}
		} catch (Exception e) {
			SmartLabelLog.getInstance().write(20,
					30, e,
					"ScaleFileReadOps:refreshUIWithCWFile");
		}
		currentTree.repaint();
		frontPanel.addCustomTreeSelectionListener();
	}

	private void ConvertModeltoNode(SmartLabelCategoryNode rootNode,
			Object child) {
		SmartLabelTree currentTree = SmartLabelApp.currentTree
				.getCurrentlySelectedTree();
		// Captured before add, so it holds the index the child takes under rootNode.
		int index[] = { rootNode.getChildCount() };
		if (child instanceof LabelFormatTreeNode) {
			rootNode.add((LabelFormatTreeNode) child);
			((SmartLabelTreeModel) currentTree.getModel())
					.nodesWereInserted(rootNode, index);
		} else if (child instanceof SmartLabelCategoryNode) {

			SmartLabelCategoryNode tempNode = (SmartLabelCategoryNode) child;
			rootNode.add(tempNode);
			((SmartLabelTreeModel) currentTree.getModel())
					.nodesWereInserted(rootNode, index);
			while (tempNode.getChildCount() > 0) {
				ConvertModeltoNode(tempNode, tempNode.getChildAt(0));
			}
		}

	}

	private static String removeFileExtension(String fileName) {
		// Each extension string is given to replaceAll, so it is read as a regular expression and
		// removed wherever it matches in the name, not only at the end.
		String f = fileName.replaceAll(LabelFileFilter
				.getFileExtension(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5),
				"");
		f = f.replaceAll(LabelFileFilter
				.getFileExtension(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2),
				"");
		f = f.replaceAll(LabelFileFilter
				.getFileExtension(LabelFormatConstants.FORMAT_TYPE_IMPACT_B),
				"");
		return f;
	}

	/*
	 * This method for getting the scale file from IMPORT
	 */
	private static String[] getScaleFileToImport(int fileType) {
		// Returns the absolute paths of the chosen files, or null when the chooser is cancelled,
		// any chosen file is missing, or anything throws; callers treat null as nothing to import.
		File[] selectedFiles = null;
		ArrayList<String> filesList = new ArrayList<String>();

		try {
			FileChooser filechooser = WindowsUtils
					.setupFileChooserSwing(fileType);
			if (fileType == LabelFormatConstants.FORMAT_SLX) {
				filechooser.setMultiSelectionEnabled(true);
			} else {
				filechooser.setMultiSelectionEnabled(true);
			}

			int fileChooserReturn = filechooser
					.showOpenDialog(SmartLabelApp.theSmartLabelFrame);
			selectedFiles = filechooser.getSelectedFiles();
			// Either a null array or CANCEL_OPTION ends the import with null.
			if (selectedFiles == null
					|| fileChooserReturn == JFileChooser.CANCEL_OPTION)
				return null;
			for (int i = 0; i < selectedFiles.length; i++) {
				// Abort the import if a selected file does not exist.
				if (!selectedFiles[i].exists()) {
					HandleUIMessge.showMessage("'"
							+ selectedFiles[i].getName() + "' "
							+ LangResource.getString("noFileExist"), JOptionPane.ERROR_MESSAGE);
					// Parent folders of files checked before the missing one have already been
					// stored in the directory cache.
					return null;
				}
				// Called for each file, so the cache ends up holding the parent folder of the last
				// file handled.
				ScaleFormatDirectoryCache
						.setScaleFormatDirCache(selectedFiles[i].getParent());

				filesList.add(selectedFiles[i].getAbsolutePath());
				com.mt.genx.util.Logger.getInstance().log(
						5,
						30,
						"File Opened St:" + selectedFiles[i]);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
		return filesList.toArray(new String[filesList.size()]);
	}

	/*
	 * Reads the given files and updates the UI, on the event thread from a
	 * SwingWorker, while the progress screen is shown.
	 */
	public static void refreshUIWithFile(String[] filenames, int formatTypeGroup,HandleProgressBar obj) {
		// LoadFileData is an inner class, so an outer instance is created for it. That lets the
		// worker call the instance method refreshUIWithSLXFile, which keeps its parser in
		// fSParser.
		new ScaleFileReadOps().new LoadFileData(filenames, formatTypeGroup,obj)
				.execute();
		// Made visible after execute has started the worker; done later calls dispose on the same
		// HandleProgressBar.
		obj.pScreen.setVisible(true);
	}

	/**
	 * Worker holding the paths and format type; pScreen is the progress screen taken from the
	 * passed HandleProgressBar.
	 */
	class LoadFileData extends SwingWorker<Void, Void> {
		String[] absFilename = null;
		int formatType;
		ProgressScreenDgl pScreen;
		HandleProgressBar handelPB;

		public LoadFileData(String[] absFilename, int formatType,
				HandleProgressBar obj) {
			this.absFilename = absFilename;
			this.formatType = formatType;
			this.pScreen = obj.pScreen;
			handelPB = obj;
		}

		@Override
		protected Void doInBackground() throws Exception {
			// the tree and its model are changed on the event thread only
			SwingUtilities.invokeAndWait(() -> {
				// FL2 goes to the ST reader, while UC, the three Impact types and Basic share
				// refreshUIWithCWFile. FORMAT_SLX goes to the SLX reader, and any other value does
				// nothing.
				if (formatType == LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2) {
					refreshUIWithSTFile(absFilename);
				} else if (formatType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {
					refreshUIWithCWFile(absFilename, formatType);
				} else if (formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103
						|| formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
						|| formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101) {
					refreshUIWithCWFile(absFilename, formatType);
				} else if(formatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
					refreshUIWithCWFile(absFilename, formatType);
				}  else if(formatType == LabelFormatConstants.FORMAT_SLX) {
					refreshUIWithSLXFile(absFilename, formatType);
				}
			});
			// The background thread only waits on the event-thread work, so done runs after all
			// files are handled or the work fails.
			return null;
		}

		@Override
		public void done() {
			// Runs on the event thread when doInBackground finishes, including when it throws.
			handelPB.dispose();
		}

	}

	/*
	 * This method to read SLX file and insert into the tree UI WITH ProgrssBar
	 */
	public static void importSLXFileInToUI(int fileType, HandleProgressBar obj) {
		String itemsFile[] = getScaleFileToImport(fileType);
		if (itemsFile == null)
			return;
		// With three arguments this resolves to the static overload below, which starts the
		// worker. The worker then calls the two-argument instance method for FORMAT_SLX.
		refreshUIWithSLXFile(itemsFile, fileType, obj);
	}

	private static void refreshUIWithSLXFile(String[] itemsFile, int fileType,
			HandleProgressBar obj) {
		// Does the same as refreshUIWithFile: it starts the worker and then shows the progress
		// screen.
		new ScaleFileReadOps().new LoadFileData(itemsFile,
				fileType, obj).execute();
		obj.pScreen.setVisible(true);
	}

}
