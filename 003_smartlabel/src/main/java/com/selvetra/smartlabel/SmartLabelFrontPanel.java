/*
 * Builds the main Swing panel of the label designer: a format explorer on the left, with trees of
 * custom and default formats, the format editor in the middle, and a tabbed palette of label
 * components above a properties pane on the right. The active format type decides whether the
 * palette holds basic-scale tabs read from the scale configuration or fixed tabs of fields,
 * legends, programmable text, nutrition entries, graphics and images. Components move from the
 * palette to the selected tree node by the add button, by a double-click or by drag and drop.
 * Removing or selecting a field goes through the custom formats tree, and the shared tree
 * selection listener is detached while the code moves the selection itself. When the scale or
 * format type changes, refreshUIForNewScaleSelection rebuilds the tabs and swaps in the matching
 * properties pane.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.Basic.BasicModelList;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.Basic.HandleBasicScaleComponents;
import com.selvetra.smartlabel.BasicFormatFieldConstants.BasicLabelFieldBarcode;
import com.selvetra.smartlabel.BasicFormatFieldConstants.BasicLabelFieldGeometricShapes;
import com.selvetra.smartlabel.BasicFormatFieldConstants.BasicLabelFieldGraphicImage;
import com.selvetra.smartlabel.BasicFormatFieldConstants.BasicLabelFieldNutriFax;
import com.selvetra.smartlabel.FileOps.LoadBasicScaleComponents;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldGraphic;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldGraphicImage;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldNutriFax;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.Language.GlobalLangVariables;
import com.selvetra.smartlabel.editor.BasicPropertiesPane;
import com.selvetra.smartlabel.editor.CommonPropertiesPane;
import com.selvetra.smartlabel.editor.DragEntityHandler;
import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The main designer panel: it owns the split panes, the palette lists and the programmable-text
 * editor, and keeps the trees and properties panes in step with the palette.
 */
public class SmartLabelFrontPanel extends JPanel {

  private static final long serialVersionUID = 1L;

  public JSplitPane formatExplorerSplitPane;

  public JSplitPane formatExplorerEditorSplitPane;

  public JSplitPane componentsPropertiesSplitPane;

  /**
   * Outermost split pane: the explorer/editor split on the left, the components/properties split
   * on the right.
   */
  private JSplitPane thirdSplitPane;

  public JPanel formatEditorPanel;

  public JPanel defaultFormatsPanel;

  public JPanel customFormatsPanel;

  public JPanel componentsPanel;

  public JPanel buttonPanel;

  public JButton addButton;

  public JButton addFrameButton;

  /**
   * Tooltip shown in mouseMoved over the palette entries that it flags for the UC Windows V2
   * format type.
   */
  private static final String VERSION_SUPPORT_HEADER = "Supported Fusion V5.2";

  /**
   * Set once the default formats tree has been attached, so loadDefaultLabelsToTree builds and
   * attaches it only once however often it is called.
   */
  private boolean defaultsLoaded = false;

  private JTextField labelName = new JTextField(10);

  private JComboBox labelSize = new JComboBox();

  private JComboBox labelCategory = new JComboBox();

  private JComboBox labelType = new JComboBox();

  public JTabbedPane componentsTabbedPane = new JTabbedPane();

  private JButton updateEntry;

  private SmartLabelActionListener smartLabelActionListener;

  private SmartLabelListSelectionListener smartLabelListSelectionListener;

  public SmartLabelTreeSelectionListener smartLabelTreeSelectionListener;

  private SmartLabelMouseListener smartLabelMouseListener;

  private MouseInputListener propertyMouseListener;

  public JList listOfProgrammableTextEntities;

  public JList listOfFieldEntities;

  public JList listOfLegendEntities;

  public JList listOfNutritionPanelEntities;

  public JList listOfGraphicEntities;

  public JList listOfGraphicImageEntities;

  public JList listOfBasicEntities;

  private JTextField programmableText;

  public CommonPropertiesPane propertiesPane;

  public BasicPropertiesPane basicPropertiesPane;

  private FormatEditor fmtEditor;

  private JLabel formatEditorTitle;

  /**
   * One list per basic-scale tab, kept in tab order; getSelectedComponentForEditor finds the
   * selected basic item by using the selected tab index as the index into this list.
   */
  public ArrayList<JList> listOfBasicScaleTabComponentList = new ArrayList<JList>();

  /**
   * Takes the two properties panes from the caller; which one is shown is chosen from the current
   * format type when the right-hand split is built.
   */
  public SmartLabelFrontPanel(CommonPropertiesPane propertiesPane, BasicPropertiesPane basicPropertiesPane) {
    // The listeners must exist before the panel builders run below, because those builders attach
    // them to trees, lists and buttons.
    smartLabelActionListener = new SmartLabelActionListener();

    smartLabelListSelectionListener = new SmartLabelListSelectionListener();

    smartLabelTreeSelectionListener = SmartLabelTreeSelectionListener.getInstance();

    smartLabelMouseListener = new SmartLabelMouseListener();

    propertyMouseListener = getMouseListener();

    // Both panes are assigned before getComponentsPropertiesSplitPane runs, since it puts one of
    // them into the split.
    this.propertiesPane = propertiesPane;
    this.basicPropertiesPane = basicPropertiesPane;

    setLayout(new BorderLayout());

    // The editor panel is built here, and building it also sets formatEditorTitle, which
    // setFormatEditorTitle depends on.
    formatExplorerEditorSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, getFormatExplorerSplitPane(),
        getFormatEditorPanel());

    formatExplorerEditorSplitPane.setOneTouchExpandable(false);

    thirdSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, formatExplorerEditorSplitPane,
        getComponentsPropertiesSplitPane());

    thirdSplitPane.setOneTouchExpandable(false);

    add(thirdSplitPane, BorderLayout.CENTER);
  }

  public void setFormatEditorTitle(String name) {
    formatEditorTitle.setText(name);
  }

  /**
   * Attaches the default formats tree under a wait cursor, then resets the dividers because the
   * new content changes the layout.
   */
  public void LoadDefaultLabelsIntoPanel() {
    Cursor currentCursor = SmartLabelApp.theSmartLabelFrame.getCursor();

    Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);

    SmartLabelApp.theSmartLabelFrame.setCursor(waitCursor);

    loadDefaultLabelsToTree();

    // Once the defaults are in, the empty panel's mouse listener is taken off, so the right-click
    // load offer no longer shows.
    defaultFormatsPanel.removeMouseListener(smartLabelMouseListener);

    // Restores whatever cursor was showing before the load, not a fixed default.
    SmartLabelApp.theSmartLabelFrame.setCursor(currentCursor);

    setSplitPositions();

  }

  /**
   * Builds the upper custom formats section and the lower default formats panel, which stays empty
   * until the defaults are loaded, and stores the vertical split in formatExplorerSplitPane.
   */
  private JSplitPane getFormatExplorerSplitPane() {
    JPanel temp = new JPanel();

    temp.setName("formateExplorer_LblPanel");

    temp.setLayout(new GridLayout(2, 1));

    JLabel formateExplorer_lbl = new JLabel(LangResource.getString("title.formatExplorer"), JLabel.CENTER);

    formateExplorer_lbl.setName("title.formatExplorer");

    formateExplorer_lbl.setForeground(new Color(102, 102, 153));

    // Titles use a different font family when the interface language is Chinese, and a serif font
    // otherwise; the same rule is repeated for the editor and components titles.
    if (GlobalLangVariables.current_language.equals("Chinese")) {
      formateExplorer_lbl.setFont(new Font("Courier", Font.BOLD, 20));
    } else {
      formateExplorer_lbl.setFont(new Font("Times New Roman", Font.BOLD, 20));
    }

    formateExplorer_lbl.setBorder(new EtchedBorder());

    temp.add(formateExplorer_lbl);

    JLabel custom_lbl = new JLabel(LangResource.getString("treeTitle.customFormats"), JLabel.LEFT);

    custom_lbl.setName("treeTitle.customFormats");

    temp.add(custom_lbl);

    customFormatsPanel = new JPanel();

    customFormatsPanel.setName("customFormats_panel");

    customFormatsPanel.setLayout(new BorderLayout());

    customFormatsPanel.add(temp, BorderLayout.NORTH);

    SmartLabelTree customizedFormats = SmartLabelTree.getCustomFormatsTree();

    // The tree shares the single selection listener instance, and the mouse listener also takes
    // key events for the tree.
    customizedFormats.addTreeSelectionListener(smartLabelTreeSelectionListener);

    customizedFormats.addMouseListener(smartLabelMouseListener);

    customizedFormats.addKeyListener(smartLabelMouseListener);

    customizedFormats.setName("customFormat");

    JPanel scrollerHolder = new JPanel(new FlowLayout());

    scrollerHolder.add(new JScrollPane(customizedFormats));

    customFormatsPanel.add(new JScrollPane(customizedFormats), BorderLayout.CENTER);

    // Renames made in the tree reach the format data through SmartTreeModelListener.
    customizedFormats.getModel().addTreeModelListener(new SmartTreeModelListener());

    // the default formats pane: right-click offers "Load Default Formats" until they are loaded
    defaultFormatsPanel = new JPanel(new BorderLayout());

    defaultFormatsPanel.addMouseListener(smartLabelMouseListener);

    formatExplorerSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, customFormatsPanel, defaultFormatsPanel);

    formatExplorerSplitPane.setName("formatExplorer_panel");

    formatExplorerSplitPane.setOneTouchExpandable(false);

    return formatExplorerSplitPane;
  }

  /**
   * Hooks the default formats tree to the same selection, mouse, key and model listeners as the
   * custom tree and puts it in the centre of defaultFormatsPanel.
   */
  private void loadDefaultLabelsToTree() {
    if (!defaultsLoaded) {
      SmartLabelTree defaultLabelsTree = SmartLabelTree.getDefaultFormatsTree();

      defaultLabelsTree.addTreeSelectionListener(smartLabelTreeSelectionListener);

      defaultLabelsTree.addMouseListener(smartLabelMouseListener);

      defaultLabelsTree.addKeyListener(smartLabelMouseListener);

      defaultLabelsTree.getModel().addTreeModelListener(new SmartTreeModelListener());

      defaultFormatsPanel.add(new JScrollPane(defaultLabelsTree), BorderLayout.CENTER);

      defaultsLoaded = true;
    }
  }

  /**
   * Built lazily once; later calls return the same panel.
   */
  private JPanel getFormatEditorPanel() {
    if (formatEditorPanel == null) {
      formatEditorTitle = new JLabel(LangResource.getString("title.formatEditor"), JLabel.CENTER);

      formatEditorTitle.setName("title.formatEditor");

      formatEditorPanel = new JPanel();

      formatEditorPanel.setLayout(new BorderLayout());

      formatEditorTitle.setForeground(new Color(102, 102, 153));

      if (GlobalLangVariables.current_language.equals("Chinese")) {
        formatEditorTitle.setFont(new Font("Courier", Font.BOLD, 20));
      } else {
        formatEditorTitle.setFont(new Font("Times New Roman", Font.BOLD, 20));
      }

      formatEditorTitle.setBorder(new EtchedBorder());

      formatEditorPanel.add(formatEditorTitle, BorderLayout.NORTH);

      fmtEditor = FormatEditor.getInstance();

      // The format name, ID and auto-height controls of the shared editor start disabled.
      fmtEditor.getformatname_tf().setEnabled(false);

      fmtEditor.getformatIDtxt().setEnabled(false);

      fmtEditor.getFormatAutoHeight_combo().setEnabled(false);

      formatEditorPanel.add(fmtEditor, BorderLayout.CENTER);
    }
    return formatEditorPanel;
  }

  /**
   * Lays out name and size on one row, category and type on the second; each row is four equal
   * grid cells.
   */
  private JPanel getLabelPanel() {
    JPanel panel = new JPanel();

    JLabel label_name = new JLabel(LangResource.getString("lbl.name"), JLabel.RIGHT);

    label_name.setName("lbl.name");

    JLabel label_size = new JLabel(LangResource.getString("lbl.size"), JLabel.RIGHT);

    label_size.setName("lbl.size");

    JLabel label_category = new JLabel(LangResource.getString("lbl.category"), JLabel.RIGHT);

    label_category.setName("lbl.category_lab");

    JLabel label_type = new JLabel(LangResource.getString("lbl.type"), JLabel.RIGHT);

    label_type.setName("lbl.type");

    JPanel row1Panel = new JPanel();

    row1Panel.setLayout(new GridLayout(1, 4));

    row1Panel.add(label_name);

    row1Panel.add(labelName);

    row1Panel.add(label_size);

    row1Panel.add(labelSize);

    JPanel row2Panel = new JPanel();

    row2Panel.setLayout(new GridLayout(1, 4));

    row2Panel.add(label_category);

    row2Panel.add(labelCategory);

    row2Panel.add(label_type);

    row2Panel.add(labelType);

    panel.setLayout(new GridLayout(2, 1));

    panel.add(row1Panel);

    panel.add(row2Panel);

    return panel;
  }

  /**
   * Built once: the component palette with its add buttons above whichever properties pane fits
   * the current format type.
   */
  private JSplitPane getComponentsPropertiesSplitPane() {
    if (componentsPropertiesSplitPane == null) {
      componentsPanel = new JPanel();

      addButton = new JButton(LangResource.getString("btn.addEntity"));

      addFrameButton = new JButton(LangResource.getString("btn.addFrame"));

      addButton.setName("btn.addEntity");

      addFrameButton.setName("btn.addFrame");

      buttonPanel = new JPanel();

      AddButtonListener addButtonListener = new AddButtonListener();

      addButton.addActionListener(addButtonListener);

      addFrameButton.addActionListener(addButtonListener);

      buttonPanel.add(addFrameButton);

      buttonPanel.add(addButton);

      componentsPanel.setLayout(new BorderLayout());

      JLabel componentTitle = new JLabel(LangResource.getString("title.components"), JLabel.CENTER);

      componentTitle.setName("title.components");

      componentTitle.setForeground(new Color(102, 102, 153));

      if (GlobalLangVariables.current_language.equals("Chinese")) {
        componentTitle.setFont(new Font("Courier", Font.BOLD, 20));
      } else {
        componentTitle.setFont(new Font("Times New Roman", Font.BOLD, 20));
      }

      componentTitle.setBorder(new EtchedBorder());

      componentsPanel.add(componentTitle, BorderLayout.NORTH);

      componentsPanel.add(getComponentsTabbedPane(), BorderLayout.CENTER);

      componentsPanel.add(buttonPanel, BorderLayout.SOUTH);

      // The frame button is visible only for the basic format type, and only the basic format gets
      // the basic properties pane.
      if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
        addFrameButton.setVisible(true);

        componentsPropertiesSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, componentsPanel, basicPropertiesPane);
      } else {
        addFrameButton.setVisible(false);

        // The common pane starts with every property, barcode and graphic control disabled and
        // with no drop target, until a field is selected.
        propertiesPane.toogleSetEnabelPropertyAllComp(false);

        propertiesPane.toogleBarcodeSpecificComponents(false);

        propertiesPane.toogleGraphicSpecificComponents(false, 5);

        propertiesPane.setDropTarget(null);

        componentsPropertiesSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, componentsPanel, this.propertiesPane);
      }

      componentsPropertiesSplitPane.setOneTouchExpandable(false);
    }

    return componentsPropertiesSplitPane;
  }

  /**
   * Fills componentsTabbedPane and returns it. It adds to what is already there, so callers that
   * rebuild must call removeAll first, as refreshUIForNewScaleSelection does.
   */
  public JTabbedPane getComponentsTabbedPane() {

    // Under the one licence value checked here, the tabs come from a basic-scale model in the
    // scale configuration instead of the fixed six.
    if (SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHF")) {
      int index = HandleBasicScaleComponents.getBasicScaleIndex(9);

      BasicScaleConfigComponentDAO.Model sm = SmartLabelApp.getBscDAO().getModel().get(index);

      for (int i = 0; i < sm.getTab().size(); i++) {
        // Each pass sets listOfBasicEntities before getBasicFieldsPanel, which reads that field
        // and records it in listOfBasicScaleTabComponentList.
        listOfBasicEntities = new JList(HandleBasicScaleComponents.getBasicComponents(sm.getTab().get(i)));
        String tabPresentationName = HandleBasicScaleComponents.getTabPresentationName(SmartLabelConstants.current_Lang_Key, index, i);
        componentsTabbedPane.add(tabPresentationName, getBasicFieldsPanel());
      }
    }
    else {
      // The order of these six tabs fixes the tab indexes used elsewhere: 0 fields, 1 legends, 2
      // programmable text, 3 nutrition, 4 graphics, 5 images.
      componentsTabbedPane.addTab(LangResource.getString("tab.fields"), getFieldsPanel());

      componentsTabbedPane.addTab(LangResource.getString("tab.legends"), getLegendsPanel());

      componentsTabbedPane.addTab(LangResource.getString("tab.programmableText"), getProgrammableTextPanel());

      componentsTabbedPane.addTab(LangResource.getString("tab.nutritionPanel"), getNutritionPanel());

      componentsTabbedPane.addTab(LangResource.getString("tab.graphics"), getGraphicsPanel());

      componentsTabbedPane.addTab(LangResource.getString("tab.graphicsImages"), getGraphicImagesPanel());
    }

    return componentsTabbedPane;
  }

  /**
   * The list is filled for format type 3 here; refreshUIForNewScaleSelection later resets its data
   * for the current format.
   */
  private JPanel getFieldsPanel() {
    listOfFieldEntities = new JList(LabelFieldConstants.getListOfFields(3));

    listOfFieldEntities.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    createDragSourceRecognizerFor(listOfFieldEntities);

    // The same listener is added for motion too, so the mouseMoved tooltip logic runs over this
    // list.
    listOfFieldEntities.addMouseListener(propertyMouseListener);

    listOfFieldEntities.addMouseMotionListener(propertyMouseListener);

    JPanel panel = new JPanel();

    panel.setLayout(new BorderLayout());

    panel.add(new JScrollPane(listOfFieldEntities), BorderLayout.CENTER);

    return panel;
  }

  private JPanel getLegendsPanel() {
    listOfLegendEntities = new JList(LabelFieldConstants.getListOfLegends(3));

    listOfLegendEntities.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    createDragSourceRecognizerFor(listOfLegendEntities);

    listOfLegendEntities.addMouseListener(propertyMouseListener);

    listOfLegendEntities.addMouseMotionListener(propertyMouseListener);

    JPanel panel = new JPanel();

    panel.setLayout(new BorderLayout());

    panel.add(new JScrollPane(listOfLegendEntities), BorderLayout.CENTER);

    return panel;
  }

  /**
   * Builds the programmable-text tab: a list of translated entries, plus a text field and an
   * Update button that sends the Update command to the shared action listener.
   */
  private JPanel getProgrammableTextPanel() {
    programmableText = new JTextField(20);

    Object[] pgmTextEntities = LabelFieldPgmText.getPaddedListOfProgrammableText().toArray();

    ArrayList textList = new ArrayList();

    // Each entity is looked up under the key "pt." plus the entity; a missing key skips that
    // entity, so the list can be shorter than the source.
    for (int i = 0; i < pgmTextEntities.length; i++) {
      try {
        textList.add(LangResource.getString("pt." + pgmTextEntities[i]));
      } catch (MissingResourceException mre) {
      }
    }

    DefaultListModel defaultListModel = new DefaultListModel();

    for (int i = 0; i < textList.size(); i++) {
      String entityString = (String) textList.get(i);

      // Empty translations become the underscore placeholder, and getSelectedComponentForEditor
      // refuses that exact string, so the two literals must match.
      if ((entityString == null) || (entityString.length() == 0)) {
        entityString = new String("__________________________________");
      }

      defaultListModel.addElement(entityString);
    }

    int count = LabelFieldPgmText.getPGMtxtCount(SmartLabelApp.currentFormatType);

    // When the format allows more entries than were translated, one placeholder per translated
    // entry is appended.
    if (count - textList.size() > 0) {
      for (int i = 0; i < textList.size(); i++) {
        defaultListModel.addElement(new String("__________________________________"));
      }
    }

    listOfProgrammableTextEntities = new JList(defaultListModel);

    // Selection changes on this list go to the shared list selection listener; unlike the fields
    // list, it gets no motion listener.
    listOfProgrammableTextEntities.addListSelectionListener(smartLabelListSelectionListener);

    listOfProgrammableTextEntities.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    createDragSourceRecognizerFor(listOfProgrammableTextEntities);

    listOfProgrammableTextEntities.addMouseListener(propertyMouseListener);

    JPanel panel = new JPanel();

    JPanel panel2 = new JPanel();

    JScrollPane jScrollPane = new JScrollPane(listOfProgrammableTextEntities);

    panel2.add(programmableText);

    updateEntry = new JButton(LangResource.getString("btn.update"));

    updateEntry.setName("btn.update");

    updateEntry.setActionCommand("Update");

    updateEntry.addActionListener(smartLabelActionListener);

    panel2.add(updateEntry);

    panel.setLayout(new BorderLayout());

    jScrollPane.getVerticalScrollBar();

    panel.add(jScrollPane, BorderLayout.CENTER);

    panel.add(panel2, BorderLayout.SOUTH);

    return panel;
  }

  private JPanel getNutritionPanel() {
    listOfNutritionPanelEntities = new JList(LabelFieldNutriFax.getListOfNutriFactsEntities(3));

    listOfNutritionPanelEntities.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    createDragSourceRecognizerFor(listOfNutritionPanelEntities);

    listOfNutritionPanelEntities.addMouseListener(propertyMouseListener);

    listOfNutritionPanelEntities.addMouseMotionListener(propertyMouseListener);

    JPanel panel = new JPanel();

    panel.setLayout(new BorderLayout());

    panel.add(new JScrollPane(listOfNutritionPanelEntities), BorderLayout.CENTER);

    return panel;
  }

  private JPanel getGraphicsPanel() {
    listOfGraphicEntities = new JList(LabelFieldGraphic.getListOfGraphicEntities());

    listOfGraphicEntities.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    createDragSourceRecognizerFor(listOfGraphicEntities);

    listOfGraphicEntities.addMouseListener(propertyMouseListener);

    JPanel panel = new JPanel();

    panel.setLayout(new BorderLayout());

    panel.add(new JScrollPane(listOfGraphicEntities), BorderLayout.CENTER);

    return panel;
  }

  private JPanel getGraphicImagesPanel() {
    listOfGraphicImageEntities = new JList(LabelFieldGraphicImage.getListOfGraphicImageEntities(3));

    listOfGraphicImageEntities.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    createDragSourceRecognizerFor(listOfGraphicImageEntities);

    listOfGraphicImageEntities.addMouseListener(propertyMouseListener);

    JPanel panel = new JPanel();

    panel.setLayout(new BorderLayout());

    panel.add(new JScrollPane(listOfGraphicImageEntities), BorderLayout.CENTER);

    return panel;
  }

  /**
   * Lets a drag begin straight from a palette list as a link action; DragEntityHandler handles the
   * gesture that starts it.
   */
  private void createDragSourceRecognizerFor(JList list) {
    new DragSource().createDefaultDragGestureRecognizer(list, DnDConstants.ACTION_LINK, new DragEntityHandler());
  }

  /**
   * The cast holds for the model built in getProgrammableTextPanel or one set through
   * setProgrammableTextModel; setListData in refreshUIForNewScaleSelection installs a model of
   * another kind.
   */
  public DefaultListModel getProgrammableTextModel() {
    return (DefaultListModel) listOfProgrammableTextEntities.getModel();
  }

  public void setProgrammableTextModel(DefaultListModel defaultListModel) {
    listOfProgrammableTextEntities.setModel(defaultListModel);
  }

  public int getProgrammableTextIndex() {
    return listOfProgrammableTextEntities.getSelectedIndex();
  }

  public void setProgrammableTextIndex(int index) {
    listOfProgrammableTextEntities.setSelectedIndex(index);
  }

  public String getProgrammableTextEntry() {
    return programmableText.getText();
  }

  public void setProgrammableTextEntry(String s) {
    programmableText.setText(s);
  }

  /**
   * True when the third tab is selected, the programmable-text tab in the fixed tab order; in the
   * basic-scale layout, index 2 is whatever basic tab holds that place.
   */
  public boolean isProgrammableTextTabSelected() {
    if (componentsTabbedPane.getSelectedIndex() == 2) {
      return true;
    } else {
      return false;
    }
  }

  public JButton getUpdateButton() {
    return updateEntry;
  }

  /**
   * Runs the Update button's action as if it had been clicked, through the same listener.
   */
  public void doUpdate() {
    updateEntry.doClick();
  }

  /**
   * Removes the field now shown in SmartEditor from the selected format's tree node, then selects
   * the first remaining child of its parent, or the parent if none is left. The shared selection
   * listener is taken off for the whole run, on the early return too, so the code's own selection
   * changes do not trigger it.
   */
  public void removeSelectedComponentFromEditor() {

    removeCustomTreeSelectionListener();

    try {

      LabelFormatTreeNode formatNode = smartLabelTreeSelectionListener.getSelectedFormat();

      if (formatNode == null) {
        Logger.getInstance().log(40, 10, "No format selected");

        addCustomTreeSelectionListener();

        return;
      }

      // The tree node is found by the editor's current component object, so the editor and tree
      // must refer to the same field.
      LabelFieldTreeNode componentNode = formatNode.getNodeWhoseUserObjectIs(SmartEditor.getInstance().getComponentProperties());

      SmartLabelTreeModel treeModel = (SmartLabelTreeModel) SmartLabelTree.getCustomFormatsTree().getModel();

      // the field's own parent: its format, or the frame it stands in
      DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) componentNode.getParent();

      TreePath parentNodePath = new TreePath(parentNode.getPath());

      // The field is dropped from the parent's own list before the tree node is unlinked.
      LabelFieldTreeNode.removeFromListOf(parentNode, SmartEditor.getInstance().getComponentProperties());

      // The index is read before removal, because nodesWereRemoved needs the child's former index
      // to update the tree view.
      int index = parentNode.getIndex(componentNode);

      parentNode.remove(index);

      Object[] removedNode = { componentNode };

      treeModel.nodesWereRemoved(parentNode, new int[] { index }, removedNode);

      SmartEditor.getInstance().removeField();

      // Example: with children [A, B] and B removed, this path is parent path plus A; it is null
      // only when the parent has no children left.
      TreePath firstSibling = getFirstChildOf(parentNode, parentNodePath);

      if (parentNode.getChildCount() > 0) {
        if (firstSibling != null) {
          SmartLabelTree.getCustomFormatsTree().setSelectionPath(firstSibling);

          if (firstSibling.getLastPathComponent() instanceof LabelFormatFrameTreeNode) { // a frame: selected as a click on it selects it
            LabelFormatFrameTreeNode frameNode = (LabelFormatFrameTreeNode) firstSibling.getLastPathComponent();
            smartLabelTreeSelectionListener.setSelectedFrame(frameNode);
            // Frames need the listener told by hand, because it is detached while this selection
            // is set.
            refreshPropertiesPanelUI2Frame(frameNode.getFrameBSI());
          } else {
            LabelFieldBSI lblFieldBSI = ((LabelFieldTreeNode) SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent()).getLfieldBSI();

            SmartEditor.getInstance().highlightSelectedComponent(lblFieldBSI, SmartLabelApp.currentTree.getCurrentFormatType());
          }
        }
      } else {
        // When the parent is left empty, it is selected and every control of the common properties
        // pane is disabled.
        SmartLabelTree.getCustomFormatsTree().setSelectionPath(parentNodePath);

        propertiesPane.toogleSetEnabelPropertyAllComp(false);

        propertiesPane.toogleBarcodeSpecificComponents(false);

        propertiesPane.toogleGraphicSpecificComponents(false, 5);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    addCustomTreeSelectionListener();
  }

  /**
   * Returns the path to the first child, built from the given parent path, or null when either
   * argument is null or there are no children.
   */
  private TreePath getFirstChildOf(TreeNode treenode, TreePath parent) {
    if ((treenode == null) || (parent == null)) {
      return null;
    }

    int childCount = treenode.getChildCount();

    if (childCount > 0) {
      return getChildPathFromParentPath(treenode.getChildAt(0), parent);
    } else {
      return null;
    }

  }

  /**
   * Example: parent path [root, format] and child F give [root, format, F]. Returns null when
   * either argument is null or the parent path is empty.
   */
  public TreePath getChildPathFromParentPath(TreeNode child, TreePath parent) {
    if ((child == null) || (parent == null)) {
      return null;
    }

    Object[] parentPathArr = parent.getPath();

    if ((parentPathArr == null) || (parentPathArr.length == 0)) {
      return null;
    }

    Object[] childPathArr = new Object[parentPathArr.length + 1];

    System.arraycopy(parentPathArr, 0, childPathArr, 0, parentPathArr.length);

    childPathArr[childPathArr.length - 1] = child;

    return new TreePath(childPathArr);
  }

  /**
   * Example: [root, format, F] gives [root, format]. Returns null when the path holds one element
   * or none, since a root has no parent path.
   */
  public TreePath getParentPath(TreeNode child, TreePath childPath) {
    if ((child == null) || (childPath == null)) {
      return null;
    }

    Object[] childPathArr = childPath.getPath();

    if ((childPathArr == null) || (childPathArr.length <= 1)) {
      return null;
    }

    Object[] parentPathArr = new Object[childPathArr.length - 1];

    System.arraycopy(childPathArr, 0, parentPathArr, 0, parentPathArr.length);

    return new TreePath(parentPathArr);
  }

  /**
   * Selects the tree node of the given field in the custom tree with the shared selection listener
   * detached; it does nothing beyond logging when no format is selected.
   */
  public void selectLabelFieldTreeNode(LabelFieldBSI item) {
    removeCustomTreeSelectionListener();

    try {
      LabelFormatTreeNode formatNode = smartLabelTreeSelectionListener.getSelectedFormat();

      if (formatNode == null) {
        Logger.getInstance().log(40, 10, "No format selected");

        addCustomTreeSelectionListener();

        return;
      }

      LabelFieldTreeNode componentNode = formatNode.getNodeWhoseUserObjectIs(item);

      setAsSelectedNode(componentNode);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    addCustomTreeSelectionListener();

  }

  /**
   * Selects the node in the custom formats tree and scrolls it into view; a null node is logged
   * and ignored.
   */
  public void setAsSelectedNode(DefaultMutableTreeNode node) {
    if (node == null) {
      Logger.getInstance().log(50, 40, "DefaultMutableTreeNode is NULL");

      return;
    }

    try {
      TreePath path = new TreePath(node.getPath());

      SmartLabelTree.getCustomFormatsTree().setSelectionPath(path);

      SmartLabelTree.getCustomFormatsTree().scrollPathToVisible(path);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds the shared listener only while the tree has fewer than three selection listeners, so
   * repeated calls do not stack duplicates.
   */
  public void addCustomTreeSelectionListener() {
    SmartLabelTree customTree = SmartLabelTree.getCustomFormatsTree();

    if (customTree.getTreeSelectionListeners().length >= 3) {
      return;
    }

    customTree.addTreeSelectionListener(smartLabelTreeSelectionListener);
  }

  /**
   * Removes the shared listener only while the tree has more than two; together with
   * addCustomTreeSelectionListener, this keeps the remove and add pair balanced when calls repeat.
   */
  public void removeCustomTreeSelectionListener() {
    SmartLabelTree customTree = SmartLabelTree.getCustomFormatsTree();

    if (customTree.getTreeSelectionListeners().length <= 2) {
      return;
    }

    customTree.removeTreeSelectionListener(smartLabelTreeSelectionListener);
  }

  /**
   * Copies names edited in a tree back to the objects behind the nodes; insert, remove and
   * structure events are ignored.
   */
  class SmartTreeModelListener implements TreeModelListener {

    public void treeNodesChanged(TreeModelEvent e) {
      DefaultMutableTreeNode node;

      node = (DefaultMutableTreeNode) e.getTreePath().getLastPathComponent();

      /*
       * If the event lists children, then the changed node is the child of the
       * node we have already gotten.
       */

      try {
        // An event with no child indices names the root itself, which has no format or category to
        // update.
        if (e.getChildIndices() == null) {
          return;
        }

        if (node.getUserObject().toString().trim().length() > 0) {
          // Only the first changed child is handled, even when the event lists several.
          int index = e.getChildIndices()[0];

          node = (DefaultMutableTreeNode) (node.getChildAt(index));

          if (node instanceof LabelFormatTreeNode) {
            // A blank or whitespace-only name is not copied, so a format never takes an empty name
            // from the tree.
            if (node.getUserObject().toString().trim().length() > 0) {
              LabelFormatBSI formatBSI = ((LabelFormatTreeNode) node).getLformatBSI();

              // The renamed format's data and the editor's name field are updated together.
              formatBSI.setFormatname(node.getUserObject().toString());

              fmtEditor.updateFormatName(node.getUserObject().toString());
            }

          } else if (node instanceof SmartLabelCategoryNode) {
            if (node.getUserObject().toString().trim().length() > 0) {
              ((SmartLabelCategoryNode) node).setNodeLabel(node.getUserObject().toString());
            }
          }
        }
      } catch (NullPointerException npe) {
        npe.printStackTrace();
      }
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }

    public void treeNodesRemoved(TreeModelEvent e) {
    }

    public void treeStructureChanged(TreeModelEvent e) {
    }
  }

  /**
   * AddButtonListener is responsible for handling the add button click event.
   */
  private class AddButtonListener implements ActionListener {

    /**
     * Blocks adding while the editor is rotated away from 0 degrees. Otherwise it adds the
     * selected palette component to the selected tree node, or adds a frame next to the selected
     * node.
     */
    public void actionPerformed(ActionEvent actionEvent) {
      if (SmartEditor.getInstance().getDirection().degree != 0) {
        HandleUIMessge.showMessageFromKey("editRestriction", JOptionPane.WARNING_MESSAGE);

        return;
      }

      int currentFormat = SmartLabelApp.currentTree.getCurrentFormatType();

      if (actionEvent.getSource() == addButton) {
        // add to selected tree node.
        LabelFieldBSI labelFieldBSI = getSelectedComponentForEditor(currentFormat);

        if (labelFieldBSI == null) {
          return;
        }

        LabelFormatTreeNode.addFieldToCurrentSelection(labelFieldBSI, currentFormat);
      } else if (actionEvent.getSource() == addFrameButton) {
        // add frame to current format
        Object selectedNode = SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();

        // Frames cannot go on the root or on a category, nor when nothing is selected.
        if ((selectedNode == null) || (selectedNode instanceof SmartLabelRootNode) || (selectedNode instanceof SmartLabelCategoryNode)) {
          HandleUIMessge.showMessageFromKey("noEntityToNode_1", JOptionPane.WARNING_MESSAGE);

          return;
        }

        if (selectedNode instanceof SmartLabelCategoryNode) {
          HandleUIMessge.showMessageFromKey("noEntityToNode_2", JOptionPane.WARNING_MESSAGE);
        } else if (selectedNode instanceof LabelFormatTreeNode) {
          LabelFormatTreeNode.addFrameToCurrentSelection((LabelFormatTreeNode) selectedNode);
        } else if (selectedNode instanceof LabelFormatFrameTreeNode) {
          // With a frame selected, the new frame goes through the frame node's static helper,
          // which takes only the format type.
          LabelFormatFrameTreeNode.addFrameToCurrentSelection(currentFormat);
        } else if (selectedNode instanceof LabelFieldTreeNode) {
          // With a field selected, the frame goes to the field's parent, which is either a format
          // or a frame.
          TreeNode parent = ((LabelFieldTreeNode) selectedNode).getParent();

          if (parent instanceof LabelFormatTreeNode) {
            LabelFormatTreeNode.addFrameToCurrentSelection((LabelFormatTreeNode) parent);
          } else if (parent instanceof LabelFormatFrameTreeNode) {
            LabelFormatFrameTreeNode.addFrameToCurrentSelection(currentFormat);
          }
        }
      }
    }
  }

  /**
   * Places all four dividers as fractions of the panel's current size, so it must run after the
   * panel has a real size. Example: 1200x900 gives a scaled height of 750, so the dividers sit at
   * 600, 300, 756 and 300 pixels.
   */
  public void setSplitPositions() {
    JSplitPane firstPane = formatExplorerSplitPane;

    JSplitPane secondPane = formatExplorerEditorSplitPane;

    JSplitPane thirdPane = thirdSplitPane;

    JSplitPane forthPane = componentsPropertiesSplitPane;

    Dimension d = this.getSize();

    float width = d.width, height = d.height;

    // Five sixths of the height is the base for the two vertical dividers.
    height *= 0.8333333f;

    int firstDivider = (int) (height * 0.8f);
    int secondDivider = (int) (width * 0.25f);
    int thirdDivider = (int) (width * 0.63f);
    int fourthDivider = (int) (height * 0.4f);

    firstPane.setDividerLocation(firstDivider);

    secondPane.setDividerLocation(secondDivider);

    thirdPane.setDividerLocation(thirdDivider);

    forthPane.setDividerLocation(fourthDivider);
  }

  /**
   * Turns the selection in the active palette tab into a new field object for the given format
   * type, or returns null when there is none.
   */
  public LabelFieldBSI getSelectedComponentForEditor(int currentFormat) {
    if (SmartEditor.getInstance().editor_disabled) {
      HandleUIMessge.showMessageFromKey("formatReadOnly", JOptionPane.INFORMATION_MESSAGE);
      return null;
    }

    LabelFieldBSI labelFieldBSI = null;

    int tabIndex = componentsTabbedPane.getSelectedIndex();

    int index = -1;

    // Basic formats read the list in listOfBasicScaleTabComponentList at the selected tab index,
    // which needs the lists held in tab order.
    if (currentFormat == LabelFormatConstants.FORMAT_TYPE_BASIC) {
      index = listOfBasicScaleTabComponentList.get(tabIndex).getSelectedIndex();
      if (index == -1) {
        return null;
      }
      else {
        return createBSFieldBSI(tabIndex, index, currentFormat);
      }
    }

    // The cases follow the fixed tab order set in getComponentsTabbedPane.
    switch (tabIndex) {
      case 0: {
        // Index is always -1 at this point, so the selection is read from the list.
        if (index == -1) {
          index = listOfFieldEntities.getSelectedIndex();
        }

        if (index == -1) {
          return null;
        }

        labelFieldBSI = LabelFieldConstants.getVariableFieldBSIFromIndex(index, currentFormat);

        break;
      }

      case 1: {
        if (index == -1) {
          index = listOfLegendEntities.getSelectedIndex();
        }

        if (index == -1) {
          return null;
        }

        labelFieldBSI = LabelFieldConstants.getLegendBSIFromIndex(index, currentFormat);

        break;
      }

      case 2: {
        String pgmtxt = (String) listOfProgrammableTextEntities.getSelectedValue();

        // The placeholder row or no selection leaves index at -1, and the check after the switch
        // then returns null.
        if ((pgmtxt != null) && !pgmtxt.equals("__________________________________")) {
          index = listOfProgrammableTextEntities.getSelectedIndex();

          labelFieldBSI = LabelFieldPgmText.getProgrammableTextBSIFromIndex(index, currentFormat);
        }

        break;
      }

      case 3: {
        index = listOfNutritionPanelEntities.getSelectedIndex();

        if (index == -1) {
          return null;
        }

        labelFieldBSI = LabelFieldNutriFax.getNutriFactsBSIFromIndex(index, currentFormat);

        break;
      }

      case 4: {
        index = listOfGraphicEntities.getSelectedIndex();

        if (index == -1) {
          return null;
        }

        // Graphic entities do not depend on the format type.
        labelFieldBSI = LabelFieldGraphic.getGraphicBSIFromIndex(index);

        break;
      }

      case 5: {
        index = listOfGraphicImageEntities.getSelectedIndex();

        if (index == -1) {
          return null;
        }

        labelFieldBSI = LabelFieldGraphicImage.getGraphicImageBSIFromIndex(index, currentFormat);
      }

    }

    // Returns null for any tab outside 0 to 5, since index stays -1.
    if (index == -1) {
      return null;
    } else {
      return labelFieldBSI;
    }

  }

  /**
   * Builds a basic-format field from one configured component of a scale tab. The kind is taken
   * from the first field present, in the order text, image, barcode, geometric shape, nutrition
   * facts.
   */
  private LabelFieldBSI createBSFieldBSI(int tabIndex, int itemIndex, int currentFormat) {

    LabelFieldBSI labelFieldBSI = null;
    int fieldType = 0;

    BasicScaleConfigComponentDAO.Model sm = HandleBasicScaleComponents.getScaleModel(currentFormat);

    // When the given format type has no scale model, the code falls back to the basic type and
    // also changes the application-wide current format type.
    if (sm == null) {
      currentFormat = LabelFormatConstants.FORMAT_TYPE_BASIC;

      SmartLabelApp.currentFormatType = currentFormat;

      sm = HandleBasicScaleComponents.getScaleModel(currentFormat);

      if (sm == null) {
        Logger.getInstance().log(40, 40, "BasicScaleComponentDAO.Model object null, component schema changed,");
      }
    }

    BasicScaleConfigComponentDAO.Model.Tab.Component tabComponent = sm.getTab().get(tabIndex).getComponent().get(itemIndex);

    // A component with none of the five fields keeps type 0 and is built as a text field.
    if (tabComponent.getTextField() != null) {
      fieldType = 0;
    } else if (tabComponent.getImageField() != null) {
      fieldType = 1;
    } else if (tabComponent.getBarcodeField() != null) {
      fieldType = 2;
    } else if (tabComponent.getGeometricField() != null) {
      fieldType = 3;
    } else if (tabComponent.getNutriFactsField() != null) {
      fieldType = 4;
    }

    switch (fieldType) {

      case 0: {

        labelFieldBSI = LabelFieldConstants.getBasicLegendVariableBSI(tabComponent);

        break;
      }

      case 1: {
        labelFieldBSI = BasicLabelFieldGraphicImage.getGraphicImageBSIFrom(tabComponent);

        break;
      }

      case 2: {
        labelFieldBSI = BasicLabelFieldBarcode.getBarcodeBSIFrom(tabComponent);

        break;
      }

      case 3: {
        labelFieldBSI = BasicLabelFieldGeometricShapes.getGeomentricShapesBSIFrom(tabComponent);

        break;
      }

      case 4: {
        labelFieldBSI = BasicLabelFieldNutriFax.getNutriFactsBSIFromIndex(tabComponent);

        break;
      }
    }

    return labelFieldBSI;
  }

  /**
   * Rebuilds the palette for a new format type. Basic types get one tab per scale-model tab; other
   * types get the six fixed tabs with list data for the new type. Both paths then swap in the
   * matching properties pane.
   */
  public void refreshUIForNewScaleSelection(int currentFormat) {

    if (currentFormat == LabelFormatConstants.FORMAT_TYPE_BASIC) {

      // The per-tab list store is cleared along with the tabs, so the new tabs and lists line up
      // from index 0.
      listOfBasicScaleTabComponentList.clear();

      this.componentsTabbedPane.removeAll();

      int index = HandleBasicScaleComponents.getBasicScaleIndex(currentFormat);

      BasicScaleConfigComponentDAO.Model sm = SmartLabelApp.getBscDAO().getModel().get(index);

      for (int i = 0; i < sm.getTab().size(); i++) {
        listOfBasicEntities = new JList(HandleBasicScaleComponents.getBasicComponents(sm.getTab().get(i)));

        String tabPresentationName = HandleBasicScaleComponents.getTabPresentationName(SmartLabelConstants.current_Lang_Key, index, i);

        this.componentsTabbedPane.add(tabPresentationName, getBasicFieldsPanel());
      }

      reloadPropertiePaneFor(SmartLabelApp.currentFormatType);
    } else {
      this.componentsTabbedPane.removeAll();

      // This rebuilds the six lists for format 3, so the calls below reset their contents for the
      // requested format.
      getComponentsTabbedPane();

      listOfFieldEntities.setListData(LabelFieldConstants.getListOfFields(currentFormat));

      listOfLegendEntities.setListData(LabelFieldConstants.getListOfLegends(currentFormat));

      listOfGraphicEntities.setListData(LabelFieldGraphic.getListOfGraphicEntities());

      listOfGraphicImageEntities.setListData(LabelFieldGraphicImage.getListOfGraphicImageEntities(currentFormat));

      listOfNutritionPanelEntities.setListData(LabelFieldNutriFax.getListOfNutriFactsEntities(currentFormat));

      Object selectedNode = SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent();

      // A selected format keeps its own programmable-text list; anything else gets a fresh
      // translated list, in which missing keys keep their raw entity text.
      if (selectedNode instanceof LabelFormatTreeNode) {
        LabelFormatBSI formatBSI = ((LabelFormatTreeNode) selectedNode).getLformatBSI();

        // restore the programmable text list of the selected format
        smartLabelTreeSelectionListener.setPrgTextEntitiesList(formatBSI.getPgmTextList());
      } else {
        // create a brand new programmable text padded and set it.
        Object[] pgmTextEntities = LabelFieldPgmText.getPaddedListOfProgrammableText().toArray();

        for (int i = 0; i < pgmTextEntities.length; i++) {
          try {
            pgmTextEntities[i] = LangResource.getString("pt." + pgmTextEntities[i]);
          } catch (MissingResourceException mre) {
          }
        }

        listOfProgrammableTextEntities.removeAll();

        listOfProgrammableTextEntities.setListData(pgmTextEntities);
      }

      reloadPropertiePaneFor(SmartLabelApp.currentFormatType);

      CommonPropertiesPane cpp = this.propertiesPane;

      LabelFieldBSI currentBSI = SmartEditor.getInstance().getComponentProperties();

      // If a field is being edited, the common pane's spinner model is set for its type and number
      // under the new format.
      if (currentBSI != null) {
        LabelFieldBSI.FieldIdentifier fid = currentBSI.getFieldIdentifier();

        cpp.alterSpinnerModel(currentFormat, fid.field_type, fid.field_num);
      }
    }
  }

  /**
   * Swaps the properties pane for the given format type in the same child slot it held, keeping
   * its place in the split, and shows the frame button only for basic.
   */
  private void reloadPropertiePaneFor(int currentFormat) {
    Component[] comps = componentsPropertiesSplitPane.getComponents();

    for (int i = 0; i < comps.length; i++) {
      Component comp = comps[i];

      if ((comp instanceof CommonPropertiesPane) || (comp instanceof BasicPropertiesPane)) {
        this.componentsPropertiesSplitPane.remove(i);

        if (currentFormat == LabelFormatConstants.FORMAT_TYPE_BASIC) {
          addFrameButton.setVisible(true);

          componentsPropertiesSplitPane.add(basicPropertiesPane, i);

          basicPropertiesPane.loadFrameProperties();
        } else {
          addFrameButton.setVisible(false);

          componentsPropertiesSplitPane.add(propertiesPane, i);

          propertiesPane.toogleSetEnabelPropertyAllComp(false);

          propertiesPane.toogleBarcodeSpecificComponents(false);

          propertiesPane.toogleGraphicSpecificComponents(false, 5);

          propertiesPane.loadFrameProperties();
        }

        // Only the first matching pane is replaced; the break also stops the loop from reading the
        // component array after it has been changed.
        break;
      }
    }

    // validate makes the split lay out the new child at once.
    componentsPropertiesSplitPane.validate();
  }

  /**
   * Returns the file index of the first basic scale whose type matches, or 0 when none matches.
   */
  public int getBasicScaleindexFrmType(int currentFormat) {
    for (int i = 0; i < LoadBasicScaleComponents.getBasicScalesList().size(); i++) {
      if (currentFormat == ((BasicModelList) LoadBasicScaleComponents.getBasicScalesList().get(i)).getScale_type()) {
        return ((BasicModelList) LoadBasicScaleComponents.getBasicScalesList().get(i)).getFile_index();
      }
    }

    return 0;

  }

  /**
   * Wraps the list last stored in listOfBasicEntities in a tab panel. The list is recorded even
   * when it is null, so each call adds exactly one entry in tab order.
   */
  public JPanel getBasicFieldsPanel() {
    JPanel panel = new JPanel();

    if (listOfBasicEntities != null) {
      listOfBasicEntities.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      createDragSourceRecognizerFor(listOfBasicEntities);

      listOfBasicEntities.addMouseListener(propertyMouseListener);

      panel.setLayout(new BorderLayout());

      panel.add(new JScrollPane(listOfBasicEntities), BorderLayout.CENTER);
    }

    listOfBasicScaleTabComponentList.add(this.listOfBasicEntities);

    return panel;
  }

  /**
   * Shared palette listener: a double-click adds the item under the pointer the same way the add
   * button does, and pointer motion sets a tooltip.
   */
  MouseInputListener getMouseListener() {
    MouseInputListener labelFrontPanelMouseInputListener = new MouseInputAdapter() {

      public void mouseClicked(MouseEvent evt) // doubleclick
      {
        if (evt.getClickCount() == 2) {
          if (SmartEditor.getInstance().getDirection().degree != 0) {
            HandleUIMessge.showMessageFromKey("editRestriction", JOptionPane.WARNING_MESSAGE);

            return;
          }
          int fmttype = SmartLabelApp.currentTree.getCurrentFormatType();

          LabelFieldBSI labelFieldBSI = getSelectedComponentForEditor(fmttype);

          if (labelFieldBSI == null) {
            return;
          }

          LabelFormatTreeNode.addFieldToCurrentSelection(labelFieldBSI, fmttype);
        }
      }

      public void mouseDragged(MouseEvent evt) {
      }

      public void mouseMoved(MouseEvent evt) {
        // Tooltips apply only under the UC Windows V2 format. Only the fields, legends and
        // nutrition lists get motion events, as only they register this listener for motion.
        if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {
          if (evt.getSource().equals(listOfFieldEntities)) {
            Vector fields = LabelFieldConstants.getListOfFields(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);

            JList tempList = (JList) evt.getSource();

            int tempLoc = tempList.locationToIndex(evt.getPoint());

            // The hovered row is compared by translated text, so the tooltip depends on the list
            // matching getListOfFields for this format.
            if ((tempLoc > -1)
                && ((fields.elementAt(tempLoc).equals(LangResource.getString("lf.ORDER_NO"))) || (fields.elementAt(tempLoc).equals(LangResource.getString("lf.ORDER_TOTAL"))))) {
              tempList.setToolTipText(VERSION_SUPPORT_HEADER);
            } else {
              // An empty tooltip clears the one left from the last flagged row.
              tempList.setToolTipText("");
            }
          } else if (evt.getSource().equals(listOfLegendEntities)) {
            Vector legends = LabelFieldConstants.getListOfLegends(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);

            JList tempList = (JList) evt.getSource();

            int tempLoc = tempList.locationToIndex(evt.getPoint());

            if ((tempLoc > -1)
                && ((legends.elementAt(tempLoc).equals(LangResource.getString("lf.ORDER_NO"))) || (legends.elementAt(tempLoc).equals(LangResource.getString("lf.ORDER_TOTAL"))))) {
              tempList.setToolTipText(VERSION_SUPPORT_HEADER);
            } else {

              tempList.setToolTipText("");
            }
          } else if (evt.getSource().equals(listOfNutritionPanelEntities)) {
            Vector nutriFacts = LabelFieldNutriFax.getListOfNutriFactsEntities(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);

            JList tempList = (JList) evt.getSource();

            int tempLoc = tempList.locationToIndex(evt.getPoint());

            if ((tempLoc > -1)
                && ((nutriFacts.elementAt(tempLoc).equals(LangResource.getString("nf.FUF1"))) || (nutriFacts.elementAt(tempLoc).equals(LangResource.getString("nf.FUF4"))))) {
              tempList.setToolTipText(VERSION_SUPPORT_HEADER);
            } else {
              tempList.setToolTipText("");
            }
          }
        }
      }
    };

    return labelFrontPanelMouseInputListener;
  }

  /**
   * Shows a frame's position, size and rotation in the basic properties pane. Listeners are
   * removed before the values are set and added back after, so loading them does not fire edit
   * handlers.
   */
  public void refreshPropertiesPanelUI2Frame(LabelFormatFrameBSI frameBSI) {
    // the frame's own place, size and orientation, shown as a format's are; nothing edits them here
    basicPropertiesPane.setview(basicPropertiesPane.getPropertiesPanel());
    basicPropertiesPane.removePropertyListeners();
    basicPropertiesPane.removeDocumentListener();
    basicPropertiesPane.toogleSetVisibleProperty(false);
    basicPropertiesPane.toogleSetEnabelPropertyAllComp(false);
    // Stored values are divided by ten for display; for example, a top of 125 shows as 12.5.
    basicPropertiesPane.getTop_Spinner().setValue(frameBSI.getTop() / 10.0);
    basicPropertiesPane.getLeft_Spinner().setValue(frameBSI.getLeft() / 10.0);
    basicPropertiesPane.getWidth_spinner().setValue(frameBSI.getWidth() / 10.0);
    basicPropertiesPane.getHeight_spinner().setValue(frameBSI.getHeight() / 10.0);
    // The rotation value is used directly as the combo box index, so it must lie within the
    // combo's range.
    basicPropertiesPane.getRotationCmb().setSelectedIndex(frameBSI.getRotation());
    basicPropertiesPane.addDocumentListener();
    basicPropertiesPane.addPropertyListeners();
  }

}
