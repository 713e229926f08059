/*
 * Shows and edits the properties of the selected label field, or of the label frame, in a
 * scrollable two-column grid of captions and editors, from one shared instance. Building the panel
 * lays out 36 rows and fills every combo box before any listener is attached.
 * loadComponentProperties and loadFrameProperties first detach all listeners, then copy values
 * from a LabelFieldBSI or LabelFormatBSI into the controls, choose which rows are shown and
 * enabled, and attach the listeners again. User edits then pass through the inner listener classes
 * to the PropertyChangeManager that setEditor creates: combos and spinners apply at once, and text
 * fields apply on Enter or on focus loss. The listeners share the isListening flag, cur_textfield,
 * oldValue and is_frame_selected, so the order of detaching, loading and re-attaching matters.
 */
package com.selvetra.smartlabel.editor;

import com.selvetra.smartlabel.Basic.HandleBasicScaleComponents;
import com.selvetra.smartlabel.Basic.LabelParser.SymbologyType;
import com.selvetra.smartlabel.FontsDAO;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFieldTreeNode;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelConstants;
import com.selvetra.smartlabel.swingsControl.JTextFieldFilter;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;

import java.awt.BorderLayout;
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

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BasicPropertiesPane extends JPanel
{

  private static final long serialVersionUID = 1L;
  /**
   * Format of the label frame, taken from the selected tree node in loadFrameProperties and handed
   * to the frame rotation handler when the rotation combo changes while the frame is selected.
   */
  public LabelFormatBSI formatBSI;
  /**
   * Set by loadFrameProperties and cleared by loadComponentProperties; the rotation combo listener
   * reads it to decide whether a rotation change goes to the frame or to the current component.
   */
  private boolean is_frame_selected = false;
  /**
   * Single shared instance created by getInstance; loadFrameProperties calls its helpers through
   * this field, which points at the same object as this.
   */
  public static BasicPropertiesPane basicPropertiesPane;
  private JPanel propertiesPanel;

  public JLabel enableLbl;
  public JTextField enableTxt;
  
  public JLabel rotationLbl;
  public JComboBox rotationCmb;
  
  public JLabel leftLbl;
  public JLabel topLbl;
  public JLabel widthLbl;
  public JLabel heightLbl;
  
  // Creating a custom model to prevent 'stateChanged' events from firing twice
  private SpinnerNumberModel top_model = new CleanSpinnerNumberModel(0.0, 0.0, 250.0, 0.1);
  /**
   * Position models allow 0 to 250 for top and 0 to 130 for left, in steps of 0.1. The loaders
   * divide the stored field coordinates by ten before setting them, so a stored top of 1234 shows
   * as 123.4.
   */
  private SpinnerNumberModel left_model = new CleanSpinnerNumberModel(0.0, 0.0, 130, 0.1);
  /**
   * Whole-number size models built with the int constructor, so their values are Integers rather
   * than Doubles.
   */
  private SpinnerNumberModel width_model = new CleanSpinnerNumberModel(1, 1, 55, 1);
  private SpinnerNumberModel height_model = new CleanSpinnerNumberModel(1, 1, 99, 1);
  /**
   * Decimal size models running from 0.1 to 260 in steps of 0.01; the width and height spinners
   * below start on these. The 0.1 minimum matches the lower clamp in loadGeometricProperties.
   */
  private SpinnerNumberModel decimal_width_model = new CleanSpinnerNumberModel(1.0, 0.1, 260.0, 0.01);
  private SpinnerNumberModel decimal_height_model = new CleanSpinnerNumberModel(1.0, 0.1, 260.0, 0.01);

  private JSpinner top_Spinner = new JSpinner(top_model);
  private JSpinner left_Spinner = new JSpinner(left_model);
  private JSpinner width_spinner = new JSpinner(decimal_width_model);
  private JSpinner height_spinner = new JSpinner(decimal_height_model);

  private JScrollPane basicPropertyScrollPane;
  /**
   * Set to true when a registered text field gains focus and false after its change is committed
   * on focus loss.
   */
  public boolean is_txtField_focused = false;
  /**
   * Text field that most recently gained focus. fireFocusLostEvent uses it to pick which property
   * to update, and BarcodeDocListener uses it to decide which barcode field controls the other.
   * focusLost clears it again.
   */
  public JTextField cur_textfield = null;

  JLabel userTextLbl;
  JTextField userTextTxt;

  JLabel dataSourceLbl;
  JTextField dataSourceTxt;

  JLabel fontNameLbl;
  JComboBox fontNameCmb;

  JLabel fontSizeLbl;
  JComboBox fontSizeCmb;

  JLabel alignmentLbl;
  JComboBox alignmentCmb;

  JLabel boldLbl;
  JComboBox boldCmb;

  JLabel italicLbl;
  JComboBox italicCmb;

  JLabel underLineLbl;
  JComboBox underLineCmb;

  JLabel reverseVideoLbl;
  JComboBox reverseVideoCmb;
  
  JLabel strikeThroughLbl;
  JComboBox strikeThroughCmb;

  JLabel autoSizeLbl;
  JComboBox autoSizeCmb;

  JLabel autoHeightLbl;
  JComboBox autoHeightCmb;

  JLabel xMagnitudeLbl;
  JTextField xMagnitudeTxt;

  JLabel yMagnitudeLbl;
  JTextField yMagnitudeTxt;

  JLabel interLineDistanceLbl;
  JTextField interLineDistanceTxt;

  JLabel wordBreakLbl;
  JComboBox wordBreakCmb;

  JLabel imageIndexlbl;
  JTextField imageIndexTxt;
  
  JLabel scaleFactorlbl;
  JTextField scaleFactorTxt;
  
  JLabel fitToSizeLbl;
  JComboBox fitToSizeCmb;
  
  JLabel imagelbl;
  JTextField imageTxt;
  
  JLabel sourcelbl;
  JTextField sourceTxt;
  
  JLabel barcodeIDlbl;
  JTextField barcodeIDtxt;

  JLabel inLineDefSymbologyLbl;
  JTextField inLineDefSymbologytxt;

  JLabel textPositionLbl;
  JComboBox textPositionCbm;
  
  JLabel symbologyLbl;
  JComboBox symbologyCbm;

  JLabel arcWidthLbl;
  JTextField arcWidthTxt;
  
  JLabel arcHeightLbl;
  JTextField arcHeightTxt;
  
  JLabel styleLbl;
  JComboBox styleCbm;
  
  JLabel thicknessLbl;
  JComboBox thicknessCbm;
  
  JLabel templateTypeLbl;
  JTextField templateTypeTxt;
  
  /**
   * One shared instance of each listener type serves every control of that kind. The remove
   * methods rely on this, because Swing removes listeners by identity.
   */
  private TextFieldActionListener textFieldActionListener = new TextFieldActionListener();
  public TextFieldFocusListener textFieldFocusListener = new TextFieldFocusListener();
  private ComboBoxItemListener comboBoxItemListener = new ComboBoxItemListener();
  private SpinnersChangeListener spinnersChangeListener = new SpinnersChangeListener();
  private BarcodeDocListener barcodeDocListener = new BarcodeDocListener();

  private JPanel emptyPane = new JPanel();
  /**
   * Text a field held when it gained focus; fireFocusLostEvent puts it back when a non-barcode
   * field is left empty.
   */
  public String oldValue = "";
  
  public LabelFieldTreeNode Cur_fieldNode;
  public LabelFieldBSI cur_fieldBSI;
  
  /**
   * Reset to false each time a component's properties are loaded.
   */
  public boolean is_bar_violated = false;
  /**
   * True only between addPropertyListeners and removePropertyListeners. Every listener returns
   * early while it is false, so code that sets controls programmatically can also rely on this
   * flag.
   */
  public boolean isListening = false;
  /**
   * Font scale data, looked up once through getScaleInstance and cached here for populateComboData
   * and updateFontComponents.
   */
  public FontsDAO.Scale fontDAOScale = null;
  
  private SmartEditor theEditor;
  /**
   * Receives every committed edit. It stays null until setEditor runs, so setEditor has to be
   * called before the user can change any control.
   */
  private PropertyChangeManager propertyMgr;

  public static BasicPropertiesPane getInstance()
  {
    // Creates the panel on the first call and returns that same instance on every later call.
    if (basicPropertiesPane == null)
    {
      basicPropertiesPane = new BasicPropertiesPane();
    }
    return basicPropertiesPane;
  }

  private BasicPropertiesPane()
  {
    // Builds the outer frame, creates the inner grid through getPropertiesPanel, and attaches the
    // listeners last.
    setName("Basic Properties Outter Panel");
    setLayout(new BorderLayout());
    setBorder(new EtchedBorder());
    setSize(100, 100);
    
    basicPropertyScrollPane = new JScrollPane();
    // getPropertiesPanel fills every combo box here, before addPropertyListeners runs at the end
    // of the constructor. Because of that order, adding the initial items cannot reach
    // propertyMgr, which is still null at this point.
    basicPropertyScrollPane.add(getPropertiesPanel());
    basicPropertyScrollPane.add(emptyPane);
    
    add(basicPropertyScrollPane, BorderLayout.CENTER);
    
    // From here on the panel is listening. isListening is already true before any field has been
    // loaded.
    addPropertyListeners();
  }

  public void addPropertyListeners()
  {
    // Each text field gets focus and action listeners, each combo box an item listener, and each
    // spinner a change listener. The barcode documents also get a document listener, and
    // isListening is set only after all of them are attached.
    addTextFieldListeners(getUserTextTxt());
    addTextFieldListeners(getDataSourceTxt());
    
    getFontNameCmb().addItemListener(comboBoxItemListener);
    getFontSizeCbm().addItemListener(comboBoxItemListener);
    
    getAlignmentCmb().addItemListener(comboBoxItemListener);
    getBoldCmb().addItemListener(comboBoxItemListener);
    getItalicCmb().addItemListener(comboBoxItemListener);
    getUnderLineCmb().addItemListener(comboBoxItemListener);
    getReverseVideoCmb().addItemListener(comboBoxItemListener);
    getStrikeThroughCmb().addItemListener(comboBoxItemListener);
    getAutoSizeCmb().addItemListener(comboBoxItemListener);
    getAutoHeightCmb().addItemListener(comboBoxItemListener);

    addTextFieldListeners(getxMagnitudeTxt());
    addTextFieldListeners(getyMagnitudeTxt());
    addTextFieldListeners(getInterLineDistanceTxt());
    
    getWordBreakCmb().addItemListener(comboBoxItemListener);

    addTextFieldListeners(getImageIndexTxt());
    addTextFieldListeners(getScaleFactorTxt());
    
    getFitToSizeCmb().addItemListener(comboBoxItemListener);

    addTextFieldListeners(getImageTxt());
    addTextFieldListeners(getSourceTxt());
    addTextFieldListeners(getBarcodeIDtxt());
    addTextFieldListeners(getInLineDefSymbologytxt());

    getTextPositionCbm().addItemListener(comboBoxItemListener);
    getSymbologyCbm().addItemListener(comboBoxItemListener);

    addTextFieldListeners(getArcWidthTxt());
    addTextFieldListeners(getArcHeightTxt());
    getStyleCbm().addItemListener(comboBoxItemListener);
    getThicknessCbm().addItemListener(comboBoxItemListener);
    addTextFieldListeners(getTemplateTypeTxt());
    addTextFieldListeners(getEnableTxt());
    

    addSpinnerListeners(getLeft_Spinner());
    addSpinnerListeners(getTop_Spinner());
    addSpinnerListeners(getWidth_spinner());
    addSpinnerListeners(getHeight_spinner());

    getRotationCmb().addItemListener(comboBoxItemListener);
    
    // addDocumentListener is also called by the load methods after this method returns, so the
    // barcode documents can receive the document listener again on each load.
    addDocumentListener();
    
    isListening = true;
  }
  
  // Drops extra registrations of the spinner listener so it is attached only once
  private void addSpinnerListeners(JSpinner spinner)
  {
    // This count assumes one other change listener already sits on the spinner, such as the one
    // its editor registers. While more than two are present, one registration of
    // spinnersChangeListener is removed at a time. For example, three listeners (the editor plus
    // two copies) are reduced to two.
    spinner.addChangeListener(spinnersChangeListener);
    ChangeListener[] mainListener = spinner.getListeners(ChangeListener.class);
    while (mainListener.length > 2)
    {
      spinner.removeChangeListener(spinnersChangeListener);
      mainListener = spinner.getListeners(ChangeListener.class);
    }
  }
  
  // Removes the spinner listener, including any extra registrations of it
  private void removeSpinnerListeners(JSpinner spinner)
  {
    // After the first removal, more copies are removed while more than one listener remains. The
    // one that stays is expected to be the spinner's own editor listener.
    spinner.removeChangeListener(spinnersChangeListener);
    ChangeListener[] changeListeners = spinner.getListeners(ChangeListener.class);
    while (changeListeners.length > 1)
    {
      spinner.removeChangeListener(spinnersChangeListener);
      changeListeners = spinner.getListeners(ChangeListener.class);
    }
  }

  public void removePropertyListeners()
  {
    // Mirrors addPropertyListeners control by control and ends with isListening false. Controls
    // can then be set without their changes being written back to the field. Removing a listener
    // that was never added leaves Swing's listener list unchanged.
    removeTextFieldListeners(getUserTextTxt());
    removeTextFieldListeners(getDataSourceTxt());
    
    getFontNameCmb().removeItemListener(comboBoxItemListener);
    getFontSizeCbm().removeItemListener(comboBoxItemListener);
    
    getAlignmentCmb().removeItemListener(comboBoxItemListener);
    getBoldCmb().removeItemListener(comboBoxItemListener);
    getItalicCmb().removeItemListener(comboBoxItemListener);
    getUnderLineCmb().removeItemListener(comboBoxItemListener);
    getReverseVideoCmb().removeItemListener(comboBoxItemListener);
    getStrikeThroughCmb().removeItemListener(comboBoxItemListener);
    getAutoSizeCmb().removeItemListener(comboBoxItemListener);
    getAutoHeightCmb().removeItemListener(comboBoxItemListener);
   
    removeTextFieldListeners(getxMagnitudeTxt());
    removeTextFieldListeners(getyMagnitudeTxt());
    removeTextFieldListeners(getInterLineDistanceTxt());
    
    getWordBreakCmb().removeItemListener(comboBoxItemListener);

    removeTextFieldListeners(getImageIndexTxt());
    removeTextFieldListeners(getScaleFactorTxt());

    getFitToSizeCmb().removeItemListener(comboBoxItemListener);    
    
    removeTextFieldListeners(getImageTxt());
    removeTextFieldListeners(getSourceTxt());
    removeTextFieldListeners(getBarcodeIDtxt());
    removeTextFieldListeners(getInLineDefSymbologytxt());


    getTextPositionCbm().removeItemListener(comboBoxItemListener);
    getSymbologyCbm().removeItemListener(comboBoxItemListener);

    removeTextFieldListeners(getArcWidthTxt());
    removeTextFieldListeners(getArcHeightTxt());

    getStyleCbm().removeItemListener(comboBoxItemListener);
    getThicknessCbm().removeItemListener(comboBoxItemListener);

    removeTextFieldListeners(getTemplateTypeTxt());
    removeTextFieldListeners(getEnableTxt());

    removeSpinnerListeners(getLeft_Spinner());
    removeSpinnerListeners(getTop_Spinner());
    removeSpinnerListeners(getWidth_spinner());
    removeSpinnerListeners(getHeight_spinner());

    getRotationCmb().removeItemListener(comboBoxItemListener);
    
    removeDocumentListener();
    
    isListening = false;
  }

  public void addTextFieldListeners(JTextField compinet)
  {
    // Both listeners lead to fireFocusLostEvent, so a text field commits either when the user
    // presses Enter or when focus leaves it.
    compinet.addFocusListener(textFieldFocusListener);
    compinet.addActionListener(textFieldActionListener);
  }

  public void removeTextFieldListeners(JTextField compinet)
  {
    compinet.removeFocusListener(textFieldFocusListener);
    compinet.removeActionListener(textFieldActionListener);
  }

  public void addDocumentListener()
  {
    // The listener is attached to each field's Document rather than to the field itself. The
    // enable state of the other barcode field therefore follows every keystroke, not only commits.
    getBarcodeIDtxt().getDocument().addDocumentListener(barcodeDocListener);
    getInLineDefSymbologytxt().getDocument().addDocumentListener(barcodeDocListener);
  }
  
  public void removeDocumentListener()
  {
    getBarcodeIDtxt().getDocument().removeDocumentListener(barcodeDocListener);
    getInLineDefSymbologytxt().getDocument().removeDocumentListener(barcodeDocListener);
  }

  public JPanel getPropertiesPanel()
  {
    // Builds the grid panel once, with captions in column 0 and editors in column 1, and fills the
    // combo data in the same step.
    if (propertiesPanel == null)
    {
      propertiesPanel = new JPanel();
      propertiesPanel.setLayout(new GridBagLayout());
      propertiesPanel.setName("Basic Properties inner panel");
      initPropertiesPanel();
    }
    return propertiesPanel;
  }

  private void initPropertiesPanel()
  {
    addPropertiesLabel();
    addPropertiesFields();
    populateComboData();
  }

  private void addPropertiesLabel()
  {
    // The row number given for each caption here must match the row given for its editor in
    // addPropertiesFields, or captions end up beside the wrong control. GridBagLayout leaves out
    // invisible components, so rows hidden by the isVisible helpers take no space.
    addLabels(getEnableLbl(), 1);
    addLabels(getUserTextLbl(), 2);
    addLabels(getDataSourceLbl(), 3);
    addLabels(getTopLbl(), 4);
    addLabels(getLeftLbl(), 5);
    addLabels(getWidthLbl(), 6);
    addLabels(getHeightLbl(), 7);
    addLabels(getRotationLbl(), 8);
    addLabels(getFontNameLbl(), 9);
    addLabels(getFontSizeLbl(), 10);
    addLabels(getAlignmentLbl(), 11);
    addLabels(getBoldLbl(), 12);
    addLabels(getItalicLbl(), 13);
    addLabels(getUnderLineLbl(), 14);
    addLabels(getReverseVideoLbl(), 15);
    addLabels(getStrikeThroughLbl(), 16);
    addLabels(getAutoSizeLbl(), 17);

    addLabels(getxMagnitudeLbl(), 18);
    addLabels(getyMagnitudeLbl(), 19);
    addLabels(getInterLineDistanceLbl(), 20);
    addLabels(getWordBreakLbl(), 21);

    addLabels(getImageIndexlbl(), 22);
    addLabels(getScaleFactorlbl(), 23);
    addLabels(getFitToSizeLbl(), 24);
    
    addLabels(getImagelbl(), 25);
    addLabels(getSourcelbl(), 26);
    
    addLabels(getBarcodeIDlbl(), 27);
    addLabels(getInLineDefSymbologyLbl(), 28);
    
    addLabels(getTextPositionLbl(), 29);
    addLabels(getSymbologyLbl(), 30);   
    
    addLabels(getArcWidthLbl(), 31);
    addLabels(getArcHeightLbl(), 32);
    addLabels(getStyleLbl(), 33);    
    addLabels(getThicknessLbl(), 34);
    addLabels(getTemplateTypeLbl(), 35); 
    
    // Auto height is placed in the last row, 36, even though it is loaded and toggled together
    // with auto size.
    addLabels(getAutoHeightLbl(), 36); 
    
  }

  private void addPropertiesFields()
  {
    // The editor for each row is placed in column 1 under the same row number as its caption, from
    // enable in row 1 to auto height in row 36.
    addTextFields(getEnableTxt(), 1);
    addTextFields(getUserTextTxt(), 2);
    addTextFields(getDataSourceTxt(), 3);
    addSpinners(getTop_Spinner(), 4);
    addSpinners(getLeft_Spinner(), 5);
    addSpinners(getWidth_spinner(), 6);
    addSpinners(getHeight_spinner(), 7);
    addCombobox(getRotationCmb(), 8);
    addCombobox(getFontNameCmb(), 9);
    addCombobox(getFontSizeCbm(), 10);
    addCombobox(getAlignmentCmb(), 11);
    addCombobox(getBoldCmb(), 12);
    addCombobox(getItalicCmb(), 13);
    addCombobox(getUnderLineCmb(), 14);
    addCombobox(getReverseVideoCmb(), 15);
    addCombobox(getStrikeThroughCmb(), 16);
    addCombobox(getAutoSizeCmb(), 17);

    addTextFields(getxMagnitudeTxt(), 18);
    addTextFields(getyMagnitudeTxt(), 19);
    addTextFields(getInterLineDistanceTxt(), 20);
    addCombobox(getWordBreakCmb(), 21);

    addTextFields(getImageIndexTxt(), 22);
    addTextFields(getScaleFactorTxt(), 23);
    addCombobox(getFitToSizeCmb(), 24);
    
    addTextFields(getImageTxt(), 25);
    addTextFields(getSourceTxt(), 26);
    
    addTextFields(getBarcodeIDtxt(), 27);
    addTextFields(getInLineDefSymbologytxt(), 28);

    addCombobox(getTextPositionCbm(), 29);
    addCombobox(getSymbologyCbm(), 30);    
    
    addTextFields(getArcWidthTxt(), 31);
    addTextFields(getArcHeightTxt(), 32);
    addCombobox(getStyleCbm(), 33);    
    addCombobox(getThicknessCbm(), 34);
    addTextFields(getTemplateTypeTxt(), 35);    
    addCombobox(getAutoHeightCmb(), 36);    
    
  }

  /**
   * All four placement helpers share the same constraints: west anchor, equal horizontal weight, a
   * small vertical weight and 4-pixel insets on every side. Only the column (0 for captions, 1 for
   * editors) and the row differ.
   */
  private void addCombobox(JComboBox jComponent, int cntX)
  {
    GridBagConstraints labelGBC = new GridBagConstraints();
    labelGBC.gridx = 1;
    labelGBC.gridy = cntX;
    labelGBC.anchor = GridBagConstraints.WEST;
    labelGBC.weightx = 0.5;
    labelGBC.weighty = 0.08;
    labelGBC.insets = new Insets(4, 4, 4, 4);
    getPropertiesPanel().add(jComponent, labelGBC);
  }

  private void addTextFields(JTextField jComponent, int cntX)
  {
    GridBagConstraints labelGBC = new GridBagConstraints();
    labelGBC.gridx = 1;
    labelGBC.gridy = cntX;
    labelGBC.anchor = GridBagConstraints.WEST;
    labelGBC.weightx = 0.5;
    labelGBC.weighty = 0.08;
    labelGBC.insets = new Insets(4, 4, 4, 4);
    getPropertiesPanel().add(jComponent, labelGBC);
  }

  private void addSpinners(JSpinner jComponent, int cntX)
  {
    GridBagConstraints labelGBC = new GridBagConstraints();
    labelGBC.gridx = 1;
    labelGBC.gridy = cntX;
    labelGBC.anchor = GridBagConstraints.WEST;
    labelGBC.weightx = 0.5;
    labelGBC.weighty = 0.08;
    labelGBC.insets = new Insets(4, 4, 4, 4);
    getPropertiesPanel().add(jComponent, labelGBC);
  }

  private void addLabels(JLabel jComponent, int cntX)
  {
    GridBagConstraints labelGBC = new GridBagConstraints();
    labelGBC.gridx = 0;
    labelGBC.gridy = cntX;
    labelGBC.anchor = GridBagConstraints.WEST;
    labelGBC.weightx = 0.5;
    labelGBC.weighty = 0.08;
    labelGBC.insets = new Insets(4, 4, 4, 4);
    getPropertiesPanel().add(jComponent, labelGBC);
  }

  private JLabel createLabel(String propName)
  {
    // Creates the caption through the shared SwingComponentsUtill factory, using the given key
    // (for example "lbl.bold").
    return SwingComponentsUtill.getInstance().createLabel(propName);
  }

  private JTextField createTextField(String propName)
  {
    return SwingComponentsUtill.getInstance().createTextField(propName);
  }

  private JComboBox createComboBox(String propName)
  {
    return SwingComponentsUtill.getInstance().createComboBox(propName);
  }

  public void loadComponentProperties(int nodeIndex, LabelFieldBSI fieldBSI)
  {
    // The view is switched to the property grid first, so the early return below still leaves the
    // grid in view.
    setview(propertiesPanel);
    
    // When the editor's direction has a non-zero degree, the method stops here: listeners stay as
    // they were and the controls keep the values of whatever was loaded before.
    if (SmartEditor.getInstance().getDirection().degree != 0)
    {
      return;
    }
    
    // Listeners are removed before any control is set. Otherwise each setValue and
    // setSelectedIndex below would fire back into propertyMgr and write the same values into the
    // field again.
    this.removePropertyListeners();
    this.removeDocumentListener();
    
    is_frame_selected = false;
    is_bar_violated = false;
    
    this.cur_fieldBSI = fieldBSI;

    // Resets every row to enabled and hides the rows that depend on the field type. Enable, top,
    // left, width, height and rotation are not part of the visibility reset, so they stay shown
    // unless changed later.
    toogleSetEnabelPropertyAllComp(true);
    toogleSetVisibleProperty(false);
    
    // Stored coordinates are divided by ten for display, so a stored left of 125 shows as 12.5 in
    // the spinner.
    getLeft_Spinner().setValue(new Double(fieldBSI.getLeft() / 10.0));
    getTop_Spinner().setValue(new Double(fieldBSI.getTop() / 10.0));
    // The stored rotation is used as an index into the rotation items "0", "90", "180" and "270",
    // so a stored value of 2 selects "180".
    getRotationCmb().setSelectedIndex((int) fieldBSI.getRotation());
    getTemplateTypeTxt().setText(fieldBSI.getTemplateType());
    getEnableTxt().setText(fieldBSI.getEnabel());

    // The field type picks the loader: 8 loads the font and text rows, 6 the image rows, 7 the
    // barcode rows, 5 the shape rows, and 4 the template-type rows. Any other type shows only the
    // common rows.
    if (fieldBSI.field_type == 8L)
    {
      alterFieldandLegendSpinners();
      loadTextFieldProperties(true, fieldBSI);
    } else if (fieldBSI.field_type == 6L)
    {
      loadImageProperties(true, fieldBSI);
    } else if (fieldBSI.field_type == 7L)
    {
      loadBarcodeProperties(true, fieldBSI);
    } else if (fieldBSI.field_type == 5L)
    {
      loadGeometricProperties(true, fieldBSI);
    } else if (fieldBSI.field_type == 4L)
    {
      loadNFProperties(true, fieldBSI);
    }
    
    // Listeners go back on only after every control holds the new field's values.
    this.addPropertyListeners();
    this.addDocumentListener();

    // These calls run after the type-specific loader, so they win over it. For example, the text
    // loader shows the magnitude and line-distance rows, and they are hidden again here. The
    // enable row is hidden, style is disabled and rotation is enabled for every field type.
    isVisibleEnabel(false);
    isVisibleXmagnitude(false);
    isVisibleYmagnitude(false);
    isVisibleLineDistance(false);
    isEnabelStyle(false);
    isEnabelRotation(true);
  }

  private void alterFieldandLegendSpinners() 
  {
    // Puts the decimal model (0.1 to 260, step 0.01) on the width spinner so text fields can take
    // fractional widths.
    width_spinner.setModel(decimal_width_model);
  }

  public void loadFrameProperties()
  {
    // Loads the whole-label view. Position, size and enable are disabled, and only rotation stays
    // editable. Rotation changes are routed to the frame because is_frame_selected is set to true.
    setview(propertiesPanel);
    
    this.removePropertyListeners();
    this.removeDocumentListener();
    
    is_frame_selected = true;

    basicPropertiesPane.toogleSetVisibleProperty(false);
    basicPropertiesPane.isEnabelEnabel(false);
    basicPropertiesPane.isEnabelTop(false);
    basicPropertiesPane.isEnabelLeft(false);
    basicPropertiesPane.isEnabelWidth(false);
    basicPropertiesPane.isEnabelHeight(false);
    basicPropertiesPane.isEnabelRotation(true);

    // The tree selection gives the format node. If the selection is not a LabelFormatTreeNode, the
    // formatBSI set earlier (for example through setFormatBSI) is used as it is.
    Object formatNode = SmartLabelApp.currentTree.getCurrentlySelectedTree()
        .getLastSelectedPathComponent();
    if (formatNode instanceof LabelFormatTreeNode)
    {
      formatBSI = ((LabelFormatTreeNode) formatNode).getLformatBSI();
      getRotationCmb().setSelectedIndex(formatBSI.getRotation());
    } 

    // Passes the format's rotation to the editor; loadComponentProperties later reads that
    // direction and only loads fields when its degree is zero.
    SmartEditor.getInstance().setDirection(formatBSI.getRotation());
    
    this.addDocumentListener();
    this.addPropertyListeners();
  }

  private void loadNFProperties(boolean isEnabel, LabelFieldBSI fieldBSI)
  {
    // Type 4 shows template type and auto height. The auto-height value is shown but locked, and
    // width and height are disabled as well.
    isVisibleTemplateType(isEnabel);
    isVisibleAutoHeight(isEnabel);
    
    getAutoHeightCmb().setSelectedIndex(fieldBSI.getAutoHeight());
    getAutoHeightCmb().setEnabled(false);
    
    getWidthLbl().setEnabled(false);
    getHeightLbl().setEnabled(false);
    
    getWidth_spinner().setEnabled(false);
    getHeight_spinner().setEnabled(false);
  }
  
  private void loadGeometricProperties(boolean isEnabel, LabelFieldBSI fieldBSI)
  {
	  isVisibleArcWidth(isEnabel);
	  isVisibleArcHeight(isEnabel);	 
	  isVisibleStyle(isEnabel);
	  isVisibleThickness(isEnabel);	  
	  
	  // Shape sizes are captioned in millimetres, and the stored width and height are divided by
	  // ten for display.
	  getWidthLbl().setText(LangResource.getString("lbl.width.mm"));
	  getHeightLbl().setText(LangResource.getString("lbl.height.mm"));
	  
	  double prop_width = new Double(fieldBSI.getWidth() / 10.0);
	  double prop_height = new Double(fieldBSI.getHeight() / 10.0);
	  
	  int thickness = fieldBSI.getThickness();
	  
	  // With a thickness above 1 the displayed size is divided by thickness × 0.2 and then by ten,
	  // rounded to two places. For example, a stored width of 300 gives 30.0; with thickness 2 the
	  // divisor is 0.4, so 30 / 0.4 = 75 and 75 / 10 = 7.5. Results are clamped to at least 0.1,
	  // the spinner minimum.
	  if(thickness > 1)
	  {
		  prop_width = round((prop_width / (thickness * 0.2)) / 10.0, 2);
		  prop_height = round((prop_height / (thickness * 0.2)) / 10.0, 2 );
		  
		  if(prop_width <= 0.1)
		    prop_width = 0.1;
		  
		  if(prop_height <= 0.1)
		    prop_height = 0.1;
	  }

	  getWidth_spinner().setValue(prop_width);
	  getHeight_spinner().setValue(prop_height);
	  
	  getArcWidthTxt().setText(fieldBSI.getArcWidth() + "");
	  getArcHeightTxt().setText(fieldBSI.getArcHeight() + "");	
	  getStyleCbm().setSelectedIndex(fieldBSI.getStyle());
	  // The thickness combo has a blank item at index 0 and the numbers 1 to 32 at indices 1 to
	  // 32, so the index selected equals the stored thickness.
	  getThicknessCbm().setSelectedIndex(thickness);
	  getThicknessLbl().setEnabled(true);
	  
	  // Arc width and arc height are shown with their stored values but cannot be edited for any
	  // shape.
	  isEnabelArcWidth(false);
	  isEnabelArcHeight(false);
	  
	  LabelFieldBSI.FieldIdentifier fieldIdentifier = fieldBSI.getFieldIdentifier();
	  
	  if(fieldIdentifier.field_num == 5 || fieldIdentifier.field_num == 6 || fieldIdentifier.field_num == 7 || fieldIdentifier.field_num == 8)
	  {
		  isEnabelArcWidth(false);
		  isEnabelArcHeight(false);
	  }
	  
	  // A field whose identifier number is 0 keeps its height spinner disabled.
	  if(fieldIdentifier.field_num == 0)
	  {
		  getHeight_spinner().setEnabled(false);
	  }
	  
	  System.out.println();
  }
  
  private void loadBarcodeProperties(boolean isEnabel, LabelFieldBSI fieldBSI)
  {
    // Shows the barcode rows and makes width and height editable.
    isVisibleBarcodeId(isEnabel);
    isVisibleInLineDefSymbology(isEnabel);
    isVisibleTextPosition(isEnabel);
    isVisibleSymbology(isEnabel);
    isEnabelWidth(true);
    isEnabelHeight(true);
    
    isVisibleAutoHeight(isEnabel);
    
    getHeightLbl().setText(LangResource.getString("lbl.height"));
    
    String barcodeId = fieldBSI.getBarcodeID();
    String inlineDefinition = fieldBSI.getInlineDefinition();

    // A barcode ID or inline definition that is null, the text "null" or empty is shown as blank,
    // and its own field is disabled. Both fields start disabled when both values are blank.
    if (barcodeId == null || barcodeId.equals("null") || barcodeId.equals(""))
    {
      barcodeId = "";
      isEnabelBarcodeID(false);
    } 
    
    if (inlineDefinition == null || inlineDefinition.equals("null") || inlineDefinition.equals(""))
    {
      inlineDefinition = "";
      isEnabelInlineDefinition(false);
    }

    getWidth_spinner().setValue(new Double(fieldBSI.getWidth() / 10.0));
    getHeight_spinner().setValue(new Double(fieldBSI.getHeight() / 10.0));
    getRotationCmb().setSelectedIndex((int) fieldBSI.getRotation());

    // The document listener was removed before loading, so setting these texts does not change the
    // enable state of the other field.
    getBarcodeIDtxt().setText(barcodeId);
    getInLineDefSymbologytxt().setText(inlineDefinition);

    // Text position indices follow the combo order none, above, below. Symbology indices follow
    // the order of SymbologyType.values().
    getTextPositionCbm().setSelectedIndex(fieldBSI.getTextposition());
    getSymbologyCbm().setSelectedIndex(fieldBSI.getSymbology());
    
    getAutoHeightCmb().setSelectedIndex(fieldBSI.getAutoHeight());        
  }

  private void loadImageProperties(boolean isEnabel, LabelFieldBSI fieldBSI)
  {
    // Shows the image rows along with auto height.
    isVisibleImageIndex(isEnabel);
    isVisibleScaleFactory(isEnabel);
    isVisibleFitToSize(isEnabel);
    
    isVisibleImage(isEnabel);
    isVisibleSource(isEnabel);
    
    isVisibleAutoHeight(isEnabel);
    
    getHeightLbl().setText(LangResource.getString("lbl.height"));
    
    getWidth_spinner().setValue(new Double(fieldBSI.getWidth() / 10.0));
    getHeight_spinner().setValue(new Double(fieldBSI.getHeight() / 10.0));
    
    getImageIndexTxt().setText(fieldBSI.getImageIndex() + "");
    getScaleFactorTxt().setText(fieldBSI.getScaleFactor() + "");
    getFitToSizeCmb().setSelectedIndex(fieldBSI.getFitToSize());

    getImageTxt().setText(fieldBSI.getImage());
    getSourceTxt().setText(fieldBSI.getSource());
    
    getAutoHeightCmb().setSelectedIndex(fieldBSI.getAutoHeight());   
    
    // Fit to size and auto height exclude each other, and fit to size takes priority. When both
    // are stored as 1, only the auto-height combo is locked.
    if(fieldBSI.getFitToSize() == 1)
    {
      getAutoHeightCmb().setEnabled(false);
    }
    else if(fieldBSI.getAutoHeight() == 1) // Value 1 = YES
    {
      getFitToSizeCmb().setEnabled(false);
    }
  }
  
  private void loadTextFieldProperties(boolean isEnabel, LabelFieldBSI fieldBSI)
  {
    // Making text field items visible
    isVisibleUserText(isEnabel);
    // The caption and editor for every text property are shown.
    isVisibleDataSourceText(isEnabel);
    isVisibleFontName(isEnabel);
    isVisibleFontSize(isEnabel);
    isVisibleAlignment(isEnabel);
    isVisibleBold(isEnabel);
    isVisibleItalic(isEnabel);
    isVisibleUnderline(isEnabel);
    isVisibleReverseVideo(isEnabel);
    isVisibleAutoSize(isEnabel);
    isVisibleAutoHeight(isEnabel);
    isVisibleXmagnitude(isEnabel);
    isVisibleYmagnitude(isEnabel);
    isVisibleLineDistance(isEnabel);
    isVisibleWorkBreak(isEnabel);
    isVisibleStrikeThrough(isEnabel);
    isVisibleFitToSize(isEnabel);
    
    // The font size combo is rebuilt for this field's font before the name and size are selected.
    updateFontComponents(fieldBSI.getFont_size() + "", fieldBSI.getFontname());
    getHeightLbl().setText(LangResource.getString("lbl.height.mm"));
    // User text shows the component's presentation name for the current language; the data source
    // field shows the component's raw text.
    getUserTextTxt().setText(HandleBasicScaleComponents.getComponentPresentationName(SmartLabelConstants.current_Lang_Key, fieldBSI.getComponent()));
    getDataSourceTxt().setText(fieldBSI.getComponent().getTextField().getText());
    
    // The totals list data source stays read-only
    if(fieldBSI.getComponent().getTextField().getText().equals("$D(TotalsList)"))
    {
      getDataSourceTxt().setEnabled(false);
    }
    
    // Text width is taken from the millimetre getter rather than getWidth, while height uses
    // getHeight; both are divided by ten for display.
    getWidth_spinner().setValue(new Double(fieldBSI.getWidth_mm() / 10.0));
    getHeight_spinner().setValue(new Double(fieldBSI.getHeight() / 10.0));
    getRotationCmb().setSelectedIndex((int) fieldBSI.rotation);
    
    getAlignmentCmb().setSelectedIndex(fieldBSI.getAlignment());
    getBoldCmb().setSelectedIndex(fieldBSI.getBold());
    getItalicCmb().setSelectedIndex(fieldBSI.getItalic());
    getUnderLineCmb().setSelectedIndex(fieldBSI.getUnderline());
    getReverseVideoCmb().setSelectedIndex(fieldBSI.getReversevideo());
    getStrikeThroughCmb().setSelectedIndex(fieldBSI.getStrikeThrough());
    getAutoSizeCmb().setSelectedIndex(fieldBSI.getAutosize());
    getAutoHeightCmb().setSelectedIndex(fieldBSI.getAutoHeight());        
    
    getxMagnitudeTxt().setText(fieldBSI.getXmagnitude() + "");
    getyMagnitudeTxt().setText(fieldBSI.getYmagnitude() + "");
    getInterLineDistanceTxt().setText(fieldBSI.getInterlineDistance() + "");
    getWordBreakCmb().setSelectedIndex(fieldBSI.getWordBreak());
    getFitToSizeCmb().setSelectedIndex(fieldBSI.getFitToSize());
    
    // Auto size, fit to size and auto height exclude one another, checked in that priority order.
    // For example, with auto size 1 and auto height 1, auto size wins: width, height, fit to size
    // and auto height are all disabled.
    if(fieldBSI.getAutosize() == 1) // Value 1 = YES
    {
      isEnabelWidth(false);
      isEnabelHeight(false);
      getFitToSizeCmb().setEnabled(false);
      getAutoHeightCmb().setEnabled(false);
    }
    else if(fieldBSI.getFitToSize() == 1)
    {
      getAutoSizeCmb().setEnabled(false);
      getAutoHeightCmb().setEnabled(false);
    }
    else if(fieldBSI.getAutoHeight() == 1) // Value 1 = YES
    {
      getFitToSizeCmb().setEnabled(false);
      getAutoSizeCmb().setEnabled(false);
    }
  }

  private void updateFontComponents(String fontSize, String fontName)
  {
    
    // Builds the list of font names and, for the font that matches fontName (ignoring case), fills
    // the size combo with that font's sizes. Then the given name and size are selected.
    if (fontDAOScale == null)
    {
      fontDAOScale = getScaleInstance();
    }
    String[] fontsize = null;
    String[] fontnameArray = new String[fontDAOScale.getFont().size()];
    for (int i = 0; i < fontnameArray.length; i++)
    {
      String scale_font_name = fontDAOScale.getFont().get(i).getName().getScale();
      // A font with no scale name falls back to its SmartLabel name, so the array matches what
      // populateComboData put into the name combo.
      if (scale_font_name == null || scale_font_name.length() <= 0)
      {
        scale_font_name = fontDAOScale.getFont().get(i).getName().getSmartLabel();
      }

      fontnameArray[i] = scale_font_name;
    }

    // The first name that matches stops the search. If no name matches, the size combo ends up
    // empty and neither the name nor the size is selected.
    for (int i = 0; i < fontnameArray.length; i++)
    {
      if (fontnameArray[i].equalsIgnoreCase(fontName))
      {
        fontsize = new String[fontDAOScale.getFont().get(i).getSize().size()];
        for (int j = 0; j < fontsize.length; j++)
        {
          fontsize[j] = fontDAOScale.getFont().get(i).getSize().get(j).getValue() + "";
        }
        break;
      }
    }
    try
    {
      // Sizes are cleared before the new font's sizes are added, so sizes from the previous font
      // never remain in the list.
      getFontSizeCbm().removeAllItems();
      for (int j = 0; j < fontsize.length; j++)
        getFontSizeCbm().addItem(fontsize[j]);

      getFontNameCmb().setSelectedItem(fontName);
      getFontSizeCbm().setSelectedItem(fontSize);
    } catch (Exception e)
    {
    }
  }

  private void populateComboData()
  {
    try
    {
      if (fontDAOScale == null)
      {
        fontDAOScale = getScaleInstance();
      }
      // Item order in these arrays sets the meaning of each index that the loaders pass to
      // setSelectedIndex: 0 is No and 1 is Yes, alignment is left, center, right, text position is
      // none, above, below, and style is solid, dashed.
      String[] rotationArray = { "0", "90", "180", "270" };
      String[] alignmentArray = { LangResource.getString("combo.left"), LangResource.getString("combo.center"), LangResource.getString("combo.right") };
      String[] boldArray = { LangResource.getString("no"), LangResource.getString("yes") };
      String[] italicArray = { LangResource.getString("no"), LangResource.getString("yes") };
      String[] underLineArray = { LangResource.getString("no"), LangResource.getString("yes") };
      String[] reverseVideoArray = { LangResource.getString("no"), LangResource.getString("yes") };
      String[] strikeThroughArray = { LangResource.getString("no"), LangResource.getString("yes") };
      String[] autoSizeArray = { LangResource.getString("no"), LangResource.getString("yes") };
      String[] autoHeightArray = { LangResource.getString("no"), LangResource.getString("yes") };
      String[] wordBrakArray = { LangResource.getString("no"), LangResource.getString("yes") };
      String[] fitToSizeArray = { LangResource.getString("no"), LangResource.getString("yes") };
      String[] styleCombo = { LangResource.getString("combo.solid"), LangResource.getString("combo.dashed") }; 
      String[] textPositionArray = { LangResource.getString("combo.none"), LangResource.getString("combo.above"), LangResource.getString("combo.below") };
      SymbologyType[] symbologyArray = SymbologyType.values();

      String[] fontnameArray = new String[fontDAOScale.getFont().size()];
      for (int i = 0; i < fontnameArray.length; i++)
      {
        String scale_font_name = fontDAOScale.getFont().get(i).getName().getScale();
        if (scale_font_name == null || scale_font_name.length() <= 0)
        {
          scale_font_name = fontDAOScale.getFont().get(i).getName().getSmartLabel();
        }

        fontnameArray[i] = scale_font_name;
      }

      // Until updateFontComponents rebuilds it for a field's own font, the size combo holds the
      // sizes of the first font in the scale.
      String[] fontsizeArray = new String[fontDAOScale.getFont().get(0).getSize().size()];
      for (int i = 0; i < fontsizeArray.length; i++)
      {
        fontsizeArray[i] = fontDAOScale.getFont().get(0).getSize().get(i).getValue() + "";
      }
      // Loop for adding the values to combos.

      // Populating font size combo

      for (int i = 0; i < fontsizeArray.length; i++)
        getFontSizeCbm().addItem(fontsizeArray[i]);

      // Populating font Name combo.

      for (int i = 0; i < fontnameArray.length; i++)
        getFontNameCmb().addItem(fontnameArray[i]);

      for (int i = 0; i < rotationArray.length; i++)
        getRotationCmb().addItem(rotationArray[i]);

      for (int i = 0; i < alignmentArray.length; i++)
        getAlignmentCmb().addItem(alignmentArray[i]);

      for (int i = 0; i < boldArray.length; i++)
        getBoldCmb().addItem(boldArray[i]);

      for (int i = 0; i < italicArray.length; i++)
        getItalicCmb().addItem(italicArray[i]);

      for (int i = 0; i < underLineArray.length; i++)
        getUnderLineCmb().addItem(underLineArray[i]);

      for (int i = 0; i < reverseVideoArray.length; i++)
        getReverseVideoCmb().addItem(reverseVideoArray[i]);
      
      for (int i = 0; i < strikeThroughArray.length; i++)
        getStrikeThroughCmb().addItem(strikeThroughArray[i]);      
      
      for (int i = 0; i < autoSizeArray.length; i++)
        getAutoSizeCmb().addItem(autoSizeArray[i]);

      for (int i = 0; i < autoHeightArray.length; i++)
        getAutoHeightCmb().addItem(autoHeightArray[i]);
      
      for (int i = 0; i < wordBrakArray.length; i++)
        getWordBreakCmb().addItem(wordBrakArray[i]);

      for (int i = 0; i < fitToSizeArray.length; i++)
          getFitToSizeCmb().addItem(fitToSizeArray[i]);      
      
      for (int i = 0; i < styleCombo.length; i++)
          getStyleCbm().addItem(styleCombo[i]);      
      
      for (int i = 0; i < textPositionArray.length; i++)
        getTextPositionCbm().addItem(textPositionArray[i]);
      
      // Symbology items are added in enum order, so a symbology index stored on a field maps
      // straight to a SymbologyType ordinal.
      for (int i = 0; i < symbologyArray.length; i++)
      {
        String value = symbologyArray[i].value();
        getSymbologyCbm().addItem(value);
      }
      
      // The blank first item puts the number n at index n, which loadGeometricProperties relies on
      // when it calls setSelectedIndex(thickness).
      getThicknessCbm().addItem(" ");
      
      for (int i = 1; i <= 32; i++)
        getThicknessCbm().addItem(i);        
    } catch (Exception e)
    {
    }
  }

  public FontsDAO.Scale getScaleInstance()
  {
    // Returns the first font scale whose type equals "bPlus" ignoring case, or null when there is
    // none. Callers cache the result in fontDAOScale.
    for (int s = 0; s < SmartLabelApp.fontsDAO.getScale().size(); s++)
    {
      if (SmartLabelApp.fontsDAO.getScale().get(s).getType().equalsIgnoreCase("bPlus"))
      {
        return SmartLabelApp.fontsDAO.getScale().get(s);
      }
    }

    return null;
  }

  public class CleanSpinnerNumberModel extends SpinnerNumberModel
  {
    public CleanSpinnerNumberModel(double value, double min, double max, double step)
    {
      super(value, min, max, step);
    }
    
    public CleanSpinnerNumberModel(int value, int min, int max, int step)
    {
      // The int constructor makes the model's value, bounds and step Integers, which is how the
      // whole-number size models are built.
      super(value, min, max, step);
    }

    public void setValue(Object obj)
    {
      super.setValue(obj);
    }

    public void addChangeListener(ChangeListener l)
    {
      // Registrations are compared by identity. A listener already in the list is skipped, so
      // repeated add calls leave a single copy, and each model change notifies it once.
      ChangeListener[] changeListeners = getChangeListeners();
      boolean shouldAdd = true;

      for (ChangeListener cl : changeListeners)
      {
        if (cl == l)
        {
          shouldAdd = false;
          break;
        }
      }

      if (shouldAdd)
        listenerList.add(ChangeListener.class, l);
    }
  }

  public void setEditor()
  {
    // Must run before the user edits anything, because every listener passes changes to the
    // PropertyChangeManager created here for the shared editor.
    theEditor = SmartEditor.getInstance();
    propertyMgr = new PropertyChangeManager(theEditor);
  }

  class TextFieldActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Pressing Enter commits the field the same way focus loss does. cur_textfield stays set, so
      // the later focus loss commits the same field again.
      fireFocusLostEvent();
    }
  }

  class TextFieldFocusListener implements FocusListener
  {
    public void focusGained(FocusEvent e)
    {
      // Records the text at focus gain so fireFocusLostEvent can put it back, and marks this field
      // as the one that later commits and documents refer to.
      oldValue = ((JTextField) e.getSource()).getText();
      is_txtField_focused = true;
      cur_textfield = (JTextField) e.getSource();
    }

    public void focusLost(FocusEvent e)
    {
      // Commits only when a field gain was recorded, then clears the focus state so a later event
      // cannot commit the same field again.
      if (cur_textfield != null)
      {
        fireFocusLostEvent();
        is_txtField_focused = false;
        cur_textfield = null;
      }
    }
  }

  public void fireFocusLostEvent()
  {
    // Skips everything while listeners are detached, and also when the current format is not the
    // basic type.
    if(!isListening)
      return;
    
    try
    {
      if (SmartLabelApp.currentFormatType != LabelFormatConstants.FORMAT_TYPE_BASIC)
      {
        return;
      }
      
      // For the two barcode fields the document listener is taken off first, so that clearing the
      // other field here does not toggle enable states mid-way. When the edited field is
      // non-empty, the other field is disabled, emptied and its now-empty value passed to
      // propertyMgr; then the listener is reattached. Control then falls through to the chain
      // below, which commits the edited field itself.
      if (cur_textfield == getBarcodeIDtxt() || cur_textfield == getInLineDefSymbologytxt())
      {
        if (cur_textfield == getBarcodeIDtxt() || cur_textfield == getInLineDefSymbologytxt())
        {
          this.removeDocumentListener();
        }
          
        if (cur_textfield.getText().length() > 0)
        {
          if (cur_textfield == getBarcodeIDtxt())
          {
            getInLineDefSymbologytxt().setEnabled(false);
            getInLineDefSymbologytxt().setText("");
            propertyMgr.inLineDefSymbologytxtChangeForBasic(getInLineDefSymbologytxt());

          } else if (cur_textfield == getInLineDefSymbologytxt())
          {
            getBarcodeIDtxt().setEnabled(false);
            getBarcodeIDtxt().setText("");
            propertyMgr.barcodeIDtxtChangeForBasic(getBarcodeIDtxt());
          }
        } else if (oldValue.trim().isEmpty())
        {
        }
          
        if (cur_textfield == getBarcodeIDtxt() || cur_textfield == getInLineDefSymbologytxt())
          this.addDocumentListener();          
      } else if (cur_textfield.getText().length() <= 0)
      {
        cur_textfield.setText(oldValue);
        return;
      }

      // Each field is matched by identity to the PropertyChangeManager method that applies it; a
      // field not listed here commits nothing.
      if (cur_textfield == getUserTextTxt())
      {
        propertyMgr.userTxtChange(getUserTextTxt());
      } else if (cur_textfield == getDataSourceTxt())
      {
        propertyMgr.dataSourceTxtChange(getDataSourceTxt());
      } else if (cur_textfield == getxMagnitudeTxt())
      {
        propertyMgr.xMagnitudeChangeForBasic(getxMagnitudeTxt());
      } else if (cur_textfield == getyMagnitudeTxt())
      {
        propertyMgr.yMagnitudeChangeForBasic(getyMagnitudeTxt());
      } else if (cur_textfield == getInterLineDistanceTxt())
      {
        propertyMgr.interLineDistanceTxtChangeForBasic(getInterLineDistanceTxt());
      } else if (cur_textfield == getImageIndexTxt())
      {
        propertyMgr.imageIndexTxtChangeForBasic(getImageIndexTxt());        
      } else if (cur_textfield == getScaleFactorTxt())
      {
        propertyMgr.scaleFactorTxtChangeForBasic(getScaleFactorTxt());        
      } else if (cur_textfield == getImageTxt())
      {
        propertyMgr.imageTxtChangeForBasic(getImageTxt());        
      } else if (cur_textfield == getSourceTxt())
      {
        propertyMgr.sourceTxtChangeForBasic(getSourceTxt());        
      } else if (cur_textfield == getBarcodeIDtxt())
      {
        propertyMgr.barcodeIDtxtChangeForBasic(getBarcodeIDtxt());
      } else if (cur_textfield == getInLineDefSymbologytxt())
      {
        propertyMgr.inLineDefSymbologytxtChangeForBasic(getInLineDefSymbologytxt());
      } else if (cur_textfield == getArcWidthTxt())
      {
        propertyMgr.arcWidthTxtChangeForBasic(getArcWidthTxt());        
      } else if (cur_textfield == getArcHeightTxt())
      {
        propertyMgr.arcHeightTxtChangeForBasic(getArcHeightTxt());        
      } else if (cur_textfield == getTemplateTypeTxt())
      {
        propertyMgr.templateTypeTxtChangeForBasic(getTemplateTypeTxt());        
      } else if (cur_textfield == getEnableTxt())
      {
        propertyMgr.enableTxtChangeForBasic(getEnableTxt());        
      }
    } catch (Exception e)
    {
    }
  }

  class ComboBoxItemListener implements ItemListener
  {
    public void itemStateChanged(final ItemEvent e)
    {
      // A selection change fires a DESELECTED event for the old item and a SELECTED event for the
      // new one. Returning on DESELECTED handles each change once.
      if(e.getStateChange() == ItemEvent.DESELECTED)
        return;
      
      if(!isListening)
        return;
      
      if (e.getSource() == getFontNameCmb())
      {
        // After the font name or size is applied, the height spinner is refreshed from the
        // editor's component properties, because the height shown depends on the font.
        FontNameChangeEvent(getFontNameCmb());
        if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC)
        {
          LabelFieldBSI fieldBsi = theEditor.getComponentProperties();
          getHeight_spinner().setValue(new Double(fieldBsi.getHeight() / 10.0));
        }
      } else 
        if (e.getSource() == getFontSizeCbm())
      {
        propertyMgr.fontSizeChangedForBasic(getFontSizeCbm());
        
        if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC)
        {
          LabelFieldBSI fieldBsi = theEditor.getComponentProperties();
          getHeight_spinner().setValue(new Double(fieldBsi.getHeight() / 10.0));
        }
      } else 
        if (e.getSource() == getAlignmentCmb())
      {
        propertyMgr.horizontalJustificationChanged(getAlignmentCmb());
      } else 
        if (e.getSource() == getBoldCmb())
      {
        propertyMgr.boldStyleChangeBasic(getBoldCmb());
      } else 
        if (e.getSource() == getItalicCmb())
      {
        propertyMgr.italicStyleChangeBasic(getItalicCmb());
      } else 
        if (e.getSource() == getUnderLineCmb())
      {
        propertyMgr.underLineStyleChangeBasic(getUnderLineCmb());
      } else 
        if (e.getSource() == getReverseVideoCmb())
      {
        propertyMgr.reverseVideoStyleChangeBasic(getReverseVideoCmb());
      } else 
        if (e.getSource() == getStrikeThroughCmb())
      {
        propertyMgr.StrikeThroughChangeBasic(getStrikeThroughCmb());        
      } else
        if (e.getSource() == getAutoSizeCmb())
      {
        propertyMgr.autoSizeChangeBasic(getAutoSizeCmb());
        // Index 1 (Yes) for auto size locks width, height, fit to size and auto height. Index 0
        // unlocks all four, keeping the same exclusion as loadTextFieldProperties.
        if (getAutoSizeCmb().getSelectedIndex() == 1)
        {
          isEnabelWidth(false);
          isEnabelHeight(false);
          getFitToSizeCmb().setEnabled(false);
          getAutoHeightCmb().setEnabled(false);
        } else
        {
          isEnabelWidth(true);
          isEnabelHeight(true);
          getFitToSizeCmb().setEnabled(true);
          getAutoHeightCmb().setEnabled(true);
        }
      } else
      if (e.getSource() == getAutoHeightCmb())
      {
        propertyMgr.autoHeightChangeBasic(getAutoHeightCmb());
        // Yes for auto height locks auto size and fit to size; No unlocks them.
        if (getAutoHeightCmb().getSelectedIndex() == 1) // YES
        {
          getAutoSizeCmb().setEnabled(false);
          getFitToSizeCmb().setEnabled(false);
        } else
        {
          getAutoSizeCmb().setEnabled(true);
          getFitToSizeCmb().setEnabled(true);
        }
      } else 
        if (e.getSource() == getWordBreakCmb())
      {
        propertyMgr.wordBreakChangeBasic(getWordBreakCmb());
      } else 
        if (e.getSource() == getFitToSizeCmb())
      {
          // The paired combos are locked or unlocked before the change is passed on to
          // propertyMgr.
          if (getFitToSizeCmb().getSelectedIndex() == 1) // YES
          {
            getAutoSizeCmb().setEnabled(false);
            getAutoHeightCmb().setEnabled(false);
          }
          else
          {
            getAutoSizeCmb().setEnabled(true);
            getAutoHeightCmb().setEnabled(true);
          }
        
          propertyMgr.fitToSizeChangeBasic(getFitToSizeCmb());
        
      } else 
        if (e.getSource() == getRotationCmb())
      {
        // The same combo sets either the frame rotation, using formatBSI, or the current
        // component's rotation, depending on which loader ran last.
        if (is_frame_selected)
        {
          propertyMgr.basicFrameRotationChanged(getRotationCmb(), formatBSI);
        } else
        {
          propertyMgr.basicCompRotationChanged(getRotationCmb());
        }
      }
      else 
        if (e.getSource() == getStyleCbm())
          {
            propertyMgr.styleChangeForBasic(getStyleCbm());
          }
      else 
        if (e.getSource() == getTextPositionCbm())
      {
        propertyMgr.textPositionChangeForBasic(getTextPositionCbm());
      }
      else 
        if (e.getSource() == getSymbologyCbm())
      {
        propertyMgr.symbologyChangeForBasic(getSymbologyCbm());
      }     
      else 
        if (e.getSource() == getThicknessCbm())
      {
        // The thickness caption is enabled again on each change before the new thickness is
        // applied.
        getThicknessLbl().setEnabled(true);
        propertyMgr.thicknessCmbChangeForBasic(getThicknessCbm());
      }            
    }

    private void FontNameChangeEvent(JComboBox fontNameCmb1)
    {
      // Applies the new font name first, then rebuilds the size list for that font. The currently
      // selected size text is kept if the new font offers the same size.
      propertyMgr.fontNameChanged(fontNameCmb1);
      updateFontComponents(getFontSizeCbm().getSelectedItem() + "", fontNameCmb1.getSelectedItem() + "");
    }
  }

  class SpinnersChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      if(!isListening)
        return;
      
      // Sends each spinner's new value to the matching position or size handler, chosen by
      // comparing the event source by identity.
      if (e.getSource() == getLeft_Spinner())
      {
        propertyMgr.compLeftChanged(getLeft_Spinner());
      } else if (e.getSource() == getTop_Spinner())
      {
        propertyMgr.compTopChanged(getTop_Spinner());
      } else if (e.getSource() == getWidth_spinner())
      {
        propertyMgr.compWidthChanged(getWidth_spinner());
      } else if (e.getSource() == getHeight_spinner())
      {
        propertyMgr.compHeightChanged(getHeight_spinner());
      }
    }
  }

  class BarcodeDocListener implements DocumentListener
  {
    @Override
    public void changedUpdate(DocumentEvent e)
    {
      // Insert, remove and attribute changes all run the same check, which reads the current
      // length of both barcode fields.
      performAction(e);
    }
    
    public void insertUpdate(DocumentEvent e)
    {
      performAction(e);
    }

    public void removeUpdate(DocumentEvent e)
    {
      performAction(e);
    }

    public void performAction(DocumentEvent e)
    {
      int barcodeIdLength = BasicPropertiesPane.this.getBarcodeIDtxt().getText().length();
      int inlineDefinitionLength = BasicPropertiesPane.this.getInLineDefSymbologytxt().getText().length();
  
      // Both fields empty enables both. Otherwise the focused field decides: text in it disables
      // the other field, and emptying it enables the other again. If cur_textfield is neither
      // barcode field, the enable state stays as it is.
      if (barcodeIdLength == 0 && inlineDefinitionLength == 0)
      {
        BasicPropertiesPane.this.isEnabelInlineDefinition(true);
        BasicPropertiesPane.this.isEnabelBarcodeID(true);
      } 
      else if (cur_textfield == getBarcodeIDtxt())
      {
        if (barcodeIdLength <= 0)
        {
          BasicPropertiesPane.this.isEnabelInlineDefinition(true);
        } 
        else if (barcodeIdLength >= 1)
        {
          BasicPropertiesPane.this.isEnabelInlineDefinition(false);
        }
      } 
      else if (cur_textfield == getInLineDefSymbologytxt())
      {
        if (inlineDefinitionLength <= 0)
        {
          BasicPropertiesPane.this.isEnabelBarcodeID(true);
        } 
        else if (inlineDefinitionLength >= 1)
        {
          BasicPropertiesPane.this.isEnabelBarcodeID(false);
        }
      }
    }
  }
  
  public void setSpinnerSize(JSpinner spinner)
  {
    // Sets the editor's preferred width to 50 pixels and keeps its height. Spinners with a number
    // model use a NumberEditor, a subclass of DefaultEditor, so the cast holds for these spinners.
    JSpinner.DefaultEditor ed = (JSpinner.DefaultEditor) spinner.getEditor();
    Dimension preferredSize = ed.getPreferredSize();
    ed.setPreferredSize(new Dimension(50, preferredSize.height));
  }

  // Visible
  public void isVisibleEnabel(boolean bool)
  {
    // Each isVisible helper shows or hides a caption together with its editor. A hidden pair takes
    // no space in the grid.
    getEnableLbl().setVisible(bool);
    getEnableTxt().setVisible(bool);
  }
  
  public void isVisibleUserText(boolean bool)
  {
    getUserTextLbl().setVisible(bool);
    getUserTextTxt().setVisible(bool);
  }

  public void isVisibleDataSourceText(boolean bool)
  {
    getDataSourceLbl().setVisible(bool);
    getDataSourceTxt().setVisible(bool);
  }

  public void isVisibleLeft(boolean bool)
  {
    getLeftLbl().setVisible(bool);
    getLeft_Spinner().setVisible(bool);
  }

  public void isVisibleTop(boolean bool)
  {
    getTopLbl().setVisible(bool);
    getTop_Spinner().setVisible(bool);
  }

  public void isVisibleWidth(boolean bool)
  {
    getWidthLbl().setVisible(bool);
    getWidth_spinner().setVisible(bool);
  }

  public void isVisibleHeight(boolean bool)
  {
    getHeightLbl().setVisible(bool);
    getHeight_spinner().setVisible(bool);
  }

  public void isVisibleRotation(boolean bool)
  {
    getRotationLbl().setVisible(bool);
    getRotationCmb().setVisible(bool);
  }

  public void isVisibleFontName(boolean bool)
  {
    getFontNameLbl().setVisible(bool);
    getFontNameCmb().setVisible(bool);
  }

  public void isVisibleFontSize(boolean bool)
  {
    getFontSizeLbl().setVisible(bool);
    getFontSizeCbm().setVisible(bool);
  }

  public void isVisibleAlignment(boolean bool)
  {
    getAlignmentLbl().setVisible(bool);
    getAlignmentCmb().setVisible(bool);
  }

  public void isVisibleBold(boolean bool)
  {
    getBoldLbl().setVisible(bool);
    getBoldCmb().setVisible(bool);
  }

  public void isVisibleItalic(boolean bool)
  {
    getItalicLbl().setVisible(bool);
    getItalicCmb().setVisible(bool);
  }

  public void isVisibleUnderline(boolean bool)
  {
    getUnderLineLbl().setVisible(bool);
    getUnderLineCmb().setVisible(bool);
  }

  public void isVisibleReverseVideo(boolean bool)
  {
    getReverseVideoLbl().setVisible(bool);
    getReverseVideoCmb().setVisible(bool);
  }

  public void isVisibleAutoSize(boolean bool)
  {
    getAutoSizeLbl().setVisible(bool);
    getAutoSizeCmb().setVisible(bool);
  }
  
  public void isVisibleAutoHeight(boolean bool)
  {
    getAutoHeightLbl().setVisible(bool);
    getAutoHeightCmb().setVisible(bool);
  }
  
  public void isVisibleXmagnitude(boolean bool)
  {
    getxMagnitudeLbl().setVisible(bool);
    getxMagnitudeTxt().setVisible(bool);
  }

  public void isVisibleYmagnitude(boolean bool)
  {
    getyMagnitudeLbl().setVisible(bool);
    getyMagnitudeTxt().setVisible(bool);
  }

  public void isVisibleLineDistance(boolean bool)
  {
    getInterLineDistanceLbl().setVisible(bool);
    getInterLineDistanceTxt().setVisible(bool);
  }

  public void isVisibleWorkBreak(boolean bool)
  {
    getWordBreakLbl().setVisible(bool);
    getWordBreakCmb().setVisible(bool);
  }

  public void isVisibleImageIndex(boolean bool)
  {
    getImageIndexlbl().setVisible(bool);
    getImageIndexTxt().setVisible(bool);
  }

  public void isVisibleScaleFactory(boolean bool)
  {
    getScaleFactorlbl().setVisible(bool);
    getScaleFactorTxt().setVisible(bool);
  }

  public void isVisibleFitToSize(boolean bool)
  {
    getFitToSizeLbl().setVisible(bool);
    getFitToSizeCmb().setVisible(bool);
  }
  
  public void isVisibleImage(boolean bool)
  {
    getImagelbl().setVisible(bool);
    getImageTxt().setVisible(bool);
  }

  public void isVisibleSource(boolean bool)
  {
    getSourcelbl().setVisible(bool);
    getSourceTxt().setVisible(bool);
  }

  public void isVisibleBarcodeId(boolean bool)
  {
    getBarcodeIDlbl().setVisible(bool);
    getBarcodeIDtxt().setVisible(bool);
  }

  public void isVisibleInLineDefSymbology(boolean bool)
  {
    getInLineDefSymbologyLbl().setVisible(bool);
    getInLineDefSymbologytxt().setVisible(bool);
  }

  public void isVisibleTextPosition(boolean bool)
  {
    getTextPositionLbl().setVisible(bool);
    getTextPositionCbm().setVisible(bool);
  }

  public void isVisibleSymbology(boolean bool)
  {
    getSymbologyLbl().setVisible(bool);
    getSymbologyCbm().setVisible(bool);
  }

  public void isVisibleArcWidth(boolean bool)
  {
    getArcWidthLbl().setVisible(bool);
    getArcWidthTxt().setVisible(bool);
  }
  
  public void isVisibleArcHeight(boolean bool)
  {
    getArcHeightLbl().setVisible(bool);
    getArcHeightTxt().setVisible(bool);
  }
  
  public void isVisibleStyle(boolean bool)
  {
    getStyleLbl().setVisible(bool);
    getStyleCbm().setVisible(bool);
  }
  
  public void isVisibleThickness(boolean bool)
  {
    getThicknessLbl().setVisible(bool);
    getThicknessCbm().setVisible(bool);
  }
  
  public void isVisibleTemplateType(boolean bool)
  {
    getTemplateTypeLbl().setVisible(bool);
    getTemplateTypeTxt().setVisible(bool);
  }
  
  public void isVisibleStrikeThrough(boolean bool)
  {
    getStrikeThroughLbl().setVisible(bool);
    getStrikeThroughCmb().setVisible(bool);  
  }

  // Enabeling
  public void isEnabelEnabel(boolean bool)
  {
    // Each isEnabel helper enables or disables a caption together with its editor, so a locked
    // value also looks locked.
    getEnableLbl().setEnabled(bool);
    getEnableTxt().setEnabled(bool);
  }

  public void isEnabelUserTxt(boolean bool)
  {
    getUserTextLbl().setEnabled(bool);
    getUserTextTxt().setEnabled(bool);
  }

  public void isEnabelDataSourceTxt(boolean bool)
  {
    getDataSourceLbl().setEnabled(bool);
    getDataSourceTxt().setEnabled(bool);
  }
  
  public void isEnabelLeft(boolean bool)
  {
    getLeftLbl().setEnabled(bool);
    getLeft_Spinner().setEnabled(bool);
  }

  public void isEnabelTop(boolean bool)
  {
    getTopLbl().setEnabled(bool);
    getTop_Spinner().setEnabled(bool);
  }

  public void isEnabelWidth(boolean bool)
  {
    getWidthLbl().setEnabled(bool);
    getWidth_spinner().setEnabled(bool);
  }

  public void isEnabelHeight(boolean bool)
  {
    getHeightLbl().setEnabled(bool);
    getHeight_spinner().setEnabled(bool);
  }

  public void isEnabelRotation(boolean bool)
  {
    getRotationLbl().setEnabled(bool);
    getRotationCmb().setEnabled(bool);
  }

  public void isEnabelFontName(boolean bool)
  {
    getFontNameLbl().setEnabled(bool);
    getFontNameCmb().setEnabled(bool);
  }

  public void isEnabelFontSize(boolean bool)
  {
    getFontSizeLbl().setEnabled(bool);
    getFontSizeCbm().setEnabled(bool);
  }

  public void isEnabelAlignment(boolean bool)
  {
    getAlignmentLbl().setEnabled(bool);
    getAlignmentCmb().setEnabled(bool);
  }

  public void isEnabelBold(boolean bool)
  {
    getBoldLbl().setEnabled(bool);
    getBoldCmb().setEnabled(bool);
  }

  public void isEnabelItalic(boolean bool)
  {
    getItalicLbl().setEnabled(bool);
    getItalicCmb().setEnabled(bool);
  }

  public void isEnabelUnderline(boolean bool)
  {
    getUnderLineLbl().setEnabled(bool);
    getUnderLineCmb().setEnabled(bool);
  }

  public void isEnabelReverseVideo(boolean bool)
  {
    getReverseVideoLbl().setEnabled(bool);
    getReverseVideoCmb().setEnabled(bool);
  }

  public void isEnabelAutoSize(boolean bool)
  {
    getAutoSizeLbl().setEnabled(bool);
    getAutoSizeCmb().setEnabled(bool);
  }

  public void isEnabelAutoHeight(boolean bool)
  {
    getAutoHeightLbl().setEnabled(bool);
    getAutoHeightCmb().setEnabled(bool);
  }
  
  public void isEnabelXmagnitude(boolean bool)
  {
    getxMagnitudeLbl().setEnabled(bool);
    getxMagnitudeTxt().setEnabled(bool);
  }

  public void isEnabelYmagnitude(boolean bool)
  {
    getyMagnitudeLbl().setEnabled(bool);
    getyMagnitudeTxt().setEnabled(bool);
  }

  public void isEnabelLineDistance(boolean bool)
  {
    getInterLineDistanceLbl().setEnabled(bool);
    getInterLineDistanceTxt().setEnabled(bool);
  }

  public void isEnabelWorkBreak(boolean bool)
  {
    getWordBreakLbl().setEnabled(bool);
    getWordBreakCmb().setEnabled(bool);
  }

  public void isEnabelImageIndex(boolean bool)
  {
    getImageIndexlbl().setEnabled(bool);
    getImageIndexTxt().setEnabled(bool);
  }

  public void isEnabelScaleFactory(boolean bool)
  {
    getScaleFactorlbl().setEnabled(bool);
    getScaleFactorTxt().setEnabled(bool);
  }

  public void isEnabelFitToSize(boolean bool)
  {
    getFitToSizeLbl().setEnabled(bool);
    getFitToSizeCmb().setEnabled(bool);
  }
  
  public void isEnabelImage(boolean bool)
  {
    getImagelbl().setEnabled(bool);
    getImageTxt().setEnabled(bool);
  }

  public void isEnabelSource(boolean bool)
  {
    getSourcelbl().setEnabled(bool);
    getSourceTxt().setEnabled(bool);
  }

  public void isEnabelBarcodeId(boolean bool)
  {
    getBarcodeIDlbl().setEnabled(bool);
    getBarcodeIDtxt().setEnabled(bool);
  }

  public void isEnabelInLineDefSymbology(boolean bool)
  {
    getInLineDefSymbologyLbl().setEnabled(bool);
    getInLineDefSymbologytxt().setEnabled(bool);
  }

  public void isEnabelTextPosition(boolean bool)
  {
    getTextPositionLbl().setEnabled(bool);
    getTextPositionCbm().setEnabled(bool);
  }

  public void isEnabelSymbology(boolean bool)
  {
    getSymbologyLbl().setEnabled(bool);
    getSymbologyCbm().setEnabled(bool);
  }
  
  public void isEnabelBarcodeID(boolean bool)
  {
    // Has the same effect as isEnabelBarcodeId above. The barcode loader and the document listener
    // call this spelling, together with isEnabelInlineDefinition.
    getBarcodeIDlbl().setEnabled(bool);
    getBarcodeIDtxt().setEnabled(bool);
  }
  
  public void isEnabelInlineDefinition(boolean bool)
  {
    getInLineDefSymbologyLbl().setEnabled(bool);
    getInLineDefSymbologytxt().setEnabled(bool);
  }

  public void isEnabelArcWidth(boolean bool)
  {
    getArcWidthLbl().setEnabled(bool);
    getArcWidthTxt().setEnabled(bool);
  }
  
  public void isEnabelArcHeight(boolean bool)
  {
    getArcHeightLbl().setEnabled(bool);
    getArcHeightTxt().setEnabled(bool);
  }
  
  public void isEnabelStyle(boolean bool)
  {
    getStyleLbl().setEnabled(bool);
    getStyleCbm().setEnabled(bool);
  }
  
  public void isEnabelThickness(boolean bool)
  {
    getThicknessLbl().setEnabled(bool);
    getThicknessCbm().setEnabled(bool);
  }
  
  public void isEnabelTemplateType(boolean bool)
  {
    getTemplateTypeLbl().setEnabled(bool);
    getTemplateTypeTxt().setEnabled(bool);
  }

  public void isEnabelStrikeThrough(boolean bool)
  {
    getStrikeThroughLbl().setEnabled(bool);
    getStrikeThroughCmb().setEnabled(bool);  
  }
  
  public void toogleSetVisibleProperty(boolean bool)
  {
    // Covers only the rows that depend on the field type. Enable, top, left, width, height and
    // rotation are not included.
    isVisibleUserText(bool);
    isVisibleDataSourceText(bool);
    isVisibleFontName(bool);
    isVisibleFontSize(bool);
    isVisibleAlignment(bool);
    isVisibleBold(bool);
    isVisibleItalic(bool);
    isVisibleUnderline(bool);
    isVisibleReverseVideo(bool);
    isVisibleAutoSize(bool);
    isVisibleAutoHeight(bool);
    isVisibleXmagnitude(bool);
    isVisibleYmagnitude(bool);
    isVisibleLineDistance(bool);
    isVisibleWorkBreak(bool);
    isVisibleImageIndex(bool);
    isVisibleScaleFactory(bool);
    isVisibleFitToSize(bool);
    isVisibleImage(bool);
    isVisibleSource(bool);
    isVisibleBarcodeId(bool);
    isVisibleInLineDefSymbology(bool);
    isVisibleTextPosition(bool);
    isVisibleSymbology(bool);
    isVisibleArcWidth(bool);
    isVisibleArcHeight(bool);
    isVisibleStyle(bool);
    isVisibleThickness(bool);
    isVisibleTemplateType(bool);
    isVisibleStrikeThrough(bool);
  }

  public void toogleSetEnabelPropertyAllComp(boolean bool)
  {
    // Unlike the visibility toggle, this covers every row, including enable, position, size and
    // rotation.
    isEnabelUserTxt(bool);
    isEnabelDataSourceTxt(bool);
    isEnabelEnabel(bool);
    isEnabelLeft(bool);
    isEnabelTop(bool);
    isEnabelWidth(bool);
    isEnabelHeight(bool);
    isEnabelRotation(bool);
    isEnabelFontName(bool);
    isEnabelFontSize(bool);
    isEnabelAlignment(bool);
    isEnabelBold(bool);
    isEnabelItalic(bool);
    isEnabelUnderline(bool);
    isEnabelReverseVideo(bool);
    isEnabelAutoSize(bool);
    isEnabelAutoHeight(bool);
    isEnabelXmagnitude(bool);
    isEnabelYmagnitude(bool);
    isEnabelLineDistance(bool);
    isEnabelWorkBreak(bool);
    isEnabelImageIndex(bool);
    isEnabelScaleFactory(bool);
    isEnabelFitToSize(bool);
    isEnabelImage(bool);
    isEnabelSource(bool);
    isEnabelBarcodeId(bool);
    isEnabelInLineDefSymbology(bool);
    isEnabelTextPosition(bool);
    isEnabelSymbology(bool);
    isEnabelArcWidth(bool);
    isEnabelArcHeight(bool);
    isEnabelStyle(bool);
    isEnabelThickness(bool);
    isEnabelTemplateType(bool);
    isEnabelStrikeThrough(bool);
  }

  public static double round(double value, int places)
  {
    // Rounds half up at the given number of decimal places by scaling with 10 to the power of
    // places. For example, 7.456 with two places becomes 745.6, which rounds to 746 and returns
    // 7.46. A negative places value throws IllegalArgumentException.
    if (places < 0)
      throw new IllegalArgumentException();

    long factor = (long) Math.pow(10, places);
    value = value * factor;
    long tmp = Math.round(value);
    return (double) tmp / factor;
  }
  
  public void setview(JPanel jPanel)
  {
    // Replaces what the scroll pane shows; both loaders pass the property grid.
    basicPropertyScrollPane.setViewportView(jPanel);
  }
  
  public LabelFormatBSI getFormatBSI()
  {
    return formatBSI;
  }

  public void setFormatBSI(LabelFormatBSI formatBSI)
  {
    this.formatBSI = formatBSI;
  }

  public void setPropertiesPanel(JPanel propertiesPanel)
  {
    this.propertiesPanel = propertiesPanel;
  }

  public JLabel getEnableLbl()
  {
    // Captions and editors are created on first access from their resource or component key, so
    // every getter returns the same component each time it is called.
    if (enableLbl == null)
      enableLbl = createLabel("lbl.enabel");
    return enableLbl;
  }

  public void setEnableLbl(JLabel enableLbl)
  {
    this.enableLbl = enableLbl;
  }

  public void setEnableTxt(JTextField enableTxt)
  {
    this.enableTxt = enableTxt;
  }

  public JTextField getEnableTxt()
  {
    if (enableTxt == null)
      enableTxt = createTextField("txt.enabel");
    return enableTxt;
  }

  public JLabel getDataSourceLbl()
  {
    if (dataSourceLbl == null)
      dataSourceLbl = createLabel("lbl.dataSource");
    return dataSourceLbl;
  }

  public void setDataSourceLbl(JLabel dataSourceLbl)
  {
    this.dataSourceLbl = dataSourceLbl;
  }

  public JTextField getDataSourceTxt()
  {
    if (dataSourceTxt == null)
      dataSourceTxt = createTextField("txt.dataSourceText");
    return dataSourceTxt;
  }

  public void setDataSourceTxt(JTextField dataSourceTxt)
  {
    this.dataSourceTxt = dataSourceTxt;
  }

  public JLabel getUserTextLbl()
  {
    if (userTextLbl == null)
      userTextLbl = createLabel("lbl.userText");
    return userTextLbl;
  }

  public void setUserTextLbl(JLabel userTextLbl)
  {
    this.userTextLbl = userTextLbl;
  }

  public JTextField getUserTextTxt()
  {
    if (userTextTxt == null)
      userTextTxt = createTextField("txt.fieldText");
    return userTextTxt;
  }

  public void setUserTextTxt(JTextField userTextTxt)
  {
    this.userTextTxt = userTextTxt;
  }

  public JLabel getRotationLbl()
  {
    if (rotationLbl == null)
      rotationLbl = createLabel("lbl.orientation");
    return rotationLbl;
  }

  public void setRotationLbl(JLabel rotationLbl)
  {
    this.rotationLbl = rotationLbl;
  }

  public JComboBox getRotationCmb()
  {
    if (rotationCmb == null)
      rotationCmb = createComboBox("rotationCmb");
    return rotationCmb;
  }

  public void setRotationCmb(JComboBox rotationCmb)
  {
    this.rotationCmb = rotationCmb;
  }

  public JLabel getLeftLbl()
  {
    if (leftLbl == null)
      leftLbl = createLabel("lbl.left.mm");
    return leftLbl;
  }

  public void setLeftLbl(JLabel leftLbl)
  {
    this.leftLbl = leftLbl;
  }

  public JLabel getTopLbl()
  {
    if (topLbl == null)
      topLbl = createLabel("lbl.top.mm");
    return topLbl;
  }

  public void setTopLbl(JLabel topLbl)
  {
    this.topLbl = topLbl;
  }

  public JLabel getWidthLbl()
  {
    if (widthLbl == null)
      widthLbl = createLabel("lbl.width.mm");
    return widthLbl;
  }

  public void setWidthLbl(JLabel widthLbl)
  {
    this.widthLbl = widthLbl;
  }

  public JLabel getHeightLbl()
  {
    if (heightLbl == null)
      heightLbl = createLabel("lbl.height.mm");
    return heightLbl;
  }

  public void setHeightLbl(JLabel heightLbl)
  {
    this.heightLbl = heightLbl;
  }

  public JSpinner getTop_Spinner()
  {
    // The spinner getters reapply the 50-pixel editor width on every call, not only the first.
    setSpinnerSize(top_Spinner);
    return top_Spinner;
  }

  public void setTop_Spinner(JSpinner top_Spinner)
  {
    this.top_Spinner = top_Spinner;
  }

  public JSpinner getLeft_Spinner()
  {
    setSpinnerSize(left_Spinner);
    return left_Spinner;
  }

  public void setLeft_Spinner(JSpinner left_Spinner)
  {
    this.left_Spinner = left_Spinner;
  }

  public JSpinner getWidth_spinner()
  {
    setSpinnerSize(width_spinner);
    return width_spinner;
  }

  public void setWidth_spinner(JSpinner width_spinner)
  {
    this.width_spinner = width_spinner;
  }

  public JSpinner getHeight_spinner()
  {
    setSpinnerSize(height_spinner);
    return height_spinner;
  }

  public void setHeight_spinner(JSpinner height_spinner)
  {
    this.height_spinner = height_spinner;
  }

  public JLabel getFontNameLbl()
  {
    if (fontNameLbl == null)
      fontNameLbl = createLabel("lbl.fontName");
    return fontNameLbl;
  }

  public void setFontNameLbl(JLabel fontNameLbl)
  {
    this.fontNameLbl = fontNameLbl;
  }

  public JComboBox getFontNameCmb()
  {
    if (fontNameCmb == null)
      fontNameCmb = createComboBox("fontNameCmb");
    return fontNameCmb;
  }

  public void setFontNameCmb(JComboBox fontNameTxt)
  {
    this.fontNameCmb = fontNameTxt;
  }

  public JLabel getFontSizeLbl()
  {
    if (fontSizeLbl == null)
      fontSizeLbl = createLabel("lbl.fontSize");
    return fontSizeLbl;
  }

  public void setFontSizeLbl(JLabel fontSizeLbl)
  {
    this.fontSizeLbl = fontSizeLbl;
  }

  public JComboBox getFontSizeCbm()
  {
    if (fontSizeCmb == null)
      fontSizeCmb = createComboBox("fontSizeCbm");
    return fontSizeCmb;
  }

  public void setFontSizeTxt(JComboBox fontSizeCmb)
  {
    this.fontSizeCmb = fontSizeCmb;
  }

  public JLabel getAlignmentLbl()
  {
    if (alignmentLbl == null)
      alignmentLbl = createLabel("lbl.alignment");
    return alignmentLbl;
  }

  public void setAlignmentLbl(JLabel alignmentLbl)
  {
    this.alignmentLbl = alignmentLbl;
  }

  public JComboBox getAlignmentCmb()
  {
    if (alignmentCmb == null)
      alignmentCmb = createComboBox("alignmentCmb");
    return alignmentCmb;
  }

  public void setAlignmentCmb(JComboBox alignmentCmb)
  {
    this.alignmentCmb = alignmentCmb;
  }

  public JLabel getBoldLbl()
  {
    if (boldLbl == null)
      boldLbl = createLabel("lbl.bold");
    return boldLbl;
  }

  public void setBoldLbl(JLabel boldLbl)
  {
    this.boldLbl = boldLbl;
  }

  public JComboBox getBoldCmb()
  {
    if (boldCmb == null)
      boldCmb = createComboBox("boldCmb");
    return boldCmb;
  }

  public void setBoldCmb(JComboBox boldCmb)
  {
    this.boldCmb = boldCmb;
  }

  public JLabel getItalicLbl()
  {
    if (italicLbl == null)
      italicLbl = createLabel("lbl.italic");
    return italicLbl;
  }

  public void setItalicLbl(JLabel italicLbl)
  {
    this.italicLbl = italicLbl;
  }

  public JComboBox getItalicCmb()
  {
    if (italicCmb == null)
      italicCmb = createComboBox("italicCmb");
    return italicCmb;
  }

  public void setItalicCmb(JComboBox italicCmb)
  {
    this.italicCmb = italicCmb;
  }

  public JLabel getUnderLineLbl()
  {
    if (underLineLbl == null)
      underLineLbl = createLabel("lbl.underline");
    return underLineLbl;
  }

  public void setUnderLineLbl(JLabel underlineLbl)
  {
    this.underLineLbl = underlineLbl;
  }

  public JComboBox getUnderLineCmb()
  {
    if (underLineCmb == null)
      underLineCmb = createComboBox("underLineCmb");
    return underLineCmb;
  }

  public void setUnderLineCmb(JComboBox underLineCmb)
  {
    this.underLineCmb = underLineCmb;
  }

  public JLabel getReverseVideoLbl()
  {
    if (reverseVideoLbl == null)
      reverseVideoLbl = createLabel("lbl.reverseVideo");
    return reverseVideoLbl;
  }

  public void setReverseVideoLbl(JLabel reverseVideolbl)
  {
    this.reverseVideoLbl = reverseVideolbl;
  }

  public JComboBox getReverseVideoCmb()
  {
    if (reverseVideoCmb == null)
      reverseVideoCmb = createComboBox("reverseVideoCmb");
    return reverseVideoCmb;
  }

  public void setReverseVideoCmb(JComboBox reverseVideoCmb)
  {
    this.reverseVideoCmb = reverseVideoCmb;
  }

  public JLabel getAutoSizeLbl()
  {
    if (autoSizeLbl == null)
      autoSizeLbl = createLabel("lbl.autoSize");
    return autoSizeLbl;
  }

  public void setAutoSizeLbl(JLabel autoSizeLbl)
  {
    this.autoSizeLbl = autoSizeLbl;
  }

  public JComboBox getAutoSizeCmb()
  {
    if (autoSizeCmb == null)
      autoSizeCmb = createComboBox("autoSizeCmb");
    return autoSizeCmb;
  }

  public void setAutoSizeCmb(JComboBox autoSizeCmb)
  {
    this.autoSizeCmb = autoSizeCmb;
  }

  public JLabel getAutoHeightLbl()
  {
    if (autoHeightLbl == null)
      autoHeightLbl = createLabel("lbl.autoHeight");
    return autoHeightLbl;
  }

  public void setAutoHeightLbl(JLabel autoHeightLbl)
  {
    this.autoHeightLbl = autoHeightLbl;
  }

  public JComboBox getAutoHeightCmb()
  {
    if (autoHeightCmb == null)
      autoHeightCmb = createComboBox("autoHeightCmb");
    return autoHeightCmb;
  }

  public void setAutoHeightCmb(JComboBox autoHeightCmb)
  {
    this.autoHeightCmb = autoHeightCmb;
  }
  
  public JLabel getxMagnitudeLbl()
  {
    if (xMagnitudeLbl == null)
      xMagnitudeLbl = createLabel("lbl.xMagnitude");
    return xMagnitudeLbl;
  }

  public void setxMagnitudeLbl(JLabel xMagnitudeLbl)
  {
    this.xMagnitudeLbl = xMagnitudeLbl;
  }

  public JTextField getxMagnitudeTxt()
  {
    if (xMagnitudeTxt == null)
      xMagnitudeTxt = createTextField("xMagnitudeTxt");
    return xMagnitudeTxt;
  }

  public void setxMagnitudeTxt(JTextField xMagnitudeTxt)
  {
    this.xMagnitudeTxt = xMagnitudeTxt;
  }

  public JLabel getyMagnitudeLbl()
  {
    if (yMagnitudeLbl == null)
      yMagnitudeLbl = createLabel("lbl.yMagnitude");
    return yMagnitudeLbl;
  }

  public void setyMagnitudeLbl(JLabel yMagnitudeLbl)
  {
    this.yMagnitudeLbl = yMagnitudeLbl;
  }

  public JTextField getyMagnitudeTxt()
  {
    if (yMagnitudeTxt == null)
      yMagnitudeTxt = createTextField("yMagnitudeTxt");
    return yMagnitudeTxt;
  }

  public void setyMagnitudeTxt(JTextField yMagnitudeTxt)
  {
    this.yMagnitudeTxt = yMagnitudeTxt;
  }

  public JLabel getInterLineDistanceLbl()
  {
    if (interLineDistanceLbl == null)
      interLineDistanceLbl = createLabel("lbl.interLineDistance");
    return interLineDistanceLbl;
  }

  public void setInterLineDistanceLbl(JLabel interLineDistanceLbl)
  {
    this.interLineDistanceLbl = interLineDistanceLbl;
  }

  public JTextField getInterLineDistanceTxt()
  {
    if (interLineDistanceTxt == null)
      interLineDistanceTxt = createTextField("interLineDistanceTxt");
    return interLineDistanceTxt;
  }

  public void setInterLineDistanceTxt(JTextField interLineDistanceTxt)
  {
    this.interLineDistanceTxt = interLineDistanceTxt;
  }

  public JLabel getWordBreakLbl()
  {
    if (wordBreakLbl == null)
      wordBreakLbl = createLabel("lbl.wordBreak");
    return wordBreakLbl;
  }

  public void setWordBreakLbl(JLabel wordBreakLbl)
  {
    this.wordBreakLbl = wordBreakLbl;
  }

  public JComboBox getWordBreakCmb()
  {
    if (wordBreakCmb == null)
      wordBreakCmb = createComboBox("wordBreakCmb");
    return wordBreakCmb;
  }

  public void setWordBreakCmb(JComboBox wordBreakCmb)
  {
    this.wordBreakCmb = wordBreakCmb;
  }

  public JLabel getImageIndexlbl()
  {
    if (imageIndexlbl == null)
      imageIndexlbl = createLabel("lbl.imageIndex");
    return imageIndexlbl;
  }

  public void setImageIndexlbl(JLabel imageIndexlbl)
  {
    this.imageIndexlbl = imageIndexlbl;
  }

  public JTextField getImageIndexTxt()
  {
    if (imageIndexTxt == null)
      imageIndexTxt = createTextField("imageIndexTxt");
    return imageIndexTxt;
  }

  public void setImageIndexTxt(JTextField imageIndexTxt)
  {
    this.imageIndexTxt = imageIndexTxt;
  }

  public JLabel getScaleFactorlbl()
  {
    if (scaleFactorlbl == null)
      scaleFactorlbl = createLabel("lbl.scaleFacator");
    return scaleFactorlbl;
  }

  public void setScaleFactorlbl(JLabel scaleFactorlbl)
  {
    this.scaleFactorlbl = scaleFactorlbl;
  }

  public JTextField getScaleFactorTxt()
  {
    if (scaleFactorTxt == null)
      scaleFactorTxt = createTextField("scaleFactorTxt");
    return scaleFactorTxt;
  }

  public void setScaleFactorTxt(JTextField scaleFactorTxt)
  {
    this.scaleFactorTxt = scaleFactorTxt;
  }

  public JLabel getFitToSizeLbl()
  {
    if (fitToSizeLbl == null)
      fitToSizeLbl = createLabel("lbl.fitToSize");
    return fitToSizeLbl;
  }

  public void setFitToSizeLbl(JLabel fitToSizeLbl)
  {
    this.fitToSizeLbl = fitToSizeLbl;
  }

  public JComboBox getFitToSizeCmb()
  {
    if (fitToSizeCmb == null)
      fitToSizeCmb = createComboBox("fitToSizeCmb");
    return fitToSizeCmb;
  }

  public void setFitToSizeCmb(JComboBox FitToSizeCmb)
  {
    this.fitToSizeCmb = FitToSizeCmb;
  }

  public JLabel getImagelbl()
  {
    if (imagelbl == null)
      imagelbl = createLabel("lbl.image");
    return imagelbl;
  }

  public void setImagelbl(JLabel imagelbl)
  {
    this.imagelbl = imagelbl;
  }
  
  public JTextField getImageTxt()
  {
    if (imageTxt == null)
      imageTxt = createTextField("imageTxt");
    return imageTxt;
  }

  public void setImageTxt(JTextField imageTxt)
  {
    this.imageTxt = imageTxt;
  }
  
  public JLabel getSourcelbl()
  {
    if (sourcelbl == null)
      sourcelbl = createLabel("lbl.source");
    return sourcelbl;
  }

  public void setSourcelbl(JLabel sourcelbl)
  {
    this.sourcelbl = sourcelbl;
  }
  
  public JTextField getSourceTxt()
  {
    if (sourceTxt == null)
      sourceTxt = createTextField("sourceTxt");
    return sourceTxt;
  }

  public void setSourceTxt(JTextField sourceTxt)
  {
    this.sourceTxt = sourceTxt;
  }
  
  public JLabel getBarcodeIDlbl()
  {
    if (barcodeIDlbl == null)
      barcodeIDlbl = createLabel("lbl.barcodeID");
    return barcodeIDlbl;
  }

  public void setBarcodeIDlbl(JLabel barcodeIDlbl)
  {
    this.barcodeIDlbl = barcodeIDlbl;
  }
  
  public JTextField getBarcodeIDtxt()
  {
    if (barcodeIDtxt == null)
    {
      barcodeIDtxt = createTextField("barcodeIDtxt");
      // The filtered document is installed when the field is created, before addDocumentListener
      // runs. The document listener therefore lands on this document rather than one that would be
      // replaced later. JTextFieldFilter receives the character string and the number 3 as given.
      barcodeIDtxt.setDocument(new JTextFieldFilter(
          "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c3\ufffd\u00c3\u00a1\u00c3\u00a7\u00c3\u2030\u00c3\u00a9\u00c3\ufffd\u00c3\u00ad\u00c3\u2018\u00c3\u00b1\u00c3\u201c\u00c3\u00b3\u00c3\u0161\u00c3\u00ba\u00c3\u00bc\u00c2\u00aa\u00c2\u00ba\u00c2\u00a1\u00c2\u00bf\u00c3\u20ac\u00c3\u00a0\u00c3\u201a\u00c3\u00a2\u00c3\u2020\u00c3\u00a6\u00c3\u2021\u00c3\u02c6\u00c3\u00a8\u00c3\u0160\u00c3\u00aa\u00c3\u2039\u00c3\u00ab\u00c3\u017d\u00c3\u00ae\u00c3\ufffd\u00c3\u00af\u00c3\u201d\u00c3\u00b4\u00c3\u2122\u00c3\u00b9\u00c3\u203a\u00c3\u00bb\u00c3\u00bf\u00c2\u00bb\u00c2\u00ab\u00c3\u0152\u00c3\u00ac\u00c3\u2019\u00c3\u00b2\u00c3\u201e\u00c3\u00a4\u00c3\u2013\u00c3\u00b6\u00c3\u0153\u00c3\u0178 _0123456789",
          3));
    }
    return barcodeIDtxt;
  }

  public void setBarcodeIDtxt(JTextField barcodeIDtxt)
  {
    this.barcodeIDtxt = barcodeIDtxt;
  }
  
  public JLabel getInLineDefSymbologyLbl()
  {
    if (inLineDefSymbologyLbl == null)
      inLineDefSymbologyLbl = createLabel("lbl.inLineDefSymbology");
    return inLineDefSymbologyLbl;
  }

  public void setInLineDefSymbologyLbl(JLabel inLineDefSymbologyLbl)
  {
    this.inLineDefSymbologyLbl = inLineDefSymbologyLbl;
  }
  
  public JTextField getInLineDefSymbologytxt()
  {
    if (inLineDefSymbologytxt == null)
      inLineDefSymbologytxt = createTextField("inLineDefSymbologytxt");
    return inLineDefSymbologytxt;
  }

  public void setInLineDefSymbologytxt(JTextField inLineDefSymbologytxt)
  {
    this.inLineDefSymbologytxt = inLineDefSymbologytxt;
  }

  public JLabel getTextPositionLbl()
  {
    if (textPositionLbl == null)
      textPositionLbl = createLabel("lbl.textPosition");
    return textPositionLbl;
  }

  public void setTextPositionLbl(JLabel textPositionLbl)
  {
    this.textPositionLbl = textPositionLbl;
  }
  
  public JComboBox getTextPositionCbm()
  {
    if (textPositionCbm == null)
      textPositionCbm = createComboBox("textPositionCbm");
    return textPositionCbm;
  }

  public void setTextPositiontxt(JComboBox textPositionCbm)
  {
    this.textPositionCbm = textPositionCbm;
  }

  public JLabel getSymbologyLbl()
  {
    if (symbologyLbl == null)
      symbologyLbl = createLabel("lbl.symbology");
    return symbologyLbl;
  }

  public void setSymbologyLbl(JLabel symbologyLbl)
  {
    this.symbologyLbl = symbologyLbl;
  }
  
  public JComboBox getSymbologyCbm()
  {
    if (symbologyCbm == null)
      symbologyCbm = createComboBox("symbologyTxt");
    return symbologyCbm;
  }

  public void setSymbologyTxt(JComboBox symbologyCbm)
  {
    this.symbologyCbm = symbologyCbm;
  }
  
  public JLabel getArcWidthLbl()
  {
    if (arcWidthLbl == null)
      arcWidthLbl = createLabel("lbl.arcWidth");
    return arcWidthLbl;
  }

  public void setArcWidthLbl(JLabel arcWidthLbl)
  {
    this.arcWidthLbl = arcWidthLbl;
  }

  public JTextField getArcWidthTxt()
  {
    if (arcWidthTxt == null)
      arcWidthTxt = createTextField("arcWidthTxt");
    return arcWidthTxt;
  }

  public void setArcWidthTxt(JTextField arcWidthTxt)
  {
    this.arcWidthTxt = arcWidthTxt;
  }
  
  public JLabel getArcHeightLbl()
  {
    if (arcHeightLbl == null)
      arcHeightLbl = createLabel("lbl.arcHeight");
    return arcHeightLbl;
  }

  public void setArcHeightLbl(JLabel arcHeightLbl)
  {
    this.arcHeightLbl = arcHeightLbl;
  }

  public JTextField getArcHeightTxt()
  {
    if (arcHeightTxt == null)
      arcHeightTxt = createTextField("arcHeightTxt");
    return arcHeightTxt;
  }

  public void setArcHeightTxt(JTextField arcHeightTxt)
  {
    this.arcHeightTxt = arcHeightTxt;
  }
  
  public JLabel getStyleLbl()
  {
    if (styleLbl == null)
      styleLbl = createLabel("lbl.style");
    return styleLbl;
  }

  public void setStyleLbl(JLabel styleLbl)
  {
    this.styleLbl = styleLbl;
  }
  
  public JComboBox getStyleCbm()
  {
    if (styleCbm == null)
      styleCbm = createComboBox("stylecbm");
    return styleCbm;
  }

  /**
   * Declared void, so this is an ordinary method that replaces the style combo, not a constructor.
   */
  public void JComboBox(JComboBox styleCbm)
  {
    this.styleCbm = styleCbm;
  }
  
  public JLabel getThicknessLbl()
  {
    if (thicknessLbl == null)
      thicknessLbl = createLabel("lbl.thickness");
    return thicknessLbl;
  }

  public void setThicknessLbl(JLabel thicknessLbl)
  {
    this.thicknessLbl = thicknessLbl;
  }
  
  public JComboBox getThicknessCbm()
  {
    if (thicknessCbm == null)
      thicknessCbm = createComboBox("thicknessTxt");
    return thicknessCbm;
  }

  public void setThicknessTxt(JComboBox thicknessCbm)
  {
    this.thicknessCbm = thicknessCbm;
  }
  
  public JLabel getTemplateTypeLbl()
  {
    if (templateTypeLbl == null)
      templateTypeLbl = createLabel("lbl.templateType");
    return templateTypeLbl;
  }

  public void setTemplateTypeLbl(JLabel templateTypeLbl)
  {
    this.templateTypeLbl = templateTypeLbl;
  }
  
  public JTextField getTemplateTypeTxt()
  {
    if (templateTypeTxt == null)
      templateTypeTxt = createTextField("templateTypeTxt");
    return templateTypeTxt;
  }

  public void setTemplateTypeTxt(JTextField templateTypeTxt)
  {
    this.templateTypeTxt = templateTypeTxt;
  }

  public void setTopSpinnerValue(Double value, LabelFieldBSI fieldBSI)
  {
    // If listeners are attached, a value that differs from the current one fires a change event,
    // so SpinnersChangeListener passes it on to propertyMgr.
    top_Spinner.setValue(value);
  }

  public void setLeftSpinnerValue(Double value, LabelFieldBSI fieldBSI)
  {
    left_Spinner.setValue(value);
  }

  public void setWidthSpinnerValue(Double value)
  {
    width_spinner.setValue(value);
  }

  public void setHeightSpinnerValue(Double value)
  {
    height_spinner.setValue(value);
  }

  public LabelFieldTreeNode getFieldNode()
  {
    return Cur_fieldNode;
  }

  public void setFieldNode(LabelFieldTreeNode cur_fieldNode)
  {
    Cur_fieldNode = cur_fieldNode;
  }

  public FontsDAO.Scale getFontDAOScale()
  {
    return fontDAOScale;
  }

  public void setFontDAOScale(FontsDAO.Scale fontDAOScale)
  {
    this.fontDAOScale = fontDAOScale;
  }
  
  public JLabel getStrikeThroughLbl()
  {
    if (strikeThroughLbl == null)
      strikeThroughLbl = createLabel("lbl.strikeThrough");
    return strikeThroughLbl;
  }

  public void setStrikeThroughLbl(JLabel strikeThroughLbl)
  {
    this.strikeThroughLbl = strikeThroughLbl;
  }

  public JComboBox getStrikeThroughCmb()
  {
    if (strikeThroughCmb == null)
      strikeThroughCmb = createComboBox("strikeThrough");
    return strikeThroughCmb;
  }

  public void setStrikeThroughCmb(JComboBox strikeThroughCmb)
  {
    this.strikeThroughCmb = strikeThroughCmb;
  }  
}
