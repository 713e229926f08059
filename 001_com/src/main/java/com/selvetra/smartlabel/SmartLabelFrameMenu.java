/*
 * Builds the application's menu bar, tool bar and popup menus, and keeps the enabled state of each
 * edit and import/export action in step across all three. Menu items and buttons carry a resource
 * key as their name and action command, and each is wired to one of the shared listeners held in
 * this object's fields. The Convert-To radio group drives scale changes: ScaleTypeListener reacts
 * to a newly selected button, updates the editor title, and then reverts the choice or converts
 * the selected custom format. Callers construct the object, then call getSmartLabelMenuBar and
 * getSmartLabelToolBar, before togglePopUpMenu or any do* method runs, because those touch items
 * and buttons that only the builders create.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.Basic.BasicModelList;
import com.selvetra.smartlabel.Basic.HandleBasicScaleComponents;
import com.selvetra.smartlabel.FileOps.LoadBasicScaleComponents;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConverter;
import com.selvetra.smartlabel.ImportExport.SmartLabelImportExportListener;
import com.selvetra.smartlabel.Language.GlobalLangVariables;
import com.selvetra.smartlabel.Language.LanguageSelectionListener;
import com.selvetra.smartlabel.Menues.AddDefaultLabelsMenu;
import com.selvetra.smartlabel.Menues.SmartLabelPopupMenu;
import com.selvetra.smartlabel.editor.BasicPropertiesPane;
import com.selvetra.smartlabel.editor.CommonPropertiesPane;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.swingsControl.SmartCheckboxMenuItem;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.awt.Component;
import java.awt.Event;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * It encapsulates the building of the menu and the tool bar for the application. This will be the
 * default menu on the application.
 */
public class SmartLabelFrameMenu extends JMenuBar {

    /**
     * One action listener instance is shared by the file menu items and the tool bar action
     * buttons, and is also handed to both popup menus in the constructor.
     */
    private SmartLabelActionListener smartLabelActionListener = new SmartLabelActionListener();
    private SmartLabelHelpListener smartLabelHelpListener = new SmartLabelHelpListener();
    /**
     * The edit listener comes from getInstance with this menu as its argument; the edit menu
     * items, edit tool bar buttons and the tree popup menu all use it.
     */
    private SmartLabelEditListener smartLabelEditListener = SmartLabelEditListener.getInstance(this);
    private SmartLabelImportExportListener slImportExportListener =
        new SmartLabelImportExportListener();
    /**
     * Created at field initialisation with this menu, so the listener can later read
     * isScaleTypeChangeExplicit on the same object that owns the radio buttons.
     */
    private ScaleTypeListener stlistener = new ScaleTypeListener(this);

    private static final long serialVersionUID = 1L;

    // needed for creating popup Menus
    public SmartLabelPopupMenu slPopupMenu;
    /**
     * Shown by showPopupMenu for any component that is not a SmartLabelTree.
     */
    private AddDefaultLabelsMenu addDefaultLabelsMenu; // for default label nodes

    // edit menu Items
    private JMenuItem cutMenuItem;
    private JMenuItem copyMenuItem;
    private JMenuItem pasteMenuItem;
    private JMenuItem deleteMenuItem;
    private JMenuItem undoMenuItem;

    private JButton cutButton;
    private JButton copyButton;
    private JButton pasteButton;
    private JButton deleteButton;
    private JButton undoButton;

    private JButton importButton;
    private JButton exportButton;

    // menus
    public JMenu fileMenu;
    public JMenu editMenu;
    public JMenu viewMenu;
    public JMenu convertTo;
    public JMenu options;
    public JMenu language;
    public JMenu helpMenu;
    
    public ButtonGroup languageGroup;
    public ButtonGroup EULAGroup;
    /**
     * Filled by loadPropertyFile; only its keys are read, and each key becomes one entry in the
     * language menu.
     */
    private Properties langSupportProperty;
    private Properties applicationProperty;

    // main components
    public JToolBar toolBar;
    public JMenuBar menuBar;

    // set of radio button menu items needed to build convert to menu
    // and later to set convert to menu to current scale type
    private JRadioButtonMenuItem rbembedded_V1;
    private JRadioButtonMenuItem rbembedded_FL3;
    private JRadioButtonMenuItem rbembedded_FL4;
    private JRadioButtonMenuItem rbembedded_FL5;

    private JRadioButtonMenuItem rbwindows_V2;

    private JRadioButtonMenuItem rbimpact;

    private JRadioButtonMenuItem rbimpact101;

    private JRadioButtonMenuItem rbimpact103;

    private JRadioButtonMenuItem rbbasic;
    /**
     * Sized once, when the object is created, from the basic scales list; build_ConvertToMenu
     * fills it by index and addScaleTypeListeners walks its full length.
     */
    private JRadioButtonMenuItem basicRadioBtns[] =
        new JRadioButtonMenuItem[LoadBasicScaleComponents.getBasicScalesList().size()];

    /**
     * Resolved against the user.dir system property, so the language list is read from the
     * res/lang res folder under the working directory the application was started in.
     */
    private String lang_property_file = System.getProperty("user.dir") + File.separatorChar + "res"
        + File.separatorChar + "lang res" + File.separatorChar + "SL_Language_support.properties";

    /**
     * Only the two popup menus are created here; the menu bar and tool bar are built later, on
     * demand, by the two getters below.
     */
    public SmartLabelFrameMenu() {
        slPopupMenu =
            new SmartLabelPopupMenu(smartLabelActionListener, smartLabelEditListener,
                slImportExportListener);
        addDefaultLabelsMenu = new AddDefaultLabelsMenu(smartLabelActionListener);
    }

