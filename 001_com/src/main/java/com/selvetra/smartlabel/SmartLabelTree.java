package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FileOps.ReadWriteOps;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.FileFormatParser;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Holds two lazily built shared trees, custom and default. The constructor accepts only
 * "DEFAULT_TREE" or "CUSTOM_TREE".
 */
public class SmartLabelTree extends JTree {

    private static final long serialVersionUID = 1L;

    String treeLabel;

    /**
     * Null until getCustomFormatsTree() first runs; after that the same instance is returned.
     */
    public static SmartLabelTree customFormatsTree = null;

    public static SmartLabelTree defaultFormatsTree = null;
    
    private static FileFormatParser fSParser;

    /**
     * 
     * @param            void
     * @return           DefaultMutableTreeNode selected in the custom formats tree
     */
    
    public static DefaultMutableTreeNode getPreviousSelectedComponent() {
        // Always reads the custom tree, whichever tree is active. getCustomFormatsTree() must have
        // run first, or this throws NullPointerException.
        return (DefaultMutableTreeNode)(customFormatsTree.getLastSelectedPathComponent());
    }
    
    /**
     * 
     * @param            String-tree label, "DEFAULT_TREE" or "CUSTOM_TREE"
     */
    
	SmartLabelTree(String treeLabel) {
	
        // catch attempts to use this constructor when is shouldn't be used
        if (!treeLabel.equals("DEFAULT_TREE")
                && (!treeLabel.equals("CUSTOM_TREE")))
            throw new IllegalArgumentException(LangResource
                            .getString("wrongLabelForTree"));

        this.treeLabel = treeLabel;
    }

	/**
	 * 
	 * @param            noe
	 * @return           String-tree label
	 */
	public String getTreeLabel() {
		return treeLabel;
	}

	/**
	 * Maps the selection to a category: a format gives its parent and a field gives its
	 * grandparent. The root gets a new category. Nothing selected or any other type shows a
	 * warning and returns null.
	 */
	public SmartLabelCategoryNode getSelectedRootNodeOrDefault(String selectedTabTitle,
			String defaultTitle) {
		// find the category of the current selection

		SmartLabelCategoryNode currentRootNode = null;
		Object selectedNode = this
				.getLastSelectedPathComponent();
		if (selectedNode instanceof LabelFormatTreeNode) {
			// if the selection is a format node
			// the return the parent as the
			// name of the category
			currentRootNode = (SmartLabelCategoryNode) ((LabelFormatTreeNode) selectedNode)
					.getParent();

		} else if (selectedNode instanceof SmartLabelCategoryNode) {

			currentRootNode = (SmartLabelCategoryNode) selectedNode;

		} else if (selectedNode instanceof LabelFieldTreeNode) {
			//return the category above it.. as the format is the parent of the field
			currentRootNode = (SmartLabelCategoryNode) ((LabelFormatTreeNode) (((LabelFieldTreeNode) selectedNode)
					.getParent())).getParent();
		} else if (selectedNode instanceof SmartLabelRootNode) {

			selectedTabTitle = LangResource.getString("impFormats");
			if (GlobalValues.current_importing_scale != null) {

				// The incoming title is replaced. For example, importing scale "S1" gives the
				// impFormats text followed by " (S1)".
				selectedTabTitle = selectedTabTitle
						+ " ("
						+ GlobalValues.current_importing_scale
						+ ")";

			}

			// create new category and select that
			SmartLabelApp.currentTree
					.createNewCustomCategory(selectedTabTitle);
			// Relies on createNewCustomCategory appending the new category as the root's last
			// child.
			currentRootNode = (SmartLabelCategoryNode) ((DefaultMutableTreeNode) selectedNode)
					.getLastChild();
			// we can count on this be what we just added
		} else {

			HandleUIMessge
					.showMessageFromKey("selectImportFolder",
							JOptionPane.WARNING_MESSAGE);
		}

		return currentRootNode;

	}

