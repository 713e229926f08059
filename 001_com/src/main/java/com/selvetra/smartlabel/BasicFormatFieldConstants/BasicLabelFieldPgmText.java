/*
 * Handles programmable text fields of a scale model. A field's text is the second presented name
 * of the matching component in a model tab. getListOfPgmTextStrings collects that text for every
 * component of a tab. getProgrammableTextBSI builds a descriptor with fixed defaults whose width
 * is the text's length. setProgrammableTextStringInSelectedFormat pushes edited text into the
 * format selected in the tree, or into every embedded sibling of an embedded one, as long as they
 * belong to the custom formats tree.
 */
package com.selvetra.smartlabel.BasicFormatFieldConstants;

import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model;
import com.selvetra.smartlabel.Basic.HandleBasicScaleComponents;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.SmartLabelTreeSelectionListener;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class BasicLabelFieldPgmText {

	  /**
	    *  Maximum characters of a programmable text string 
	   */
	  public static final int PROG_TEXT_LENGTH = 55;
	  public static final int NO_OF_PROG_TEXT = 40;
	  public static final String DUMMY_PROGTEXT = "__________________________________";  
	  private static String TOTAL_PRICE_PLAIN_PT="TOTAL_PRICE_PLAIN_PT";
	  private static String TOTAL_PRICE_PT ="TOTAL_PRICE_PT";
	  private static String SOLD_ON_PT ="SOLD_ON_PT";
	  private static String CNT_QTY_PT ="CNT_QTY_PT";
	  private static String SELL_BY_PT ="SELL_BY_PT";
	  private static String PRICE_PER_LB_PT ="PRICE_PER_LB_PT";
	  private static String TIME_PT = "TIME_PT";
	  private static String TOTAL_QTY_PT = "TOTAL_QTY_PT";
	  private static String DATE_PT =  "DATE_PT";
	  private static String TOTAL$_PT ="TOTAL$_PT";
	  private static String TOTAL_WT_PT ="TOTAL_WT_PT";
	  private static String NO_PT ="NO_PT";
	  private static String SELL_THRU_PT ="SELL_THRU_PT";
	  
	  private static String DISTRIBUTED_BY_PT ="DISTRIBUTED_BY_PT";
	  private static String CONTENTS_PT ="CONTENTS_PT";
	  private static String FREEZE_BY_PT = "FREEZE_BY_PT";
	  private static String PACK_ON_PT = "PACK_ON_PT";
	  private static String PRODUCTION_PT = "PRODUCTION_PT";
	  private static String TIME_OF_PT = "TIME_OF_PT";
	  private static String MBR_TOTAL_PRICE_PT = "MBR_TOTAL_PRICE_PT";
	  private static String MBR_UNIT_PRICE_PT = "MBR_UNIT_PRICE_PT";
	  private static String YOU_SAVE_PT="YOU_SAVE_PT";
	  private static String YOU_PAY_PT="YOU_PAY_PT";
	  
	  public  static String PULL_BY_TIME = "PULL_BY_TIME";
	  public  static String PULL_BY_DATE= "PULL_BY_DATE";
	  
	  private static final String[] progText_strings = {
		TOTAL_PRICE_PT,
		SOLD_ON_PT,
		CNT_QTY_PT,
		SELL_BY_PT,
		PRICE_PER_LB_PT,
		TIME_PT,
		TOTAL_QTY_PT,
		DATE_PT,
		TOTAL$_PT,
		TOTAL_WT_PT,
		NO_PT,
		SELL_THRU_PT,
		
		DISTRIBUTED_BY_PT, 
		CONTENTS_PT,
		FREEZE_BY_PT,
		PACK_ON_PT,
		PRODUCTION_PT,
		TIME_OF_PT,
		MBR_TOTAL_PRICE_PT,
		MBR_UNIT_PRICE_PT,
		YOU_SAVE_PT,
		YOU_PAY_PT,
		PULL_BY_TIME,
		PULL_BY_DATE
		};

	  /**
	   * Null until getListOfPgmTextStrings runs; each call replaces it with the strings of the tab
	   * passed last.
	   */
	  private static String basicText_strings[] = null;
	  
	  /**
	   * Reads index 1, the second presented name, of each component, so every component needs at
	   * least two. The vector and the array end up with the same strings in component order.
	   */
	  public static Vector getListOfPgmTextStrings(Model.Tab t){
		  Vector v  = new Vector();
		  basicText_strings = new String[t.getComponent().size()];
		  
		  for(int i=0; i< t.getComponent().size(); i++){
			 
			 basicText_strings[i] =  
							t.getComponent().get(i). getPresentedName().get(1).getValue();
			 v.add(t.getComponent().get(i). getPresentedName().get(1).getValue() ); 
			}
		  return v;
	  }

	  public  static LabelFieldBSI getProgrammableTextBSI(int tab_i, int field_num, int model) {

		  LabelFieldBSI bsi = new LabelFieldBSI();

		  LabelFieldBSI.FieldIdentifier fi = bsi.getFieldIdentifier();
	      fi.field_type = LabelFieldConstants.FT_PROG_TEXT;
	      fi.field_num= field_num;
	      bsi.setFieldIdentifier(fi);

	      // The width of 15 set below is replaced in the last step by the text length, e.g. a text
	      // of "Sell By" gives 7.
	      bsi.setFont_size(20);   //Default size is to be 20
	      bsi.setRotation(0);
	      bsi.setTop(0);
	      bsi.setLeft(0);
	      bsi.setWidth(15);
	      bsi.setHeight(1);
	      bsi.setH_just(0);
	      bsi.setV_just(0);
	      bsi.setKerning(2);
	  	  bsi.setLeading(4);
	  	  // model both selects the default font and, in the lookup below, picks the scale model.
	  	  bsi.setFontname(LabelFieldFonts.getDefaultFont(model));
	      bsi.setWidth(getProgrammableTextStringFromSelectedFormat(tab_i, field_num, model).length());

	      return bsi;
	  }

	  public static String getProgrammableTextStringFromSelectedFormat( int tab_i, int field_num, int model) {

	  		// Walks from model to tab by index, then from tab to component by field number, and
	  		// takes the second presented name; each index must be in range.
	  		Model scaleModel = HandleBasicScaleComponents.getScaleModel(model);
	 		Model.Tab tab = scaleModel.getTab().get(tab_i);
	 		
	 		Model.Tab.Component comp = tab.getComponent().get(field_num);
			Model.Tab.Component.PresentedName pn = comp.getPresentedName().get(1);
			return pn.getValue();
	  }
	  
	  public  static void setProgrammableTextStringInSelectedFormat( String Text, int field_num) {
		  
		  LabelFormatTreeNode format = SmartLabelTreeSelectionListener.getInstance().getSelectedFormat();
		  // With no format selected, the text is dropped and nothing changes.
		  if(format == null)
			  return;

		  LabelFormatTreeNode f2;
	      if (format instanceof LabelFormatTreeNode)
	      {
	    	  // For an embedded format, the update goes to every embedded child of its parent, not
	    	  // just the selected one.
	    	  if(LabelFormatConstants.isEmbedded(format.getFormatType())){
	    		  TreeNode parent = format.getParent();
				  int num = parent.getChildCount();
				  // Each child is cast to LabelFormatTreeNode, so the parent must hold only such
				  // nodes.
				  f2 = (LabelFormatTreeNode)(((DefaultMutableTreeNode)parent).getFirstChild());
				  for(int j=0; j <num; j++){
					  
					  // isNodeRelated is true only for nodes in the same tree as the custom
					  // formats root, so formats outside that tree are skipped.
					  if(((DefaultMutableTreeNode)SmartLabelTree.getCustomFormatsTree().getModel().getRoot()).isNodeRelated(f2)){
							if(LabelFormatConstants.isEmbedded(f2.getFormatType()))
							{
				 	  			f2.getLformatBSI().updatePgmTextList(Text, field_num);
							}
					  }
					  // getChildAfter returns null after the last child, which ends the walk; the
					  // child count also bounds it.
					  f2 = (LabelFormatTreeNode)(((DefaultMutableTreeNode)parent).getChildAfter(f2));
					  if(f2 == null)
						  return;
				  }
	    		   
	    	  }
	    	  else{
	    		  // A non-embedded format is updated alone, and only if it is in the custom
	    		  // formats tree.
	    		  if(((DefaultMutableTreeNode)SmartLabelTree.getCustomFormatsTree().getModel().getRoot()).isNodeRelated(format)){
	    			  format.getLformatBSI().updatePgmTextList(Text, field_num);
	    		  }
	      			
	    	  }
	      }

	  }

}
