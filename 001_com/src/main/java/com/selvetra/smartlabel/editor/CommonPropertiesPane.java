/*
 * Builds and runs one shared Swing panel that shows and edits the layout, font, barcode and
 * graphic properties of the label field selected in the editor. loadProperties drives each
 * refresh. It detaches every listener and reloads the font and barcode lists for the format. It
 * enables or disables controls, swaps widgets in and out of fixed GridBag rows to suit the field
 * kind, and copies values out of a LabelFieldBSI, dividing positions and sizes by 10 for the
 * spinners. Then it reattaches the listeners. User edits travel through ComboListener,
 * SpinnerListener and the text-field listeners to a PropertyChangeManager that setEditor creates,
 * so setEditor must run before the first edit. The isListening flag is the shared switch that
 * keeps programmatic loads from being echoed back as edits.
 */
package com.selvetra.smartlabel.editor;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.FormatFieldConstants.LabelField_Impact;
import com.selvetra.smartlabel.FormatFieldConstants.LabelField_UC;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelTreeSelectionListener;
import com.selvetra.smartlabel.swingsControl.JTextFieldFilter;
import com.selvetra.smartlabel.utils.FileChooser;
import com.selvetra.smartlabel.utils.FormatGraphicsFileHandler;
import com.selvetra.smartlabel.utils.SmartLabelLog;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;
import com.selvetra.smartlabel.utils.UndoRedoHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The properties grid puts labels in column 0 and editors in column 1, on rows 1 to 16. Rows 5, 8
 * and 10 to 13 change occupant depending on the field kind and format being shown.
 */
public class CommonPropertiesPane extends JPanel {
	private JLabel ivjcomp_left_lab = null;

	private JLabel ivjcomp_top_lab = null;

	private JLabel ivjcomp_height_lab = null;

	private JLabel ivjcomp_width_lab = null;

	private JLabel ivjfont_size_lab = null;

	/**
	 * Holds the items "1" to "7" and sits in row 5 only for embedded formats; fontsize_tf takes
	 * that grid cell for the other formats.
	 */
	private JComboBox ivjfont_size_combo = null;

	private JLabel ivjDirection_lab = null;

	private JComboBox ivjDirection_combo = null;

	private JLabel ivjjustify_lab = null;

	private JComboBox ivjjustify_combo = null;

	private JComboBox ivjfontstyle_combo = null;

	private JLabel ivjfontstyle_lab = null;

	/**
	 * Not placed in the grid at build time; alterSpinnerModel puts it in row 8, in place of the
	 * width spinner, only for barcode variable fields.
	 */
	private JComboBox ivjpgm_text_combo = null;

	private JButton ivjbrowse_button = null;

	private JPanel ivjgraphicname_panel = null;

	private JLabel ivjgraphicname_lab = null;

	private JTextField ivjgraphicname_tf = null;

	private JPanel ivjproperties_panel = null;

	private JComboBox ivjlinestyle_combo = null;

	private JLabel ivjlinestyle_lab = null;

	private JComboBox ivjfontname_combo = null;

	private JLabel ivjfontname_lab = null;

	private JTextField charWarp_txt = null;

	private JLabel charWarp_lap = null;

	private JComboBox ivjvjust_combo = null;

	private JLabel ivjvjust_lab = null;

	private JComboBox barcodeType_combo = null;

	private JLabel barcodeType_lab = null;

	private JTextField barcodeFormat_txt = null;

	private JLabel barcodeFormat_lap = null;

	private JComboBox barcode_textprint_combo = null;

	private JLabel barcode_textprint_lab = null;

	/**
	 * Single ActionListener on the browse button; it forwards the click to browseButtonPressed
	 * when the event source is that button.
	 */
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Free-entry font size used instead of the size combo for non-embedded formats. The
	 * constructor gives it a JTextFieldFilter document, and its edits are committed through
	 * fireFocusLostEvent.
	 */
	private JTextField fontsize_tf = new JTextField();

	private JLabel Arcwidth_lab = null;

	private JLabel Archeight_lab = null;

	private JComboBox thickness_combo = null;

	private JLabel thickness_lab = null;

	private JComboBox style_combo = null;

	private JLabel style_lab = null;

	/**
	 * Added to the scroll pane during initialize next to the extended and standard property
	 * panels.
	 */
	private JPanel emptyPane = new JPanel();

	/**
	 * Decimal model from 0.0 to 250.0 in steps of 0.1. It holds the stored top value divided by
	 * 10, so a stored 1250 shows as 125.0.
	 */
	private SpinnerNumberModel top_model = new CleanSpinnerNumberModel(0.0,
			0.0, 250.0, 0.1);

	private SpinnerNumberModel left_model = new CleanSpinnerNumberModel(0.0,
			0.0, 130.0, 0.1);

	/**
	 * Integer model from 1 to 55, used as the width model only for text fields of embedded
	 * formats, where the width label reads in characters.
	 */
	private SpinnerNumberModel width_model = new CleanSpinnerNumberModel(1, 1,
			55, 1);

	/**
	 * Integer model from 1 to 99 used for text field height in lines; loadProperties writes
	 * Integer values into it for text fields.
	 */
	private SpinnerNumberModel height_model = new CleanSpinnerNumberModel(1, 1,
			99, 1);

	/**
	 * Decimal width model from 1.0 to 260.0, used for non-embedded text widths and for every
	 * graphics field; values are the stored width divided by 10.
	 */
	private SpinnerNumberModel decimal_width_model = new CleanSpinnerNumberModel(
			1.0, 1.0, 260.0, 0.1);

	private SpinnerNumberModel decimal_height_model = new CleanSpinnerNumberModel(
			1.0, 1.0, 260.0, 0.1);

	/**
	 * Arc models accept 0.0 to 225.0 and are shown only for graphics fields 5 to 8 in the impact
	 * formats, replacing the justification rows.
	 */
	private SpinnerNumberModel arc_width_model = new CleanSpinnerNumberModel(
			0.0, 0.0, 225.0, 0.1);

	private SpinnerNumberModel arc_height_model = new CleanSpinnerNumberModel(
			0.0, 0.0, 225.0, 0.1);

	private JSpinner topSpinner = new JSpinner(top_model);

	private JSpinner leftSpinner = new JSpinner(left_model);

	/**
	 * The width and height spinners have their model swapped per field kind by
	 * setSpinnerModelsForText and setSpinnerModelsForGraphics, so the value type they carry
	 * alternates between Integer and Double.
	 */
	private JSpinner width_spinner = new JSpinner(width_model);

	private JSpinner height_spinner = new JSpinner(height_model);

	private JSpinner arc_width_spinner = new JSpinner(arc_width_model);

	private JSpinner arc_height_spinner = new JSpinner(arc_height_model);

	/**
	 * Setting the value fires a change event on the spinner. loadProperties calls this with
	 * listeners detached, so a loaded value is not pushed back to the field as an edit.
	 */
	public void setTopSpinnerValue(Double value, LabelFieldBSI bsi) {
		topSpinner.setValue(value);
	}

	public void setLeftSpinnerValue(Double value, LabelFieldBSI bsi) {
		leftSpinner.setValue(value);
	}

	public void setArcWidthSpinnerValue(Double value) {
		arc_width_spinner.setValue(value);
	}

	public void setArcHeightSpinnerValue(Double value) {
		arc_height_spinner.setValue(value);
	}

	/**
	 * SpinnerNumberModel.setValue does not clamp to the minimum and maximum, so the caller must
	 * pass a value that fits the model currently installed on width_spinner.
	 */
	public void setWidthSpinnerValue(Double value) {
		width_spinner.setValue(value);
	}

	public void setHeightSpinnerValue(Double value) {
		height_spinner.setValue(value);
	}

	/**
	 * Height always gets the integer line model. Width gets the integer character model when the
	 * format is embedded and the decimal model otherwise. Each label's text and component name are
	 * both switched to the same resource key.
	 */
	public void setSpinnerModelsForText(int formatType) {
		getcomp_height_lab().setText(LangResource.getString("lbl.height.lines"));
		getcomp_height_lab().setName("lbl.height.lines");
		height_spinner.setModel(height_model);

		if (LabelFormatConstants.isEmbedded(formatType)) {
			getcomp_width_lab().setText(LangResource.getString("lbl.width.char"));
			getcomp_width_lab().setName("lbl.width.char");
			width_spinner.setModel(width_model);
		} else {
			getcomp_width_lab().setText(LangResource.getString("lbl.width.mm"));
			getcomp_width_lab().setName("lbl.width.mm");
			width_spinner.setModel(decimal_width_model);
		}

	}

	/**
	 * Restores the text controls to rows 10 to 13: horizontal and vertical justification, font
	 * style and font name. It replaces any arc, thickness or style widgets that
	 * addGraphicsRelatedProperties put there. Container.remove does nothing for a component that
	 * is not currently a child, so this is harmless when the text controls are already in place.
	 */
	public void addTextRelatedProperties(int formatType) {
		getproperties_panel().remove(getArcwidth_lab());
		getproperties_panel()
				.add(getjustify_lab(),
						new GridBagConstraints(0, 10, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));

		getproperties_panel().remove(arc_width_spinner);
		getproperties_panel()
				.add(getjustify_combo(),
						new GridBagConstraints(1, 10, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));

		getproperties_panel().remove(getArcheight_lab());
		getproperties_panel()
				.add(getvjust_lab(),
						new GridBagConstraints(0, 11, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));

		getproperties_panel().remove(arc_height_spinner);
		getproperties_panel()
				.add(getvjust_combo(),
						new GridBagConstraints(1, 11, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));

		getproperties_panel().remove(getThickness_lab());
		getproperties_panel()
				.add(getfontstyle_lab(),
						new GridBagConstraints(0, 12, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));

		getproperties_panel().remove(getThickness_combo());
		getproperties_panel()
				.add(getfontstyle_combo(),
						new GridBagConstraints(1, 12, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));

		getproperties_panel().remove(getStyle_lab());
		getproperties_panel()
				.add(getfontname_lab(),
						new GridBagConstraints(0, 13, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));

		getproperties_panel().remove(getStyle_combo());
		getproperties_panel()
				.add(getfontname_combo(),
						new GridBagConstraints(1, 13, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));
	}

	/**
	 * Both width and height use the decimal models, so graphics sizes are edited in tenths, for
	 * example a stored width 455 shows as 45.5.
	 */
	public void setSpinnerModelsForGraphics() {
		getcomp_width_lab().setText(LangResource.getString("lbl.width.mm"));
		getcomp_width_lab().setName("lbl.width.mm");
		width_spinner.setModel(decimal_width_model);

		getcomp_height_lab().setText(LangResource.getString("lbl.height.mm"));
		getcomp_height_lab().setName("lbl.height.mm");
		height_spinner.setModel(decimal_height_model);
	}

