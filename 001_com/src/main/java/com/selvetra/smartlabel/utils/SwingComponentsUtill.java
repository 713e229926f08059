/*
 * Builds named Swing controls and table and tree helpers for the label application, reached
 * through a lazily created shared instance. The create methods give each component the supplied id
 * as its name. Buttons, labels and radio buttons also look up their text in LangResource and fall
 * back to the id when the key is missing. SetDynamicColumnSize sizes each table column to its
 * widest rendered header or cell. getFromRoot and getFromCategory scan one level of a label-format
 * tree and collect the lowercase display text of children whose format type matches one of three
 * impact constants.
 */
package com.selvetra.smartlabel.utils;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelCategoryNode;
import com.selvetra.smartlabel.SmartLabelRootNode;

import java.awt.Component;
import java.util.ArrayList;
import java.util.MissingResourceException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SwingComponentsUtill {

	public static SwingComponentsUtill instance = null;

	public static SwingComponentsUtill getInstance() {
		if (instance == null)
			instance = new SwingComponentsUtill();
		return (instance);
	}

	/**
	 * The text lookup runs before setName, so when the key is missing the button shows the id as
	 * its text but gets no name. Any other exception is only logged, and the button is returned as
	 * far as it was set up.
	 */
	public JButton createButton(String nameId) {
		JButton button = new JButton();
		try {
			button.setText(LangResource.getString(nameId));
			button.setName(nameId);
		}
		catch (MissingResourceException e) {
			Logger.getInstance().log(30, 40, e.getMessage());
			button.setText(nameId);
		}
		catch (Exception e) {
			Logger.getInstance().log(20, 40, e.getMessage());
		}
		return (button);
	}

	/**
	 * Sets the name before the lookup, so the label keeps its name even when the key is missing
	 * and the id becomes its text.
	 */
	public JLabel createLabel(String nameId) {
		JLabel label = new JLabel();
		try {
			label.setName(nameId);
			label.setText(LangResource.getString(nameId));
		}
		catch (MissingResourceException e) {
			Logger.getInstance().log(30, 40, e.getMessage());
			label.setText(nameId);
		}
		catch (Exception e) {
			Logger.getInstance().log(20, 40, e.getMessage());
		}
		return (label);
	}

	/**
	 * Gives an empty field a width hint of 15 columns; no text lookup is made.
	 */
	public JTextField createTextField(String nameId) {
		JTextField textField = new JTextField();
		try {
			textField.setName(nameId);
			textField.setText("");
			textField.setColumns(15);

		}
		catch (Exception e) {
			Logger.getInstance().log(20, 40, e.getMessage());
		}
		return (textField);

	}

	public JComboBox createComboBox(String nameId) {
		JComboBox comboBox = new JComboBox();
		try {
			comboBox = new JComboBox();
			comboBox.setName(nameId);
		}
		catch (Exception e) {
			Logger.getInstance().log(20, 40, e.getMessage());
		}
		return (comboBox);
	}

	/**
	 * Uses the same order and fallback as createLabel: the name is set first, and a missing key
	 * leaves the id as the text.
	 */
	public JRadioButton createRadioButton(String nameId) {
		JRadioButton radioButton = new JRadioButton();
		try {
			radioButton.setName(nameId);
			radioButton.setText(LangResource.getString(nameId));
		}
		catch (MissingResourceException e) {
			Logger.getInstance().log(30, 40, e.getMessage());
			radioButton.setText(nameId);
		}

		catch (Exception e) {
			Logger.getInstance().log(20, 40, e.getMessage());
		}
		return (radioButton);

	}

	/**
	 * Each column gets the largest preferred width of its header and every cell, plus 2 pixels;
	 * with a header of 40 and cells of 55 and 30 it becomes 57. The column model must be a
	 * DefaultTableColumnModel, or the cast throws. Every cell is rendered once, so the cost grows
	 * with rows times columns.
	 */
	public void SetDynamicColumnSize(JTable table) {

		JTable JTableObj = table;
		final int MARGIN = 1; // pixel tolerance

		for (int i = 0; i < JTableObj.getColumnCount(); i++) {

			JTableObj.getModel();

			TableColumnModel colModel = JTableObj.getColumnModel();
			DefaultTableColumnModel dtc = (DefaultTableColumnModel) colModel;
			TableColumn tc = dtc.getColumn(i);

			int width = 0;

			// Get width of column header
			TableCellRenderer renderer = tc.getHeaderRenderer();
			// A column without its own header renderer is measured with the table header's default
			// renderer.
			if (renderer == null) {
				renderer = JTableObj.getTableHeader().getDefaultRenderer();
			}

			Component comp = renderer.getTableCellRendererComponent(JTableObj, tc.getHeaderValue(), false, false, 0, 0);

			width = comp.getPreferredSize().width;

			// Get maximum width of column data
			for (int r = 0; r < JTableObj.getRowCount(); r++) {
				renderer = JTableObj.getCellRenderer(r, i);
				comp = renderer.getTableCellRendererComponent(JTableObj, JTableObj.getValueAt(r, i), false, false, r, i);

				width = Math.max(width, comp.getPreferredSize().width);
			}

			// Add margin
			width += (2 * MARGIN);

			tc.setPreferredWidth(width);

		}

	}

	@SuppressWarnings("unchecked")
	public ArrayList getFromRoot(Object obj) {

		ArrayList finalData = new ArrayList();

		SmartLabelRootNode srn =(SmartLabelRootNode) obj;
		for (int i = 0; i < srn.getChildCount(); i++) {

			Object cTreeIntance = srn.getChildAt(i);

			if (!(cTreeIntance instanceof SmartLabelCategoryNode)) {

				LabelFormatTreeNode lftn=(LabelFormatTreeNode) srn.getChildAt(i);
				int format_type = lftn.getLformatBSI().getFormat_type();

				// only format types 10, 11 and 6 are collected
				if (format_type != LabelFormatConstants.FORMAT_TYPE_IMPACT_B) {
					if (format_type != LabelFormatConstants.FORMAT_TYPE_IMPACT_V101) {
						if (format_type != LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
							continue;
						}
					}
				}

				// Display text is stored in lowercase, so names that differ only in case yield
				// equal entries.
				finalData.add((lftn).getDisplayableText().toLowerCase());
			}
		}

		return finalData;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList getFromCategory(Object obj) {
		ArrayList finalData = new ArrayList();
		SmartLabelCategoryNode categoryNode =(SmartLabelCategoryNode) obj;
		for (int i = 0; i < categoryNode.getChildCount() ; i++) {

			Object cTreeIntance = categoryNode.getChildAt(i);

			if (!(cTreeIntance instanceof SmartLabelCategoryNode)) {

				LabelFormatTreeNode lftn=(LabelFormatTreeNode) categoryNode.getChildAt(i);
				int format_type = lftn.getLformatBSI().getFormat_type();

				// only format types 10, 11 and 6 are collected
				if (format_type != LabelFormatConstants.FORMAT_TYPE_IMPACT_B) {
					if (format_type != LabelFormatConstants.FORMAT_TYPE_IMPACT_V101) {
						if (format_type != LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
							continue;
						}
					}
				}

				finalData.add((lftn).getDisplayableText().toLowerCase());
			}
		}

		return finalData;

	}

}
