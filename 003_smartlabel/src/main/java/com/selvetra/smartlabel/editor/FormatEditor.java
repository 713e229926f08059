/*
 * Builds and runs the panel for editing a label format. At the top is a strip of controls for the
 * format's name, numeric ID, auto-height flag and stock length and width, with spinners for custom
 * sizes and a print-preview button. Below it is a scrollable SmartEditor canvas sized to the
 * chosen label. One shared instance comes from getInstance; its constructor builds the components,
 * fills the combos and sets the first selections, and only then attaches listeners. When a format
 * is selected, updateTreeSelection, alterComboBoxData and showFormat load it into the controls.
 * After that, the inner listeners carry user edits into the selected format's LabelFormatBSI, into
 * SmartProperties for remembered size indices, and into setLabelSize, which resizes the canvas.
 */
package com.selvetra.smartlabel.editor;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFieldTreeNode;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.PrintPreview.PrintPreview;
import com.selvetra.smartlabel.SmartEditorPopupMenu;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelCategoryNode;
import com.selvetra.smartlabel.SmartLabelRootNode;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.SmartLabelTreeSelectionListener;
import com.selvetra.smartlabel.swingsControl.JTextFieldFilter;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FormatEditor extends JPanel {
	private JComboBox ivjcategory_combo = null;
	private JLabel ivjcategory_lab = null;
	private JLabel ivjformatname_lab = null;
	private JTextField ivjformatname_tf = null;
	private JTextField formatIDtxt = null;
	private JLabel formatIDlbl = null;
	/**
	 * Holds the auto-height choice; populateComboBoxData fills it with the translated no and yes,
	 * so index 0 is no and 1 is yes, and ComboBoxListener copies that index into the selected
	 * format.
	 */
	private JComboBox formatAutoHeighCmb = null; 
	private JLabel formatAutoHeightlbl = null;
	private JLabel ivjformatLength_lab_inches = null;
	private JLabel ivjformatWidth_lab_inches = null;
	private JTextField ivjformatHeight_tf_inches = null;
	private JTextField ivjformatWidth_tf_inches = null;
	/**
	 * Custom-size models for non-basic formats. SpinnerListener passes their values through
	 * convertInchTo10MM, so they are read as inches. Length starts at its 11.0 maximum and width
	 * at 2.0; both have a 0.1 floor and a 0.1 step.
	 */
	private SpinnerNumberModel lbl_length_model = new CleanSpinnerNumberModel(
			11.0, 0.1, 11.0, 0.1);
	private SpinnerNumberModel lbl_Width_model = new CleanSpinnerNumberModel(
			2.0, 0.1, 11.0, 0.1);

	/**
	 * Custom-size models for basic formats, ranging from 20.0 to 254.0 in 0.1 steps. Their values
	 * are multiplied by 10 into the 10MM unit, and the matching combo entries are labelled (mm).
	 */
	private SpinnerNumberModel lbl_basic_length_model = new CleanSpinnerNumberModel(
			50.8, 20.0, 254.0, 0.1);// Length
	private SpinnerNumberModel lbl_basic_Width_model = new CleanSpinnerNumberModel(
			50.8, 20.0, 254.0, 0.1);// width

	/**
	 * Each inch spinner shares a grid cell with its basic counterpart in gettop_panel;
	 * toggleCustomLengthComp and toggleCustomWidthComp keep at most one of each pair visible.
	 */
	private JSpinner lbl_length_spinner = new JSpinner(lbl_length_model);
	private JSpinner lbl_width_spinner = new JSpinner(lbl_Width_model);

	private JSpinner basic_length_spinner = new JSpinner(lbl_basic_length_model);
	private JSpinner basic_width_spinner = new JSpinner(lbl_basic_Width_model);

	private JComboBox ivjformattype_combo = null;
	private JLabel ivjformattype_lab = null;
	private JButton ivjLabelPreview_btn = null;
	private JComboBox ivjlabelLength_combo = null;
	private JLabel ivjlabelsize_lab = null;
	private JComboBox ivjlabelwidth_combo = null;
	private JLabel ivjlabelwidth_lab = null;
	public JPanel ivjtop_panel = null;
	public JScrollPane editor_scroll = null;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel ivjeditor_panel;
	private SpinnerListener spinnerListener;
	private ComboBoxListener comboListener;
	private ButtonActionListener btnActionListener;
	private TFFocusListener txtfocusListener;
	private TFActionListener txtActionListener;
	/**
	 * The last committed name and ID, captured in focusGained (and for the name, after each
	 * accepted rename); a blank commit restores these.
	 */
	String oldName = "";
	String oldID = "";
	/**
	 * cur_textfield is the text field whose edit is still pending; focusGained sets both fields
	 * and fireFocusLostEvent commits the edit and clears both.
	 */
	public boolean is_txtField_focused = false;
	public JTextField cur_textfield = null;
	/**
	 * Set by updateTreeSelection, which must run before formatIDChanged writes a parsed ID into
	 * it.
	 */
	public LabelFormatBSI cur_format_bsi = null;
	public LabelFormatTreeNode formatNode = null;
	/**
	 * Length lists built by initStockSize. Each has 11 entries, and index 10 is the custom-length
	 * entry that length_idx == 10 tests for throughout the class.
	 */
	public String[] basic_stocksize = null;
	public String[] common_stocksize = null;

	/**
	 * Mirrors the selected width combo index and is updated by the combo handler and
	 * getlabelWidth. Value 4 is the custom entry of the five-item basic width list, which switches
	 * sizing to the stored custom width.
	 */
	private int width_idx = 0;

	public int getSelectedWidthIndex() {
		return width_idx;
	}

	/**
	 * Mirrors the selected length combo index; 10 selects the custom length instead of a fixed
	 * stock size.
	 */
	private int length_idx = 0;

	private static FormatEditor theFormatEditor = null;
	private CommonPropertiesPane thePropertyPane;

	/**
	 * Creates the shared editor on the first call and returns that same instance on every later
	 * call.
	 */
	public static FormatEditor getInstance() {
		if (theFormatEditor == null) {
			theFormatEditor = new FormatEditor();
		}
		return theFormatEditor;
	}

	/**
	 * The order of these steps matters. Listeners must exist before addlisteners attaches them.
	 * initialize builds the canvas that setLabelSize in setupUserInterface resizes. The combos are
	 * filled before setupUserInterface selects index 3. Listeners are attached last, so those
	 * first selections do not fire ComboBoxListener.
	 */
	private FormatEditor() {
		initializeListeners();
		initialize();
		disableComponents();
		initStockSize();
		populateComboBoxData();
		disableCustomComponents();
		setupUserInterface();
		addlisteners();
		thePropertyPane = CommonPropertiesPane.getInstance();
	}

	/**
	 * Builds the two 11-entry length lists: the basic list shows millimetres first, the other
	 * shows inches first. The last three entries come from the combo.continuous, combo.dayglo and
	 * combo.customLength strings, and alterComboBoxData reruns this so they follow the current
	 * LangResource text.
	 */
	private void initStockSize() {
		this.basic_stocksize = new String[] { "48.3mm (1.9\")",
				"53.3mm (2.1\")", "61.0mm (2.4\")", "83.8mm (3.3\")",
				"94.0mm (3.7\")", "106.7mm (4.2\")", "119.4mm (4.7\")",
				"129.5mm (5.1\")",
				LangResource.getString("combo.continuous") + " (mm)",
				LangResource.getString("combo.dayglo"),
				LangResource.getString("combo.customLength") + " (mm)" };

		this.common_stocksize = new String[] { "1.9\" (48.3mm)",
				"2.1\" (53.3mm)", "2.4\" (61.0mm)", "3.3\" (83.8mm)",
				"3.7\" (94.0mm)", "4.2\" (106.7mm)", "4.7\" (119.4mm)",
				"5.1\" (129.5mm)",
				LangResource.getString("combo.continuous"),
				LangResource.getString("combo.dayglo"),
				LangResource.getString("combo.customLength") + " (Inches)" };

	}

	/**
	 * The listeners are created once and kept in fields, so removeListeners can detach exactly the
	 * instances addlisteners attached.
	 */
	private void initializeListeners() {
		spinnerListener = new SpinnerListener(this);
		comboListener = new ComboBoxListener();
		btnActionListener = new ButtonActionListener();
		txtfocusListener = new TFFocusListener();
		txtActionListener = new TFActionListener();
	}

	/**
	 * The spinner listener is registered on the JSpinner components themselves; their change
	 * events carry the spinner as source, which is how SpinnerListener tells the four spinners
	 * apart.
	 */
	public void addlisteners() {
		getlabelwidth_combo().addItemListener(comboListener);
		getlabelLenght_combo().addItemListener(comboListener);
		getFormatAutoHeight_combo().addItemListener(comboListener);
		
		getLabelPreview_btn().addActionListener(btnActionListener);
		getformatLenght_spinner().addChangeListener(spinnerListener);
		getformatWidth_spinner().addChangeListener(spinnerListener);
		basic_length_spinner.addChangeListener(spinnerListener);
		basic_width_spinner.addChangeListener(spinnerListener);
		getformatname_tf().addFocusListener(txtfocusListener);
		getformatname_tf().addActionListener(txtActionListener);
		getformatIDtxt().addFocusListener(txtfocusListener);
		getformatIDtxt().addActionListener(txtActionListener);
	}

	/**
	 * Detaches what addlisteners attached, except the name field's focus and action listeners,
	 * which remain registered.
	 */
	public void removeListeners() {
		getlabelwidth_combo()
				.removeItemListener(comboListener);
		getlabelLenght_combo()
				.removeItemListener(comboListener);
		getFormatAutoHeight_combo()
				.removeItemListener(comboListener);
		
		getLabelPreview_btn().removeActionListener(btnActionListener);
		getformatLenght_spinner().removeChangeListener(spinnerListener);
		getformatWidth_spinner().removeChangeListener(spinnerListener);
		basic_length_spinner.removeChangeListener(spinnerListener);
		basic_width_spinner.removeChangeListener(spinnerListener);

		getformatIDtxt().removeFocusListener(txtfocusListener);
		getformatIDtxt().removeActionListener(txtActionListener);

	}

	private void setupUserInterface() {
		getlabelLenght_combo().setSelectedIndex(0);
		getlabelwidth_combo().setSelectedIndex(3);
		
		getFormatAutoHeight_combo().setSelectedIndex(0); 

		// Sizes the canvas from the width_idx and length_idx fields. The selections just made
		// leave those fields unchanged, because ComboBoxListener is not attached yet.
		setLabelSize(
				LabelFormatConstants.getLabelWidthFromIndex(width_idx)
						/ SmartEditor.LABEL_PROPORTION,
				LabelFormatConstants.getLabelHeight(length_idx)
						/ SmartEditor.LABEL_PROPORTION);
		setPrintPreviewButton();
	}

	/**
	 * Shows the preview button only for format types that PrintPreview allows; when no format is
	 * selected, the button keeps whatever visibility it had.
	 */
	private void setPrintPreviewButton() {
		LabelFormatTreeNode format = SmartLabelTreeSelectionListener
				.getInstance().getSelectedFormat();
		if (format != null) {
			if (PrintPreview.printPreviewAllowedForFormatType(format
					.getFormatType())) {
				getLabelPreview_btn().setVisible(true);
			} else {
				getLabelPreview_btn().setVisible(false);
			}
		}
	}

	public void updateTreeSelection(LabelFormatTreeNode formatNode) {

		this.formatNode = formatNode;

		// The ID and auto-height controls follow the global SmartLabelApp.currentFormatType, while
		// the name limit below follows the node's own format type.
		if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
			
			FormatEditor.getInstance().getformatIDtxt().setVisible(true);
			FormatEditor.getInstance().getformatIDlbl().setVisible(true);

			getformatAutoHeightlbl().setVisible(true);
			getFormatAutoHeight_combo().setVisible(true);
		} else {
			
			FormatEditor.getInstance().getformatIDtxt().setVisible(false);
			FormatEditor.getInstance().getformatIDlbl().setVisible(false);

			getformatAutoHeightlbl().setVisible(false);
			getFormatAutoHeight_combo().setVisible(false);

		}

		// Installing a new document empties the name field, and showFormat later refills it
		// because the text then differs. The limits are 25 for embedded, 60 for UC_WINDOWS_V2, 30
		// for the three IMPACT types and 100 for BASIC; any other type keeps its previous
		// document.
		cur_format_bsi = formatNode.getLformatBSI();
		if (LabelFormatConstants.isEmbedded(cur_format_bsi.getFormatType())) {
			getformatname_tf().setDocument(
					new JTextFieldFilter("All characters", 25));
		} else if (cur_format_bsi.getFormatType() == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {
			getformatname_tf().setDocument(
					new JTextFieldFilter("All characters", 60));
		} else if (cur_format_bsi.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
				|| cur_format_bsi.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
				|| cur_format_bsi.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
			getformatname_tf().setDocument(
					new JTextFieldFilter("All characters", 30));
		} else if (cur_format_bsi.getFormatType() == LabelFormatConstants.FORMAT_TYPE_BASIC) {
			getformatname_tf().setDocument(
					new JTextFieldFilter("All characters", 100));
		}

	}

	// -----------------------------Handle Focus events for
	// textfield--------------------------------------
	private class TFFocusListener implements FocusListener {
		/**
		 * Commits only when focusGained has recorded a field, so a focus loss after
		 * fireFocusLostEvent has already run does nothing.
		 */
		public void focusLost(FocusEvent e) {
			if (cur_textfield != null) {
				fireFocusLostEvent(null);
			}
		}

		/**
		 * Saves the text present on entry as the value to restore if the user leaves the field
		 * blank.
		 */
		public void focusGained(FocusEvent e) {
			if (e.getSource() == getformatname_tf()) {
				oldName = getformatname_tf().getText();
			} else if (e.getSource() == getformatIDtxt()) {
				oldID = getformatIDtxt().getText();
			}
			is_txtField_focused = true;
			cur_textfield = (JTextField) e.getSource();
		}
	}

	/**
	 * Both are set only while fireFocusLostEvent commits a name; formatNameChanged reads them to
	 * choose which tree node's siblings to check for duplicates.
	 */
	private boolean fireFocus = false;
	private TreePath treePath;

	/**
	 * Commits the pending edit in cur_textfield. A caller may pass the tree path of the format
	 * being edited, so the duplicate-name check uses that node instead of the tree's current
	 * selection; focusLost passes null, which falls back to the selection. Clearing the flags
	 * afterwards makes the next focus loss a no-op until a field gains focus again.
	 */
	public void fireFocusLostEvent(TreePath treePath) {
		if (cur_textfield == getformatname_tf()) {
			fireFocus = true;
			this.treePath = treePath;
			formatNameChanged();
			fireFocus = false;
			this.treePath = null;
		} else if (cur_textfield == getformatIDtxt()) {
			formatIDChanged();
		}
		is_txtField_focused = false;
		cur_textfield = null;
	}

	private class TFActionListener implements ActionListener {

		/**
		 * Enter commits at once but leaves cur_textfield set, so the later focus loss commits the
		 * same text a second time.
		 */
		public void actionPerformed(ActionEvent event) {
			if (event.getSource() == getformatname_tf()) {
				formatNameChanged();
			} else if (event.getSource() == getformatIDtxt()) {
				formatIDChanged();
			}
		}

	}

	/**
	 * Blank input restores oldID and leaves the BSI untouched. For example, "42" stores id 42.
	 * Text that does not parse, such as a number beyond int range, shows the idAlert warning and
	 * leaves both the typed text and the stored ID as they were.
	 */
	private void formatIDChanged() {
		String format_id = null;
		int id = 0;
		boolean exp = false;
		try {
			format_id = getformatIDtxt().getText().trim();
			if (format_id.length() <= 0) {
				getformatIDtxt().setText(this.oldID);
			} else {
				id = Integer.parseInt(format_id);
				cur_format_bsi.setId(id);
			}

		} catch (NumberFormatException exception) {
			exp = true;
		}
		if (exp) {
			HandleUIMessge.showMessageFromKey("idAlert",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	public void updateFormatName(String value) {
		getformatname_tf().setText(value);
	}


	/**
	 * Rebuilds the canvas at the current label size. The dimensions come from the 10MM getters
	 * divided by LABEL_PROPORTION, and for basic formats a rotation index of 1 or 3 swaps them
	 * before resizing.
	 */
	public void refreshDisplay() {
		int format_type = SmartLabelApp.currentTree.getCurrentFormatType();
		int width = getCurrentLabelWidth10MM() / SmartEditor.LABEL_PROPORTION;
		int length = getCurrentLabelLength10MM() / SmartEditor.LABEL_PROPORTION;

		if (format_type == LabelFormatConstants.FORMAT_TYPE_BASIC) {
			int index = BasicPropertiesPane.getInstance().getRotationCmb()
					.getSelectedIndex();
			// rotated by 90 or 270 degrees: swap width and length
			if (index == 1 || index == 3) {
				int tem = width;
				width = length;
				length = tem;
			}
		}

		setLabelSize(width, length);

		// Loops over a shallow copy, so any changes deleteAllComponents or addField make to
		// fieldsTable do not disturb the enumeration. Hashtable keys come in no defined order, so
		// fields are re-added in an order unrelated to the format's field list.
		Hashtable table = (Hashtable) SmartEditor.getInstance().fieldsTable
				.clone();
		SmartEditor.getInstance().deleteAllComponents();
		Enumeration enu = table.keys();
		while (enu.hasMoreElements()) {
			String key = (String) enu.nextElement();
			LabelFieldBSI field = (LabelFieldBSI) table.get(key);
			SmartEditor.getInstance().addField(field, format_type);
		}		
	}

	/**
	 * Commits the name field: blank input reverts to oldName. Otherwise the trimmed name is cut to
	 * the format type's limit, checked against its siblings for IMPACT types, then written to the
	 * tree node, the field and oldName.
	 */
	private void formatNameChanged() {
		String formatname = getformatname_tf().getText().trim();
		if (formatname.length() <= 0) {
			getformatname_tf().setText(oldName);
			return;
		}
		if (null != formatname) {
			if (formatname.length() > 25
					&& LabelFormatConstants
							.isEmbedded(SmartLabelApp.currentFormatType)) {
				// For example, a 40-character name on an embedded format keeps its first 25
				// characters; IMPACT types keep 30 and UC_WINDOWS_V2 keeps 60.
				formatname = formatname.substring(0, 25);
			} else if (formatname.length() > 60
					&& SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {
				formatname = formatname.substring(0, 60);
			}else if (formatname.length() > 30
					&& (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
							|| SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
							|| SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)) {
				formatname = formatname.substring(0, 30);
			} else if (formatname.length() > 100
					&& SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
				formatname = formatname.substring(0, formatname.length());
			}
			// Only the IMPACT types reject a name already used by another format under the same
			// parent; other types accept any non-blank name.
			if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
					|| SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
					|| SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {

				ArrayList labelFormatsList = new ArrayList<>();
				Object selectedNode = null;
				// The tree path passed to fireFocusLostEvent takes precedence over the current
				// selection, because the selection may already have moved to another node.
				if (fireFocus && treePath != null) {
					selectedNode = treePath.getLastPathComponent();
				} else {

					selectedNode = SmartLabelTree.getCustomFormatsTree()
							.getLastSelectedPathComponent();
				}
				// A selected field node stands for the format that contains it.
				if (selectedNode instanceof LabelFieldTreeNode) {
					selectedNode = ((LabelFieldTreeNode) selectedNode)
							.getParent();
				}
				// Sibling names are gathered from the root or from the category holding the
				// format; any other parent leaves the list empty, so no duplicate is found.
				if (selectedNode instanceof LabelFormatTreeNode) {
					TreeNode parentNode = ((LabelFormatTreeNode) selectedNode)
							.getParent();
					if (parentNode instanceof SmartLabelRootNode) {
						labelFormatsList = SwingComponentsUtill.getInstance()
								.getFromRoot(parentNode);
					} else if (parentNode instanceof SmartLabelCategoryNode) {
						labelFormatsList = SwingComponentsUtill.getInstance()
								.getFromCategory(parentNode);
					}
				}
				// The lower-cased name is looked up in that list; a match restores oldName and
				// drops the rename.
				if (labelFormatsList.contains(formatname.toLowerCase())) {
					getformatname_tf().setText(oldName);
				} else {
					setLabelforLabelFormat(formatname);
					getformatname_tf().setText(formatname);
					oldName = formatname;
				}
			} else {
				setLabelforLabelFormat(formatname);
				getformatname_tf().setText(formatname);
				oldName = formatname;
			}
		}
	}

	/**
	 * Renames formatNode and calls nodeChanged on the tree model so the tree redraws the node's
	 * text. Nothing happens while the tree labelled DEFAULT_TREE is selected. formatNode must
	 * already be set by updateTreeSelection.
	 */
	public void setLabelforLabelFormat(String name) {
		SmartLabelTree tree = SmartLabelApp.currentTree
				.getCurrentlySelectedTree();
		if (tree.getTreeLabel().equals("DEFAULT_TREE"))
			return;
		tree.getSelectionPath();
		tree.getLastSelectedPathComponent();
		DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
		formatNode.changeLabelFormatName(name);
		treeModel.nodeChanged(formatNode);

	}

	/**
	 * The category and format-type controls sit in the same grid cells as the ID and width
	 * controls in gettop_panel, so they are kept hidden.
	 */
	private void disableComponents() {
		getcategory_lab().setVisible(false);
		getcategory_combo().setVisible(false);
		getformattype_lab().setVisible(false);
		getformattype_combo().setVisible(false);

	}

	/**
	 * Hides every custom-size control; the combo handler shows the matching label and spinner when
	 * a custom entry is chosen.
	 */
	public void disableCustomComponents() {
		getformatLenght_lab_inches().setVisible(false);
		getformatLenght_spinner().setVisible(false);

		getformatWidth_lab_inches().setVisible(false);
		getformatWidth_spinner().setVisible(false);

		basic_length_spinner.setVisible(false);
		basic_width_spinner.setVisible(false);
	}

	public void populateComboBoxData() {
		String[] labelAutoHeight_strings = {"no", "yes"};
		String[] label_height_string = null;
		String[] label_Width_strings = null;
		// LOCATION_LICENSE_INFO equal to CHF, ignoring case, selects the basic_ arrays from
		// LabelFormatConstants; any other value selects the standard arrays.
		if (SmartLabelApp.LOCATION_LICENSE_INFO
				.equalsIgnoreCase("CHF")) {
			label_height_string = LabelFormatConstants.basic_label_height_string;
			label_Width_strings = LabelFormatConstants.basic_label_width_strings;
		} else {
			label_height_string = LabelFormatConstants.label_height_string;
			label_Width_strings = LabelFormatConstants.label_width_strings;
		}
		// Items are appended, not replaced, so each call adds to whatever the combos already hold.
		for (int i = 0; i < label_height_string.length; i++) {
			getlabelLenght_combo().addItem(label_height_string[i]);
		}
		for (int i = 0; i < label_Width_strings.length; i++) {
			getlabelwidth_combo().addItem(label_Width_strings[i]);
		}
		for (int i = 0; i < labelAutoHeight_strings.length; i++) { 
			getFormatAutoHeight_combo().addItem(
					LangResource.getString(labelAutoHeight_strings[i]));
		}
		getlabelLenght_combo().setMaximumRowCount(9);
		getlabelwidth_combo().setMaximumRowCount(3);

	}

	public void alterComboBoxData(LabelFormatBSI format_bsi) { 
		// Each combo's listener is removed while its items change, so removeAllItems and addItem
		// cannot trigger size updates against a half-built list.
		getlabelwidth_combo()
				.removeItemListener(comboListener);
		getlabelwidth_combo().removeAllItems();
		String[] label_Width_strings = null;
		// The basic width list has five entries, with custom at index 4, which width_idx treats as
		// custom; the other list has four fixed widths.
		if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
			label_Width_strings = new String[] { "80mm (3.1\" - UC-PW Only)",
					"72mm (2.8\")", "64mm (2.5\")", "51mm (2.0\")",
					LangResource.getString("combo.customLength") + " (mm)" };
		} else {
			label_Width_strings = new String[] {

					" 3.1\" (80mm - UC-PW Only)", " 2.8\" (72mm)",
					" 2.5\" (64mm)", " 2.0\" (51mm)" };
		}

		// The IMPACT types use the four-entry list minus its last item, so they offer three
		// widths.
		if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
				|| SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
				|| SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
			for (int i = 0; i < label_Width_strings.length - 1; i++) {
				getlabelwidth_combo().addItem(label_Width_strings[i]);
			}
		} else {
			for (int i = 0; i < label_Width_strings.length; i++) {
				getlabelwidth_combo().addItem(label_Width_strings[i]);
			}
		}
		// Adding items to an empty combo auto-selects the first one; clearing to -1 makes the
		// later setSelectedIndex in updateLengthWidthSelection a real change that fires the
		// listener.
		getlabelwidth_combo().setSelectedIndex(-1);
		getlabelwidth_combo().setMaximumRowCount(3);
		getlabelwidth_combo().addItemListener(comboListener);

		getlabelLenght_combo()
				.removeItemListener(comboListener);
		getlabelLenght_combo().removeAllItems();
		// Rebuilt here so the translated entries reflect the current LangResource strings.
		initStockSize();
		String[] label_height_strings = null;
		if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
			label_height_strings = this.basic_stocksize;
		} else {
			label_height_strings = this.common_stocksize;
		}
		for (int i = 0; i < label_height_strings.length; i++) {
			getlabelLenght_combo().addItem(label_height_strings[i]);
		}
		getlabelLenght_combo().setSelectedIndex(-1);
		getlabelLenght_combo().setMaximumRowCount(3);
		getlabelLenght_combo()
				.addItemListener(comboListener);
		
		// The auto-height index is restored with its listener detached, so loading a format does
		// not write the same value back into it.
		getFormatAutoHeight_combo().removeItemListener(comboListener);
		getFormatAutoHeight_combo().setSelectedIndex(format_bsi.getLabelAutoHeight_idx());
		getFormatAutoHeight_combo().addItemListener(comboListener);
		
		// Listeners are attached again by this point, so the selections made here fire the size
		// handler and resize the canvas.
		updateLengthWidthSelection(format_bsi);
	}

	/**
	 * Shows the format with its last field highlighted.
	 */
	public void showFormat(LabelFormatBSI format_bsi) {
		showFormat(format_bsi, true);
	}

	public void showFormat(LabelFormatBSI format_bsi, boolean isHighlightRequired) {

		// Reopens the canvas for editing and applies the format's rotation before any field is
		// placed.
		SmartEditor.getInstance().editor_disabled = false;
		SmartEditor.getInstance().setDirection(format_bsi.getRotation());
		toogleFormatEditorTop(true);
		String formatName = getformatname_tf().getText();
		String formatID = getformatIDtxt().getText();
		String res = format_bsi.getFormatname();

		int format_type = SmartLabelApp.currentTree.getCurrentFormatType();
		// Text is replaced only when it differs ignoring case, so a stored name differing only in
		// case from what is shown keeps the on-screen spelling.
		if (!formatName.equalsIgnoreCase(res)) {
			getformatname_tf().setText(format_bsi.getFormatname());
		}
		if (!formatID.equalsIgnoreCase(Integer.toString(format_bsi.getId()))) {
			getformatIDtxt().setText(Integer.toString(format_bsi.getId()));
		}
		// Fields are added in list order; this method only adds, and does not remove fields
		// already on the canvas.
		ArrayList fieldList = format_bsi.getLabelFieldList();
		for (int i = 0; i < fieldList.size(); i++) {
			LabelFieldBSI field = (LabelFieldBSI) fieldList.get(i);
			field.getFieldIdentifier();
			SmartEditor.getInstance().addField(field, format_type);
		}

		// The last field in the list gets the highlight. With no fields, or when no highlight is
		// wanted, the property pane's controls are disabled instead.
		if (isHighlightRequired && fieldList.size() > 0) {
			LabelFieldBSI field = (LabelFieldBSI) fieldList.get(fieldList.size() - 1);
			SmartEditor.getInstance().highlightSelectedComponent(field,
					format_type);
		} else {
			thePropertyPane.toogleSetEnabelPropertyAllComp(false);
			thePropertyPane.toogleBarcodeSpecificComponents(false);
			thePropertyPane.toogleGraphicSpecificComponents(false, 5);
		}

		// Refreshes the preview button's visibility for the now-selected format.
		alterFormatEditorUI(format_type);
	}

	/**
	 * Rebuilds the canvas with the selected field added after all the others, then highlights it
	 * and enables the name and ID fields. Fields are matched by identity, so the selected field is
	 * added exactly once even though it also appears in the list.
	 */
	public void sendToBack(LabelFormatBSI format_bsi,
			LabelFieldBSI selectedFieldComp) {
		try {
			SmartEditor.getInstance().deleteAllComponents();
			int format_type = SmartLabelApp.currentTree
					.getCurrentFormatType();

			ArrayList fieldList = format_bsi.getLabelFieldList();
			for (int i = 0; i < fieldList.size(); i++) {
				LabelFieldBSI field = (LabelFieldBSI) fieldList.get(i);
				if (field != selectedFieldComp)
					SmartEditor.getInstance().addField(field, format_type);
			}
			SmartEditor.getInstance().addField(selectedFieldComp, format_type);

			SmartEditor.getInstance().highlightSelectedComponent(
					selectedFieldComp, format_type);
			updateFormatName(format_bsi.getFormatname());

			getformatname_tf().setEnabled(true);
			
			getformatIDtxt().setEnabled(true);

		} catch (Exception e) {
			// A failure is printed and logged; the canvas keeps whatever fields were added before
			// it.
			e.printStackTrace();
			Logger.getInstance().log(20, 40, "FormatEditor:sendToBack "+"Exception: " + e.getMessage());
		}
	}

	/**
	 * Counterpart of sendToBack: the selected field is added before every other field instead of
	 * after them.
	 */
	public void bringToFront(LabelFormatBSI format_bsi,
			LabelFieldBSI selectedFieldComp) {
		try {
			int format_type = SmartLabelApp.currentTree
					.getCurrentFormatType();
			SmartEditor.getInstance().deleteAllComponents();

			SmartEditor.getInstance().addField(selectedFieldComp, format_type);

			ArrayList fieldList = format_bsi.getLabelFieldList();
			for (int i = 0; i < fieldList.size(); i++) {
				LabelFieldBSI field = (LabelFieldBSI) fieldList.get(i);
				if (field != selectedFieldComp)
					SmartEditor.getInstance().addField(field, format_type);
			}

			SmartEditor.getInstance().highlightSelectedComponent(
					selectedFieldComp, format_type);
			updateFormatName(format_bsi.getFormatname());

			getformatname_tf().setEnabled(true);
			
			getformatIDtxt().setEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.getInstance().log(20, 40, "FormatEditor:bringToFront "+"Exception: " + e.getMessage());
		}
	}

	/**
	 * Returns the current width in the 10MM unit. For basic formats the custom entry (width_idx 4)
	 * multiplies the millimetre spinner value by 10, so 60.5 becomes 605. Every other case asks
	 * LabelFormatConstants with the index and the relevant spinner value.
	 */
	public int getCurrentLabelWidth10MM() {
		int val = 0;
		if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
			Double value = (Double) basic_width_spinner.getValue();
			if (width_idx == 4) {
				val = (int) (value * 10);
			} else {
				val = LabelFormatConstants.getLabelWidth10MMFromIndex(
						width_idx, value.doubleValue());
			}
		} else {
			Double value = (Double) getformatWidth_spinner().getValue();
			val = LabelFormatConstants.getLabelWidth10MMFromIndex(width_idx,
					value.doubleValue());
		}
		return val;
	}

	public int getCurrentLabelLength10MM() {
		int val = 0;
		if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
			Double value = (Double) basic_length_spinner.getValue();
			// Index 10 is the custom length; as with width, the millimetre spinner value times 10
			// is truncated to int.
			if (length_idx == 10) {
				val = (int) (value * 10);
			} else {
				val = LabelFormatConstants.getLabelHeight10MMFromIndex(
						length_idx, value.doubleValue());
			}
		} else {
			Double value = (Double) getformatLenght_spinner().getValue();
			val = LabelFormatConstants.getLabelHeight10MMFromIndex(length_idx,
					value.doubleValue());
		}
		return val;
	}

	public JPanel gettop_panel() {
		if (ivjtop_panel == null) {
			try {
				// Built once: the field is assigned first, so later calls, including those from a
				// partly failed build, return the same panel.
				ivjtop_panel = new javax.swing.JPanel();
				ivjtop_panel.setName("top_panel");
				ivjtop_panel.setBorder(new EtchedBorder());
				ivjtop_panel
						.setLayout(new java.awt.GridBagLayout()); 
				// Grid plan: columns 0 and 1 hold name (row 0), ID (row 2) and auto height (row
				// 3). Columns 2 and 3 hold length (row 0), custom length (row 1), width (row 2),
				// custom width (row 3) and the preview button (column 3, row 4). Shared cells are
				// kept to one visible component by disableComponents and the toggle methods.
				java.awt.GridBagConstraints constraintsformatname_lab = new java.awt.GridBagConstraints();
				constraintsformatname_lab.gridx = 0;
				constraintsformatname_lab.gridy = 0;
				constraintsformatname_lab.anchor = java.awt.GridBagConstraints.WEST;
				constraintsformatname_lab.weightx = 0.05;
				constraintsformatname_lab.insets = new Insets(1, 4, 1, 0);
				ivjtop_panel.add(getformatname_lab(),
						constraintsformatname_lab);

				java.awt.GridBagConstraints constraintsformatname_tf = new java.awt.GridBagConstraints();
				constraintsformatname_tf.gridx = 1;
				constraintsformatname_tf.gridy = 0;
				constraintsformatname_tf.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsformatname_tf.weightx = 0.8;
				constraintsformatname_tf.insets = new Insets(1, 0, 1, 4);
				ivjtop_panel
						.add(getformatname_tf(), constraintsformatname_tf);

				java.awt.GridBagConstraints constraintsformatIDLabel = new java.awt.GridBagConstraints();
				constraintsformatIDLabel.gridx = 0;
				constraintsformatIDLabel.gridy = 2;
				constraintsformatIDLabel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsformatIDLabel.weightx = 0.05;
				constraintsformatIDLabel.insets = new Insets(1, 4, 1, 0);
				ivjtop_panel.add(getformatIDlbl(), constraintsformatIDLabel);

				java.awt.GridBagConstraints constraintsformatIDTxtFld = new java.awt.GridBagConstraints();
				constraintsformatIDTxtFld.gridx = 1;
				constraintsformatIDTxtFld.gridy = 2;
				constraintsformatIDTxtFld.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsformatIDTxtFld.weightx = 0.8;
				constraintsformatIDTxtFld.insets = new Insets(1, 0, 1, 4);
				ivjtop_panel.add(getformatIDtxt(), constraintsformatIDTxtFld);

				java.awt.GridBagConstraints constraintsformatAutoHeightLabel = new java.awt.GridBagConstraints();
				constraintsformatAutoHeightLabel.gridx = 0;
				constraintsformatAutoHeightLabel.gridy = 3;
				constraintsformatAutoHeightLabel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsformatAutoHeightLabel.weightx = 0.05;
				constraintsformatAutoHeightLabel.insets = new Insets(1, 4, 1, 0);
				ivjtop_panel.add(getformatAutoHeightlbl(), constraintsformatAutoHeightLabel);
				
				java.awt.GridBagConstraints constraintsAutoHeightCmb = new java.awt.GridBagConstraints();
				constraintsAutoHeightCmb.gridx = 1;
				constraintsAutoHeightCmb.gridy = 3;
				constraintsAutoHeightCmb.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsAutoHeightCmb.weightx = 0.8;
				constraintsAutoHeightCmb.insets = new Insets(1, 0, 1, 4);
				ivjtop_panel.add(getFormatAutoHeight_combo(), constraintsAutoHeightCmb); 
			
				java.awt.GridBagConstraints constraintslabellenght_lab = new java.awt.GridBagConstraints();
				constraintslabellenght_lab.gridx = 2;
				constraintslabellenght_lab.gridy = 0;
				constraintslabellenght_lab.anchor = java.awt.GridBagConstraints.WEST;
				constraintslabellenght_lab.weightx = 0.05;
				constraintslabellenght_lab.insets = new Insets(1, 4, 1, 0);
				ivjtop_panel.add(getlabelsize_lab(),
						constraintslabellenght_lab);

				java.awt.GridBagConstraints constraintslabellenght_combo = new java.awt.GridBagConstraints();
				constraintslabellenght_combo.gridx = 3;
				constraintslabellenght_combo.gridy = 0;
				constraintslabellenght_combo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslabellenght_combo.weightx = 0.1;
				constraintslabellenght_combo.insets = new Insets(1, 0, 1, 4);
				ivjtop_panel.add(getlabelLenght_combo(),
						constraintslabellenght_combo);

				java.awt.GridBagConstraints constraintsformatLenght_inches = new java.awt.GridBagConstraints();
				constraintsformatLenght_inches.gridx = 2;
				constraintsformatLenght_inches.gridy = 1;
				constraintsformatLenght_inches.weightx = 0.05;
				constraintsformatLenght_inches.insets = new Insets(1, 4, 1, 0);
				ivjtop_panel.add(getformatLenght_lab_inches(),
						constraintsformatLenght_inches);

				java.awt.GridBagConstraints constraintsformatLenght_spinner = new java.awt.GridBagConstraints();
				constraintsformatLenght_spinner.gridx = 3;
				constraintsformatLenght_spinner.gridy = 1;
				constraintsformatLenght_spinner.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsformatLenght_spinner.weightx = 0.8;
				constraintsformatLenght_spinner.insets = new Insets(1, 0, 1, 4);
				ivjtop_panel.add(getformatLenght_spinner(),
						constraintsformatLenght_spinner);
			
				// Same cell (3,1) as the inch length spinner; toggleCustomLengthComp decides which
				// of the two is shown.
				java.awt.GridBagConstraints constraintsBasticLength_Spinner = new java.awt.GridBagConstraints();
				constraintsBasticLength_Spinner.gridx = 3;
				constraintsBasticLength_Spinner.gridy = 1;
				constraintsBasticLength_Spinner.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsBasticLength_Spinner.weightx = 0.8;
				constraintsBasticLength_Spinner.insets = new Insets(1, 0, 1, 4);
				ivjtop_panel.add(basic_length_spinner,
						constraintsBasticLength_Spinner);

				java.awt.GridBagConstraints constraintslabelwidth_lab = new java.awt.GridBagConstraints();
				constraintslabelwidth_lab.gridx = 2;
				constraintslabelwidth_lab.gridy = 2;
				constraintslabelwidth_lab.anchor = java.awt.GridBagConstraints.WEST;
				constraintslabelwidth_lab.weightx = 0.05;
				constraintslabelwidth_lab.insets = new Insets(1, 4, 1, 0);
				ivjtop_panel.add(getlabelwidth_lab(),
						constraintslabelwidth_lab);

				java.awt.GridBagConstraints constraintslabelwidth_combo = new java.awt.GridBagConstraints();
				constraintslabelwidth_combo.gridx = 3;
				constraintslabelwidth_combo.gridy = 2;
				constraintslabelwidth_combo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintslabelwidth_combo.weightx = 0.10;
				constraintslabelwidth_combo.insets = new Insets(1, 0, 1, 4);
				ivjtop_panel.add(getlabelwidth_combo(),
						constraintslabelwidth_combo);

				java.awt.GridBagConstraints constraintsformatWidth_inches = new java.awt.GridBagConstraints();
				constraintsformatWidth_inches.gridx = 2;
				constraintsformatWidth_inches.gridy = 3;
				constraintsformatWidth_inches.weightx = 0.05;
				constraintsformatWidth_inches.insets = new Insets(1, 4, 1, 0);
				ivjtop_panel.add(getformatWidth_lab_inches(),
						constraintsformatWidth_inches);

				java.awt.GridBagConstraints constraintsformatWidth_spinner = new java.awt.GridBagConstraints();
				constraintsformatWidth_spinner.gridx = 3;
				constraintsformatWidth_spinner.gridy = 3;
				constraintsformatWidth_spinner.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsformatWidth_spinner.weightx = 0.8;
				constraintsformatWidth_spinner.insets = new Insets(1, 0, 1, 4);
				ivjtop_panel.add(getformatWidth_spinner(),
						constraintsformatWidth_spinner);

				// Same cell (3,3) as the inch width spinner; toggleCustomWidthComp decides which
				// of the two is shown.
				java.awt.GridBagConstraints constraintsBasticWidth_Spinner = new java.awt.GridBagConstraints();
				constraintsBasticWidth_Spinner.gridx = 3;
				constraintsBasticWidth_Spinner.gridy = 3;
				constraintsBasticWidth_Spinner.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsBasticWidth_Spinner.weightx = 0.8;
				constraintsBasticWidth_Spinner.insets = new Insets(1, 0, 1, 4);
				ivjtop_panel.add(basic_width_spinner,
						constraintsBasticWidth_Spinner);

				// The category and format-type controls reuse the ID and width cells in row 2;
				// disableComponents keeps them hidden.
				java.awt.GridBagConstraints constraintscategory_lab = new java.awt.GridBagConstraints();
				constraintscategory_lab.gridx = 0;
				constraintscategory_lab.gridy = 2;
				constraintscategory_lab.anchor = java.awt.GridBagConstraints.WEST;
				constraintscategory_lab.insets = new Insets(1, 4, 1, 4);
				// add to panel
				ivjtop_panel.add(getcategory_lab(), constraintscategory_lab);

				java.awt.GridBagConstraints constraintscategory_combo = new java.awt.GridBagConstraints();
				constraintscategory_combo.gridx = 1;
				constraintscategory_combo.gridy = 2;
				constraintscategory_combo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscategory_combo.weightx = 1.0;
				constraintscategory_combo.insets = new Insets(1, 4, 1, 4);
				// add to panel
				ivjtop_panel.add(getcategory_combo(),
						constraintscategory_combo);

				java.awt.GridBagConstraints constraintsformattype_lab = new java.awt.GridBagConstraints();
				constraintsformattype_lab.gridx = 2;
				constraintsformattype_lab.gridy = 2;
				constraintsformattype_lab.anchor = java.awt.GridBagConstraints.WEST;
				constraintsformattype_lab.insets = new Insets(1, 4, 1, 4);
				// add to panel
				ivjtop_panel.add(getformattype_lab(), constraintsformattype_lab);

				java.awt.GridBagConstraints constraintsformattype_combo = new java.awt.GridBagConstraints();
				constraintsformattype_combo.gridx = 3;
				constraintsformattype_combo.gridy = 2;
				constraintsformattype_combo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsformattype_combo.weightx = 1.0;
				constraintsformattype_combo.insets = new Insets(1, 4, 1, 4);
				// add to panel
				ivjtop_panel.add(getformattype_combo(),
						constraintsformattype_combo);

				java.awt.GridBagConstraints constraintsLabelPreview_btn = new java.awt.GridBagConstraints();
				constraintsLabelPreview_btn.gridx = 3;
				constraintsLabelPreview_btn.gridy = 4;
				constraintsLabelPreview_btn.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabelPreview_btn.weightx = 0.8;
				constraintsLabelPreview_btn.insets = new Insets(1, 0, 1, 4);
				ivjtop_panel.add(getLabelPreview_btn(),
						constraintsLabelPreview_btn);

			} catch (java.lang.Throwable e) {
				// Errors are only logged, and the partly built panel is still returned.
				handleException(e);
			}
		}
		return ivjtop_panel;
	}

	/**
	 * Logs only the message; callers go on with whatever they built before the failure.
	 */
	private void handleException(java.lang.Throwable e) {
		Logger.getInstance().log(20, 40, "FormatEditor:handleException: " + e.getMessage() );		
	}

	public void initialize() {
		try {

			this.setName("FormatEditor");
			this.setBorder(new EtchedBorder());
			this.setLayout(gridBagLayout1);
			this.setSize(377, 494);
			// The top strip gets 0.1 of the extra height and the canvas 0.9, and the top strip has
			// 12 pixels of horizontal internal padding.
			this.add(gettop_panel(), new GridBagConstraints(0, 0, 1, 1, 1.0,
					0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 12, 0));
			this.add(geteditor_panel(), new GridBagConstraints(0, 1, 1, 1, 1.0,
					0.9, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			// The ID, auto-height and preview controls start hidden; updateTreeSelection and
			// setPrintPreviewButton reveal them for the format types that use them.
			getformatIDlbl().setVisible(false);
			getformatIDtxt().setVisible(false);
			getformatAutoHeightlbl().setVisible(false);
			getFormatAutoHeight_combo().setVisible(false);

			getLabelPreview_btn().setVisible(false);
		} catch (java.lang.Throwable e) {
			// Exception handler
			handleException(e);
		}
	}

	/**
	 * Resizes the canvas to the given display size and keeps a 100-pixel margin around it in the
	 * holding pane. For example, setLabelSize(300, 200) gives a 300x200 canvas in a 400x300
	 * preferred area. ivjeditor_panel must already exist, which initialize ensures through
	 * geteditor_panel.
	 */
	public void setLabelSize(int width, int length) {
		ivjeditor_panel.setSize(new Dimension(width, length));
		editorPreferedsize(width, length);
		if (editor_scroll==null)
			geteditor_panel();
		// Revalidating the scroll pane makes it re-read the holding pane's new preferred size and
		// adjust the scrollbars.
		editor_scroll.revalidate();
		this.repaint();
	}

	/**
	 * Routes item events: the auto-height combo stores its index in the selected format, and any
	 * other combo goes to the length and width handler.
	 */
	class ComboBoxListener implements ItemListener { 
		public void itemStateChanged(ItemEvent ie) { 
			if (ie.getSource() == getFormatAutoHeight_combo()) {
				int autoheight_idx = getFormatAutoHeight_combo().getSelectedIndex();				
				// An index of -1 arrives while the combo has no selection, and nothing is stored
				// then.
				if (autoheight_idx == -1) {
					return;
				}
				LabelFormatTreeNode format = SmartLabelTreeSelectionListener
						.getInstance().getSelectedFormat();
				if (format == null) {
					return;
				}

				// Both the deselect and select events reach here, and each stores the index
				// selected at that moment.
				format.getLformatBSI().setLabelAutoHeight_idx(autoheight_idx);
				
			}else {
			LengthAndWidth_combo_itemStateChanged(ie);
		}
		}
	}

	/**
	 * Handles a new length or width choice. It updates length_idx or width_idx, shows or hides the
	 * custom controls, saves the index both in the format and in SmartProperties, recomputes the
	 * other dimension from its stored index, and resizes the canvas.
	 */
	private void LengthAndWidth_combo_itemStateChanged(ItemEvent ie) {
		// A selection change fires DESELECTED for the old item and SELECTED for the new one; only
		// the latter is handled, so each change resizes once.
		if (ie.getStateChange() == ItemEvent.DESELECTED) {
			return;
		}
		int new_length = 0;
		int new_width = 0;
		LabelFormatTreeNode format = SmartLabelTreeSelectionListener
				.getInstance().getSelectedFormat();

		if (format == null) {
			return;
		}
		if (ie.getSource() == getlabelLenght_combo()) {
			int index = getlabelLenght_combo().getSelectedIndex();
			if (index == -1) {
				Logger.getInstance().log(50, 40, "FormatEdior:labelsize_combo"+":index= -1");
				return;
			}
			// Fixed stock length scaled to display units; the custom case below overrides it.
			new_length = LabelFormatConstants.getLabelHeight(index)
					/ SmartEditor.LABEL_PROPORTION;

			length_idx = index;
			// Index 10 is the custom entry in both lists built by initStockSize. Setting the
			// spinner fires SpinnerListener when the value changes, which stores the value back
			// into the format and resizes; the size computed here is applied afterwards anyway.
			if (length_idx == 10) {
				toggleCustomLengthComp(true);

				double length = getRoundedVal(format.getLformatBSI()
						.getCustomLabelLength());
				if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
					basic_length_spinner.setValue(length);
					new_length = (int) length * 10 / SmartEditor.LABEL_PROPORTION;
				} else {
					getformatLenght_spinner().setValue(length);
					new_length = (int) convert_2_display_size(length);
				}
			}

			else {
				toggleCustomLengthComp(false);

			}
			// Remembered as LABEL_HEIGHT_INDEX; updateLengthWidthSelection falls back to it for
			// formats whose stored index is -1.
			SmartProperties.setLocalProperty("LABEL_HEIGHT_INDEX",
					String.valueOf(index));
			if (format != null) {
				format.getLformatBSI().setLabelLength_idx(index);
				
				// The stock type is stored as the combo's displayed text, including any translated
				// entry.
				format.getLformatBSI().setStocktype((String)getlabelLenght_combo().getSelectedItem());
			}
			// The width is recomputed from the stored width_idx, so the resize below uses both
			// current dimensions; basic formats use millimetres and the others inches.
			if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
				if (width_idx == 4) {
					new_width = (int) (format.getLformatBSI()
							.getCustomLabelWidth() * 10)
							/ SmartEditor.LABEL_PROPORTION;
				}

				else {
					new_width = LabelFormatConstants
							.getLabelWidthFromIndex(width_idx)
							/ SmartEditor.LABEL_PROPORTION;
				}
			} else {
				new_width = getLabelFormatWidth(format);
			}

		} else if (ie.getSource() == getlabelwidth_combo()) {
			int index = getlabelwidth_combo().getSelectedIndex();
			if (index == -1) {
				Logger.getInstance().log(50, 40, "FormatEdior:labelwidth_combo"+":index= -1");
				return;
			}
			// Fixed stock width scaled to display units; the custom case below overrides it.
			new_width = LabelFormatConstants.getLabelWidthFromIndex(index)
					/ SmartEditor.LABEL_PROPORTION;
			width_idx = index;
			// Index 4 is the custom entry of the basic width list; the loaded custom width is
			// pushed into whichever spinner suits the format type.
			if (width_idx == 4) {
				toggleCustomWidthComp(true);

				double width = getRoundedVal(format.getLformatBSI()
						.getCustomLabelWidth());
				if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
					basic_width_spinner.setValue(width);
					new_width = (int) width * 10 / SmartEditor.LABEL_PROPORTION;
				} else {
					new_width = (int) convert_2_display_size(width);
					getformatWidth_spinner().setValue(width);
				}
			}

			else {
				toggleCustomWidthComp(false);

			}
			// Remembered as LABEL_WIDTH_INDEX, the fallback updateLengthWidthSelection uses for
			// formats with no stored width index.
			SmartProperties.setLocalProperty("LABEL_WIDTH_INDEX",
					String.valueOf(index));
			if (format != null) {
				format.getLformatBSI().setLabelWidth_idx(index);
			}
			// The length is recomputed from the stored length_idx, mirroring the width branch
			// above.
			if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
				if (length_idx == 10) {
					new_length = (int) (format.getLformatBSI()
							.getCustomLabelLength() * 10
							/ SmartEditor.LABEL_PROPORTION);
				}

				else {
					new_length = LabelFormatConstants
							.getLabelHeight(length_idx)
							/ SmartEditor.LABEL_PROPORTION;
				}
			} else {
				new_length = getLabelFormatHeight(format);
			}

		}
		// Direction degrees other than 0 and 2 swap width and length on the canvas, as
		// setDirection does.
		if (SmartEditor.getInstance().getDirection().degree != 0
				&& SmartEditor.getInstance().getDirection().degree != 2) {
			setLabelSize(new_length, new_width);
		} else {
			setLabelSize(new_width, new_length);
		}
		SmartLabelTree.getCustomFormatsTree().repaint();
	}

	/**
	 * Spinner model used for all four custom-size spinners.
	 */
	private class CleanSpinnerNumberModel extends SpinnerNumberModel {
		public CleanSpinnerNumberModel(double value, double minimum,
				double maximum, double stepSize) {
			super(value, minimum, maximum, stepSize);
		}

		public CleanSpinnerNumberModel(int value, int minimum, int maximum,
				int stepSize) {
			super(value, minimum, maximum, stepSize);
		}

		/**
		 * SpinnerNumberModel throws IllegalArgumentException for null or non-Number values; here
		 * that is logged and the model keeps its old value.
		 */
		public void setValue(Object value) {
			try {
				super.setValue(value);
			} catch (Exception exp) {
				Logger.getInstance().log(20, 40, "FormatEditor:CleanSpinnerNumberModel: " + exp.getMessage());
			}
		}

		// registers a listener only once
		public void addChangeListener(ChangeListener l) {
			// Adds to the inherited listenerList directly, but only after checking identity, so a
			// listener registered twice is still notified once per change.
			boolean found = false;
			ChangeListener lArray[] = this.getChangeListeners();
			for (ChangeListener temp : lArray) {
				if (temp == l) {
					found = true;
					break;
				}
			}
			if (!found) {
				listenerList.add(ChangeListener.class, l);
			}

		}

	}

	/**
	 * Reacts to edits in the four custom-size spinners. It rounds the value to three decimals,
	 * stores it as the selected format's custom length or width, and resizes the canvas, taking
	 * the other dimension from its stored index.
	 */
	class SpinnerListener implements ChangeListener { 
		FormatEditor theEditor = null;

		SpinnerListener(FormatEditor editor_obj) {
			theEditor = editor_obj;
		}

		/**
		 * The spinner is identified by comparing the event source with each spinner field; nothing
		 * happens when no format is selected.
		 */
		public void stateChanged(ChangeEvent ce) {
			if (ce.getSource() == getformatLenght_spinner()) {
				LabelFormatTreeNode format = SmartLabelTreeSelectionListener
						.getInstance().getSelectedFormat();

				if ((format == null)
						|| (getformatLenght_spinner().getValue() == null)) {
					return;
				}
				Double value = (Double) getformatLenght_spinner().getValue();
				// Example: an inch value of 2.34567 is stored as 2.346, and the canvas length is
				// convert_2_display_size(2.346) truncated to int.
				value = getRoundedVal(value);
				double length = convert_2_display_size(value);
				int width = getLabelFormatWidth(format);
				format.getLformatBSI().setCustomLabelLength(value);
				setLabelSize(width, (int) length);
			}

			else if (ce.getSource() == getformatWidth_spinner()) {
				LabelFormatTreeNode format = SmartLabelTreeSelectionListener
						.getInstance().getSelectedFormat();
				if ((format == null)
						|| (getformatWidth_spinner().getValue() == null)) {
					return;
				}
				Double value = (Double) getformatWidth_spinner().getValue();
				value = getRoundedVal(value);
				double width = convert_2_display_size(value);
				int length = getLabelFormatHeight(format);
				format.getLformatBSI().setCustomLabelWidth(value);
				setLabelSize((int) width, length);
			}

			else if (ce.getSource() == basic_length_spinner) {
				// The basic spinners hold millimetres; their values are scaled by 10 and
				// LABEL_PROPORTION, as in getCurrentLabelLength10MM.
				LabelFormatTreeNode format = SmartLabelTreeSelectionListener
						.getInstance().getSelectedFormat();
				if ((format == null) || (basic_length_spinner == null)) {
					return;
				}
				Double value = (Double) basic_length_spinner.getValue();
				value = getRoundedVal(value);
				double length = value * 10 / SmartEditor.LABEL_PROPORTION;
				int width = 0;
				// The width comes from the stored custom width when width_idx is the custom entry
				// 4; otherwise it is the fixed width for that index.
				if (width_idx == 4) {
					width = (int) (format.getLformatBSI()
							.getCustomLabelWidth() * 10)
							/ SmartEditor.LABEL_PROPORTION;
				}

				else {
					width = LabelFormatConstants.getLabelWidthFromIndex(width_idx)
							/ SmartEditor.LABEL_PROPORTION;
				}
				format.getLformatBSI().setCustomLabelLength(value);
				setLabelSize(width, (int) length);
			}

			else if (ce.getSource() == basic_width_spinner) {
				// Width counterpart of the basic length branch; the length comes from the custom
				// value when length_idx is 10.
				LabelFormatTreeNode format = SmartLabelTreeSelectionListener
						.getInstance().getSelectedFormat();
				if ((format == null) || (basic_width_spinner == null)) {
					return;
				}
				Double value = (Double) basic_width_spinner.getValue();
				value = getRoundedVal(value);
				double width =value * 10 / SmartEditor.LABEL_PROPORTION;
				int length = 0;
				if (length_idx == 10) {
					length = (int) (format.getLformatBSI()
							.getCustomLabelLength() * 10
							/ SmartEditor.LABEL_PROPORTION);
				} else {
					length = LabelFormatConstants.getLabelHeight(length_idx)
							/ SmartEditor.LABEL_PROPORTION;
				}
				format.getLformatBSI().setCustomLabelWidth(value);
				setLabelSize((int) width, length);
			}
		}
	}

	/**
	 * Opens a print preview for the selected format, which must exist because it is dereferenced
	 * directly.
	 */
	class ButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			LabelFormatTreeNode format = SmartLabelTreeSelectionListener
					.getInstance().getSelectedFormat();

			// The preview is given getCloneOfLabelFormatBSI's result instead of the format's own
			// BSI object.
			LabelFormatBSI bsi = LabelFormatBSI.getCloneOfLabelFormatBSI(
					format.getLformatBSI(), true);

			// The current width index goes to the preview alongside the format type.
			PrintPreview preview = new PrintPreview(width_idx,
					format.getFormatType());
			preview.showPrintPreview(bsi);
		}
	}

	/**
	 * Rounds to at most three decimals (HALF_EVEN, DecimalFormat's default), so 2.34567 becomes
	 * 2.346 and 1.5 stays 1.5. Locale.ROOT keeps '.' as the decimal separator, which
	 * Double.valueOf needs to parse the text back.
	 */
	private Double getRoundedVal(Double val) {
		DecimalFormat decimalFormat = new DecimalFormat(
				"#.###", new DecimalFormatSymbols(Locale.ROOT));
		return Double.valueOf(decimalFormat.format(val));
	}

	private double convert_2_display_size(Double value) {
		// Converts an inch value to the 10MM unit, then to display units; callers truncate the
		// double result with an int cast.
		return LabelFormatConstants
				.convertInchTo10MM(value)
				/ SmartEditor.LABEL_PROPORTION;
	}

	/**
	 * @see LabelFormatTreeNode
	 * @return display width of the format
	 */
	public int getLabelFormatWidth(LabelFormatTreeNode format) {
		int label_width;
		// The custom entry reads the format's stored width as inches; any other index takes the
		// fixed width for width_idx. Within this class it is used on the non-basic paths.
		if (width_idx == 4) {
			Double value = format.getLformatBSI().getCustomLabelWidth();
			label_width = (int) convert_2_display_size(value);
		}

		else {
			label_width = LabelFormatConstants.getLabelWidthFromIndex(width_idx)
					/ SmartEditor.LABEL_PROPORTION;
		}
		return label_width;
	}

	/**
	 * @see LabelFormatTreeNode
	 * @return display height of the format
	 */
	public int getLabelFormatHeight(LabelFormatTreeNode format) {
		int label_height;
		// Index 10 reads the stored custom length as inches; any other index uses the fixed stock
		// length.
		if (length_idx == 10) {
			Double value = format.getLformatBSI().getCustomLabelLength();
			label_height = (int) convert_2_display_size(value);
		} else {
			label_height = LabelFormatConstants.getLabelHeight(length_idx)
					/ SmartEditor.LABEL_PROPORTION;
		}
		return label_height;
	}

	/**
	 * Shows or hides the custom-length label and the spinner suited to the format type. The
	 * spinner of the other type is always hidden, and passing false hides both.
	 */
	public void toggleCustomLengthComp(boolean visible) {
		getformatLenght_lab_inches().setVisible(visible);
		if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {

			getformatLenght_spinner().setVisible(false);

			basic_length_spinner.setVisible(visible);
		} else {
			getformatLenght_spinner().setVisible(visible);

			basic_length_spinner.setVisible(false);
		}
		
	}

	/**
	 * Width counterpart of toggleCustomLengthComp, with the same rule for the two spinners sharing
	 * a cell.
	 */
	public void toggleCustomWidthComp(boolean visible) {
		getformatWidth_lab_inches().setVisible(visible);
		if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {

			getformatWidth_spinner().setVisible(false);

			basic_width_spinner.setVisible(visible);
		}

		else {
			getformatWidth_spinner().setVisible(visible);

			basic_width_spinner.setVisible(false);
		}
	}

	/**
	 * Only refreshes the preview button from the selected format; the argument is not read.
	 */
	public void alterFormatEditorUI(int format_type) {
		setPrintPreviewButton();
	}

	// ----------------------------GETTER
	// METHODS---------------------------------------------------------------
	public JLabel getformatIDlbl() {
		if (formatIDlbl == null) {
			try {
				formatIDlbl = new javax.swing.JLabel();
				formatIDlbl.setName("lbl.Id");
				formatIDlbl.setText(LangResource.getString("lbl.Id"));
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return formatIDlbl;
	}

	public JTextField getformatIDtxt() {
		if (formatIDtxt == null) {
			try {
				formatIDtxt = new javax.swing.JTextField();
				formatIDtxt.setName("formatIDtxt");
				formatIDtxt.setText("");
				// The ID field's document is a JTextFieldFilter with the arguments "0123456789"
				// and 5.
				formatIDtxt.setDocument(new JTextFieldFilter("0123456789", 5));
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return formatIDtxt;
	}
	
	public JLabel getformatAutoHeightlbl() {
		if (formatAutoHeightlbl == null) {
			try {
				formatAutoHeightlbl = new javax.swing.JLabel();
				formatAutoHeightlbl.setName("lbl.frmtAutoHeight");
				formatAutoHeightlbl.setText(LangResource.getString("lbl.frmtAutoHeight"));
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return formatAutoHeightlbl;
	}
	
	public JComboBox getFormatAutoHeight_combo() {
		if (formatAutoHeighCmb == null) {
			try {
				formatAutoHeighCmb = new javax.swing.JComboBox();
				formatAutoHeighCmb.setName("formatAutoHeighCmb");				
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return formatAutoHeighCmb;
	}

	private JComboBox getcategory_combo() {
		if (ivjcategory_combo == null) {
			try {
				ivjcategory_combo = new javax.swing.JComboBox();
				ivjcategory_combo.setName("category_combo");
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjcategory_combo;
	}

	private JLabel getcategory_lab() {
		if (ivjcategory_lab == null) {
			try {
				ivjcategory_lab = new javax.swing.JLabel();
				ivjcategory_lab.setName("lbl.category");
				ivjcategory_lab.setText(LangResource.getString("lbl.category"));
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjcategory_lab;
	}

	private JPanel holding_pane = new JPanel();

	/**
	 * Built once: the shared SmartEditor canvas is placed at 0,0 inside a null-layout holding
	 * pane, wrapped in a scroll pane whose two scrollbars are always shown.
	 */
	private JScrollPane geteditor_panel() {
		if (editor_scroll == null) {
			try {
				ivjeditor_panel = new JPanel();
				ivjeditor_panel.setLayout(null);
				// The canvas is SmartEditor's shared instance, so the same component is reused for
				// every format shown.
				ivjeditor_panel = SmartEditor.getInstance();

				ivjeditor_panel.setLocation(0, 0);
				ivjeditor_panel.addMouseListener(new MouseAdapter() {

					// Any click while the canvas direction is not 0 shows the editRestriction
					// warning.
					public void mouseClicked(MouseEvent me) {

						if (SmartEditor.getInstance().getDirection().degree != 0) {

							HandleUIMessge.showMessageFromKey("editRestriction",
									JOptionPane.WARNING_MESSAGE);
						}

						super.mouseClicked(me);
					}
					
					// The group popup menu appears only on a popup-trigger release over the
					// canvas, for basic formats, and when at least one group component exists; it
					// opens at the click position.
					public void mouseReleased(MouseEvent me) {
						
						if (me.isPopupTrigger()) {
							if(SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC){
							if (me.getSource() instanceof SmartEditor) {
								if (SmartEditor.getInstance().getGroupComponentList().size() > 0) {
									SmartEditorPopupMenu.getInstance().showPopup(
											ivjeditor_panel,
											me.getX(), me.getY());
								}	}
							}
						}
					}
				});
				// With no layout manager, the holding pane's preferred size is set by hand in
				// editorPreferedsize, and that is what the scroll pane measures.
				holding_pane.setLayout(null);
				holding_pane.add(ivjeditor_panel);
				editor_scroll = new JScrollPane(holding_pane);
				editor_scroll
						.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				editor_scroll
						.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				editor_scroll.revalidate();
			} catch (Exception e) {
				handleException(e);
			}
		}
		return editor_scroll;
	}

	private void editorPreferedsize(int width, int lenght) {
		// Adds 100 pixels to each dimension, so the canvas always has room to scroll past its
		// edge.
		holding_pane.setPreferredSize(new Dimension(width + 100, lenght + 100));
	}

	private JLabel getformatname_lab() {
		if (ivjformatname_lab == null) {
			try {
				ivjformatname_lab = new javax.swing.JLabel();
				ivjformatname_lab.setName("lbl.name");
				ivjformatname_lab.setText(LangResource.getString("lbl.name"));
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjformatname_lab;
	}

	public JTextField getformatname_tf() {
		if (ivjformatname_tf == null) {
			try {
				ivjformatname_tf = new javax.swing.JTextField();
				ivjformatname_tf.setName("formatname_tf");
				ivjformatname_tf.setColumns(15);

			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjformatname_tf;
	}

	private JComboBox getformattype_combo() {
		if (ivjformattype_combo == null) {
			try {
				ivjformattype_combo = new javax.swing.JComboBox();
				ivjformattype_combo.setName("formattype_combo");
				String formatType_Strings[] = { "FrequentShopper",
						"FrequentShopper Up", "Standard" };
				for (int i = 0; i < formatType_Strings.length; i++) {
					// The nested getter returns the field just assigned, so this call does not
					// recurse.
					getformattype_combo().addItem(formatType_Strings[i]);
				}

			} catch (java.lang.Throwable e) {

				handleException(e);
			}
		}
		return ivjformattype_combo;
	}

	private JLabel getformattype_lab() {
		if (ivjformattype_lab == null) {
			try {
				ivjformattype_lab = new javax.swing.JLabel();
				ivjformattype_lab.setName("lbl.type");
				ivjformattype_lab.setText(LangResource.getString("lbl.type"));
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjformattype_lab;
	}

	private javax.swing.JButton getLabelPreview_btn() {
		if (ivjLabelPreview_btn == null) {
			try {
				ivjLabelPreview_btn = new javax.swing.JButton();
				ivjLabelPreview_btn.setName("btn.printPreview");
				ivjLabelPreview_btn.setText(LangResource
						.getString("btn.printPreview"));

			} catch (java.lang.Throwable e) {

				handleException(e);
			}
		}
		return ivjLabelPreview_btn;
	}

	private JLabel getformatLenght_lab_inches() {
		if (ivjformatLength_lab_inches == null) {
			try {
				ivjformatLength_lab_inches = new javax.swing.JLabel();
				ivjformatLength_lab_inches.setName("lbl.sizeinInches");
				ivjformatLength_lab_inches.setText(LangResource
						.getString("lbl.sizeinInches"));
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjformatLength_lab_inches;
	}

	private JLabel getformatWidth_lab_inches() {
		if (ivjformatWidth_lab_inches == null) {
			try {
				ivjformatWidth_lab_inches = new javax.swing.JLabel();
				ivjformatWidth_lab_inches.setName("lbl.sizeinInches");
				ivjformatWidth_lab_inches.setText(LangResource
						.getString("lbl.sizeinInches"));
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjformatWidth_lab_inches;
	}

	public JTextField getformatHeight_tf_inches() {
		if (ivjformatHeight_tf_inches == null) {
			try {
				ivjformatHeight_tf_inches = new javax.swing.JTextField();
				ivjformatHeight_tf_inches.setName("formatszie_tf_inches");
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjformatHeight_tf_inches;
	}

	public JTextField getformatWidth_tf_inches() {
		if (ivjformatWidth_tf_inches == null) {
			try {
				ivjformatWidth_tf_inches = new javax.swing.JTextField();
				ivjformatWidth_tf_inches.setName("formatWidth_tf_inches");
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjformatWidth_tf_inches;
	}

	public JSpinner getformatLenght_spinner() {
		if (lbl_length_spinner == null) {
			try {
				lbl_length_spinner = new javax.swing.JSpinner(lbl_length_model);
				lbl_length_spinner.setName("lbl_length_spinner");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lbl_length_spinner;
	}

	public JSpinner getformatWidth_spinner() {
		if (lbl_width_spinner == null) {
			try {
				lbl_width_spinner = new javax.swing.JSpinner(lbl_Width_model);
				lbl_width_spinner.setName("lbl_width_spinner");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lbl_width_spinner;
	}

	public JComboBox getlabelLenght_combo() {

		if (ivjlabelLength_combo == null) {
			try {
				ivjlabelLength_combo = new javax.swing.JComboBox();
				ivjlabelLength_combo.setName("label_length_combo");
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjlabelLength_combo;
	}

	private JLabel getlabelsize_lab() {
		if (ivjlabelsize_lab == null) {
			try {
				ivjlabelsize_lab = new javax.swing.JLabel();
				ivjlabelsize_lab.setName("lbl.length");
				ivjlabelsize_lab.setText(LangResource.getString("lbl.length"));
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjlabelsize_lab;
	}

	private JLabel getlabelwidth_lab() {
		if (ivjlabelwidth_lab == null) {
			try {
				ivjlabelwidth_lab = new javax.swing.JLabel();
				ivjlabelwidth_lab.setName("lbl.width");
				ivjlabelwidth_lab.setText(LangResource.getString("lbl.width"));
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjlabelwidth_lab;
	}

	public JComboBox getlabelwidth_combo() {
		if (ivjlabelwidth_combo == null) {
			try {
				ivjlabelwidth_combo = new javax.swing.JComboBox();
				ivjlabelwidth_combo.setName("label_width_combo");
			} catch (java.lang.Throwable e) {
				// Exception handler
				handleException(e);
			}
		}
		return ivjlabelwidth_combo;
	}

	public JSpinner getBasic_length_spinner() {
		return basic_length_spinner;
	}

	public void setBasic_length_spinner(JSpinner basic_length_spinner) {
		this.basic_length_spinner = basic_length_spinner;
	}

	public JSpinner getBasic_width_spinner() {
		return basic_width_spinner;
	}

	public void setBasic_width_spinner(JSpinner basic_width_spinner) {
		this.basic_width_spinner = basic_width_spinner;
	}

	/**
	 * Applies a direction to the canvas and resizes it; directions other than 0 and 2 swap width
	 * and length.
	 */
	public void setDirection(int direction) {
		SmartEditor.getInstance().setDirection(direction);
		if (direction != 0 && direction != 2) {
			int length = getlabelLength();
			int width = getlabelWidth();
			setLabelSize(length, width);
		} else {
			int width = getlabelWidth();
			int length = getlabelLength();
			setLabelSize(width, length);
		}

	}

	/**
	 * Returns the display length for the current length selection. As side effects, it stores the
	 * index in length_idx and, for the custom entry, pushes the format's rounded custom length
	 * into the matching spinner. It returns 0 when no format is selected or the combo has no
	 * selection.
	 */
	public int getlabelLength() {

		int new_length = 0;
		LabelFormatTreeNode format = SmartLabelTreeSelectionListener
				.getInstance().getSelectedFormat();

		if (format == null) {
			return 0;
		}

		int index = getlabelLenght_combo().getSelectedIndex();
		if (index == -1) {
			Logger.getInstance().log(50, 40, "FormatEdior:labelsize_combo"+":index= -1");
			return 0;
		}
		new_length = LabelFormatConstants.getLabelHeight(index)
				/ SmartEditor.LABEL_PROPORTION;

		length_idx = index;
		if (length_idx == 10) {

			// Index 10 is the custom entry: for basic formats the millimetre value times 10, and
			// for the others the inch value converted.
			double length = getRoundedVal(format.getLformatBSI()
					.getCustomLabelLength());
			if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
				basic_length_spinner.setValue(length);
				new_length = (int) (length * 10 / SmartEditor.LABEL_PROPORTION);
			}

			else {
				getformatLenght_spinner().setValue(length);
				new_length = (int) convert_2_display_size(length);
			}
		}
		return new_length;

	}

	/**
	 * Width counterpart of getlabelLength, with the same side effects on width_idx and the
	 * spinners. The custom entry needs a selected format, and an empty combo selection returns 0.
	 */
	public int getlabelWidth() {

		LabelFormatTreeNode format = SmartLabelTreeSelectionListener
				.getInstance().getSelectedFormat();
		int new_width = 0;
		int index = getlabelwidth_combo().getSelectedIndex();
		if (index == -1) {
			Logger.getInstance().log(50, 40, "FormatEdior:labelwidth_combo"+":index= -1");
			return 0;
		}
		new_width = LabelFormatConstants.getLabelWidthFromIndex(index)
				/ SmartEditor.LABEL_PROPORTION;
		width_idx = index;
		if (width_idx == 4) {

			double width = getRoundedVal(format.getLformatBSI()
					.getCustomLabelWidth());
			if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
				basic_width_spinner.setValue(width);
				new_width = (int) (width * 10 / SmartEditor.LABEL_PROPORTION);
			}

			else {
				new_width = (int) convert_2_display_size(width);
				getformatWidth_spinner().setValue(width);
			}
		}
		return new_width;

	}

	/**
	 * Selects the format's stored indices. If an index is -1, it falls back to the last value
	 * saved in SmartProperties (default 3 for length, 0 for width) and writes that fallback into
	 * the format.
	 */
	public void updateLengthWidthSelection(LabelFormatBSI format_bsi) {
		int labelLength_idx = format_bsi.getLabelLength_idx();
		if (labelLength_idx != -1) {
			getlabelLenght_combo().setSelectedIndex(labelLength_idx);
		} else {
			// Integer.parseInt throws if the stored property is not numeric, and JComboBox throws
			// IllegalArgumentException if the index is outside the list, for example 11 in an
			// 11-entry length list.
			format_bsi.setLabelLength_idx(Integer.parseInt(SmartProperties
					.getProperty("LABEL_HEIGHT_INDEX", String.valueOf(3))));
			getlabelLenght_combo().setSelectedIndex(
					format_bsi.getLabelLength_idx());
		}
		int labelWidth_idx = format_bsi.getLabelWidth_idx();
		if (labelWidth_idx != -1) {
			getlabelwidth_combo().setSelectedIndex(labelWidth_idx);
		} else {
			format_bsi.setLabelWidth_idx(Integer.parseInt(SmartProperties
					.getProperty("LABEL_WIDTH_INDEX", String.valueOf(0))));
			getlabelwidth_combo().setSelectedIndex(
					format_bsi.getLabelWidth_idx());
		}
	}

	/**
	 * Enables or disables every editing control in the top strip together, going through
	 * getInstance so it always acts on the shared editor; showFormat passes true.
	 */
	public void toogleFormatEditorTop(boolean flag) {

		getInstance().getformatname_tf().setEnabled(flag);
		
		getInstance().getformatIDtxt().setEnabled(flag);
		
		getInstance().getlabelLenght_combo().setEnabled(flag);
		
		getInstance().getFormatAutoHeight_combo().setEnabled(flag);
		
		getInstance().getformatLenght_spinner().setEnabled(flag);		

		getInstance().getBasic_length_spinner().setEnabled(flag);		

		getInstance().getlabelwidth_combo().setEnabled(flag);
		
		getInstance().getformatWidth_spinner().setEnabled(flag);

		getInstance().getBasic_width_spinner().setEnabled(flag);

		getInstance().getLabelPreview_btn().setEnabled(flag);

	}


}
