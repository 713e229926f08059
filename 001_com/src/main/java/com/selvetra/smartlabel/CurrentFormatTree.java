/*
 * Tracks which label-format tree is selected and adds new format and folder nodes to the custom
 * formats tree. Each creation method first checks through SmartLabelApp.currentTree that the
 * custom tree is the selected one. It then builds the node and places it under the selected
 * folder, or else under the root. insertNewCustomNode updates the model, scrolls to the node,
 * restores the earlier selection and marks the label as edited. Two instance counters supply new
 * format ids and the numbers in default titles.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.LFselectionDialog;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public class CurrentFormatTree{

    
    /**
     * Null until a tree is set: isSelectionCustomFormat treats null as not custom, but
     * isFormateNodeSelected needs a tree here.
     */
    private SmartLabelTree currentlySelectedTree;
   
    /**
     * Records the custom tree as selected before requesting focus, so isSelectionCustomFormat on
     * this instance then reports true.
     */
    public void switchFocusToCustomFormatsTreeFromEditor(){	
	 
		SmartLabelTree  customFormatsTree = SmartLabelTree.getCustomFormatsTree();
    	setCurrentlySelectedTree(customFormatsTree);
    	
        customFormatsTree.requestFocus();
    	
    }
   
    public void setCurrentlySelectedTree(SmartLabelTree tree ){
        currentlySelectedTree = tree;
    }
    
    public SmartLabelTree getCurrentlySelectedTree (){
       return currentlySelectedTree;
    }
    
    public boolean isSelectionCustomFormat(){
        SmartLabelTree  selectedTree = getCurrentlySelectedTree();
        
        if (selectedTree == null){
            return false;	
        }
        
        if (selectedTree.getTreeLabel().equals("CUSTOM_TREE")){
            return true;
        }
        
        return false;
        
    }
    
    
    public boolean isFormateNodeSelected(){
        
        // False when nothing is selected, since instanceof rejects null.
        if (getCurrentlySelectedTree().getLastSelectedPathComponent() instanceof LabelFormatTreeNode){
            return true;
        }
        
        return false;
        
    }
    
    public int getCurrentFormatType(){
    	return SmartLabelApp.currentFormatType; 
    }
    
    /**
     * Id for new formats. Only basic formats advance it, through 1 to 201, so other types reuse
     * the current value, which is 0 before any basic format is made.
     */
    private int id = 0;
    
    public void createNewCustomFormat(){
              
        if (!SmartLabelApp.currentTree.isSelectionCustomFormat()){
            HandleUIMessge.showMessageFromKey("defaultFormatReadOnly_1", JOptionPane.WARNING_MESSAGE);
            
            return;
        }
        
       // A null type means the dialog gave no choice, and nothing is changed.
       Object lfTypeObj = new LFselectionDialog().getLFtype();

        
        if (lfTypeObj == null){
            return;
        }
        int lfType = LabelFormatConstants.getFormatTypeFromDisplayString(lfTypeObj.toString());        
                
        // The app-wide current type switches before the node exists.
        SmartLabelApp.currentFormatType = lfType;
       
        Object selectedObj = SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();
        SmartLabelRootNode root =  (SmartLabelRootNode)SmartLabelTree.getCustomFormatsTree().getModel().getRoot();
        
        String nodeTitle = getNewNodeTitle(2);
        
        LabelFormatBSI fBSI = new LabelFormatBSI(lfType);
        if(lfType == LabelFormatConstants.FORMAT_TYPE_BASIC){
        	// Wraps after 201: 200 goes to 201, then 201 goes to 1.
        	if(id > 200)
        		id = 1;
        	else
        		id ++;
        }
        fBSI.setId(id);
        fBSI.setFormatname(nodeTitle);
        LabelFormatTreeNode node = new LabelFormatTreeNode(fBSI);
        
        // A selected folder receives the new format. A selected format, a selected field, the root
        // or no selection puts it under the root, and any other selection type inserts nothing.
        if (selectedObj instanceof SmartLabelCategoryNode){
              node = validateLFname((SmartLabelCategoryNode)selectedObj, node);
              insertNewCustomNode((SmartLabelCategoryNode)selectedObj, node);

        } else if (selectedObj instanceof LabelFormatTreeNode){
             
               insertNewCustomNode(root, validateLFname(root,node));
        } else if (selectedObj instanceof LabelFieldTreeNode){
                insertNewCustomNode(root, validateLFname(root,node));
        } else if (selectedObj instanceof SmartLabelRootNode){
              insertNewCustomNode(root, validateLFname(root,node));
        }else if (selectedObj == null){
              insertNewCustomNode(root, validateLFname(root,node));
        }
    
    }

    
    public void createNewCustomCategory(){
    	createNewCustomCategory(null);
    }
    
    public void createNewCustomCategory(String title){
        JFrame frame = SmartLabelApp.theSmartLabelFrame;
        if (!SmartLabelApp.currentTree.isSelectionCustomFormat()){
             HandleUIMessge.showMessageFromKey("defaultFormatReadOnly_2", JOptionPane.WARNING_MESSAGE);        
             return;
        }
        Object selectedObj = SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();
        SmartLabelRootNode root =  (SmartLabelRootNode)SmartLabelTree.getCustomFormatsTree().getModel().getRoot();

        String nodeTitle;
        if(title != null)
        	nodeTitle = title;
        else
    		nodeTitle = getNewNodeTitle(1);
        
        SmartLabelCategoryNode cottegory = new SmartLabelCategoryNode(nodeTitle);
        
        // Uses the same placement rules as for formats, without the name check.
        if (selectedObj instanceof SmartLabelCategoryNode){
              insertNewCustomNode((SmartLabelCategoryNode)selectedObj, cottegory);
        } else if (selectedObj instanceof LabelFormatTreeNode){
               insertNewCustomNode(root, cottegory);
        } else if (selectedObj instanceof LabelFieldTreeNode){
                insertNewCustomNode(root, cottegory); 
        } else if (selectedObj instanceof SmartLabelRootNode){
              insertNewCustomNode(root, cottegory);
        }else if (selectedObj == null){
              insertNewCustomNode(root, cottegory);
        }    
    

    }
    
    
    /**
     * Insert a  new node into custom formats tree and restores the
     * previously selected elements
     * @param parentNode  node to which the new node will be added as last child
     * @param childNode  - the node to be inserted
     */
    public void insertNewCustomNode(MutableTreeNode parentNode, DefaultMutableTreeNode childNode){
        
        // Read before the add, so it equals the new child's index, e.g. 3 for a parent that
        // already has three children.
        int childIndex = parentNode.getChildCount();
        // Saved before inserting and reapplied at the end, so the user's selection is kept after
        // the scroll.
        TreePath[] parentPath = SmartLabelApp.currentTree.getCurrentlySelectedTree().getSelectionPaths();
       
       
        ((DefaultMutableTreeNode)parentNode).add(childNode);

        // Adding to the node does not notify the model, so the tree learns of the insert here; the
        // model must be a SmartLabelTreeModel.
        int [] newIndexes = {childIndex};
        ((SmartLabelTreeModel)getCurrentlySelectedTree().getModel()).nodesWereInserted(parentNode, newIndexes);
        getCurrentlySelectedTree().scrollPathToVisible( new TreePath(childNode.getPath()));        

       getCurrentlySelectedTree().setSelectionPaths(parentPath);
       // Flags the label as edited through the shared global.
       GlobalValues.isLabelEdited=true;
    }

  // ---------------   GENERAL METHODS --------------------------
    
    
    private int newNodeCounter = 0;
    
    /**
     * One counter serves both folder and format titles, running 1 to 30 and then restarting at 1.
     * titleType 1 picks the folder text and any other value picks the format text.
     */
    private String getNewNodeTitle(int titleType){
        if (newNodeCounter >= 30 ){
            newNodeCounter = 0;
        }
        newNodeCounter++;
       
        if (titleType == 1) {
        	return LangResource.getString("newFolder") + newNodeCounter;
		}else {
        return LangResource.getString("newFormat") + newNodeCounter;
		}           
    }
    
    /**
     * Only impact-type formats are renamed. While the lower-cased name is in the list the helper
     * returns for that folder or root, the name becomes the format text plus 1, 2 and so on. The
     * result goes to both the stored format name and the displayed user object.
     */
    private LabelFormatTreeNode validateLFname(Object parentNode, LabelFormatTreeNode lfNode){
    	if(lfNode.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || lfNode.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || lfNode.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103){
    		ArrayList catFormatList = null;
    		String name = lfNode.getLformatBSI().getFormatname();
    		if(parentNode instanceof SmartLabelCategoryNode){
    			catFormatList = SwingComponentsUtill.getInstance().getFromCategory(parentNode);
    		}else if( parentNode instanceof SmartLabelRootNode){
    		 	catFormatList = SwingComponentsUtill.getInstance().getFromRoot(parentNode);
    		}
    		// pick the first generated name not already used at this level
    		int i = 0;
    		while(catFormatList.contains(name.toLowerCase())){
    			name = LangResource.getString("newFormat") + ++i;
    		}
    		
    		lfNode.getLformatBSI().setFormatname(name);
    		lfNode.setUserObject(name);
    	}
    	return lfNode;
    }
    
   
    
}