	/**
	 * The format type is read from SmartLabelApp.currentTree, not from the caller. Row swaps
	 * happen only for the three impact formats. Graphics fields 5 to 8 get arc width and height in
	 * rows 10 and 11. Every graphics field then gets thickness and style in rows 12 and 13.
	 */
	public void addGraphicsRelatedProperties(int field_num, int field_type) {
		int formatType = SmartLabelApp.currentTree.getCurrentFormatType();
		if (formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
			if (field_type == LabelFieldConstants.FT_GRAPHICS
					&& (field_num == 7 || field_num == 8 || field_num == 5 || field_num == 6)) {
				getproperties_panel().remove(getjustify_lab());
				getproperties_panel().add(getArcwidth_lab(),
						new GridBagConstraints(0, 10, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));

				getproperties_panel().remove(getjustify_combo());
				getproperties_panel().add(arc_width_spinner,
						new GridBagConstraints(1, 10, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));

				getproperties_panel().remove(getvjust_lab());
				getproperties_panel().add(getArcheight_lab(),
						new GridBagConstraints(0, 11, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));

				getproperties_panel().remove(getvjust_combo());
				getproperties_panel().add(arc_height_spinner,
						new GridBagConstraints(1, 11, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
								0, 0));
			}
			if (field_type == LabelFieldConstants.FT_GRAPHICS) {
				getproperties_panel().remove(getfontstyle_lab());
				getproperties_panel()
						.add(getThickness_lab(),
								new GridBagConstraints(0, 12, 1, 1, 0.5, 0.08,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets(4, 4, 4, 4), 0, 0));

				getproperties_panel().remove(getfontstyle_combo());
				getproperties_panel()
						.add(getThickness_combo(),
								new GridBagConstraints(1, 12, 1, 1, 0.5, 0.08,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets(4, 4, 4, 4), 0, 0));

				getproperties_panel().remove(getfontname_lab());
				getproperties_panel()
						.add(getStyle_lab(),
								new GridBagConstraints(0, 13, 1, 1, 0.5, 0.08,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets(4, 4, 4, 4), 0, 0));

				getproperties_panel().remove(getfontname_combo());
				getproperties_panel().add(
						getStyle_combo(),
						new GridBagConstraints(1, 13, 1, 1, 0.5, 0.08,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(4, 4, 4,
										4), 0, 0));
			}
		}
		// Runs after tooglePropertyComponents has enabled orientation for graphics. It disables
		// orientation again for graphics fields 0 and 1 in every format.
		if (field_type == LabelFieldConstants.FT_GRAPHICS && (field_num == 0 || field_num == 1)) {
			getDirection_lab().setEnabled(false);
			getDirection_combo().setEnabled(false);
		}
	}

	/**
	 * One ComboListener instance serves every combo. Its ignoreFontChange flag is shared with
	 * alterComboDataForScaleSelection.
	 */
	private ComboListener combo_listener = new ComboListener();

	private SpinnerListener spin_listener = new SpinnerListener();

	private TFActionListener tfActionListener = new TFActionListener();

	private TFFocusListener tfFocusListener = new TFFocusListener();

	/**
	 * Starting folder for the non-impact file chooser. It is null until the first pick, and then
	 * holds the last selected file.
	 */
	private File browse_dir_cache = null;

	/**
	 * Separate starting location for the impact formats, which browse bitmaps under
	 * FormatGraphicsFileHandler.fg_folder_path.
	 */
	private File browse_dir_cache_IM = null;

	private SmartEditor theEditor;

	private PropertyChangeManager propertyMgr;

	/**
	 * Lazily created on the first getInstance call. There is no locking, so first access is
	 * expected from one thread such as the Swing event thread.
	 */
	private static CommonPropertiesPane thePropertiesPane = null;

	public static CommonPropertiesPane getInstance() {
		if (thePropertiesPane == null) {
			thePropertiesPane = new CommonPropertiesPane();
		}
		return thePropertiesPane;
	}

	/**
	 * SmartLabelApp.currentTree must already be set, because the format type is read from it here.
	 * initializeComboData ends by calling alterComboDataForScaleSelection, which attaches the
	 * listeners and sets isListening. So the addPropertyListeners call that follows returns
	 * immediately.
	 */
	private CommonPropertiesPane() {
		super();
		initialize();
		initializeComboData(SmartLabelApp.currentTree.getCurrentFormatType());
		setFontToSpinners(new Font("Dialog", Font.BOLD, 14));
		addPropertyListeners();
		fontsize_tf.setDocument(new JTextFieldFilter("0123456789", 2));
		addUndoRedoListeners();
	}

	/**
	 * Builds the PropertyChangeManager around SmartEditor.getInstance(). Every combo, spinner and
	 * text-field change is dispatched to propertyMgr, so this must run before any user edit
	 * reaches a listener.
	 */
	public void setEditor(SmartEditor editor) {
		this.theEditor = SmartEditor.getInstance();
		propertyMgr = new PropertyChangeManager(theEditor);
	}