    /**
     * 
     * @param            void
     * @return           SmartLabelTree with the custom formats
     */
	public static SmartLabelTree getCustomFormatsTree() {
		// Order matters: legacy import, then the dump file is loaded, and the drop target is
		// attached only after loading.
		if (customFormatsTree == null) {

			customFormatsTree = SmartLabelTree.getSmartLabelTree("CUSTOM_TREE");
			
			customFormatsTree.setRootVisible(true);
			customFormatsTree.setShowsRootHandles(false);

			customFormatsTree.setCellRenderer(new FileFormatsTCR());
			customFormatsTree.setName("treeTitle.customFormats");

			DragSource dragSource = new DragSource();

			/* create tree listener object */
			TreeDragHandler listener = new TreeDragHandler();

			dragSource.createDefaultDragGestureRecognizer(customFormatsTree,
					DnDConstants.ACTION_COPY_OR_MOVE, listener);
			// import the legacy tree dump once, if present
			doUpdate();
			
			String dumpFile=SmartLabel.getCurrentDumpFile();
			// For the "CHF" license location, the path returned by ChkIsFileValid is loaded in
			// place of the dump file.
			if(SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHF")){
				fSParser = new FileFormatParser();
				dumpFile=fSParser.ChkIsFileValid(dumpFile);
			}	
			ReadWriteOps.constructCustomFormatsTreeFromFile(dumpFile);

			/* create DropTarget object for the TREE */
			TreeDropHandler theDropTH = new TreeDropHandler();
			new DropTarget(customFormatsTree, theDropTH);

		}
		return customFormatsTree;
	}
	
    /**
     * 
     * @return void
     */
    private static void doUpdate() {

        // A value of "y", in any case, means the legacy import already ran.
        String v22Imported = SmartProperties.getProperty("V22_IMPORTED");
        SmartProperties.getProperty("RELEASE_VERSION");

        // check if we have done the update already.
        if (v22Imported != null && v22Imported.equalsIgnoreCase("y")) {
            return;
        }
        
        // check if we have any file to update
        String myFile = System.getProperty("user.dir") + "/properties/TreeDump.sl" ;
        
        // The legacy file is looked for under user.dir/properties, a different folder from the one
        // the help guide uses.
        File fSource=new File(myFile);
        
        if(!fSource.exists()) return;
        
        // this is the first time, we need to convert the test file
        
        try {
            // A failed import is reported and logged, but the rename, save and flag below still
            // run, so the import is not retried.
            ReadWriteOps.constructCustomFormatsTreeFromFile(myFile);
        } catch (Exception ioe) {
            HandleUIMessge.showMessage(LangResource
                    .getString("unableImportlegacyFormat")
                    + myFile, JOptionPane.INFORMATION_MESSAGE);
            SmartLabelLog.getInstance().write(
                    20,
                    30,
                    ioe,
                    "");
        }
        // After the rename to TreeDump.sl.V22, the exists check above fails on later runs.
        boolean lRetval = fSource.renameTo(new File(myFile + ".V22"));
        if (!lRetval) {
            // a failed rename is ignored
        }
        // Saves the converted tree to the current dump file before getCustomFormatsTree loads that
        // same file.
        ReadWriteOps.saveCustomFormatsTree(SmartLabel.getCurrentDumpFile(),
                false);

        // update the property now.
        SmartProperties.setLocalProperty("V22_IMPORTED", "y");

    }


    /**
     * 
     * @param            void
     * @return           SmartLabelTree with the default formats
     */
    public static SmartLabelTree getDefaultFormatsTree() {

        // The default tree hides its root, allows copy-only drags and has no drop target. It is
        // loaded from the label defaults file.
        if (defaultFormatsTree == null) {
            defaultFormatsTree = SmartLabelTree
                    .getSmartLabelTree("DEFAULT_TREE");
            // create the defaults pane but don't display the tree.
            defaultFormatsTree.setRootVisible(false);
            defaultFormatsTree.setShowsRootHandles(false);

            defaultFormatsTree.setCellRenderer(new FileFormatsTCR());
            defaultFormatsTree.setName("treeTitle.defaultFormats");

            DragSource dragSource = new DragSource();
            TreeDragHandler listener = new TreeDragHandler();

            // lets make this avaliable to be dragged from as well

            dragSource.createDefaultDragGestureRecognizer(defaultFormatsTree,
                    DnDConstants.ACTION_COPY, listener);

            ReadWriteOps.constructDefaultFormatsTreeFromFile(SmartLabel.getLabelDefaultsFile());
        }
        
        return defaultFormatsTree;

    }

    /**
     * 
     * @param            String-tree label for the tree model.
     * @return           SmartLabelTree
     */
    private static SmartLabelTree getSmartLabelTree(String treeLabel) {

        SmartLabelTree smartLabelTree = new SmartLabelTree(treeLabel);

        // Discontiguous mode lets several separate rows be selected at once.
        DefaultTreeSelectionModel treeSelectionModel = new DefaultTreeSelectionModel();
        treeSelectionModel
                .setSelectionMode(DefaultTreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        smartLabelTree.setSelectionModel(treeSelectionModel);
        return smartLabelTree;
    }

}
