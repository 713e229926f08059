package com.selvetra.smartlabel;

import com.selvetra.smartlabel.editor.SmartEditor;

import javax.swing.tree.DefaultMutableTreeNode;

public class LabelFormatFrameTreeNode extends DefaultMutableTreeNode 
{
	private static final long serialVersionUID = -954617785598538111L;
	/**
	 * This is separate from frameBSI's name and stays null until setFrameName is called;
	 * getDisplayString does not use it.
	 */
	public String frameName;
	
	public LabelFormatFrameBSI frameBSI;

	public LabelFormatFrameTreeNode(LabelFormatFrameBSI frameBSI) 
	{
		super();
		this.frameBSI = frameBSI;
		// The display name is copied into the user object once, so renaming frameBSI later does
		// not change what the tree shows.
		this.setUserObject(getDisplayString());
	}

	public String getDisplayString()
	{
		return frameBSI.getFrameName();
	}

	public String getFrameName()
	{
		return frameName;
	}

	public void setFrameName(String frameName)
	{
		this.frameName = frameName;
	}
	  /**
	   * Add a new frame node in to this frame and update the GUI.
	   * 
	   * @param formatType
	   */
	   public void addFrameToFrame_UpdateGUI( int formatType) {
	      
	      // Named from the child-frame count before the add, so with 2 child frames the new one is
	      // "Frame 3". It starts at 0,0 with size 10 by 10 and rotation 1.
	      LabelFormatFrameBSI labelFrameBSI = new LabelFormatFrameBSI("",0,0,10,10,1,("Frame "+(frameBSI.getNo_of_frames()+1)));
	      

	      // The frame is added to frameBSI before any GUI step, so an early return below leaves it
	      // in the data but not in the tree.
	      LabelFormatFrameTreeNode node = addFrameToframe(labelFrameBSI);
	      if (node == null)
	      {
	    	  
	         return;
	      }
	      
	      // After adding the node to the tree model, also update the GUI.
	      SmartLabelTreeModel tree_model =
	    		  (SmartLabelTreeModel)(SmartLabelTree.getCustomFormatsTree()
	     		.getModel());
	      // The index comes from the child-frame count alone, but this node's children also
	      // include field nodes, so it is clamped to the child count.
	      int index = frameBSI.getNo_of_frames() - 1;
	      if(index < 0)
	         return;
	      if (index > getChildCount())
	         index = getChildCount();
	      // The node goes into the model before the editor and selection are updated, so it
	      // already exists in the tree when it is selected.
	      tree_model.insertNodeInto(node, this, index);
	      SmartEditor.getInstance().addFrame(labelFrameBSI);
	    	SmartLabelApp.slFrontPanel.setAsSelectedNode(node);
	      
	   }
	   
	   
	   /**
	    * Adds the specified frame to the current FormatBSI frame. It does NOT 
	    * update the GUI.
	    * @return
	    * The Node created.
	    */
	    private LabelFormatFrameTreeNode addFrameToframe(
	      LabelFormatFrameBSI labelFormatFrame)
	    {   
	       frameBSI.addLabelFrameBSI(labelFormatFrame);
	   	
	       // Adding as a node in the model.
	       return new LabelFormatFrameTreeNode(labelFormatFrame);

	    }
	    
	    /**
		 * @return the frameBSI
		 */
		public LabelFormatFrameBSI getFrameBSI() {
			return frameBSI;
		}

		/**
		 * @param frameBSI the frameBSI to set
		 */
		public void setFrameBSI(LabelFormatFrameBSI frameBSI) {
			this.frameBSI = frameBSI;
		}

		/**
	    * Adds the specified field to the current FormatBSI frame. It does NOT 
	    * update the GUI.
	    * @return
	    * The Node created.
	    */
		public LabelFieldTreeNode addFieldToFrame(
	      LabelFieldBSI labelFieldBSI)
	    {   
		       frameBSI.addLabelFieldBSI(labelFieldBSI);

				
		       // Adding as a node in the model.
		       
		      return  new LabelFieldTreeNode(null,labelFieldBSI);

	    }
		  /**
		   * Add a field node in to frame and updating the GUI. Also it will highlight the newly added field.
		   * @param labelFieldBSI
		   * @param formatType
		   */
		   public void addFieldToFrame_UpdateGUI(LabelFieldBSI labelFieldBSI,
		                                        int formatType) {
			   
		      LabelFieldTreeNode node ;
		      
		      node = addFieldToFrame(labelFieldBSI);
		      if (node == null)
		      {
		         return;
		      }

		      // After adding the node to the tree model, also update the GUI.
		      SmartLabelTreeModel tree_model = (SmartLabelTreeModel)(SmartLabelTree.getCustomFormatsTree()
		     		.getModel());
		      // Same index rule as for frames, counted from the fields alone.
		      int index = frameBSI.getNo_of_fields() - 1;
		      if(index < 0)
		         return;
		      if (index > getChildCount())
		         index = getChildCount();
		      tree_model.insertNodeInto(node, this, index);
		     SmartEditor.getInstance().addField(labelFieldBSI, formatType);
		     SmartEditor.getInstance().highlightSelectedComponent(labelFieldBSI, formatType);
		     SmartLabelApp.slFrontPanel.setAsSelectedNode(node);
		   }
  	  /**
  	   * A selected field is replaced by its parent. If that parent is not a frame node, or nothing
  	   * is selected, nothing is added.
  	   */
  	  public static void addFrameToCurrentSelection(int formatType)
	  { 
		  // the selected frame, or the frame holding the selected field
		  Object selectedNode = SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();
		  if (selectedNode instanceof LabelFieldTreeNode)
			  selectedNode = ((LabelFieldTreeNode) selectedNode).getParent();
		  if (selectedNode instanceof LabelFormatFrameTreeNode)
			  ((LabelFormatFrameTreeNode) selectedNode).addFrameToFrame_UpdateGUI(formatType);
	  }
	  
	  
}