	/**
	 * Picks the start location: user.dir or browse_dir_cache for most formats, and fg_folder_path
	 * or browse_dir_cache_IM for the impact formats. Impact formats get a GraphicFileFilter built
	 * with "bmp" in place of the chooser's first filter. The method returns quietly on cancel, on
	 * a null selection or on a file that does not exist. Any other failure is printed.
	 */
	private void browse_button_ActionPerformed() {

		try {
			File f = null;

			if (browse_dir_cache == null) {
				f = new File(System.getProperty("user.dir"));
			} else {
				f = browse_dir_cache;
			}
			File f_IM = null;
			if (browse_dir_cache_IM == null) {
				f_IM = new File(FormatGraphicsFileHandler.fg_folder_path);
			} else {
				f_IM = browse_dir_cache_IM;
			}
			FileChooser choose;
			if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
					|| SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
					|| SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
				// Records the folder before the dialog opens, so the next browse starts here even
				// if this one is cancelled.
				browse_dir_cache_IM = f_IM;
				choose = new FileChooser(f_IM);
				choose.removeChoosableFileFilter(choose
						.getChoosableFileFilters()[0]);
				choose
						.addChoosableFileFilter(new GraphicFileFilter("bmp"));
			} else {
				choose = new FileChooser(f);
				choose.removeChoosableFileFilter(choose
						.getChoosableFileFilters()[0]);
				choose.addChoosableFileFilter(new GraphicFileFilter());
			}

			int answer = choose
					.showOpenDialog(SmartLabelApp.theSmartLabelFrame);
			if (answer == JFileChooser.CANCEL_OPTION) {
				return;
			}
			File selFile = choose.getSelectedFile();
			if (selFile == null) {
				return;
			}
			if (!selFile.exists()) {
				return;
			}
			applyImageToEntity(selFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any Throwable from the browse flow is logged through handleException instead of reaching the
	 * Swing event thread.
	 */
	private void browseButtonPressed(java.awt.event.ActionEvent actionEvent) {
		try {
			browse_button_ActionPerformed();
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == CommonPropertiesPane.this.getbrowse_button())
				browseButtonPressed(e);
		}
	};

	/**
	 * The nested getgraphicname_panel() calls return the field already assigned above, so they add
	 * to the same panel instead of recursing.
	 */
	private JPanel getgraphicname_panel() {
		if (ivjgraphicname_panel == null) {
			try {
				ivjgraphicname_panel = new JPanel();
				ivjgraphicname_panel.setName("graphicname_panel");
				ivjgraphicname_panel
						.setLayout(getgraphicname_panelFlowLayout());
				getgraphicname_panel().add(getbrowse_button(),
						getbrowse_button().getName());
				getgraphicname_panel().add(getgraphicname_tf(),
						getgraphicname_tf().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjgraphicname_panel;
	}

	/**
	 * Left-aligned flow with 1-pixel gaps, so the browse button and file name field sit tight
	 * together in grid row 15.
	 */
	private FlowLayout getgraphicname_panelFlowLayout() {
		FlowLayout ivjgraphicname_panelFlowLayout = null;
		try {
			ivjgraphicname_panelFlowLayout = new FlowLayout();
			ivjgraphicname_panelFlowLayout
					.setAlignment(java.awt.FlowLayout.LEFT);
			ivjgraphicname_panelFlowLayout.setVgap(1);
			ivjgraphicname_panelFlowLayout.setHgap(1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjgraphicname_panelFlowLayout;
	}

	/**
	 * Read-only; it shows only the file name part of the chosen graphic, set by applyImageToEntity
	 * or by loadProperties.
	 */
	private JTextField getgraphicname_tf() {
		if (ivjgraphicname_tf == null) {
			try {
				ivjgraphicname_tf = createTextField("graphicname_tf");
				ivjgraphicname_tf.setEditable(false);
				ivjgraphicname_tf.setColumns(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjgraphicname_tf;
	}

	/**
	 * Built once. addPropertiesLabel and addPropertiesFields call back into this getter, which by
	 * then returns the field assigned above, so the build does not recurse.
	 */
	private JPanel getproperties_panel() {
		if (ivjproperties_panel == null) {
			try {
				ivjproperties_panel = new JPanel();
				ivjproperties_panel.setName("properties_panel");
				ivjproperties_panel.setBorder(new EtchedBorder());
				ivjproperties_panel.setLayout(new GridBagLayout());
				addPropertiesLabel();
				addPropertiesFields();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjproperties_panel;
	}

	/**
	 * Column 1 layout by row: 1 barcode type, 2 barcode format, 3 barcode text print, 4
	 * orientation, 5 font size, 6 top, 7 left, 8 width, 9 height, 10 horizontal justification, 11
	 * vertical justification, 12 font style, 13 font name, 14 character wrap, 15 graphic name
	 * panel, 16 line style. The swap methods reuse these exact row numbers.
	 */
	private void addPropertiesFields() {
		java.awt.GridBagConstraints constraintsbarcodeType_combo = new java.awt.GridBagConstraints();
		constraintsbarcodeType_combo.gridx = 1;
		constraintsbarcodeType_combo.gridy = 1;
		constraintsbarcodeType_combo.anchor = GridBagConstraints.WEST;
		constraintsbarcodeType_combo.weightx = 0.5;
		constraintsbarcodeType_combo.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getbarcodeType_combo(),
				constraintsbarcodeType_combo);

		java.awt.GridBagConstraints constraintsbarcodeFormat_txt = new java.awt.GridBagConstraints();
		constraintsbarcodeFormat_txt.gridx = 1;
		constraintsbarcodeFormat_txt.gridy = 2;
		constraintsbarcodeFormat_txt.anchor = GridBagConstraints.WEST;
		constraintsbarcodeFormat_txt.weightx = 0.5;
		constraintsbarcodeFormat_txt.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getbarcodeFormat_txt(),
				constraintsbarcodeFormat_txt);

		java.awt.GridBagConstraints constraintsbarcode_textprint_combo = new java.awt.GridBagConstraints();
		constraintsbarcode_textprint_combo.gridx = 1;
		constraintsbarcode_textprint_combo.gridy = 3;
		constraintsbarcode_textprint_combo.anchor = GridBagConstraints.WEST;
		constraintsbarcode_textprint_combo.weightx = 0.5;
		constraintsbarcode_textprint_combo.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getbarcode_textprint_combo(),
				constraintsbarcode_textprint_combo);

		// ROTATION
		java.awt.GridBagConstraints constraintsDirection_combo = new java.awt.GridBagConstraints();
		constraintsDirection_combo.gridx = 1;
		constraintsDirection_combo.gridy = 4;
		constraintsDirection_combo.anchor = GridBagConstraints.WEST;
		constraintsDirection_combo.weightx = 0.5;
		constraintsDirection_combo.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getDirection_combo(),
				constraintsDirection_combo);

		java.awt.GridBagConstraints constraintsfont_size_combo = new java.awt.GridBagConstraints();
		constraintsfont_size_combo.gridx = 1;
		constraintsfont_size_combo.gridy = 5;
		constraintsfont_size_combo.anchor = GridBagConstraints.WEST;
		constraintsfont_size_combo.weightx = 0.5;
		constraintsfont_size_combo.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getfont_size_combo(),
				constraintsfont_size_combo);

		java.awt.GridBagConstraints constraintsTop_spinner = new java.awt.GridBagConstraints();
		constraintsTop_spinner.gridx = 1;
		constraintsTop_spinner.gridy = 6;
		constraintsTop_spinner.anchor = GridBagConstraints.WEST;
		constraintsTop_spinner.weightx = 0.5;
		constraintsTop_spinner.weighty = 0.08;
		constraintsTop_spinner.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(topSpinner, constraintsTop_spinner);

		java.awt.GridBagConstraints constraintsLeft_spinner = new java.awt.GridBagConstraints();
		constraintsLeft_spinner.gridx = 1;
		constraintsLeft_spinner.gridy = 7;
		constraintsLeft_spinner.anchor = GridBagConstraints.WEST;
		constraintsLeft_spinner.weightx = 0.5;
		constraintsLeft_spinner.weighty = 0.08;
		constraintsLeft_spinner.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(leftSpinner, constraintsLeft_spinner);

		java.awt.GridBagConstraints constraintsWidth_spinner = new java.awt.GridBagConstraints();
		constraintsWidth_spinner.gridx = 1;
		constraintsWidth_spinner.gridy = 8;
		constraintsWidth_spinner.anchor = GridBagConstraints.WEST;
		constraintsWidth_spinner.weightx = 0.5;
		constraintsWidth_spinner.weighty = 0.08;
		constraintsWidth_spinner.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(width_spinner, constraintsWidth_spinner);

		java.awt.GridBagConstraints constraintsHeight_spinner = new java.awt.GridBagConstraints();
		constraintsHeight_spinner.gridx = 1;
		constraintsHeight_spinner.gridy = 9;
		constraintsHeight_spinner.anchor = GridBagConstraints.WEST;
		constraintsHeight_spinner.weightx = 0.5;
		constraintsHeight_spinner.weighty = 0.08;
		constraintsHeight_spinner.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(height_spinner, constraintsHeight_spinner);

		java.awt.GridBagConstraints constraintsjustify_combo = new java.awt.GridBagConstraints();
		constraintsjustify_combo.gridx = 1;
		constraintsjustify_combo.gridy = 10;
		constraintsjustify_combo.anchor = GridBagConstraints.WEST;
		constraintsjustify_combo.weightx = 0.5;
		constraintsjustify_combo.weighty = 0.08;
		constraintsjustify_combo.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getjustify_combo(),
				constraintsjustify_combo);

		java.awt.GridBagConstraints constraintsvjust_combo = new java.awt.GridBagConstraints();
		constraintsvjust_combo.gridx = 1;
		constraintsvjust_combo.gridy = 11;
		constraintsvjust_combo.anchor = GridBagConstraints.WEST;
		constraintsvjust_combo.weightx = 0.5;
		constraintsvjust_combo.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getvjust_combo(),
				constraintsvjust_combo);

		java.awt.GridBagConstraints constraintsFontstyle_combo = new java.awt.GridBagConstraints();
		constraintsFontstyle_combo.gridx = 1;
		constraintsFontstyle_combo.gridy = 12;
		constraintsFontstyle_combo.anchor = GridBagConstraints.WEST;
		constraintsFontstyle_combo.weightx = 0.5;
		constraintsFontstyle_combo.weighty = 0.08;
		constraintsFontstyle_combo.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getfontstyle_combo(),
				constraintsFontstyle_combo);

		java.awt.GridBagConstraints constraintsFontname_combo = new java.awt.GridBagConstraints();
		constraintsFontname_combo.gridx = 1;
		constraintsFontname_combo.gridy = 13;
		constraintsFontname_combo.anchor = GridBagConstraints.WEST;
		constraintsFontname_combo.weightx = 0.5;
		constraintsFontname_combo.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getfontname_combo(),
				constraintsFontname_combo);

		GridBagConstraints constraint_char_warp = new java.awt.GridBagConstraints();
		constraint_char_warp.gridx = 1;
		constraint_char_warp.gridy = 14;
		constraint_char_warp.anchor = GridBagConstraints.WEST;
		constraint_char_warp.weightx = 0.5;
		constraint_char_warp.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getCharWarp_txt(), constraint_char_warp);

		// The graphic name panel spans two columns and fills horizontally, so the browse button
		// and the 20-column name field have room beside the label.
		java.awt.GridBagConstraints constraintsGraphicname_pnl = new java.awt.GridBagConstraints();
		constraintsGraphicname_pnl.gridx = 1;
		constraintsGraphicname_pnl.gridy = 15;
		constraintsGraphicname_pnl.gridwidth = 2;
		constraintsGraphicname_pnl.fill = GridBagConstraints.HORIZONTAL;
		constraintsGraphicname_pnl.anchor = GridBagConstraints.WEST;
		constraintsGraphicname_pnl.weightx = 0.5;
		constraintsGraphicname_pnl.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getgraphicname_panel(),
				constraintsGraphicname_pnl);

		java.awt.GridBagConstraints constraintsLinestyle_combo = new java.awt.GridBagConstraints();
		constraintsLinestyle_combo.gridx = 1;
		constraintsLinestyle_combo.gridy = 16;
		constraintsLinestyle_combo.anchor = GridBagConstraints.WEST;
		constraintsLinestyle_combo.weightx = 0.5;
		constraintsLinestyle_combo.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getlinestyle_combo(),
				constraintsLinestyle_combo);
	}

	/**
	 * Column 0 mirrors the editor rows one to one. Rows that are swapped later get their labels
	 * replaced at the same coordinates.
	 */
	private void addPropertiesLabel() {

		java.awt.GridBagConstraints constraintsbarcodeType_label = new java.awt.GridBagConstraints();
		constraintsbarcodeType_label.gridx = 0;
		constraintsbarcodeType_label.gridy = 1;
		constraintsbarcodeType_label.anchor = GridBagConstraints.WEST;
		constraintsbarcodeType_label.weightx = 0.5;
		constraintsbarcodeType_label.weighty = 0.08;
		constraintsbarcodeType_label.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getbarcodeType_lab(),
				constraintsbarcodeType_label);

		java.awt.GridBagConstraints constraintsbarcodeFormat_lab = new java.awt.GridBagConstraints();
		constraintsbarcodeFormat_lab.gridx = 0;
		constraintsbarcodeFormat_lab.gridy = 2;
		constraintsbarcodeFormat_lab.anchor = GridBagConstraints.WEST;
		constraintsbarcodeFormat_lab.weightx = 0.5;
		constraintsbarcodeFormat_lab.weighty = 0.08;
		constraintsbarcodeFormat_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getbarcodeFormat_lap(),
				constraintsbarcodeFormat_lab);

		java.awt.GridBagConstraints constraintsbarcode_textprint_lab = new java.awt.GridBagConstraints();
		constraintsbarcode_textprint_lab.gridx = 0;
		constraintsbarcode_textprint_lab.gridy = 3;
		constraintsbarcode_textprint_lab.anchor = GridBagConstraints.WEST;
		constraintsbarcode_textprint_lab.weightx = 0.5;
		constraintsbarcode_textprint_lab.weighty = 0.08;
		constraintsbarcode_textprint_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getbarcode_textprint_lab(),
				constraintsbarcode_textprint_lab);

		java.awt.GridBagConstraints constraintsDirection_lab = new java.awt.GridBagConstraints();
		constraintsDirection_lab.gridx = 0;
		constraintsDirection_lab.gridy = 4;
		constraintsDirection_lab.anchor = GridBagConstraints.WEST;
		constraintsDirection_lab.weightx = 0.5;
		constraintsDirection_lab.weighty = 0.08;
		constraintsDirection_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getDirection_lab(),
				constraintsDirection_lab);

		java.awt.GridBagConstraints constraintsfont_size_lab = new java.awt.GridBagConstraints();
		constraintsfont_size_lab.gridx = 0;
		constraintsfont_size_lab.gridy = 5;
		constraintsfont_size_lab.anchor = GridBagConstraints.WEST;
		constraintsfont_size_lab.weightx = 0.5;
		constraintsfont_size_lab.weighty = 0.08;
		constraintsfont_size_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getfont_size_lab(),
				constraintsfont_size_lab);

		java.awt.GridBagConstraints constraintstop_lab = new java.awt.GridBagConstraints();
		constraintstop_lab.gridx = 0;
		constraintstop_lab.gridy = 6;
		constraintstop_lab.anchor = GridBagConstraints.WEST;
		constraintstop_lab.weightx = 0.5;
		constraintstop_lab.weighty = 0.08;
		constraintstop_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getcomp_top_lab(), constraintstop_lab);

		java.awt.GridBagConstraints constraintsleft_lab = new java.awt.GridBagConstraints();
		constraintsleft_lab.gridx = 0;
		constraintsleft_lab.gridy = 7;
		constraintsleft_lab.anchor = GridBagConstraints.WEST;
		constraintsleft_lab.weightx = 0.5;
		constraintsleft_lab.weighty = 0.08;
		constraintsleft_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getcomp_left_lab(), constraintsleft_lab);

		java.awt.GridBagConstraints constraintscomp_width_lab = new java.awt.GridBagConstraints();
		constraintscomp_width_lab.gridx = 0;
		constraintscomp_width_lab.gridy = 8;
		constraintscomp_width_lab.anchor = GridBagConstraints.WEST;
		constraintscomp_width_lab.weightx = 0.5;
		constraintscomp_width_lab.weighty = 0.08;
		constraintscomp_width_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getcomp_width_lab(),
				constraintscomp_width_lab);

		java.awt.GridBagConstraints constraintscomp_height_lab = new java.awt.GridBagConstraints();
		constraintscomp_height_lab.gridx = 0;
		constraintscomp_height_lab.gridy = 9;
		constraintscomp_height_lab.anchor = GridBagConstraints.WEST;
		constraintscomp_height_lab.weightx = 0.5;
		constraintscomp_height_lab.weighty = 0.08;
		constraintscomp_height_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getcomp_height_lab(),
				constraintscomp_height_lab);

		java.awt.GridBagConstraints constraintsjustify_lab = new java.awt.GridBagConstraints();
		constraintsjustify_lab.gridx = 0;
		constraintsjustify_lab.gridy = 10;
		constraintsjustify_lab.anchor = GridBagConstraints.WEST;
		constraintsjustify_lab.weightx = 0.5;
		constraintsjustify_lab.weighty = 0.08;
		constraintsjustify_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getjustify_lab(), constraintsjustify_lab);

		java.awt.GridBagConstraints constraintsvjust_lab = new java.awt.GridBagConstraints();
		constraintsvjust_lab.gridx = 0;
		constraintsvjust_lab.gridy = 11;
		constraintsvjust_lab.anchor = GridBagConstraints.WEST;
		constraintsvjust_lab.weightx = 0.5;
		constraintsvjust_lab.weighty = 0.08;
		constraintsvjust_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getvjust_lab(), constraintsvjust_lab);

		java.awt.GridBagConstraints constraintsFontstyle_lab = new java.awt.GridBagConstraints();
		constraintsFontstyle_lab.gridx = 0;
		constraintsFontstyle_lab.gridy = 12;
		constraintsFontstyle_lab.anchor = GridBagConstraints.WEST;
		constraintsFontstyle_lab.weightx = 0.5;
		constraintsFontstyle_lab.weighty = 0.08;
		constraintsFontstyle_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getfontstyle_lab(),
				constraintsFontstyle_lab);

		java.awt.GridBagConstraints constraintsFontname_lab = new java.awt.GridBagConstraints();
		constraintsFontname_lab.gridx = 0;
		constraintsFontname_lab.gridy = 13;
		constraintsFontname_lab.anchor = GridBagConstraints.WEST;
		constraintsFontname_lab.weightx = 0.5;
		constraintsFontname_lab.weighty = 0.08;
		constraintsFontname_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getfontname_lab(),
				constraintsFontname_lab);

		GridBagConstraints constraintcharwrap_lap = new java.awt.GridBagConstraints();
		constraintcharwrap_lap.gridx = 0;
		constraintcharwrap_lap.gridy = 14;
		constraintcharwrap_lap.anchor = GridBagConstraints.WEST;
		constraintcharwrap_lap.weightx = 0.5;
		constraintcharwrap_lap.weighty = 0.08;
		constraintcharwrap_lap.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getCharWarp_lap(), constraintcharwrap_lap);

		java.awt.GridBagConstraints constraintsGraphicname_lab = new java.awt.GridBagConstraints();
		constraintsGraphicname_lab.gridx = 0;
		constraintsGraphicname_lab.gridy = 15;
		constraintsGraphicname_lab.anchor = GridBagConstraints.WEST;
		constraintsGraphicname_lab.weightx = 0.5;
		constraintsGraphicname_lab.weighty = 0.08;
		constraintsGraphicname_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getgraphicname_lab(),
				constraintsGraphicname_lab);

		java.awt.GridBagConstraints constraintsLinestyle_lab = new java.awt.GridBagConstraints();
		constraintsLinestyle_lab.gridx = 0;
		constraintsLinestyle_lab.gridy = 16;
		constraintsLinestyle_lab.anchor = GridBagConstraints.WEST;
		constraintsLinestyle_lab.weightx = 0.5;
		constraintsLinestyle_lab.weighty = 0.08;
		constraintsLinestyle_lab.insets = new Insets(4, 4, 4, 4);
		getproperties_panel().add(getlinestyle_lab(), constraintsLinestyle_lab);
	}

	/**
	 * Returns the shared ExtendedLabelPropertiesPane, which loadFrameProperties shows in place of
	 * the standard grid for FORMAT_TYPE_IMPACT_V103.
	 */
	public JPanel getExtendedLblPane() {
		return ExtendedLabelPropertiesPane.getInstance();
	}

	/**
	 * Only the exception's toString text is logged; the stack trace is not kept.
	 */
	private void handleException(java.lang.Throwable exception) {
		Logger.getInstance().log(5, 30, exception.toString());
	}

	private void initConnections() throws java.lang.Exception {
		getbrowse_button().addActionListener(ivjEventHandler);
	}

	/**
	 * Calling getproperties_panel here builds the whole grid and creates every lazily made label
	 * and combo. Which pane is visible is decided later by setViewportView in loadProperties and
	 * loadFrameProperties.
	 */
	private void initialize() {
		try {
			setName("PropertiesPane");
			this.setLayout(new BorderLayout());
			this.setSize(307, 399);
			propertyScrollPane = new JScrollPane();
			propertyScrollPane.add(getExtendedLblPane());
			propertyScrollPane.add(getproperties_panel());
			propertyScrollPane.add(emptyPane);
			this.add(propertyScrollPane, BorderLayout.CENTER);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private JScrollPane propertyScrollPane;

	/**
	 * true puts fontsize_tf into grid row 5, column 1; false puts the size combo back there.
	 * Exactly one of the two occupies the cell after each call.
	 */
	private void makeComboToTextField(boolean istf) {
		if (istf) {
			getproperties_panel().remove(getfont_size_combo());
			getproperties_panel().add(fontsize_tf,
					new java.awt.GridBagConstraints(1, 5, 1, 1, 0.5, 0.08,
							java.awt.GridBagConstraints.WEST,
							java.awt.GridBagConstraints.HORIZONTAL,
							new java.awt.Insets(4, 4, 4, 4), 0, 0));
		} else {
			getproperties_panel().remove(fontsize_tf);
			getproperties_panel().add(getfont_size_combo(),
					new java.awt.GridBagConstraints(1, 5, 1, 1, 0.5, 0.08,
							java.awt.GridBagConstraints.WEST,
							java.awt.GridBagConstraints.HORIZONTAL,
							new java.awt.Insets(4, 4, 4, 4), 0, 0));
		}
	}

	/**
	 * Item order is significant because loadProperties selects by index. Orientation index 0 is
	 * horizontal and 1 is vertical, matching the stored rotation. The thickness list "0" to "32"
	 * has 33 entries whose index equals the value. Any exception while filling is swallowed,
	 * leaving the combos partly filled.
	 */
	private void initializeComboData(int formatType) {
		try {
			String[] direction = { LangResource.getString("combo.horizontal"),
					LangResource.getString("combo.vertical") };
			String[] fontsize = { "1", "2", "3", "4", "5", "6", "7" };
			String[] justifyList = { LangResource.getString("combo.left"),
					LangResource.getString("combo.center"),
					LangResource.getString("combo.right") };
			String[] vjustifyList = { LangResource.getString("combo.top"),
					LangResource.getString("combo.center"),
					LangResource.getString("combo.bottom") };
			String[] linestyleList = { LangResource.getString("combo.solid"),
					LangResource.getString("combo.dashed"),
					LangResource.getString("combo.dashedDot"),
					LangResource.getString("combo.roundDot") };

			String[] printBarcode = { LangResource.getString("no"),
					LangResource.getString("yes") };

			String[] styleData = { LangResource.getString("combo.solid"),
					LangResource.getString("combo.dashed") };

			String[] thickness = { "0", "1", "2", "3", "4", "5", "6", "7",
					"8", "9", "10", "11", "12", "13", "14", "15", "16", "17",
					"18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
					"28", "29", "30", "31", "32" };

			// The initial barcode list is the impact list; alterComboDataForScaleSelection
			// replaces it for UC_WINDOWS_V2 and keeps it for the impact formats.
			String[] barcodeTypeList = LabelField_Impact.barcodeType;

			for (int i = 0; i < direction.length; i++) {
				getDirection_combo().addItem(direction[i]);
			}
			for (int i = 0; i < fontsize.length; i++) {
				getfont_size_combo().addItem(fontsize[i]);
			}

			for (int i = 0; i < justifyList.length; i++) {
				getjustify_combo().addItem(justifyList[i]);
			}

			for (int i = 0; i < vjustifyList.length; i++) {
				getvjust_combo().addItem(vjustifyList[i]);
			}

			String[] fontstyle = LabelFieldFonts.getFontStyleList(formatType);
			for (int i = 0; i < fontstyle.length; i++) {
				getfontstyle_combo().addItem(fontstyle[i]);
			}

			for (int i = 0; i < linestyleList.length; i++) {
				getlinestyle_combo().addItem(linestyleList[i]);
			}
			for (int i = 0; i < barcodeTypeList.length; i++) {
				getbarcodeType_combo().addItem(barcodeTypeList[i]);
			}

			for (int i = 0; i < printBarcode.length; i++) {
				getbarcode_textprint_combo().addItem(printBarcode[i]);
			}
			for (int i = 0; i < styleData.length; i++) {
				getStyle_combo().addItem(styleData[i]);
			}

			for (int i = 0; i < thickness.length; i++) {
				getThickness_combo().addItem(thickness[i]);
			}
			// Runs while no listeners are attached yet, then attaches them at its own end, which
			// is why the constructor's later addPropertyListeners call has nothing left to do.
			alterComboDataForScaleSelection(formatType);

		} catch (Exception e) {
		}
	}

	/**
	 * One UndoRedoHandler per editable text field; the handlers are not kept in fields here.
	 */
	public void addUndoRedoListeners() {
		new UndoRedoHandler(fontsize_tf);
		new UndoRedoHandler(getbarcodeFormat_txt());
		new UndoRedoHandler(getCharWarp_txt());
	}

	/**
	 * True while the property listeners are attached. Both add and remove check it, so repeated
	 * calls do not register a listener twice or remove one that is absent.
	 */
	public boolean isListening = false;

	/**
	 * pgm_text_combo is deliberately left out; loadProperties attaches combo_listener to it only
	 * after refilling it for a barcode field.
	 */
	public void addPropertyListeners() {
		if (isListening) {
			return;
		}

		getDirection_combo().addItemListener(combo_listener);
		getfont_size_combo().addItemListener(combo_listener);
		getjustify_combo().addItemListener(combo_listener);
		getvjust_combo().addItemListener(combo_listener);
		getfontstyle_combo().addItemListener(combo_listener);
		getlinestyle_combo().addItemListener(combo_listener);
		getfontname_combo().addItemListener(combo_listener);
		getbarcodeType_combo().addItemListener(combo_listener);
		getbarcode_textprint_combo().addItemListener(combo_listener);
		getStyle_combo().addItemListener(combo_listener);
		getThickness_combo().addItemListener(combo_listener);

		topSpinner.addChangeListener(spin_listener);
		leftSpinner.addChangeListener(spin_listener);
		width_spinner.addChangeListener(spin_listener);
		height_spinner.addChangeListener(spin_listener);

		fontsize_tf.addActionListener(tfActionListener);
		fontsize_tf.addFocusListener(tfFocusListener);
		barcodeFormat_txt.addActionListener(tfActionListener);
		barcodeFormat_txt.addFocusListener(tfFocusListener);
		charWarp_txt.addActionListener(tfActionListener);
		charWarp_txt.addFocusListener(tfFocusListener);

		arc_width_spinner.addChangeListener(spin_listener);
		arc_height_spinner.addChangeListener(spin_listener);
		isListening = true;
	}

	/**
	 * Must mirror addPropertyListeners exactly, otherwise a listener would stay attached across a
	 * load and echo loaded values back as edits.
	 */
	public void removePropertyListeners() {
		if (!isListening) {
			return;
		}
		getDirection_combo().removeItemListener(combo_listener);
		getfont_size_combo().removeItemListener(combo_listener);
		getjustify_combo().removeItemListener(combo_listener);
		getvjust_combo().removeItemListener(combo_listener);
		getfontstyle_combo().removeItemListener(combo_listener);
		getlinestyle_combo().removeItemListener(combo_listener);
		getfontname_combo().removeItemListener(combo_listener);
		getbarcodeType_combo().removeItemListener(combo_listener);
		getbarcode_textprint_combo().removeItemListener(combo_listener);
		getStyle_combo().removeItemListener(combo_listener);
		getThickness_combo().removeItemListener(combo_listener);
		topSpinner.removeChangeListener(spin_listener);
		leftSpinner.removeChangeListener(spin_listener);
		width_spinner.removeChangeListener(spin_listener);
		height_spinner.removeChangeListener(spin_listener);

		fontsize_tf.removeActionListener(tfActionListener);
		fontsize_tf.removeFocusListener(tfFocusListener);
		barcodeFormat_txt.removeActionListener(tfActionListener);
		barcodeFormat_txt.removeFocusListener(tfFocusListener);
		charWarp_txt.removeActionListener(tfActionListener);
		charWarp_txt.removeFocusListener(tfFocusListener);
		arc_width_spinner.removeChangeListener(spin_listener);
		arc_height_spinner.removeChangeListener(spin_listener);
		isListening = false;
	}

	/**
	 * Detaches listeners while refilling the font name, font style and barcode type lists for the
	 * format, then reattaches them. Callers that need listeners off afterwards must call
	 * removePropertyListeners again, as loadProperties does. Formats other than the impact ones
	 * and UC_WINDOWS_V2 keep whatever barcode list is already present.
	 */
	public void alterComboDataForScaleSelection(int formatType) {
		removePropertyListeners();
		String[] fontname = LabelFieldFonts.getFontList(formatType);
		JComboBox fontnameCombo = getfontname_combo();
		// ignoreFontChange additionally stops ComboListener from reporting the selection changes
		// that removeAllItems and addItem cause.
		combo_listener.ignoreFontChange = true;
		fontnameCombo.removeAllItems();
		for (int i = 0; i < fontname.length; i++) {
			fontnameCombo.addItem(fontname[i]);
		}
		combo_listener.ignoreFontChange = false;

		getfontstyle_combo().removeAllItems();
		String[] fontstyle = LabelFieldFonts.getFontStyleList(formatType);
		for (int i = 0; i < fontstyle.length; i++) {
			getfontstyle_combo().addItem(fontstyle[i]);
		}

		if (formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {

			String[] barcodeTypeList = LabelField_Impact.barcodeType;
			getbarcodeType_combo().removeAllItems();
			for (int i = 0; i < barcodeTypeList.length; i++) {
				getbarcodeType_combo().addItem(barcodeTypeList[i]);
			}
		} else if (formatType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {
			String[] barcodeTypeList = LabelField_UC.barcodeType;
			getbarcodeType_combo().removeAllItems();
			for (int i = 0; i < barcodeTypeList.length; i++) {
				getbarcodeType_combo().addItem(barcodeTypeList[i]);
			}
		}
		addPropertyListeners();
	}

	/**
	 * Resets rows 5 and 8 to their default occupants, then adjusts the spinner models and rows 10
	 * to 13 by field kind. For example, an embedded legend field gets the size combo, the integer
	 * width and height models and the text controls in rows 10 to 13. validate at the end makes
	 * the GridBag layout recompute after the swaps.
	 */
	public void alterSpinnerModel(int formatType, int field_type, int field_num) {

		if (isCurrentFormatEmbedded(formatType)) {
			makeComboToTextField(false);
		} else {
			makeComboToTextField(true);
		}
		getcomp_width_lab().setText(LangResource.getString("lbl.width.mm"));
		getcomp_width_lab().setName("lbl.width.mm");
		// Starts from a known state: any programmable-text combo left over from a barcode field is
		// removed and the width spinner is put back into row 8.
		getproperties_panel().remove(getpgm_text_combo());
		getproperties_panel().remove(width_spinner);
		getproperties_panel().add(width_spinner,
				new java.awt.GridBagConstraints(1, 8, 1, 1, 0.5, 0.08,
						java.awt.GridBagConstraints.WEST,
						java.awt.GridBagConstraints.NONE,
						new java.awt.Insets(4, 4, 4, 4), 0, 0));
		if (field_type == LabelFieldConstants.FT_VARIABLE_FIELD) {
			// Barcodes use the decimal models, but row 8 shows the programmable-text combo instead
			// of a width spinner. Its items are cleared and its listener removed here;
			// loadProperties refills it and reattaches the listener.
			if (field_num == LabelFieldConstants.FN_BARCODE) {

				setSpinnerModelsForGraphics();
				getcomp_width_lab().setText(
						LangResource.getString("lbl.programmableText"));
				getcomp_width_lab().setName("lbl.programmableText");
				getproperties_panel().remove(width_spinner);
				getproperties_panel().add(
						getpgm_text_combo(),
						new java.awt.GridBagConstraints(1, 8, 1, 1, 0.5, 0.08,
								java.awt.GridBagConstraints.WEST,
								java.awt.GridBagConstraints.HORIZONTAL,
								new java.awt.Insets(4, 4, 4, 4), 0, 0));
				getpgm_text_combo().removeAllItems();
				getpgm_text_combo().removeItemListener(combo_listener);
				addTextRelatedProperties(formatType);
			} else {
				setSpinnerModelsForText(formatType);
				addTextRelatedProperties(formatType);
			}
		} else if (field_type == LabelFieldConstants.FT_LEGEND || field_type == LabelFieldConstants.FT_PROG_TEXT) {
			setSpinnerModelsForText(formatType);
			addTextRelatedProperties(formatType);
		} else if (field_type == LabelFieldConstants.FT_NUTRI_FAX) {
			setSpinnerModelsForText(formatType);
			addTextRelatedProperties(formatType);
		} else if (field_type == LabelFieldConstants.FT_GRAPHICS) {
			setSpinnerModelsForGraphics();
			addGraphicsRelatedProperties(field_num, field_type);
		} else if (field_type == LabelFieldConstants.FT_GRAPHICS_IMAGE) {
			setSpinnerModelsForGraphics();
		}
		validate();
	}

	/**
	 * Order matters. Listeners come off, the standard grid is shown, combo lists are reloaded for
	 * the format (which reattaches listeners, hence the second removal), and controls are toggled
	 * and rearranged. Values are then copied in and listeners reattached. Stored positions and
	 * sizes are in tenths: getLeft() of 125 shows as 12.5.
	 */
	public void loadProperties(int formatType, LabelFieldBSI lbl_bsi) {
		removePropertyListeners();
		propertyScrollPane.setViewportView(getproperties_panel());
		alterComboDataForScaleSelection(formatType);
		removePropertyListeners();
		try {
			LabelFieldBSI.FieldIdentifier fid = lbl_bsi.getFieldIdentifier();
			int field_num = fid.field_num;
			int field_type = fid.field_type;

			// Toggling runs before alterSpinnerModel, so the later row swaps, such as disabling
			// orientation for graphics 0 and 1, take precedence over what toggling enabled.
			tooglePropertyComponents(formatType, field_type, field_num);
			alterSpinnerModel(formatType, field_type, field_num);

			// Any exception while copying values, such as setSelectedIndex on an index outside the
			// list, jumps to the catch. The remaining values are then not loaded, but listeners
			// are still reattached after the try.
			if (field_type == LabelFieldConstants.FT_VARIABLE_FIELD) {
				if (field_num == LabelFieldConstants.FN_BARCODE) {
					// The barcode type list is reloaded again so setSelectedIndex below indexes
					// the list for this format; that call reattaches listeners, so they are
					// removed once more.
					alterComboDataForScaleSelection(formatType);
					removePropertyListeners();
					getbarcodeFormat_txt().setText(lbl_bsi.getBarcode_format());
					getbarcodeType_combo().setSelectedIndex(
							lbl_bsi.getBarcode_type());
					getbarcode_textprint_combo().setSelectedIndex(
							lbl_bsi.getBarcode_text_Print());
					getDirection_combo().setSelectedIndex(
							(int) lbl_bsi.getRotation());
					setLeftSpinnerValue(
							new Double(lbl_bsi.getLeft() / ((double) 10)),
							lbl_bsi);
					setTopSpinnerValue(
							new Double(lbl_bsi.getTop() / ((double) 10)),
							lbl_bsi);
					// Barcode height goes into the decimal height model installed by
					// setSpinnerModelsForGraphics, so it is divided by 10 like the positions.
					height_spinner.setValue(new Double(lbl_bsi.getHeight()
							/ ((double) 10)));
					getfontname_combo().setSelectedItem(lbl_bsi.getFontname());

					// Each programmable text name is looked up under "pt." plus the name. A
					// missing key keeps the raw name, and the result is trimmed before it is
					// added. Selecting the barcode format afterwards changes nothing in a
					// non-editable combo when that text is not among the items.
					getpgm_text_combo().removeAllItems();
					LabelFormatTreeNode selectedMedia = SmartLabelTreeSelectionListener
							.getInstance().getSelectedFormat();
					if (selectedMedia != null) {
						ArrayList<String> pgmList = selectedMedia
								.getLformatBSI().getPgmTextList();
						int count = pgmList.size();
						for (int i = 0; i < count; i++) {
							String pgmText = pgmList.get(i);
							try {
								pgmText = LangResource.getString("pt." + pgmText);
							} catch (MissingResourceException mre) {
							}
							getpgm_text_combo().addItem(pgmText.trim());
						}
						try {
							getpgm_text_combo().setSelectedItem(
									lbl_bsi.getBarcode_format());
						} catch (Exception e) {
							Logger.getInstance().log(5, 40, e.toString());
						}
					}
					// Attached only after filling and selecting, so loading does not fire
					// pgmTextChanged.
					getpgm_text_combo().addItemListener(combo_listener);
					handelBarcodeFields(formatType);
				} else {
					// Non-barcode variable text: height goes in as an Integer because the line
					// model is installed. Width is an Integer character count for embedded formats
					// and width_mm divided by 10 for the others.
					getDirection_combo().setSelectedIndex(
							(int) lbl_bsi.getRotation());
					getjustify_combo().setSelectedIndex(
							(int) lbl_bsi.getH_just());
					getvjust_combo().setSelectedIndex((int) lbl_bsi.getV_just());
					setLeftSpinnerValue(
							new Double(lbl_bsi.getLeft() / ((double) 10)),
							lbl_bsi);
					setTopSpinnerValue(
							new Double(lbl_bsi.getTop() / ((double) 10)),
							lbl_bsi);
					height_spinner.setValue(new Integer((int) (lbl_bsi
							.getHeight())));
					getCharWarp_txt().setText(lbl_bsi.getCharacter_wrap() + "");

					if (!isCurrentFormatEmbedded(formatType)) {
						width_spinner.setValue(new Double(lbl_bsi
								.getWidth_mm()
								/ ((double) 10)));
						getfontstyle_combo().setSelectedIndex(
								lbl_bsi.getFont_style());
						fontsize_tf
								.setText(String.valueOf(lbl_bsi.getFont_size()));
						getfontname_combo().setSelectedItem(lbl_bsi.getFontname());

					} else {
						width_spinner.setValue(new Integer(
								(int) (lbl_bsi.getWidth())));
						// The embedded size index is clamped to the combo's range, 0 to 6 for its
						// seven items. For example, a mapped index of 9 becomes 6. The font size
						// matching the clamped index is written back into lbl_bsi, so loading can
						// change the field object.
						int index = LabelFieldFonts.getEmbeddedIndexFromFont((int) lbl_bsi.getFont_size());
						if (index <= 0) {
							index = 0;
						}
						if (index >= getfont_size_combo().getItemCount()) {
							index = getfont_size_combo().getItemCount() - 1;
						}

						lbl_bsi.setFont_size(LabelFieldFonts.getFontFromEmbeddedIndex(index));
						getfont_size_combo().setSelectedIndex(index);
					}
				}
			} else if (field_type == LabelFieldConstants.FT_LEGEND || field_type == LabelFieldConstants.FT_PROG_TEXT) {
				getDirection_combo().setSelectedIndex((int) lbl_bsi.getRotation());
				getjustify_combo().setSelectedIndex((int) lbl_bsi.getH_just());
				getvjust_combo().setSelectedIndex((int) lbl_bsi.getV_just());
				setLeftSpinnerValue(new Double(lbl_bsi.getLeft() / ((double) 10)), lbl_bsi);
				setTopSpinnerValue(new Double(lbl_bsi.getTop() / ((double) 10)), lbl_bsi);
				height_spinner.setValue(new Integer((int) (lbl_bsi.getHeight())));
				getfontname_combo().setSelectedItem(lbl_bsi.getFontname());

				if (isCurrentFormatEmbedded(formatType)) {
					width_spinner.setValue(new Integer((int) (lbl_bsi.getWidth())));
					if (((int) (lbl_bsi.getFont_size() - 11)) > getfont_size_combo().getItemCount()) {
						getfont_size_combo().setSelectedIndex(4);
					} else {
						int index = ((int) lbl_bsi.getFont_size() - 11);
						if (index >= getfont_size_combo().getItemCount()) {
							index = getfont_size_combo().getItemCount() - 1;
						}
						getfont_size_combo().setSelectedIndex(index);
					}
				} else {
					width_spinner.setValue(new Double(lbl_bsi.getWidth_mm() / ((double) 10)));
					getfontstyle_combo().setSelectedIndex(lbl_bsi.getFont_style());
					fontsize_tf.setText(String.valueOf(lbl_bsi.getFont_size()));
					getfontname_combo().setSelectedItem(lbl_bsi.getFontname());
				}
			} else if (field_type == LabelFieldConstants.FT_NUTRI_FAX) {
				getDirection_combo().setSelectedIndex((int) lbl_bsi.getRotation());
				setLeftSpinnerValue(new Double(lbl_bsi.getLeft() / ((double) 10)), lbl_bsi);
				setTopSpinnerValue(new Double(lbl_bsi.getTop() / ((double) 10)), lbl_bsi);
				if (isCurrentFormatEmbedded(formatType)) {
					getfontstyle_combo().setSelectedIndex(lbl_bsi.getFont_style());
				}
			} else if (field_type == LabelFieldConstants.FT_GRAPHICS) {
				setLeftSpinnerValue(new Double(lbl_bsi.getLeft() / ((double) 10)), lbl_bsi);
				setTopSpinnerValue(new Double(lbl_bsi.getTop() / ((double) 10)), lbl_bsi);
				getDirection_combo().setSelectedIndex((int) lbl_bsi.getRotation());
				if (field_num == 1) {
					height_spinner.setValue(new Double(lbl_bsi.getHeight() / ((double) 10)));
					validate();
				} else if (field_num == 0) {
					width_spinner.setValue(new Double(lbl_bsi.getWidth() / ((double) 10)));
					validate();
				} else if (field_num == 5 || field_num == 6 || field_num == 7 || field_num == 8) {
					setArcHeightSpinnerValue(new Double(lbl_bsi.getArcHeight()/ ((double) 10)));
					setArcWidthSpinnerValue(new Double(lbl_bsi.getArcWidth()/ ((double) 10)));
					width_spinner.setValue(new Double(lbl_bsi.getWidth()/ ((double) 10)));
					height_spinner.setValue(new Double(lbl_bsi.getHeight()/ ((double) 10)));
					validate();
				} else {
					width_spinner.setValue(new Double(lbl_bsi.getWidth()/ ((double) 10)));
					height_spinner.setValue(new Double(lbl_bsi.getHeight()/ ((double) 10)));
					validate();
				}

				if(lbl_bsi.getThickness() != 0){
					int index = lbl_bsi.getThickness()-1;
					getThickness_combo().removeItemListener(combo_listener);
					getThickness_combo().setSelectedIndex(index);
					getThickness_combo().addItemListener(combo_listener);
				} else {
					int index = lbl_bsi.getThickness() +1;
					getThickness_combo().removeItemListener(combo_listener);
					getThickness_combo().setSelectedIndex(index);
					getThickness_combo().addItemListener(combo_listener);
				}
				// The final thickness selection uses the stored thickness itself as the index,
				// matching the "0" to "32" list, so thickness 3 selects "3". The listener detached
				// here is reattached by addPropertyListeners at the end.
				getThickness_combo().removeItemListener(combo_listener);
				getThickness_combo().setSelectedIndex(lbl_bsi.getThickness());
				getStyle_combo().setSelectedIndex(lbl_bsi.getStyle());
				if (isCurrentFormatEmbedded(formatType)) {
					getlinestyle_combo().setSelectedIndex(	lbl_bsi.getLine_style());
				}
			} else if (field_type == LabelFieldConstants.FT_GRAPHICS_IMAGE) {
				setLeftSpinnerValue(new Double(lbl_bsi.getLeft() / ((double) 10)), lbl_bsi);
				setTopSpinnerValue(new Double(lbl_bsi.getTop() / ((double) 10)), lbl_bsi);
				width_spinner.setValue(new Double(lbl_bsi.getWidth()/ ((double) 10)));
				height_spinner.setValue(new Double(lbl_bsi.getHeight()/ ((double) 10)));
				getDirection_combo().setSelectedIndex((int) lbl_bsi.getRotation());
				// Only the text after the last backslash is shown, so "C:\img\logo.bmp" displays
				// "logo.bmp". A path without a backslash is shown whole, since lastIndexOf gives
				// -1 and the substring starts at 0.
				if (field_num == 4) {
					String filePath = lbl_bsi.getGraphicPath();
					getgraphicname_tf().setText(filePath.substring(filePath.lastIndexOf("\\") + 1));
					getgraphicname_tf().setEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether or not the copy above failed, so the panel always ends with listeners
		// attached.
		addPropertyListeners();
	}

	// Enables or disables all property components; line style and
	// programmable text always end up disabled.
	public void toogleSetEnabelPropertyAllComp(boolean value)
	{
		// Barcode widgets and the arc, thickness and style widgets are not touched here;
		// toogleBarcodeSpecificComponents and toogleGraphicSpecificComponents handle them.
		getcomp_left_lab().setEnabled(value);
		leftSpinner.setEnabled(value);
		getcomp_top_lab().setEnabled(value);
		topSpinner.setEnabled(value);
		getcomp_height_lab().setEnabled(value);
		height_spinner.setEnabled(value);
		getcomp_width_lab().setEnabled(value);
		width_spinner.setEnabled(value);
		getfont_size_lab().setEnabled(value);
		getfont_size_combo().setEnabled(value);
		fontsize_tf.setEnabled(value);
		getDirection_combo().setEnabled(value);
		getDirection_lab().setEnabled(value);
		getjustify_combo().setEnabled(value);
		getjustify_lab().setEnabled(value);
		getfontstyle_lab().setEnabled(value);
		getfontstyle_combo().setEnabled(value);
		getvjust_lab().setEnabled(value);
		getvjust_combo().setEnabled(value);
		getfontname_lab().setEnabled(value);
		getfontname_combo().setEnabled(value);
		getCharWarp_lap().setEnabled(value);
		getCharWarp_txt().setEnabled(value);
		getgraphicname_tf().setEnabled(value);
		getgraphicname_lab().setEnabled(value);
		getbrowse_button().setEnabled(value);
		getlinestyle_lab().setEnabled(false);
		getlinestyle_combo().setEnabled(false);
		getpgm_text_combo().setEnabled(false);
	}



	/**
	 * Changes visibility rather than enabled state. Hiding also clears the graphic name text, and
	 * line style and programmable text are hidden for either value.
	 */
	private void toogleSetVisibleProperty(boolean value) {
		getcomp_left_lab().setVisible(value);
		leftSpinner.setVisible(value);
		getcomp_top_lab().setVisible(value);
		topSpinner.setVisible(value);
		getcomp_height_lab().setVisible(value);
		height_spinner.setVisible(value);
		getcomp_width_lab().setVisible(value);
		width_spinner.setVisible(value);
		getfont_size_lab().setVisible(value);
		getfont_size_combo().setVisible(value);
		fontsize_tf.setVisible(value);
		getDirection_combo().setVisible(value);
		getDirection_lab().setVisible(value);
		getjustify_combo().setVisible(value);
		getjustify_lab().setVisible(value);
		getfontstyle_lab().setVisible(value);
		getfontstyle_combo().setVisible(value);
		getvjust_lab().setVisible(value);
		getvjust_combo().setVisible(value);
		getfontname_lab().setVisible(value);
		getfontname_combo().setVisible(value);
		if (!value) {
			getgraphicname_tf().setText("");
		}
		getgraphicname_tf().setVisible(value);
		getgraphicname_lab().setVisible(value);
		getbrowse_button().setVisible(value);
		getCharWarp_lap().setVisible(value);
		getCharWarp_txt().setVisible(value);
		getlinestyle_lab().setVisible(false);
		getlinestyle_combo().setVisible(false);
		getpgm_text_combo().setVisible(false);
	}

	/**
	 * Barcode rows are hidden, not just disabled, so for non-barcode fields rows 1 to 3 take no
	 * visible space in the grid.
	 */
	public void toogleBarcodeSpecificComponents(boolean value) {
		getbarcodeType_lab().setVisible(value);
		getbarcodeType_combo().setVisible(value);
		getbarcodeFormat_lap().setVisible(value);
		getbarcodeFormat_txt().setVisible(value);
		getbarcode_textprint_combo().setVisible(value);
		getbarcode_textprint_lab().setVisible(value);
	}

	/**
	 * Arc controls change only for field numbers 5 to 8; thickness and style change for any
	 * number.
	 */
	public void toogleGraphicSpecificComponents(boolean value, int field_num) {
		if (field_num == 5 || field_num == 6 || field_num == 7 || field_num == 8) {
			getArcwidth_lab().setEnabled(value);
			arc_width_spinner.setEnabled(value);
			getArcheight_lab().setEnabled(value);
			arc_height_spinner.setEnabled(value);
		}
		getThickness_lab().setEnabled(value);
		getThickness_combo().setEnabled(value);
		getStyle_lab().setEnabled(value);
		getStyle_combo().setEnabled(value);
	}

	/**
	 * Starts from everything disabled and the barcode rows hidden. Passing 5 to
	 * toogleGraphicSpecificComponents makes the reset cover the arc controls too. Each field kind
	 * then enables only its own controls. At the end, embedded formats lose font style and line
	 * style ends disabled for every field kind, including graphics, which enabled it earlier.
	 */
	private void tooglePropertyComponents(int formatType, int field_type,	int field_num) {

		toogleSetEnabelPropertyAllComp(false);
		toogleBarcodeSpecificComponents(false);
		toogleGraphicSpecificComponents(false, 5);

		if (field_type == LabelFieldConstants.FT_VARIABLE_FIELD) {
			// toogleFieldProperties also enables the graphic name label and browse button, which
			// the lines after the field-number checks disable again for variable fields.
			toogleFieldProperties(true);
			if (field_num == LabelFieldConstants.FN_BARCODE) {
				getpgm_text_combo().setEnabled(true);
				toogleBarcodeSpecificComponents(true);
			}
			 else if (field_num == LabelFieldConstants.FN_XTF ||
					 field_num == LabelFieldConstants.FN_XTV || field_num == 1002 ||
					 field_num == 1003 || field_num == 39 ) {
					getCharWarp_lap().setEnabled(true);
					getCharWarp_txt().setEnabled(true);
			}
			getgraphicname_lab().setEnabled(false);
			getbrowse_button().setEnabled(false);
			getlinestyle_lab().setEnabled(false);
			getlinestyle_combo().setEnabled(false);
		} else if (field_type == LabelFieldConstants.FT_LEGEND || field_type == LabelFieldConstants.FT_PROG_TEXT) {
			toogleSetEnabelPropertyAllComp(true);
			getgraphicname_lab().setEnabled(false);
			getbrowse_button().setEnabled(false);
			getlinestyle_lab().setEnabled(false);
			getlinestyle_combo().setEnabled(false);
			getCharWarp_lap().setEnabled(false);
			getCharWarp_txt().setEnabled(false);
		} else if (field_type == LabelFieldConstants.FT_NUTRI_FAX) {
			getDirection_combo().setEnabled(true);
			getDirection_lab().setEnabled(true);
			getcomp_left_lab().setEnabled(true);
			leftSpinner.setEnabled(true);
			getcomp_top_lab().setEnabled(true);
			topSpinner.setEnabled(true);
			getCharWarp_lap().setEnabled(false);
			getCharWarp_txt().setEnabled(false);

		} else if (field_type == LabelFieldConstants.FT_GRAPHICS) {
			getDirection_combo().setEnabled(true);
			getDirection_lab().setEnabled(true);
			getcomp_left_lab().setEnabled(true);
			leftSpinner.setEnabled(true);
			getcomp_top_lab().setEnabled(true);
			topSpinner.setEnabled(true);
			getlinestyle_lab().setEnabled(true);
			getlinestyle_combo().setEnabled(true);

			if (field_num == 1) {
				getcomp_height_lab().setEnabled(true);
				height_spinner.setEnabled(true);
			} else if (field_num == 0) {
				getcomp_width_lab().setEnabled(true);
				width_spinner.setEnabled(true);
			} else {
				getcomp_height_lab().setEnabled(true);
				height_spinner.setEnabled(true);
				getcomp_width_lab().setEnabled(true);
				width_spinner.setEnabled(true);

			}
			if (formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
				toogleGraphicSpecificComponents(true, field_num);

			getCharWarp_lap().setEnabled(false);
			getCharWarp_txt().setEnabled(false);

		} else if (field_type == LabelFieldConstants.FT_GRAPHICS_IMAGE) {
			if (field_num == 4) {
				getgraphicname_lab().setEnabled(true);
				getbrowse_button().setEnabled(true);

			}
			getDirection_combo().setEnabled(true);
			if (isCurrentFormatEmbedded(formatType)) {
				getDirection_combo().setEnabled(false);
				getDirection_lab().setEnabled(false);
			} else {
				getDirection_combo().setEnabled(true);
				getDirection_lab().setEnabled(true);
			}

			
			getcomp_top_lab().setEnabled(true);
			topSpinner.setEnabled(true);
			getcomp_left_lab().setEnabled(true);
			leftSpinner.setEnabled(true);
			getcomp_height_lab().setEnabled(true);
			height_spinner.setEnabled(true);
			getcomp_width_lab().setEnabled(true);
			width_spinner.setEnabled(true);

			getCharWarp_lap().setEnabled(false);
			getCharWarp_txt().setEnabled(false);

		}

		// These closing rules run after every branch, so they override anything a branch enabled.
		if (isCurrentFormatEmbedded(formatType)) {
			getfontstyle_lab().setEnabled(false);
			getfontstyle_combo().setEnabled(false);
		}
		getlinestyle_lab().setEnabled(false);
		getlinestyle_combo().setEnabled(false);
	}

	/**
	 * Sets the enabled state of every general text and position control at once; barcode, arc,
	 * thickness, style, character wrap and line style are left alone.
	 */
	private void toogleFieldProperties(boolean enabled) {

		getDirection_combo().setEnabled(enabled);
		getDirection_lab().setEnabled(enabled);
		getfont_size_lab().setEnabled(enabled);
		getfont_size_combo().setEnabled(enabled);
		fontsize_tf.setEnabled(enabled);
		getcomp_top_lab().setEnabled(enabled);
		topSpinner.setEnabled(enabled);
		getcomp_left_lab().setEnabled(enabled);
		leftSpinner.setEnabled(enabled);
		getcomp_width_lab().setEnabled(enabled);
		width_spinner.setEnabled(enabled);
		getcomp_height_lab().setEnabled(enabled);
		height_spinner.setEnabled(enabled);
		getjustify_combo().setEnabled(enabled);
		getjustify_lab().setEnabled(enabled);
		getvjust_lab().setEnabled(enabled);
		getvjust_combo().setEnabled(enabled);
		getfontstyle_lab().setEnabled(enabled);
		getfontstyle_combo().setEnabled(enabled);
		getfontname_lab().setEnabled(enabled);
		getfontname_combo().setEnabled(enabled);
		getgraphicname_lab().setEnabled(enabled);
		getbrowse_button().setEnabled(enabled);
	}

	/**
	 * The chosen file becomes the next chooser start for the current format group. Its absolute
	 * path is written into the field through the editor's get and set of component properties. The
	 * dragged component is then cast to GraphicsImageComponent to load the image. If that
	 * component is another type, the ClassCastException is caught and printed after the path has
	 * already been stored.
	 */
	private void applyImageToEntity(File selFile) {
		try {
			if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
					|| SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
					|| SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
				browse_dir_cache_IM = selFile;
			} else {
				browse_dir_cache = selFile;
			}
			String strPath = selFile.getAbsolutePath();
			LabelFieldBSI bsi = theEditor.getComponentProperties();
			bsi.setGraphicPath(strPath);
			theEditor.setComponentProperties(bsi);
			getgraphicname_tf().setText(selFile.getName());
			((GraphicsImageComponent )theEditor.drag_component_ref).setGraphicImage(selFile.
					toURL(), SmartLabelApp.currentFormatType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applied once from the constructor with a bold 14-point Dialog font; the spinners' editors
	 * keep it across model swaps only if their editor is not rebuilt.
	 */
	private void setFontToSpinners(Font font) {
		topSpinner.getEditor().setFont(font);
		leftSpinner.getEditor().setFont(font);
		width_spinner.getEditor().setFont(font);
		height_spinner.getEditor().setFont(font);
		arc_width_spinner.getEditor().setFont(font);
		arc_height_spinner.getEditor().setFont(font);
	}

	/**
	 * Turns a combo selection into one PropertyChangeManager call chosen by the source combo.
	 * JComboBox fires a DESELECTED and a SELECTED event for each change, and only SELECTED is
	 * handled, so each change is reported once.
	 */
	public class ComboListener implements ItemListener {
		public boolean ignoreFontChange = false;

		ComboListener() {
		}

		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				return;
			}

			if (e.getSource() == getDirection_combo()) {
				propertyMgr.orientationChanged(getDirection_combo());
			} else if (e.getSource() == getfont_size_combo()) {
				propertyMgr.fontSizeChanged(getfont_size_combo());
			} else if (e.getSource() == getpgm_text_combo()) {
				getbarcodeFormat_txt().setText(
						getpgm_text_combo().getSelectedItem().toString());
				propertyMgr.pgmTextChanged(getpgm_text_combo());
			} else if (e.getSource() == getjustify_combo()) {
				propertyMgr.horizontalJustificationChanged(getjustify_combo());
			} else if (e.getSource() == getvjust_combo()) {
				propertyMgr.verticalJustificationChanged(getvjust_combo());
			} else if (e.getSource() == getfontstyle_combo()) {
				propertyMgr.fontStyleChanged(getfontstyle_combo());
			} else if (e.getSource() == getlinestyle_combo()) {
				propertyMgr.lineStyleChanged(getlinestyle_combo());
			} else if (e.getSource() == getfontname_combo()) {
				// Font name changes are dropped while alterComboDataForScaleSelection refills the
				// list.
				if (!ignoreFontChange) {
					propertyMgr.fontNameChanged(getfontname_combo());
				}
			} else if (e.getSource() == getbarcodeType_combo()) {
				propertyMgr.barcodeTypeChanged(getbarcodeType_combo());
			} else if (e.getSource() == getbarcode_textprint_combo()) {
				propertyMgr
						.barcodeTextPrintChanged(getbarcode_textprint_combo());
			} else if (e.getSource() == getThickness_combo()) {
				propertyMgr.thicknessChanged(getThickness_combo());
			} else if (e.getSource() == getStyle_combo()) {
				propertyMgr.styleChanged(getStyle_combo());
			}
		}
	}

	/**
	 * Each spinner step fires a change, and each one is forwarded immediately, so holding an arrow
	 * sends a stream of updates.
	 */
	class SpinnerListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Extra guard: spinner events raised while the panel is loading are ignored even if a
			// listener is still registered.
			if (!isListening) {
				return;
			}
			if (e.getSource() == topSpinner) {
				propertyMgr.compTopChanged(topSpinner);
			} else if (e.getSource() == leftSpinner) {
				propertyMgr.compLeftChanged(leftSpinner);
			} else if (e.getSource() == width_spinner) {
				propertyMgr.compWidthChanged(width_spinner);
			} else if (e.getSource() == height_spinner) {
				propertyMgr.compHeightChanged(height_spinner);
			} else if (e.getSource() == arc_height_spinner) {
				propertyMgr.arcHeightChanged(arc_height_spinner);
			} else if (e.getSource() == arc_width_spinner) {
				propertyMgr.arcWidthChanged(arc_width_spinner);
			}

		}
	}

	/**
	 * State shared by the focus and action listeners. focusGained records which text field is
	 * being edited and its text at that moment, and fireFocusLostEvent compares against that text.
	 */
	public boolean is_txtField_focused = false;

	public JTextField cur_textfield = null;

	public String oldValue = "";

	/**
	 * focusLost commits only when focusGained recorded a field, and then clears the record so a
	 * second focus loss does nothing.
	 */
	class TFFocusListener implements FocusListener {
		public void focusLost(FocusEvent e) {
			if (cur_textfield != null) {
				fireFocusLostEvent();
				is_txtField_focused = false;
				cur_textfield = null;
			}
		}

		public void focusGained(FocusEvent e) {
			oldValue = ((JTextField) e.getSource()).getText();
			is_txtField_focused = true;
			cur_textfield = (JTextField) e.getSource();
		}
	}

	/**
	 * Commits the recorded text field. For example, a font size field showing "12" and edited to
	 * "0" or left blank reverts to "12", while character wrap accepts "0". Text equal to the
	 * recorded value is not sent again. After a commit oldValue becomes the new text, so pressing
	 * Enter and then leaving the field sends one update.
	 */
	public void fireFocusLostEvent() {
		try {
			String curVal = cur_textfield.getText().trim();
			// In FORMAT_TYPE_BASIC nothing is committed or reverted; the text stays as typed.
			if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
				return;
			} else if (curVal.isEmpty() || curVal.equals("0")) {
				// Character wrap accepts "0"; other fields fall back to the old value
				if(cur_textfield!=charWarp_txt){
					cur_textfield.setText(oldValue);
					return;
				}else if(curVal.isEmpty()){
					cur_textfield.setText(oldValue);
					return;
				}
			} else if(curVal.equals(oldValue)){
				 return;
			}

			if (cur_textfield == fontsize_tf) {
				propertyMgr.fontSizeChangedForUC(fontsize_tf);
			} else if (cur_textfield == barcodeFormat_txt) {
				propertyMgr.barcodeFormatChanged(barcodeFormat_txt);				
			} else if ( cur_textfield == charWarp_txt) {
					propertyMgr.characterWarapChanged(charWarp_txt);
			}
			oldValue = curVal;

		} catch (Exception e) {
			SmartLabelLog.getInstance().write(20, 30, e, "");
		}

	}

	/**
	 * Enter in a text field commits through the same rules as losing focus; the field stays
	 * recorded as current until focus actually leaves.
	 */
	class TFActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			try {
				fireFocusLostEvent();
			} catch (Exception e2) {
				System.out.println(e2.getLocalizedMessage());
			}
		}
	}

	/**
	 * Behaves as a plain SpinnerNumberModel, except that change listeners registered on the model
	 * itself are kept unique.
	 */
	public class CleanSpinnerNumberModel extends SpinnerNumberModel {
		public CleanSpinnerNumberModel(double value, double minimum,
				double maximum, double stepSize) {
			super(value, minimum, maximum, stepSize);
		}

		public CleanSpinnerNumberModel(int value, int minimum, int maximum,
				int stepSize) {
			super(value, minimum, maximum, stepSize);
		}

		public void setValue(Object value) {
			super.setValue(value);
		}

		// Registers a listener only once
		public void addChangeListener(ChangeListener l) {
			// Compares by identity, so adding the same listener instance twice leaves one
			// registration, while two distinct but equal listeners are both kept.
			ChangeListener[] listeners = this.getChangeListeners();
			boolean dupe = false;
			for (ChangeListener cl : listeners) {
				if (cl == l) {
					dupe = true;
					break;
				}
			}
			if (!dupe)
				listenerList.add(ChangeListener.class, l);
		}
	}

	private boolean isCurrentFormatEmbedded(int formatType) {
		if (LabelFormatConstants.isEmbedded(formatType))
		{
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Starts with the barcode format text, the programmable-text combo and its row label disabled.
	 * UC_WINDOWS_V2 and embedded formats pick the barcode text from the combo. The impact formats
	 * type the barcode format directly; that check comes last, so it decides the result for any
	 * format that matches it.
	 */
	public void handelBarcodeFields(int formatType) {

		getbarcodeFormat_lap().setEnabled(false);
		getbarcodeFormat_txt().setEnabled(false);
		getpgm_text_combo().setEnabled(false);
		getcomp_width_lab().setEnabled(false);

		if (formatType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {
			getbarcodeFormat_lap().setEnabled(false);
			getbarcodeFormat_txt().setEnabled(false);
			getpgm_text_combo().setEnabled(true);
			getcomp_width_lab().setEnabled(true);
		} else if (LabelFormatConstants.isEmbedded(formatType))
		{
			getbarcodeFormat_lap().setEnabled(false);
			getbarcodeFormat_txt().setEnabled(false);
			getpgm_text_combo().setEnabled(true);
			getcomp_width_lab().setEnabled(true);
		}
		if (formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
			getbarcodeFormat_lap().setEnabled(true);
			getbarcodeFormat_txt().setEnabled(true);
			getpgm_text_combo().setEnabled(false);
			getcomp_width_lab().setEnabled(false);
		}
	}

	/**
	 * Label text and name come from SwingComponentsUtill using the resource key passed in.
	 */
	private JLabel createLabel(String key) {
		SwingComponentsUtill scu = SwingComponentsUtill.getInstance();
		return scu.createLabel(key);
	}

	private JTextField createTextField(String key) {
		SwingComponentsUtill scu = SwingComponentsUtill.getInstance();
		return scu.createTextField(key);
	}

	private JComboBox createComboBox(String key) {
		SwingComponentsUtill scu = SwingComponentsUtill.getInstance();
		return scu.createComboBox(key);
	}

	/**
	 * The resource text is set and then cleared so the button shows only its icon. If the icon
	 * resource is missing, creating the ImageIcon fails and the error is logged, but the button is
	 * still returned without an icon.
	 */
	private JButton getbrowse_button() {
		if (ivjbrowse_button == null) {
			try {
				ivjbrowse_button = new JButton();
				ivjbrowse_button.setName("btn.browse");
				ivjbrowse_button.setText(LangResource.getString("btn.browse"));
				getbrowse_button().setText("");
				getbrowse_button().setIcon(
						new ImageIcon(getClass().getResource(
								"/images/browse_icon.gif")));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbrowse_button;
	}

	/**
	 * Created once with the millimetre key; the setSpinnerModelsFor methods later change its text
	 * and name to lines or millimetres.
	 */
	private JLabel getcomp_height_lab() {
		if (ivjcomp_height_lab == null) {
			ivjcomp_height_lab = createLabel("lbl.height.mm");
		}
		return ivjcomp_height_lab;
	}

	private JLabel getcomp_left_lab() {
		if (ivjcomp_left_lab == null) {
			ivjcomp_left_lab = createLabel("lbl.left.mm");
		}
		return ivjcomp_left_lab;
	}

	private JLabel getcomp_top_lab() {
		if (ivjcomp_top_lab == null) {
			ivjcomp_top_lab = createLabel("lbl.top.mm");
		}
		return ivjcomp_top_lab;
	}

	/**
	 * Starts with the millimetre key; setSpinnerModelsForText switches it to characters for
	 * embedded text, and alterSpinnerModel switches it to programmable text for barcodes.
	 */
	private JLabel getcomp_width_lab() {
		if (ivjcomp_width_lab == null) {
			ivjcomp_width_lab = createLabel("lbl.width.mm");
		}
		return ivjcomp_width_lab;
	}

	private JComboBox getfont_size_combo() {
		if (ivjfont_size_combo == null) {
			ivjfont_size_combo = createComboBox("font_size_combo");
		}
		return ivjfont_size_combo;
	}

	private JComboBox getpgm_text_combo() {
		if (ivjpgm_text_combo == null) {
			ivjpgm_text_combo = createComboBox("pgm_text_combo");
		}
		return ivjpgm_text_combo;
	}

	private JLabel getfont_size_lab() {
		if (ivjfont_size_lab == null) {
			ivjfont_size_lab = createLabel("lbl.fontSize");
		}
		return ivjfont_size_lab;
	}

	private JComboBox getDirection_combo() {
		if (ivjDirection_combo == null) {
			ivjDirection_combo = createComboBox("direction_combo");
		}
		return ivjDirection_combo;
	}

	private JLabel getDirection_lab() {
		if (ivjDirection_lab == null) {
			ivjDirection_lab = createLabel("lbl.orientation");
		}
		return ivjDirection_lab;
	}

	private JComboBox getfontstyle_combo() {
		if (ivjfontstyle_combo == null) {
			ivjfontstyle_combo = createComboBox("fontstyle_combo");
		}
		return ivjfontstyle_combo;
	}

	private JLabel getfontstyle_lab() {
		if (ivjfontstyle_lab == null) {
			ivjfontstyle_lab = createLabel("lbl.fontStyle");
		}
		return ivjfontstyle_lab;
	}

	private JLabel getgraphicname_lab() {
		if (ivjgraphicname_lab == null) {
			ivjgraphicname_lab = createLabel("lbl.graphicName");
		}
		return ivjgraphicname_lab;
	}

	/**
	 * Public so other classes can read or select the font name; selections made while listeners
	 * are attached are reported as font name edits.
	 */
	public JComboBox getfontname_combo() {
		if (ivjfontname_combo == null) {
			ivjfontname_combo = createComboBox("fontname_combo");
		}
		return ivjfontname_combo;
	}

	private JLabel getfontname_lab() {
		if (ivjfontname_lab == null) {
			ivjfontname_lab = createLabel("lbl.fontName");
		}
		return ivjfontname_lab;
	}

	private JComboBox getvjust_combo() {
		if (ivjvjust_combo == null) {
			ivjvjust_combo = createComboBox("Vjustify_combo");
		}
		return ivjvjust_combo;
	}

	private JLabel getvjust_lab() {
		if (ivjvjust_lab == null) {
			ivjvjust_lab = createLabel("lbl.jvert");
		}
		return ivjvjust_lab;
	}

	private JLabel getbarcodeType_lab() {
		if (barcodeType_lab == null) {
			barcodeType_lab = createLabel("lbl.barcodeType");
		}
		return barcodeType_lab;
	}

	private JComboBox getbarcodeType_combo() {
		if (barcodeType_combo == null) {
			barcodeType_combo = createComboBox("barcodeType_combo");
		}
		return barcodeType_combo;
	}

	private JLabel getbarcodeFormat_lap() {
		if (barcodeFormat_lap == null) {
			barcodeFormat_lap = createLabel("lbl.barcodeFormat");
		}
		return barcodeFormat_lap;
	}

	private JTextField getbarcodeFormat_txt() {
		if (barcodeFormat_txt == null) {
			barcodeFormat_txt = createTextField("barcodeFormat_txt");
		}
		return barcodeFormat_txt;
	}

	private JLabel getbarcode_textprint_lab() {
		if (barcode_textprint_lab == null) {
			barcode_textprint_lab = createLabel("lbl.barcodeTextPrint");
		}
		return barcode_textprint_lab;
	}

	private JComboBox getbarcode_textprint_combo() {
		if (barcode_textprint_combo == null) {
			barcode_textprint_combo = createComboBox("barcode_textprint_combo");
		}
		return barcode_textprint_combo;
	}

	private JComboBox getjustify_combo() {
		if (ivjjustify_combo == null) {
			ivjjustify_combo = createComboBox("Hjustify_combo");
		}
		return ivjjustify_combo;
	}

	private JLabel getjustify_lab() {
		if (ivjjustify_lab == null) {
			ivjjustify_lab = createLabel("lbl.jHorz");
		}
		return ivjjustify_lab;
	}

	private JComboBox getlinestyle_combo() {
		if (ivjlinestyle_combo == null) {
			ivjlinestyle_combo = createComboBox("linestyle_combo");
		}
		return ivjlinestyle_combo;
	}

	private JLabel getlinestyle_lab() {
		if (ivjlinestyle_lab == null) {
			ivjlinestyle_lab = createLabel("lbl.lineStyle");
		}
		return ivjlinestyle_lab;
	}

	/**
	 * Created on first access with a JTextFieldFilter document and passed to UndoRedoHandler by
	 * the constructor.
	 */
	public JTextField getCharWarp_txt() {
		if (charWarp_txt == null) {
			charWarp_txt = createTextField("charWarp_txt");
			charWarp_txt.setDocument(new JTextFieldFilter("0123456789", 2));
		}

		return charWarp_txt;
	}

	/**
	 * Replaces only the stored reference; the new field is not added to the grid or given the
	 * panel's listeners here.
	 */
	public void setCharWarp_txt(JTextField charWarp_txt) {
		this.charWarp_txt = charWarp_txt;
	}

	public JLabel getCharWarp_lap() {
		if (charWarp_lap == null) {
			charWarp_lap = createLabel("lbl.charWarp");
		}
		return charWarp_lap;
	}

	public void setCharWarp_lap(JLabel charWrap_lap) {
		this.charWarp_lap = charWrap_lap;
	}

	private JLabel getArcwidth_lab() {
		if (Arcwidth_lab == null) {
			Arcwidth_lab = createLabel("lbl.arcWidth");
		}
		return Arcwidth_lab;
	}

	private JLabel getArcheight_lab() {
		if (Archeight_lab == null) {
			Archeight_lab = createLabel("lbl.arcHeight");
		}
		return Archeight_lab;
	}

	private JComboBox getThickness_combo() {
		if (thickness_combo == null) {
			thickness_combo = createComboBox("Thickness_combo");
		}
		return thickness_combo;
	}

	private JLabel getThickness_lab() {
		if (thickness_lab == null) {
			thickness_lab = createLabel("lbl.thickness");
		}
		return thickness_lab;
	}

	private JComboBox getStyle_combo() {
		if (style_combo == null) {
			style_combo = createComboBox("style_combo");
		}
		return style_combo;
	}

	private JLabel getStyle_lab() {
		if (style_lab == null) {
			style_lab = createLabel("lbl.style");
		}
		return style_lab;
	}

	/**
	 * FORMAT_TYPE_IMPACT_V103 shows the extended pane, which first loads its own frame properties;
	 * every other format shows the standard property grid.
	 */
	public void loadFrameProperties() {
		if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
			ExtendedLabelPropertiesPane.getInstance().loadFrameProperties();
			propertyScrollPane.setViewportView(getExtendedLblPane());
		} else {
			propertyScrollPane.setViewportView(getproperties_panel());
		}

	}
}