    /**
     * Each call builds a new bar, reassigns every menu and radio button field, and stores the
     * result in menuBar. The bar returned is a separate JMenuBar; this object does not add the
     * menus to itself.
     */
    public JMenuBar getSmartLabelMenuBar() {
        return buildMenuBar();
    }

    /**
     * Each call creates new edit buttons through initEditToolBar, so setMenuItemEnable and the do*
     * methods act on the buttons from the latest call.
     */
    public JToolBar getSmartLabelToolBar() {
        return buildSmartLabelToolBar();
    }

    /**
     * enable/disable pasteMenuItem menu option
     * 
     * @param b
     */
    public void setPasteMenuItemEnable(boolean b) {
        // Routes through setMenuItemEnable, so the tool bar button, the menu item and the popup
        // entry for paste change together.
        setMenuItemEnable('V', b);
    }

    /**
     * enable/disable undoMenuItem menu option
     * 
     * @param b
     */
    public void setUndoMenuItemEnable(boolean b) {
        setMenuItemEnable('Z', b);
    }

    /**
     * The do* methods click the matching tool bar button, so a keyboard or programmatic request
     * runs the same edit listener path as a mouse click and does nothing while the button is
     * disabled. The buttons are null until the tool bar has been built.
     */
    public void doDelete() {
        if (deleteButton.isEnabled()) {
            deleteButton.doClick();
        }
    }

    public void doCopy() {
        if (copyButton.isEnabled()) {
            copyButton.doClick();
        }
    }

    public void doPaste() {
        if (pasteButton.isEnabled()) {
            pasteButton.doClick();
        }
    }

    public void doUndo() {
        if (undoButton.isEnabled()) {
            undoButton.doClick();
        }
    }

    public void doCut() {
        if (cutButton.isEnabled()) {
            cutButton.doClick();
        }
    }

    /**
     * display popup menu based on the component -- default labels or category/format nodes.
     * 
     * @param comp can be JPanel or JTree. For JTree -- used to determine if customized category or
     *            format node is selected
     * @param x mouse location
     * @param y mouse location
     */
    public void showPopupMenu(Component comp, int x, int y, boolean isDefault) {
        // A tree gets the category/format popup with the caller's isDefault flag; every other
        // component, such as a panel, gets the default-labels popup, which ignores that flag.
        if (comp instanceof SmartLabelTree) {
            slPopupMenu.showPopupMenu((SmartLabelTree) comp, x, y, isDefault);
        } else {
            addDefaultLabelsMenu.showPopupMenu(comp, x, y);
        }
    }

    /**
     * builds the menu bar.
     * 
     * @return
     */
    private JMenuBar buildMenuBar() {
        menuBar = new JMenuBar();
        // The properties must be loaded before build_optionsMenu, because buildLanguageMenu reads
        // langSupportProperty's keys.
        loadPropertyFile();
        build_fileMenu();
        build_editMenu();
        build_viewMenu();
        // build_ConvertToMenu also selects the radio button for the current tree's format type.
        build_ConvertToMenu();
        build_optionsMenu();
        build_helpMenu();

        menuBar.add(fileMenu);
        menuBar.add(editMenu);
        menuBar.add(viewMenu);
        menuBar.add(convertTo);
        menuBar.add(options);
        options.setVisible(true);
        menuBar.add(helpMenu);

        // Listeners are attached only after build_ConvertToMenu has set the initial selection, so
        // that first setSelected call fires no ItemEvent and starts no conversion.
        addScaleTypeListeners();
        // to initialize languages on the page
        initLanguageOptions();

        return menuBar;
    }

    private void build_helpMenu() {
        helpMenu = new JMenu(LangResource.getString("help"));
        helpMenu.setName("help");
        helpMenu.setMnemonic(SmartLabel.HELP_MNEMONIC);

        JMenuItem mi = createHelpMenuItem("helpContents", SmartLabel.CONTENT_MNEMONIC, true);
        mi.setName("helpContents");
        helpMenu.add(mi);

        // The contents, license key, process steps and about items are all passed true, so they
        // start enabled and report to the help listener.
        JMenuItem miLicenseKey = createHelpMenuItem("licenseKey", SmartLabel.CONTENT_MNEMONIC, true);
        miLicenseKey.setName("licenseKey");
        helpMenu.add(miLicenseKey);

        JMenuItem miProcessSteps =
            createHelpMenuItem("processSteps", SmartLabel.PROCESS_MNEMONIC, true);
        miProcessSteps.setName("processSteps");
        helpMenu.add(miProcessSteps);

        mi = createHelpMenuItem("about", SmartLabel.ABOUT_MNEMONIC, true);
        mi.setName("about");
        helpMenu.add(mi);

        // Create LicenseListener Object
        LicenseAgreementListener licenseListener = new LicenseAgreementListener();

        // create EULA Menu at the bottom of the help menu
        JMenu miEULAMenu = new JMenu(LangResource.getString("EULA"));
        miEULAMenu.setName("EULA");
        helpMenu.add(miEULAMenu);

        // create button group for EULA options
        EULAGroup = new ButtonGroup();

        // create menu items
        JCheckBoxMenuItem miEULAEnglish =
            new JCheckBoxMenuItem(LangResource.getString("EULA_ENGLISH"));
        miEULAEnglish.setName("EULA_ENGLISH");
        // Each EULA item joins EULAGroup, so checking one language clears the others; all three
        // report to the same LicenseAgreementListener.
        EULAGroup.add(miEULAEnglish);
        JCheckBoxMenuItem miEULAFrench =
            new JCheckBoxMenuItem(LangResource.getString("EULA_FRENCH"));
        miEULAFrench.setName("EULA_FRENCH");
        EULAGroup.add(miEULAFrench);
        JCheckBoxMenuItem miEULAGerman =
            new JCheckBoxMenuItem(LangResource.getString("EULA_GERMAN"));
        miEULAGerman.setName("EULA_GERMAN");
        EULAGroup.add(miEULAGerman);

        // add the menu items to the EULA menu
        miEULAMenu.add(miEULAEnglish);
        miEULAMenu.add(miEULAFrench);
        miEULAMenu.add(miEULAGerman);

        // Add the listener to each of the menu items
        miEULAEnglish.addActionListener(licenseListener);
        // The listener is added after the items are grouped and placed in the submenu; it gets an
        // action event whenever one of them is chosen.
        miEULAFrench.addActionListener(licenseListener);
        miEULAGerman.addActionListener(licenseListener);

    }

