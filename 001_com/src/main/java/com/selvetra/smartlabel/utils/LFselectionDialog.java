/*
 * Asks the user to pick a target scale label format from a combo box shown inside a modal option
 * dialog with localized OK and Cancel buttons. getLFtype returns the chosen display string, or
 * null when the user does not confirm. A nested renderer sets a per-format tooltip on the list as
 * entries are highlighted.
 */
package com.selvetra.smartlabel.utils;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LangResource;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * This class is responsible for display a dialog box and 
 * selection of format for updating scale ,
 * It shows the message and combo box showing all available
 * scale formats to choose
 * 
 *
 */
public class LFselectionDialog extends JDialog
{
	 
    public LFselectionDialog()
    {
        super();
    }
   
      /**
       * The option dialog is shown with a null parent rather than this JDialog, so it is placed
       * independently of any window.
       */
      public Object getLFtype() 
      {
      Object selectedItem = null;
      Object[] options = {LangResource.getString("btn.ok"), LangResource.getString("btn.cancel")};
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(new JLabel(LangResource.getString("selectTargetLblFormat")), BorderLayout.CENTER);
      String fmtList[] = LabelFormatConstants.getScaleDisplayStrings();
      JComboBox fmtcombo = new JComboBox(fmtList);
      panel.add(fmtcombo, BorderLayout.PAGE_END);
      
      //show fmt_name_tooltips while mouse hover on list
      ComboBoxRenderer renderer = new ComboBoxRenderer();
      fmtcombo.setRenderer( renderer );
      
      // Blocks until a choice is made. Because options[0] is the OK label, pressing it returns
      // index 0, which equals JOptionPane.OK_OPTION; Cancel or closing the window yields any other
      // value and therefore null.
      int result = JOptionPane.showOptionDialog(null, panel, LangResource.getString("smartLabel"), 
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
      
        if (result == JOptionPane.OK_OPTION) 
        {
          selectedItem = fmtcombo.getSelectedItem();
        }
        else
          selectedItem = null;
      return selectedItem;
    }
    /**
     * Colours the selected row and sets the list tooltip from fmt_name_tooltips by row index. That
     * array must therefore follow the same order as getScaleDisplayStrings.
     */
    class ComboBoxRenderer extends BasicComboBoxRenderer 
    {  

    	@Override 
    	public Component getListCellRendererComponent( JList list, Object value, int index, 
    			boolean isSelected, boolean cellHasFocus ) 
    	{ 
    		if ( isSelected ) 
    		{ 
    			setBackground( list.getSelectionBackground() ); 
    			setForeground( list.getSelectionForeground() ); 
    			// Index -1 is used when painting the closed combo's display area rather than a
    			// list row, so no tooltip lookup is done.
    			if ( -1 < index ) 
    			{
    				list.setToolTipText(LabelFormatConstants.fmt_name_tooltips[index]);	
    			}
    		} 
    		else 
    		{ 
    			setBackground( list.getBackground() ); 
    			setForeground( list.getForeground() ); 
    		} 

    		setFont( list.getFont() ); 
    		// A null value is rendered as an empty label.
    		setText( ( value == null ) ? "" : value.toString() ); 
    		return this; 
    	} 
    }
}
