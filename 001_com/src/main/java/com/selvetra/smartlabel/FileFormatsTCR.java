/*
 * Renders each node of the label-format trees as a new JLabel, choosing text and icon by the
 * node's class and, for a format node, by its format type. Rendering also writes back into the
 * model: edited names on format, category and frame nodes are copied into those nodes, a changed
 * format name is passed to FormatEditor, and field nodes get their formatted text as their user
 * object. A field that does not fit the label size is drawn in red. Icons and the selection color
 * are static and are loaded once, in the class initializer.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.editor.FormatEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;

public class FileFormatsTCR implements TreeCellRenderer
{
  private static ImageIcon directory;
  private static ImageIcon directory_open;
  private static ImageIcon entityIcon;
  private static ImageIcon embedded_FL2_Icon;
  private static ImageIcon embedded_FL3_Icon;
  private static ImageIcon embedded_FL4_Icon;
  private static ImageIcon embedded_FL5_Icon;
  private static ImageIcon ucwindows_Icon;
  private static ImageIcon impactIcon;
  private static ImageIcon impactIcon_V101;
  private static ImageIcon impactIcon_V103;
  private static ImageIcon basicScalesIcon;
  private static ImageIcon basicFrame;
  
  public static Color selbgColor = Color.blue;
  
  static {
	  // Any Throwable from a load is printed and the remaining assignments are skipped, so the
	  // later icons stay null and selbgColor keeps its blue default.
	  try {
		  // Load the images
		  directory = new ImageIcon(FileFormatsTCR.class.getResource("/images/directory.gif"));
		  directory_open = new ImageIcon(FileFormatsTCR.class.getResource("/images/directory_open.gif"));
		  entityIcon = new ImageIcon(FileFormatsTCR.class.getResource("/images/entity.gif"));
		  embedded_FL2_Icon = new ImageIcon(FileFormatsTCR.class.getResource("/images/embedded.gif"));
		  embedded_FL3_Icon = new ImageIcon(FileFormatsTCR.class.getResource("/images/embedded_V2.gif"));
		  embedded_FL4_Icon = new ImageIcon(FileFormatsTCR.class.getResource("/images/embedded_FL4.gif"));
		  embedded_FL5_Icon = new ImageIcon(FileFormatsTCR.class.getResource("/images/embedded_FL5.gif"));
		  ucwindows_Icon = new ImageIcon(FileFormatsTCR.class.getResource("/images/ucwindows_V2.gif"));
		  impactIcon = new ImageIcon(FileFormatsTCR.class.getResource("/images/impactM.gif"));
		  impactIcon_V101 = new ImageIcon(FileFormatsTCR.class.getResource("/images/impactM_V1.gif"));
		  impactIcon_V103 = new ImageIcon(FileFormatsTCR.class.getResource("/images/impactM_V3.gif"));
		  basicScalesIcon = new ImageIcon(FileFormatsTCR.class.getResource("/images/basicScale.gif"));
		  basicFrame = new ImageIcon(FileFormatsTCR.class.getResource("/images/basicFrame.gif"));
		  // The selection background comes from a stock DefaultTreeCellRenderer, so selected rows
		  // use the look-and-feel default rather than plain blue.
		  selbgColor = (new DefaultTreeCellRenderer()).getBackgroundSelectionColor();
	  } catch (Throwable t) {
		  t.printStackTrace(); 
	  }
  }
  
  public FileFormatsTCR()
  {
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,
  boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus){
    String stringValue = "";
    JLabel multiColumnRenderer = new JLabel();
    // Set only for field nodes; it turns the text red after the selection colors have been
    // applied.
    boolean invalidFieldForCurrLabel = false;
    int iconType = -1;
    
    if( value instanceof LabelFormatTreeNode ){
    	LabelFormatTreeNode node = (LabelFormatTreeNode)value;
        stringValue = node.getDisplayableText();
        String valueToCheck = node.getUserObject().toString().trim();
        // The user object holds what an in-place edit left. If, once trimmed, it is not blank and
        // differs from the shown text ignoring case, the node is renamed and the editor is told:
        // shown "Meat" and edited " Poultry " gives "Poultry". A change of case alone, such as
        // "meat", is not passed on.
        if (!stringValue.equalsIgnoreCase(valueToCheck) && valueToCheck.length() > 0) {
        	node.changeLabelFormatName(valueToCheck);
        	FormatEditor.getInstance().updateFormatName(valueToCheck);
        }
        // Pick the icon by format type
        switch(node.getFormatType()) {
        // Format types with no case here get their text but no icon.
        case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103:
        	multiColumnRenderer.setIcon(impactIcon_V103);
        	break;
        case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
        	multiColumnRenderer.setIcon(embedded_FL3_Icon);
        	break;
        case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
        	multiColumnRenderer.setIcon(embedded_FL4_Icon);
        	break;
        case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
        	multiColumnRenderer.setIcon(embedded_FL5_Icon);
        	break;
        case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101:
        	multiColumnRenderer.setIcon(impactIcon_V101);
        	break;
        case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
        	multiColumnRenderer.setIcon(embedded_FL2_Icon);
        	break;
        case LabelFormatConstants.FORMAT_TYPE_IMPACT_B:
        	multiColumnRenderer.setIcon(impactIcon);
        	break;    	
        case LabelFormatConstants.FORMAT_TYPE_BASIC:
        	multiColumnRenderer.setIcon(basicScalesIcon);
        	break;
        case LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2:
        	multiColumnRenderer.setIcon(ucwindows_Icon);
        	break;
        }
      }
      else if (value instanceof LabelFieldTreeNode) {
    	  // ignore the event while startup.
          if (SmartLabelApp.isapplicationStartUp) {
              // During application startup a field row renders as an empty label, before any
              // format or editor data is read.
              return multiColumnRenderer;
          }
          LabelFieldTreeNode fieldNode = (LabelFieldTreeNode)value;
          LabelFormatTreeNode formatNode = fieldNode.getFormatNode();
           
          multiColumnRenderer.setIcon(entityIcon);
          multiColumnRenderer.setLayout(new FlowLayout());
    	  // A field with no owning format keeps the entity icon but gets no text.
    	  if( formatNode == null ) return multiColumnRenderer;
    	 
          stringValue = 
              CommonOps.getFormattedText( formatNode.getFormatType(), 
                                          fieldNode.getLfieldBSI(),
                                          formatNode.getLformatBSI().getPgmTextList() );
          // The formatted text becomes the user object, so the node keeps the text that was last
          // drawn.
          fieldNode.setUserObject( stringValue );
          int currLabelWidth10Mms =  FormatEditor.getInstance().getCurrentLabelWidth10MM();
          
          TreeNode trParent = fieldNode.getParent();
          // When the parent is not a format node, a fixed 9999 is passed as the height. Otherwise
          // the height comes from the parent's length index and custom length.
          int lblHeight = 9999;
          if(trParent instanceof LabelFormatTreeNode){
        	  lblHeight = LabelFormatConstants.getLabelHeight10MMFromIndex(((LabelFormatTreeNode)trParent).getLformatBSI().getLabelLength_idx(), ((LabelFormatTreeNode)trParent).getLformatBSI().getCustomLabelLength());
          }
          // Width comes from the label currently open in FormatEditor, while height comes from the
          // parent format.
          invalidFieldForCurrLabel = !(fieldNode.getLfieldBSI().isValidForLabelSize(currLabelWidth10Mms, lblHeight));
      }
      else if( value instanceof SmartLabelRootNode  ) {
    	  SmartLabelRootNode rootNode = (SmartLabelRootNode)value;
    	  //The root will not change, so get from resources..
    	  stringValue = LangResource.getString("customLblFormat");
          // Root and category rows show an open folder when expanded and a closed folder
          // otherwise.
          if (expanded) {
        	  multiColumnRenderer.setIcon(directory_open);
          } else {
        	  multiColumnRenderer.setIcon(directory);
          }
      }
      else if (value instanceof SmartLabelCategoryNode  ) {
    	  // Set new category label.
    	  SmartLabelCategoryNode categoryNode = ((SmartLabelCategoryNode)value);
    	  // A non-blank edited user object becomes the category's label; a blank edit leaves the
    	  // old label in place.
    	  if( categoryNode.getUserObject().toString().trim().length() > 0 ) {
    		  categoryNode.setNodeLabel(categoryNode.getUserObject().toString().trim());
    	  }
    	  
    	  stringValue = categoryNode.toString();
    	  if (expanded) {
    		  multiColumnRenderer.setIcon(directory_open);
    	  } else {
    		  multiColumnRenderer.setIcon(directory);
    	  }
    	  //If this is the default formats tree...
    	  if( tree.getName().equals("treeTitle.defaultFormats") ) {
    		  // Other text is used as a resource key with spaces removed and letters lower-cased,
    		  // so "Food Labels" becomes "foodlabels". If the lookup throws
    		  // MissingResourceException, stringValue keeps the category text.
    		  try {
    			  // Text with a quote keeps the part before the first quote: 4" x 6" splits into
    			  // "4" and " x 6", which gives 4" followed by the stdSizeDefault resource.
    			  if( stringValue.contains("\"") ) {
    				  String[] values = stringValue.split("\"");
        			  stringValue = values[0] + "\" " + LangResource.getString("tree.stdSizeDefault");
    			  } else {
        			  // Check if we have a resource available to populate the label text.  If we do not
    				  // leave the text as it is.
    				  stringValue = LangResource.getString(stringValue.replaceAll(" ", "").toLowerCase());
    			  }
    		  } catch (MissingResourceException mre) {
    			  // We don't need to stop the execution when the label is
    			  // not found in the bundle.
    		  }
    	  }
      }
      else if( value instanceof LabelFormatFrameTreeNode ) {
    	  LabelFormatFrameTreeNode frameNode = (LabelFormatFrameTreeNode)value;
    	  // Copying the user object into the frame name on every paint picks up in-place edits
    	  // before toString builds the text.
    	  frameNode.setFrameName(frameNode.getUserObject().toString());
    	  stringValue = frameNode.toString();
    	  multiColumnRenderer.setIcon(basicFrame);
      }     
       
      multiColumnRenderer.setText(stringValue);
      // A JLabel is transparent by default, so the background color is painted only when it is
      // made opaque.
      multiColumnRenderer.setOpaque(true);
      if( sel ) {
    	  multiColumnRenderer.setBackground(selbgColor);
    	  // Only the focused, selected row gets yellow text; unselected rows keep the default
    	  // foreground.
    	  if( hasFocus ) {
        	  multiColumnRenderer.setForeground(Color.yellow);
    	  }
      } else {
    	  multiColumnRenderer.setBackground(Color.white);
      }

      // Red is applied after the selection colors, so a field that does not fit shows red even
      // when it is selected and focused.
      if(invalidFieldForCurrLabel){
      	multiColumnRenderer.setForeground(Color.RED);
      }
      
      Dimension compSz = multiColumnRenderer.getPreferredSize();      
      // The preferred size grows by 50 pixels in width and 1 in height, so 120x16 becomes 170x17;
      // the same size is also set as the minimum.
      compSz.setSize(compSz.width + 50, compSz.height + 1);
      multiColumnRenderer.setMinimumSize(compSz);
      multiColumnRenderer.setPreferredSize(compSz);

      return multiColumnRenderer;
  }
}