    private void build_optionsMenu() {
        options = new JMenu(LangResource.getString("options"));
        options.setName("options");
        options.add(buildLanguageMenu());

    }

    private JMenu buildLanguageMenu() {
        language = new JMenu(LangResource.getString("language"));
        language.setName("language");

        // Properties keys come from a hash table, so the order of the language entries does not
        // follow their order in the file. If the file could not be read, the table is empty and
        // the submenu has no entries.
        Enumeration keys = langSupportProperty.keys();
        JCheckBoxMenuItem mi;
        LanguageSelectionListener l = new LanguageSelectionListener();
        languageGroup = new ButtonGroup();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            mi = new JCheckBoxMenuItem(LangResource.getString(key));
            mi.setName(key);
            languageGroup.add(mi);
            mi.setActionCommand(key);
            mi.addActionListener(l);
            // Only these three keys get a mnemonic and a chance to start checked; any other
            // language key is still added to the group and submenu, but starts unchecked.
            if (key.equalsIgnoreCase("English(U.S)")) {
                mi.setMnemonic('U');
                setselected(mi, key);
            } else if (key.equalsIgnoreCase("Chinese")) {
                mi.setMnemonic('I');
                setselected(mi, key);
            } else if (key.equalsIgnoreCase("German")) {
                mi.setMnemonic('I');
                setselected(mi, key);
            }

            language.add(mi);
        }
        return language;
    }

    /**
     * The comparison is exact and case-sensitive, while buildLanguageMenu matches the key itself
     * without regard to case. For example, a key "german" reaches this branch, but it is checked
     * only if current_language is exactly "german".
     */
    private void setselected(JCheckBoxMenuItem mi, String key) {
        if (key.equals(GlobalLangVariables.current_language)) {
            mi.setSelected(true);
        }
    }

    private void build_viewMenu() {

        // Both properties are read through equalsIgnoreCase on the returned value, so each
        // property must be present. Any value other than "true", in any case, counts as false.
        boolean isStandard = SmartProperties.getProperty("view.standard").equalsIgnoreCase("true");
        boolean isBorderView = SmartProperties.getProperty("borderView").equalsIgnoreCase("true");

        viewMenu = new JMenu(LangResource.getString("view"));
        viewMenu.setName("view");

        ButtonGroup group = new ButtonGroup();
        // The instance built with the no-argument constructor serves only as the shared item
        // listener for all three view entries; it is never added to the menu.
        SmartCheckboxMenuItem cb = new SmartCheckboxMenuItem();

        SmartCheckboxMenuItem cbmi =
            new SmartCheckboxMenuItem(LangResource.getString("standard"),
                SmartLabel.PROPORTION2_MNEMONIC, isStandard);
        cbmi.setName("standard");
        cbmi.addItemListener(cb);
        group.add(cbmi);
        viewMenu.add(cbmi);

        cbmi =
            new SmartCheckboxMenuItem(LangResource.getString("fullSize"),
                SmartLabel.PROPORTION1_MNEMONIC, !isStandard);
        cbmi.setName("fullSize");
        cbmi.addItemListener(cb);
        group.add(cbmi);
        viewMenu.add(cbmi);

        viewMenu.addSeparator();
        // Border view is a separate on/off toggle outside the button group; its action command
        // "BV" sets it apart from the two proportion options.
        cbmi = new SmartCheckboxMenuItem(LangResource.getString("borderView"), isBorderView);
        cbmi.setName("borderView");
        cbmi.setActionCommand("BV");
        cbmi.addItemListener(cb);
        viewMenu.add(cbmi);
    }

    /**
     * Edit menu -- common to all components
     */
    private void build_editMenu() {
        editMenu = new JMenu(LangResource.getString("edit"));
        editMenu.setMnemonic('E');
        editMenu.setName("edit");

        // createEditMenuItem leaves paste and undo disabled. They are enabled later through
        // setPasteMenuItemEnable and setUndoMenuItemEnable, or through togglePopUpMenu.
        cutMenuItem = createEditMenuItem("cut", 'X');
        cutMenuItem.setName("cut");

        copyMenuItem = createEditMenuItem("copy", 'C');
        copyMenuItem.setName("copy");

        pasteMenuItem = createEditMenuItem("paste", 'V');
        pasteMenuItem.setName("paste");

        deleteMenuItem = createEditMenuItem("delete", 'D');
        deleteMenuItem.setName("delete");

        undoMenuItem = createEditMenuItem("undo", 'Z');
        undoMenuItem.setName("undo");

        // Each accelerator is Ctrl plus the item's mnemonic letter, so Ctrl+X, C, V, D and Z reach
        // the edit listener even while the menu is closed.
        cutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.CTRL_MASK));
        editMenu.add(cutMenuItem);
        copyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK));
        editMenu.add(copyMenuItem);

        pasteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.CTRL_MASK));
        editMenu.add(pasteMenuItem);

        deleteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Event.CTRL_MASK));
        editMenu.add(deleteMenuItem);

        editMenu.addSeparator();

        undoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Event.CTRL_MASK));
        editMenu.add(undoMenuItem);
    }

    public void build_fileMenu() {
        fileMenu = new JMenu(LangResource.getString("file"));
        fileMenu.setName("file");
        fileMenu.setMnemonic('F');

        // createMenuItem sets the key as action command and name, and wires the shared action
        // listener; the setName calls here repeat that value.
        JMenuItem mi = createMenuItem("new", 'N');
        mi.setName("new");
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK));
        fileMenu.add(mi);

        mi = createMenuItem("open", 'O');
        mi.setName("open");
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK));
        fileMenu.add(mi);

        mi = createMenuItem("save", 'S');
        mi.setName("save");
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK));
        fileMenu.add(mi);

        mi = createMenuItem("saveAs", 'A');
        mi.setName("saveAs");
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Event.CTRL_MASK));
        fileMenu.add(mi);

        fileMenu.addSeparator();

        // Exit gets a mnemonic but no accelerator, unlike the other file items.
        mi = createMenuItem("exit", 'X');
        mi.setName("exit");

        fileMenu.add(mi);
    }

    private void build_ConvertToMenu() {

        convertTo = new JMenu(LangResource.getString("convertTo"));
        convertTo.setName("convertTo");
        convertTo.setMnemonic('T');

        // All format radio items and the hidden basic ones share this group, so selecting any of
        // them deselects the rest. That deselect is what ScaleTypeListener receives and ignores.
        ButtonGroup group = new ButtonGroup();

        rbembedded_V1 =
            new JRadioButtonMenuItem(LabelFormatConstants
                .getScaleDisplayString(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2));
        rbembedded_V1.setName("TXT_EMBEDDED_FL2");

        group.add(rbembedded_V1);
        convertTo.add(rbembedded_V1);

        rbembedded_FL3 =
            new JRadioButtonMenuItem(LabelFormatConstants
                .getScaleDisplayString(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3));
        rbembedded_FL3.setName("TXT_EMBEDDED_FL3");
        group.add(rbembedded_FL3);
        convertTo.add(rbembedded_FL3);

        rbembedded_FL4 =
            new JRadioButtonMenuItem(LabelFormatConstants
                .getScaleDisplayString(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4));
        rbembedded_FL4.setName("TXT_EMBEDDED_FL4");
        group.add(rbembedded_FL4);
        convertTo.add(rbembedded_FL4);

        rbembedded_FL5 =
            new JRadioButtonMenuItem(LabelFormatConstants
                .getScaleDisplayString(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5));
        rbembedded_FL5.setName("TXT_EMBEDDED_FL5");
        // The FL5 item is always created, and addScaleTypeListeners attaches to it, but it joins
        // the group and the menu only when FL5 scales are allowed.
        if (SmartLabel.allowFL5Scales()) {
            group.add(rbembedded_FL5);
            convertTo.add(rbembedded_FL5);
        }

        rbwindows_V2 =
            new JRadioButtonMenuItem(LabelFormatConstants
                .getScaleDisplayString(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2));
        rbwindows_V2.setName("TXT_UC_V2");
        group.add(rbwindows_V2);
        convertTo.add(rbwindows_V2);

        rbimpact =
            new JRadioButtonMenuItem(LabelFormatConstants
                .getScaleDisplayString(LabelFormatConstants.FORMAT_TYPE_IMPACT_B));
        rbimpact.setName("TXT_IMPACT_B");
        rbimpact.setToolTipText(LabelFormatConstants.fmt_name_tooltips[4]);

        rbimpact101 =
            new JRadioButtonMenuItem(LabelFormatConstants
                .getScaleDisplayString(LabelFormatConstants.FORMAT_TYPE_IMPACT_V101));
        rbimpact101.setName("TXT_IMPACT_V101");
        rbimpact101.setToolTipText(LabelFormatConstants.fmt_name_tooltips[5]);

        rbimpact103 =
            new JRadioButtonMenuItem(LabelFormatConstants
                .getScaleDisplayString(LabelFormatConstants.FORMAT_TYPE_IMPACT_V103));
        rbimpact103.setName("TXT_IMPACT_V103");
        rbimpact103.setToolTipText(LabelFormatConstants.fmt_name_tooltips[6]);

        // The three impact items are created and given tooltips in every case, but they are
        // grouped and shown only when impact scales are allowed.
        if (SmartLabel.allowImpactScales()) {
            group.add(rbimpact);
            convertTo.add(rbimpact);

            group.add(rbimpact101);
            convertTo.add(rbimpact101);

            group.add(rbimpact103);
            convertTo.add(rbimpact103);
        }

        // hidden radio buttons for the basic scale models
        for (int i = 0; i < SmartLabelApp.getBscDAO().getModel().size(); i++) {
            // Each basic model gets an invisible radio item named with its scale type as a decimal
            // string. ScaleTypeListener parses that name back, so the name must stay a plain
            // integer.
            rbbasic =
                new JRadioButtonMenuItem(((BasicModelList) LoadBasicScaleComponents.getBasicScalesList().get(i))
                    .getModel_name());
            rbbasic.setName((((BasicModelList) LoadBasicScaleComponents.getBasicScalesList().get(i)).getScale_type())
                + "");
            rbbasic.setVisible(false);
            basicRadioBtns[i] = rbbasic;
            group.add(basicRadioBtns[i]);
            convertTo.add(basicRadioBtns[i]);
        }

        // The initial selection mirrors the format type of the current tree. Any value not listed
        // below, including one for an item left out of the menu, falls to the default and selects
        // FL2.
        int selectedScale = SmartLabelApp.currentTree.getCurrentFormatType();
        // Basic formats select one of the hidden basic items, at the index returned by
        // getBasicScaleIndex, instead of a visible item.
        if (selectedScale == LabelFormatConstants.FORMAT_TYPE_BASIC) {
            int modelScaletype = HandleBasicScaleComponents.getBasicScaleIndex(selectedScale);
            basicRadioBtns[modelScaletype].setSelected(true);
        } else {
            switch (selectedScale) {
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
                rbembedded_V1.setSelected(true);
                break;
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
                rbembedded_FL3.setSelected(true);
                break;
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
                rbembedded_FL4.setSelected(true);
                break;
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
                rbembedded_FL5.setSelected(true);
                break;
            case LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2:
                rbwindows_V2.setSelected(true);
                break;
            case LabelFormatConstants.FORMAT_TYPE_IMPACT_B:
                rbimpact.setSelected(true);
                break;
            case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101:
                rbimpact101.setSelected(true);
                break;
            case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103:
                rbimpact103.setSelected(true);
                break;
            // The default case selects FL2.
            default:
                rbembedded_V1.setSelected(true);
            }
        }

        // no UI access to scale conversion for the CHF location
        if (SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHF"))
            convertTo.setEnabled(false);
        else
            convertTo.setEnabled(true);
        
    }

    /**
     * Paste and undo buttons start disabled, as their menu items do, through createEditButton.
     * Icons are loaded from the classpath under /images.
     */
    public void initEditToolBar() {
        cutButton =
            createEditButton("cut", new ImageIcon(getClass().getResource("/images/cut.gif")));
        copyButton =
            createEditButton("copy", new ImageIcon(getClass().getResource("/images/copy.gif")));
        pasteButton =
            createEditButton("paste", new ImageIcon(getClass().getResource("/images/paste.gif")));
        deleteButton =
            createEditButton("delete", new ImageIcon(getClass().getResource("/images/delete.gif")));
        undoButton =
            createEditButton("undo", new ImageIcon(getClass().getResource("/images/undo.gif")));

    }

    /**
     * The edit buttons are created first because the layout below places them between the
     * category/format buttons and the scale configuration button.
     */
    private JToolBar buildSmartLabelToolBar() {
        initEditToolBar();
        toolBar = new JToolBar();
        // With floating turned off, the bar cannot be dragged out of the frame.
        toolBar.setFloatable(false);

        importButton =
            createImportExportButton("importFrom",
                new ImageIcon(getClass().getResource("/images/import.gif")));
        exportButton =
            createImportExportButton("exportTo",
                new ImageIcon(getClass().getResource("/images/export.gif")));

        JButton saveButton =
            createActionButton("save", new ImageIcon(getClass().getResource("/images/save.gif")));

        JButton newCatButton =
            createActionButton("newCustomCategory",
                new ImageIcon(getClass().getResource("/images/category.gif")));
        JButton newFormatButton =
            createActionButton("newCustomFormat",
                new ImageIcon(getClass().getResource("/images/format.gif")));
        
        JButton scaleConfigButton =
            createActionButton("scaleconfiguration",
                new ImageIcon(getClass().getResource("/images/config.gif")));

        toolBar.add(newCatButton);
        toolBar.add(newFormatButton);
        toolBar.addSeparator();
        toolBar.add(cutButton);
        toolBar.add(copyButton);
        toolBar.add(pasteButton);
        toolBar.add(deleteButton);
        toolBar.add(undoButton);
        toolBar.addSeparator();
        toolBar.add(scaleConfigButton);
        toolBar.addSeparator();
        toolBar.add(importButton);
        toolBar.add(exportButton);
        toolBar.addSeparator();
        toolBar.add(saveButton);
        toolBar.addSeparator();

        return toolBar;
    }

    // helpers used by the menu and tool bar builders above
    private JMenuItem createMenuItem(String s, int mnemonic) {
        // The resource key is used three ways: it is looked up for the display text, and it is
        // also set as both action command and component name.
        JMenuItem mi = new JMenuItem(LangResource.getString(s), mnemonic);

        mi.setActionCommand(s);
        mi.setName(s);
        mi.addActionListener(smartLabelActionListener);

        return mi;
    }

    /**
     * create menu item for edit menu
     * 
     * @param s
     * @param mnemonic
     * @return
     */
    private JMenuItem createEditMenuItem(String s, int mnemonic) {
        // Edit items report to the edit listener instead of the action listener; only the paste
        // and undo keys, matched without regard to case, start disabled.
        JMenuItem mi = new JMenuItem(LangResource.getString(s), mnemonic);
        mi.setName(s);
        mi.setActionCommand(s);

        // disable the paste and undo menu options
        if (s.equalsIgnoreCase("paste") || s.equalsIgnoreCase("undo"))
            mi.setEnabled(false);

        mi.addActionListener(smartLabelEditListener);
        return mi;
    }

    /**
     * The enabled flag only disables; passing true leaves the item in its default enabled state.
     */
    private JMenuItem createHelpMenuItem(String s, int mnemonic, boolean enabled) {
        JMenuItem mi = new JMenuItem(LangResource.getString(s), mnemonic);

        mi.setActionCommand(s);
        mi.setName(s);
        if (!enabled)
            mi.setEnabled(false);

        mi.addActionListener(smartLabelHelpListener);
        return mi;
    }

    /**
     * create import and exportbuttons
     * 
     * @param s
     * @param imgIcon
     * @return
     */
    private JButton createImportExportButton(String s, ImageIcon imgIcon) {
        // Import and export buttons show only an icon with no border; their localized text appears
        // as the tooltip, and clicks go to the import/export listener.
        JButton button = new JButton(imgIcon);
        button.setName(s);
        button.setActionCommand(s);
        button.setBorder(null);
        button.setToolTipText(LangResource.getString(s));
        button.addActionListener(slImportExportListener);

        return button;
    }

    /**
     * Same layout as the import/export buttons, but clicks go to the shared action listener, which
     * also serves the file menu.
     */
    private JButton createActionButton(String s, ImageIcon imgIcon) {
        JButton button = new JButton(imgIcon);
        button.setName(s);
        button.setActionCommand(s);
        button.setBorder(null);
        button.setToolTipText(LangResource.getString(s));
        button.addActionListener(smartLabelActionListener);
        return button;
    }

    /**
     * Edit buttons go to the edit listener, and the paste and undo keys start disabled, matching
     * the edit menu items.
     */
    private JButton createEditButton(String s, ImageIcon imgIcon) {
        JButton button = new JButton(imgIcon);
        button.setName(s);
        button.setActionCommand(s);
        if (s.equalsIgnoreCase("paste") || s.equalsIgnoreCase("undo"))
            button.setEnabled(false);

        button.setBorder(null);
        button.setToolTipText(LangResource.getString(s));
        button.addActionListener(smartLabelEditListener);
        return button;
    }

    /**
     * helper method to set up popup menu depending on if the tree has selection or not.
     * 
     * @param isSelect
     * @param treeNodeObj
     */

    public void togglePopUpMenu(boolean isSelect, Object treeNodeObj) {

        if (treeNodeObj instanceof LabelFormatTreeNode && isSelect) {
            // convertTo is not available for basic scales
            if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
                setMenuItemEnable('T', false);
                convertTo.setEnabled(false);
            }
            else {
                setMenuItemEnable('T', true);
                convertTo.setEnabled(true);
            }
            // if a format
            setMenuItemEnable('I', false); // disable import
            setMenuItemEnable('Y', true);
            setMenuItemEnable('R', true);
        } else {
            setMenuItemEnable('T', false); // disable convertTo Menu
            // item
            setMenuItemEnable('I', true); // enable import
            setMenuItemEnable('Y', false);
        }
        if (treeNodeObj instanceof LabelFieldTreeNode && isSelect) {
            setMenuItemEnable('B', true);
            setMenuItemEnable('F', true);
            setMenuItemEnable('I', false); // disable import
            setMenuItemEnable('E', false); // disable export
            setMenuItemEnable('R', false);
        } else {
            setMenuItemEnable('B', false);
            setMenuItemEnable('F', false);
            setMenuItemEnable('E', true); // enable export
            setMenuItemEnable('R', true);
        }
        // For an unselected node, the first else enables import, but the else in this block
        // disables it again, so import always ends up disabled when nothing is selected.
        if (isSelect) {

            // enable paste if something is stored in the paste buffer
            setMenuItemEnable('V', !SmartLabelEditListener.getInstance().pasteBufferEmpty());

            setMenuItemEnable('X', true); // enable cut
            setMenuItemEnable('C', true); // enable copy
            setMenuItemEnable('D', true); // enable delete

        } else {
            setMenuItemEnable('V', false); // disable paste
            setMenuItemEnable('X', false); // disable cut
            setMenuItemEnable('C', true); // enable copy
            setMenuItemEnable('D', false); // disable delete
            setMenuItemEnable('I', false); // disable import
            setMenuItemEnable('R', false);
        }

        // Root-type nodes are checked last, so their restrictions win over anything set above. The
        // smart label root also loses export, delete and R, even when selected.
        if (treeNodeObj instanceof LabelFileRootNode) {

            setMenuItemEnable('X', false);// disable cut
            setMenuItemEnable('C', false);// disable copy
        }
        if (treeNodeObj instanceof SmartLabelRootNode) {

            setMenuItemEnable('E', false); // disable export
            setMenuItemEnable('X', false);// disable cut
            setMenuItemEnable('C', false); // disable copy
            setMenuItemEnable('D', false); // disable delete
            setMenuItemEnable('R', false);
        }

    }

    /**
     * enables or disables the menu item, tool bar button and popup menu item for the given key.
     * 
     * @param c
     * @param b
     */
    private void setMenuItemEnable(int c, boolean b) {
        switch (c) {
        case 'C':
            copyButton.setEnabled(b);
            copyMenuItem.setEnabled(b);
            slPopupMenu.setMenuItemEnable(c, b);
            break;

        case 'D':
            deleteButton.setEnabled(b);
            deleteMenuItem.setEnabled(b);
            slPopupMenu.setMenuItemEnable(c, b);
            break;
        case 'E':
            exportButton.setEnabled(b);
            slPopupMenu.setMenuItemEnable(c, b);
            break;
        case 'I':
            importButton.setEnabled(b);
            slPopupMenu.setMenuItemEnable(c, b);
            break;
        case 'V':
            pasteButton.setEnabled(b);
            pasteMenuItem.setEnabled(b);
            slPopupMenu.setMenuItemEnable(c, b);
            break;

        case 'X':
            cutButton.setEnabled(b);
            cutMenuItem.setEnabled(b);
            slPopupMenu.setMenuItemEnable(c, b);

            break;
        case 'Y':
            slPopupMenu.setMenuItemEnable(c, b);
            break;
        case 'Z':
            undoButton.setEnabled(b);
            undoMenuItem.setEnabled(b);
            slPopupMenu.setMenuItemEnable(c, b);
            break;

        default:
            slPopupMenu.setMenuItemEnable(c, b);
        }
    }

    /**********************************************
     * Scale Type Listener portion of the Menu bar
     * This code will be called when user changes the format type using the 
     * "Convert-To" Menu Option.
     **********************************************/
    // flag used to check if scale selection changed explicitly
    private boolean scaleTypeChanged = false; 
    
    /**
     * called from other classes to see if the flag is set to true/false
     */
    public boolean isScaleTypeChangeExplicit() {
        // True only while setSelectedScaleType is running, so the listener can tell a programmatic
        // selection from a user's menu choice.
        return scaleTypeChanged;
    }

    /**
     * selects the radio button for the scaleType without starting a format conversion.
     * 
     * @param formatType
     */
    public void setSelectedScaleType(int formatType) {
        // The flag is raised before any click, so ScaleTypeListener updates the title and returns
        // before the custom-format check and the conversion.
        scaleTypeChanged = true;
        CommonPropertiesPane commonPane = CommonPropertiesPane.getInstance();
        BasicPropertiesPane basicPane = BasicPropertiesPane.getInstance();
        if (formatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
            basicPane.removePropertyListeners();
            int modelScaletype = HandleBasicScaleComponents.getBasicScaleIndex(formatType);
            // A click happens only when the target button is not yet selected, so selecting the
            // current type again fires no events at all.
            if (!basicRadioBtns[modelScaletype].isSelected()) {
                basicRadioBtns[modelScaletype].doClick();
            }
            basicPane.addPropertyListeners();
        }
        else {
            // The common pane's property listeners are detached while the click runs and
            // reattached once it is done.
            commonPane.removePropertyListeners();
            switch (formatType) {
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
                if (!rbembedded_V1.isSelected())
                    rbembedded_V1.doClick();
                break;
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
                if (!rbembedded_FL3.isSelected())
                    rbembedded_FL3.doClick();
                break;
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
                if (!rbembedded_FL4.isSelected())
                    rbembedded_FL4.doClick();
                break;
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
                if (!rbembedded_FL5.isSelected())
                    rbembedded_FL5.doClick();
                break;
            case LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2:
                if (!rbwindows_V2.isSelected())
                    rbwindows_V2.doClick();
                break;
            case LabelFormatConstants.FORMAT_TYPE_IMPACT_B:
                if (!rbimpact.isSelected())
                    rbimpact.doClick();
                break;
            case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101:
                if (!rbimpact101.isSelected())
                    rbimpact101.doClick();
                break;
            case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103:
                if (!rbimpact103.isSelected())
                    rbimpact103.doClick();
                break;
            default:
                if (!rbembedded_V1.isSelected())
                    rbembedded_V1.doClick();
                break;

            }
            commonPane.addPropertyListeners();
        }
        // The flag is cleared on the normal path only; if a click throws, it stays true and later
        // user selections are also treated as explicit.
        scaleTypeChanged = false;
    }

    /**
     * Every radio item gets the listener, including FL5 and impact items that may not be in the
     * menu and the hidden basic items.
     */
    private void addScaleTypeListeners() {
        rbembedded_V1.addItemListener(stlistener);
        rbembedded_FL3.addItemListener(stlistener);
        rbembedded_FL4.addItemListener(stlistener);
        rbembedded_FL5.addItemListener(stlistener);
        rbwindows_V2.addItemListener(stlistener);

        rbimpact.addItemListener(stlistener);
        rbimpact101.addItemListener(stlistener);
        rbimpact103.addItemListener(stlistener);

        // to add item listener for submenu option components
        for (int i = 0; i < basicRadioBtns.length; i++)
            basicRadioBtns[i].addItemListener(stlistener);

    }

    /**
     * Mirror of addScaleTypeListeners over the same set of buttons.
     */
    private void removeScaleTypeListeners() {
        rbembedded_V1.removeItemListener(stlistener);
        rbembedded_FL3.removeItemListener(stlistener);
        rbembedded_FL4.removeItemListener(stlistener);
        rbembedded_FL5.removeItemListener(stlistener);
        rbwindows_V2.removeItemListener(stlistener);

        rbimpact.removeItemListener(stlistener);
        rbimpact101.removeItemListener(stlistener);
        rbimpact103.removeItemListener(stlistener);

        for (int i = 0; i < basicRadioBtns.length; i++)
            basicRadioBtns[i].removeItemListener(stlistener);

    }

    // private as should never be created except be the instantiating object
    private class ScaleTypeListener implements ItemListener {
        /**
         * Holds the same menu as the enclosing instance; it is used only to read the
         * explicit-change flag.
         */
        SmartLabelFrameMenu slMenu;

        ScaleTypeListener(SmartLabelFrameMenu slMenu) {
            this.slMenu = slMenu;
        }

        @Override
        public void itemStateChanged(ItemEvent e) {

            // A selection change in the group fires DESELECTED on the old button and SELECTED on
            // the new one, so returning here lets only the newly selected button act.
            if(e.getStateChange()==ItemEvent.DESELECTED){
                // If it was deselected don't do anything.
                return;
            }
            
            // The current type is read before scaleSelectionChanged runs, so a revert below
            // restores the type that was active before this click.
            int currentFormatType = SmartLabelApp.currentTree.getCurrentFormatType();
            int selectedFormatType = 0;
            String formatName = "NONE";
            if (e.getSource() == rbembedded_V1) {
                selectedFormatType = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2;
            } else if (e.getSource() == rbembedded_FL3) {
                selectedFormatType = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3;
            } else if (e.getSource() == rbembedded_FL4) {
                selectedFormatType = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4;
            } else if (e.getSource() == rbembedded_FL5) {
                selectedFormatType = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5;
            } else if (e.getSource() == rbwindows_V2) {
                selectedFormatType = LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2;
            } else if (e.getSource() == rbimpact) {
                selectedFormatType = LabelFormatConstants.FORMAT_TYPE_IMPACT_B;
            } else if (e.getSource() == rbimpact101) {
                selectedFormatType = LabelFormatConstants.FORMAT_TYPE_IMPACT_V101;
            } else if (e.getSource() == rbimpact103) {
                selectedFormatType = LabelFormatConstants.FORMAT_TYPE_IMPACT_V103;
            } else if (Arrays.asList(basicRadioBtns).contains(e.getSource())) {
                // basic scale buttons carry their scale type as name
                selectedFormatType =
                    Integer.parseInt(((JRadioButtonMenuItem) (e.getSource())).getName());
            }

            // The application is told of the new type and the editor title is updated before any
            // check. A source that matches none of the buttons leaves the type at 0.
            SmartLabelApp.scaleSelectionChanged(selectedFormatType);
            String title =
                LangResource.getString("title.formatEditor")
                    + " (" + LabelFormatConstants.getScaleDisplayString(selectedFormatType) + ")";
            SmartLabelApp.slFrontPanel.setFormatEditorTitle(title);

            /*
             * if the event was generated explicitly when a format is selected, then just update the
             * components in the UI and return
             */
            if (slMenu.isScaleTypeChangeExplicit())
                return;

            // scale type changes are only allowed for custom formats
            if (!SmartLabelApp.currentTree.isSelectionCustomFormat()) {
                // display message that selection can be made only from
                // Custom Format Node
                HandleUIMessge.showMessageFromKey("cannotSwitchScaleType", JOptionPane.WARNING_MESSAGE);
                // revert back the selection of the scale type
                SmartLabelApp.revokeScaleTypeSelectionTo(currentFormatType);
            } else { // Attempt to perform the actual scale conversion
                // Reached only for user-driven changes while a custom format is selected.
                convertSelectedFormatToScaleType(currentFormatType, selectedFormatType);
            }
        }
    }

    /**
     * converts the selected custom format to the new scale type
     * 
     * @param oldScaleType
     * @param newScaleType
     */
    private void convertSelectedFormatToScaleType(int oldScaleType, int newScaleType) {
        // Returns at once when no format is selected or when the change is explicit; in both cases
        // the scale selection is not reverted.
        SmartLabelTreeSelectionListener slTreeSelectionListerner =
            SmartLabelTreeSelectionListener.getInstance();
        if (slTreeSelectionListerner.getSelectedFormat() == null)
            return;
        // if the event was generated explicitly when a format is selected,then
        // just update the components in the UI
        if (isScaleTypeChangeExplicit())
            return;

        // The last selected component of the custom formats tree must itself be a format node; a
        // category or field node shows a warning and restores oldScaleType.
        Object selectedNode = SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();

        if (!(selectedNode instanceof LabelFormatTreeNode)) {
            // display message that selection can be made only from
            // Custom Format Node
            HandleUIMessge.showMessageFromKey("selectFNtoConvert", JOptionPane.WARNING_MESSAGE);
            // revert back the selection of the scale type
            SmartLabelApp.revokeScaleTypeSelectionTo(oldScaleType);
            return;
        }

        // flag to display choice of user's action
        int result = 0;

        if (result == 0) {
            // Builds a converted node for the new scale type from the currently selected format.
            LabelFormatConverter.createConvertedFormatNode(newScaleType,
                slTreeSelectionListerner.getSelectedFormat());
            return;
        }
        if (result == 1) {
            SmartLabelApp.revokeScaleTypeSelectionTo(oldScaleType);
            return;
        }
    }

    /**
     * A new, empty Properties replaces the old one before loading. If the file is missing or
     * unreadable, the exception is swallowed and the table stays empty. The stream is read as
     * UTF-8.
     */
    private void loadPropertyFile() {
        try {
            langSupportProperty = new Properties();
            langSupportProperty.load(new InputStreamReader(new FileInputStream(lang_property_file),
                Charset.forName("UTF-8")));
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

    public void initLanguageOptions() {

        // Checks each direct item of the options menu and selects the first one whose component
        // name equals the current language, ignoring case; the revalidate call refreshes the menu
        // layout.
        for (int i = 0; i < options.getItemCount(); i++) {
            if (GlobalLangVariables.current_language.equalsIgnoreCase(options.getItem(i).getName())) {
                this.options.getItem(i).setSelected(true);
                this.options.revalidate();
                break;
            }
        }
    }

    /**
     * Returns the bar stored by the last getSmartLabelToolBar call, or null before one has been
     * built.
     */
    public JToolBar getToolBar() {
        return toolBar;
    }

    public void setToolBar(JToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }

    public void setMenuBar(JMenuBar menuBar) {
        this.menuBar = menuBar;
    }

}
