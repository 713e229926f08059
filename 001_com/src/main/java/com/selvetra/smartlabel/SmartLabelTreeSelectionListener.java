/*
 * Reacts to selection changes in the SmartLabel trees by loading the chosen node's format, field
 * or frame into the shared editor panes and front panel. valueChanged passes the source tree and
 * the previous lead path to updateTreeSelection. That method first commits any text edit still
 * pending in the three editing panes. It then branches on the selected node's type: root,
 * category, field, format or frame. Selecting a field or format writes
 * SmartLabelApp.currentFormatType before calling setPrgTextEntitiesList, which reads that type to
 * size the programmable text list. The last shown format and frame are kept in instance fields on
 * the one shared instance.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.editor.BasicPropertiesPane;
import com.selvetra.smartlabel.editor.CommonPropertiesPane;
import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.util.ArrayList;
import java.util.MissingResourceException;

import javax.swing.DefaultListModel;
import javax.swing.JScrollBar;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 *	<p>
 *
 *	The listener class for SmartLabel trees.<BR>
 *
 *	<B>Note:</B> This listener class is a singleton class. <BR>
 *	</p>
 */
public final class SmartLabelTreeSelectionListener
	implements TreeSelectionListener {

	/**
	 * Format whose content is currently shown. It is compared by identity to skip reloading when
	 * another node of the same format is picked. It is reset to null by root and category
	 * selections and by field selections outside the custom tree.
	 */
	private LabelFormatTreeNode selectedFormat = null;
	/**
	 * Set only when a frame node is selected and never cleared here.
	 */
	private LabelFormatFrameTreeNode selectedFrame = null;

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static SmartLabelTreeSelectionListener theInstance = null;

	public static SmartLabelTreeSelectionListener getInstance() {
		if (theInstance == null) {
			theInstance = new SmartLabelTreeSelectionListener();
		}
		return theInstance;
	}

	private SmartLabelTreeSelectionListener(){}
	
	/**
	 *	Updates the selection state for the tree that fired the event.<BR>
	 *
	 */
	public void valueChanged(TreeSelectionEvent ev) {
		updateTreeSelection((SmartLabelTree) ev.getSource(),
				 ev.getOldLeadSelectionPath());
	}

	/**
	 * This method is used to populate the programmable text list
	 * of the front panel.
	 */
	public void setPrgTextEntitiesList(ArrayList pgmtxtBSIList) {
		// A null list leaves the front panel's current programmable text model as it was.
		if (pgmtxtBSIList == null) {
			return;
		}

		DefaultListModel prgTxtMdl = new DefaultListModel();
		String text = null;
		Object prgTxtDefaultObj = null;
		// add any existing programmable text fields to the list model;
		for (int i=0; i<pgmtxtBSIList.size() ; i++) {
			try {
				// Each element must be a String. The localized text under the key "pt." plus the
				// name is preferred, and the raw name is used when no such resource exists.
				text = LangResource.getString("pt." + (String)pgmtxtBSIList.get(i));
			} catch (MissingResourceException mre) {
				text = (String)pgmtxtBSIList.get(i);
			}

			// Null or empty text becomes an underscore placeholder, so the row still appears in
			// the list.
			if(text == null || text.length() == 0)	{
				prgTxtDefaultObj = null;
				text = new String("__________________________________");
			}
			prgTxtDefaultObj = text;
			prgTxtMdl.addElement(prgTxtDefaultObj);
		}

		//add the default programmable text fields to the list model;
		if((LabelFieldPgmText.getPGMtxtCount(SmartLabelApp.currentFormatType) - pgmtxtBSIList.size()) > 0) {
			// Pads the list with placeholders up to the count for the current format type. For
			// example, 3 names with a count of 10 give 3 texts plus 7 placeholders. If the list
			// already meets or exceeds the count, nothing is added or trimmed.
			for (int i=pgmtxtBSIList.size(); i<LabelFieldPgmText.getPGMtxtCount(SmartLabelApp.currentFormatType) ; i++) {
				prgTxtDefaultObj = new String("__________________________________");
				prgTxtMdl.addElement(prgTxtDefaultObj);
			}
		}
		SmartLabelApp.slFrontPanel.setProgrammableTextModel(prgTxtMdl);
	}

	
	public LabelFormatTreeNode getSelectedFormat() {
		return selectedFormat;
	}
	public void setSelectedFormat(LabelFormatTreeNode selectedFormat) {
		this.selectedFormat = selectedFormat;
	}
	public LabelFormatFrameTreeNode getSelectedFrame() {
		return selectedFrame;
	}
	public void setSelectedFrame(LabelFormatFrameTreeNode selectedFrame) {
		this.selectedFrame = selectedFrame;
	}

	public void updateTreeSelection(SmartLabelTree slTree, TreePath oldPath) {
		// Pending text edits are flushed before the selection is processed so they apply to the
		// node that was selected before. The format editor is given oldPath because the tree has
		// already moved to the new selection.
		if(BasicPropertiesPane.getInstance().is_txtField_focused){
			BasicPropertiesPane.getInstance().fireFocusLostEvent();
			BasicPropertiesPane.getInstance().is_txtField_focused = false;
			BasicPropertiesPane.getInstance().cur_textfield = null;
		}

		if(CommonPropertiesPane.getInstance().is_txtField_focused){
			CommonPropertiesPane.getInstance().fireFocusLostEvent();
			CommonPropertiesPane.getInstance().is_txtField_focused = false;
			CommonPropertiesPane.getInstance().cur_textfield = null;
		}

		if(FormatEditor.getInstance().is_txtField_focused){
			FormatEditor.getInstance().fireFocusLostEvent(oldPath);
			FormatEditor.getInstance().is_txtField_focused = false;
			FormatEditor.getInstance().cur_textfield = null;
		}

	  String slTreeLabel = slTree.getTreeLabel();

	  CurrentFormatTree currentTree = SmartLabelApp.currentTree;
	  SmartLabelFrameMenu slFrameMenu = SmartLabelApp.slFrameMenu;

		// Registers this tree as current before reading its selection. The custom formats tree is
		// made non-editable on every selection.
		currentTree.setCurrentlySelectedTree(slTree); // set this as selectedTree.
		SmartLabelTree.getCustomFormatsTree().setEditable(false);
		int[] selectedRows = currentTree.getCurrentlySelectedTree().getSelectionRows();

		// With no selected rows, nothing further happens.
		if ((selectedRows != null) && (selectedRows.length > 0)) {
			try { // this is to protect the app from crashing on a buggy tree selection
					Object selectedNode = currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent();

				//Enable or Disable the pop-up menu. For Custom formats Tree
					slFrameMenu.togglePopUpMenu(currentTree.isSelectionCustomFormat(),selectedNode);

					if (selectedNode == null)
					// nothing selected
						return;

				  // if one of the root nodes
					if (selectedNode instanceof SmartLabelRootNode) {
						setSelectedFormat(null);
						SmartLabelApp.slFrontPanel.setFormatEditorTitle(LangResource.getString("title.formatEditor"));
						SmartEditor.getInstance().deleteAllComponents();
						BasicPropertiesPane.getInstance().toogleSetEnabelPropertyAllComp(false);
						FormatEditor.getInstance().toogleFormatEditorTop(false);
					}

					if (selectedNode instanceof SmartLabelCategoryNode) {
						setSelectedFormat(null);
						SmartLabelApp.slFrontPanel.setFormatEditorTitle(LangResource.getString("title.formatEditor"));
						SmartEditor.getInstance().deleteAllComponents();
						// If the category's first child is an embedded-type format, its
						// programmable text list is loaded into LabelFieldPgmText before
						// returning.
						if(((DefaultMutableTreeNode)selectedNode).getChildCount() > 0){
							TreeNode tempnode =
								((DefaultMutableTreeNode)selectedNode).getFirstChild();
							if(tempnode instanceof LabelFormatTreeNode) {
								if( LabelFormatConstants.isEmbedded(
									((LabelFormatTreeNode)tempnode).getFormatType())) {
									LabelFieldPgmText.setEmbeddedProgText(
									((LabelFormatTreeNode)tempnode).getLformatBSI().getPgmTextList());
								}
							}
						}
						FormatEditor.getInstance().toogleFormatEditorTop(false);
						BasicPropertiesPane.getInstance().toogleSetEnabelPropertyAllComp(false);
						return;
					}

					if (selectedNode instanceof LabelFieldTreeNode) {
						LabelFieldTreeNode fieldNode = (LabelFieldTreeNode) selectedNode;
						LabelFormatTreeNode formatNode = fieldNode.getFormatNode();
						int formatType = formatNode.getFormatType();
						// The format type is stored globally before the same-format check, so it
						// is updated even when nothing is reloaded.
						SmartLabelApp.currentFormatType = formatType;

						// When the field belongs to the format already shown, only the highlight
						// moves, and only in the custom tree.
						if (formatNode == getSelectedFormat()) {	// same format.

							LabelFieldBSI lfieldBSI = fieldNode.getLfieldBSI();
								if(slTreeLabel.equals("CUSTOM_TREE")) {
									SmartEditor.getInstance().highlightSelectedComponent(lfieldBSI,formatType);
								}
							return;	// same format.
						}

						if (formatNode == null)
							return; // just in case.
						slFrameMenu.setSelectedScaleType(formatNode.getFormatType());

						LabelFieldBSI lfieldBSI = fieldNode.getLfieldBSI();
						LabelFormatBSI lformatBSI = formatNode.getLformatBSI();
						SmartEditor.getInstance().deleteAllComponents();
						// Embedded, UC Windows V2 and the three Impact types refresh the front
						// panel's programmable text list. Other types, such as basic, leave the
						// previous list in place.
						if(LabelFormatConstants.isEmbedded(formatType)) {
							setPrgTextEntitiesList(lformatBSI.getPgmTextList());
						}
						else if (formatType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {
							setPrgTextEntitiesList(lformatBSI.getPgmTextList());
						}
						else if(formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B ||
										formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 ||
										formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
							setPrgTextEntitiesList(lformatBSI.getPgmTextList());
						}
						// Only the custom tree keeps the format as selected. A field chosen in
						// another tree therefore reloads its format on every click.
						if(slTreeLabel.equals("CUSTOM_TREE")) {	// if a custom format
							setSelectedFormat(formatNode);
						}
						else {
							setSelectedFormat(null);
							SmartLabelApp.slFrontPanel.setFormatEditorTitle(LangResource.getString("title.formatEditor"));
						}
					// The editor is updated, shown and then has its combo boxes adjusted to this
					// format, in that order.
					FormatEditor.getInstance().updateTreeSelection(formatNode);
	   			FormatEditor.getInstance().showFormat(lformatBSI,false);
		  		FormatEditor.getInstance().alterComboBoxData(lformatBSI);

 					BasicPropertiesPane.getInstance().setFieldNode(fieldNode);
						if(slTreeLabel.equals("CUSTOM_TREE")) {
							SmartEditor.getInstance().highlightSelectedComponent(lfieldBSI,formatType);
						}

	 				if(currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent() == null)
 	 					SmartLabelApp.slFrontPanel.setAsSelectedNode(fieldNode);
				}

					else if (selectedNode instanceof LabelFormatTreeNode) {

					 	// Re-selecting the shown format only reloads the frame properties. The
					 	// basic format type uses the basic pane, and every other type uses the
					 	// common pane.
					 	if (selectedNode == getSelectedFormat()) { // same format.
					 		if(SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC)
					 			BasicPropertiesPane.getInstance().loadFrameProperties();
					 		else
					 			CommonPropertiesPane.getInstance().loadFrameProperties();

							return;	// same format.
						}

						LabelFormatTreeNode formatNode = (LabelFormatTreeNode) selectedNode;
						SmartLabelApp.currentFormatType = formatNode.getFormatType();
						// The front panel UI is refreshed for the new scale type before the
						// format's content is loaded.
						SmartLabelApp.slFrontPanel.refreshUIForNewScaleSelection(SmartLabelApp.currentFormatType);
						slFrameMenu.setSelectedScaleType(formatNode.getFormatType());
						LabelFormatBSI lformatBSI = formatNode.getLformatBSI();
						SmartEditor.getInstance().deleteAllComponents();
						if(LabelFormatConstants.isEmbedded(formatNode.getFormatType())) {
							setPrgTextEntitiesList(lformatBSI.getPgmTextList());
							// Embedded formats also store their programmable text list in
							// LabelFieldPgmText, matching the category branch.
							LabelFieldPgmText.setEmbeddedProgText(lformatBSI.getPgmTextList());
						}
						else if (formatNode.getFormatType() == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {
							setPrgTextEntitiesList(lformatBSI.getPgmTextList());
						}
            			else if(formatNode.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_B ||
            					formatNode.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101  ||
            					formatNode.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
            				setPrgTextEntitiesList(lformatBSI.getPgmTextList());
            			}
						else if(formatNode.getFormatType() == LabelFormatConstants.FORMAT_TYPE_BASIC) {
						}

						// Both trees set the selected format and a title with the scale name
						// appended. Outside the custom tree, the custom length and width controls
						// are also disabled.
						if(slTreeLabel.equals("CUSTOM_TREE")) { // If a custom format
							setSelectedFormat(formatNode);
							SmartLabelApp.slFrontPanel.setFormatEditorTitle(LangResource.getString("title.formatEditor")+ " (" +
																					LabelFormatConstants.getScaleDisplayString(SmartLabelApp.currentFormatType)+")");
						}
						else {
							setSelectedFormat(formatNode);
							SmartLabelApp.slFrontPanel.setFormatEditorTitle(LangResource.getString("title.formatEditor")+ " (" +
																		LabelFormatConstants.getScaleDisplayString(SmartLabelApp.currentFormatType)+")");
							FormatEditor.getInstance().toggleCustomLengthComp(false);
							FormatEditor.getInstance().toggleCustomWidthComp(false);
						}
					FormatEditor.getInstance().updateTreeSelection(formatNode);
	   			FormatEditor.getInstance().showFormat(lformatBSI,false);
	  			FormatEditor.getInstance().alterComboBoxData(lformatBSI);


	 			if(SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent()== null)
	 					SmartLabelApp.slFrontPanel.setAsSelectedNode((DefaultMutableTreeNode)selectedNode);

					// Scrolls the format editor back to its top-left corner for the newly loaded
					// format.
					JScrollBar sb = FormatEditor.getInstance().editor_scroll.getVerticalScrollBar();
					sb.setValue(sb.getMinimum());

	        		sb = FormatEditor.getInstance().editor_scroll.getHorizontalScrollBar();
					sb.setValue(sb.getMinimum());
					}
					else if (selectedNode instanceof LabelFormatFrameTreeNode) {
						LabelFormatFrameTreeNode frameNode = (LabelFormatFrameTreeNode) selectedNode;
						setSelectedFrame(frameNode);
						// A frame selection only records the frame and shows its properties. The
						// format editor is not reloaded.
						SmartLabelApp.slFrontPanel.refreshPropertiesPanelUI2Frame(frameNode.getFrameBSI());
					}

					// Reached only by the root, format, frame and field paths that do not return
					// early. Selections outside the custom formats tree disable editing.
					SmartLabelApp.currentTree.setCurrentlySelectedTree(slTree); // set this as selectedTree.
				if(!SmartLabelApp.currentTree.isSelectionCustomFormat()) {
					SmartEditor.getInstance().disableEditing();
				}
			}
   		catch (Throwable t) {
   			// Any throwable from the steps above is caught and logged, and the remaining steps are
   			// skipped without being reported to the user.
   			SmartLabelLog.getInstance().write(20,
  	   			30, null, "tree selection Listener failed");
      }

    }
	}
}
