/*
 * Routes the label editor's menu and button actions. Menu items are told apart by mnemonic and
 * buttons by action command. New and Open first save the current custom formats tree through
 * saveTreeSelection, which detaches the tree's selection listener for the duration of the write.
 * Open then reads the chosen file on a SwingWorker while a progress screen is shown. Conversion
 * offers every target format type except the current one and basic, with a tooltip array kept
 * parallel to the combo rows. Update checks programmable text and then writes it to the selected
 * format and to the front panel's list.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FileOps.ReadWriteOps;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConverter;
import com.selvetra.smartlabel.communication.NetConfigRequestHandler;
import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.utils.FileFormatParser;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleProgressBar;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.tree.TreePath;

/**
 * This is the Action Listener for this application.
 * It handles events for the menu items and the buttons.
 **/
public class SmartLabelActionListener implements ActionListener {

    /**
     * Only assigned when the license location is "CHF", just before a file is opened.
     */
    FileFormatParser fSParser;
    /**
     * Static, so all listener instances share it; openTreeSelection replaces it on each open, and
     * the worker it is handed to disposes it in done().
     */
    private static HandleProgressBar handelPB;

    /**
     * Entry i is the tooltip for row i of the combo that convertToSelectedNode builds, and the
     * renderer reads it by row index; entries past the current row count keep values from an
     * earlier conversion.
     */
    private String[] fmt_name_tooltips = new String[6];

    /**
     * Menu items are matched on mnemonic alone, and one with no matching mnemonic does nothing;
     * every other source goes to processButtons.
     */
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        if (source instanceof JMenuItem) {
            JMenuItem jmi = (JMenuItem) source;
            if (jmi.getMnemonic() == KeyEvent.VK_X) { // Exit the Application
                SmartLabelApp.exitApplication();
            } else if (jmi.getMnemonic() == KeyEvent.VK_R) { // Rename a Category/Format
                // Renaming only starts when a path is selected; the tree is made editable, with
                // stop-cell-editing committing the edit, and editing starts at that path.
                TreePath selPath = (SmartLabelTree.getCustomFormatsTree()).getSelectionPath();
                if (selPath != null) {
                    (SmartLabelTree.getCustomFormatsTree()).setInvokesStopCellEditing(true);
                    (SmartLabelTree.getCustomFormatsTree()).setEditable(true);
                    (SmartLabelTree.getCustomFormatsTree()).startEditingAtPath(selPath);

                }
            } else if (jmi.getMnemonic() == KeyEvent.VK_T) { // Convert a format
                convertToSelectedNode((LabelFormatTreeNode)SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent());
            } else if (jmi.getMnemonic() == KeyEvent.VK_B) { // Send to Back
                // Requires the selected node to be a LabelFieldTreeNode; its owning format node
                // supplies the format value passed along with the field's value.
                LabelFieldTreeNode nodetaken = (LabelFieldTreeNode) SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();
                LabelFormatTreeNode parent = nodetaken.getFormatNode();
                FormatEditor.getInstance().sendToBack(parent.getLformatBSI(), nodetaken.getLfieldBSI());
            } else if (jmi.getMnemonic() == KeyEvent.VK_F) { // Bring to Front
                LabelFieldTreeNode nodetaken = (LabelFieldTreeNode) SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();
                LabelFormatTreeNode parent = nodetaken.getFormatNode();
                FormatEditor.getInstance().bringToFront(parent.getLformatBSI(), nodetaken.getLfieldBSI());
            } else if (jmi.getMnemonic() == KeyEvent.VK_N) { // New formats file
                // -1 means the preliminary save or the reset was abandoned, so the editor fields
                // are left as they are.
                if (newTreeSelection() == -1)
                    return;
                // With a fresh tree no format is selected, so the name, ID and auto-height inputs
                // are cleared, disabled, and the canvas is emptied.
                FormatEditor.getInstance().getformatname_tf().setText("");
                FormatEditor.getInstance().getformatIDtxt().setText("");
                FormatEditor.getInstance().getFormatAutoHeight_combo().setSelectedIndex(0);
                FormatEditor.getInstance().getformatname_tf().setEnabled(false);
                FormatEditor.getInstance().getformatIDtxt().setEnabled(false);
                FormatEditor.getInstance().getFormatAutoHeight_combo().setEnabled(false);
                SmartEditor.getInstance().deleteAllComponents();
            } else if (jmi.getMnemonic() == KeyEvent.VK_O) { // Open formats file
                // These fields are cleared while the file may still be loading on the background
                // worker.
                if (openTreeSelection() == -1)
                    return;
                FormatEditor.getInstance().getformatname_tf().setText("");
                FormatEditor.getInstance().getformatIDtxt().setText("");
                FormatEditor.getInstance().getFormatAutoHeight_combo().setSelectedIndex(0);
                FormatEditor.getInstance().getformatname_tf().setEnabled(false);
                FormatEditor.getInstance().getformatIDtxt().setEnabled(false);
                FormatEditor.getInstance().getFormatAutoHeight_combo().setEnabled(false);
                SmartEditor.getInstance().deleteAllComponents();
            } else if (jmi.getMnemonic() == KeyEvent.VK_S) { // Save formats file
                saveTreeSelection(SmartLabel.getCurrentDumpFile(), false);
            } else if (jmi.getMnemonic() == KeyEvent.VK_A) { // Save As
                saveAsTreeSelection();
            } else if (jmi.getMnemonic() == KeyEvent.VK_G) { // Get Default Formats
                SmartLabelApp.slFrontPanel.LoadDefaultLabelsIntoPanel();
            } else if (jmi.getMnemonic() == KeyEvent.VK_Y) { // Revert Label Format
                revertSelectedLabelFormat();
            }
            return;
        } else {
            processButtons(ae);
            return;
        }
    }

    private void revertSelectedLabelFormat() {
        System.out.println("Revert selection");
    }

    private void processButtons(ActionEvent ae) {
        // Non-button sources are ignored; commands are compared case-insensitively.
        if (!(ae.getSource() instanceof JButton)) {
            return;
        }
        String acom = ae.getActionCommand();

        if (acom.equalsIgnoreCase("Update")) {
            /** If no format is selected, just return **/
            if (SmartLabelTreeSelectionListener.getInstance().getSelectedFormat() == null) {
                return;
            }
            // Needs a selected format, checked just above, because updateSelectedIndex reads its
            // format type.
            updateSelectedIndex();

        } else if (acom.equalsIgnoreCase("scaleconfiguration")) {
            try {
                // A failure here is only printed and does not stop the listener.
                NetConfigRequestHandler.handeNetConfigRequest(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (acom.equalsIgnoreCase("newCustomCategory")) {
            SmartLabelApp.currentTree.createNewCustomCategory();
        } else if (acom.equalsIgnoreCase("newCustomFormat")) {
            SmartLabelApp.currentTree.createNewCustomFormat();
        } else if (acom.equalsIgnoreCase("save")) {
            saveTreeSelection(SmartLabel.getCurrentDumpFile(), false);
        }
    }

    private void saveAsTreeSelection() {
        String fileToSaveTo = ReadWriteOps.getSLFileToSave();
        // Null means the file chooser was dismissed, so nothing is changed.
        if (fileToSaveTo == null)
            return;

        // The label is marked edited and the undo history cleared before writing to the newly
        // chosen file.
        GlobalValues.isLabelEdited = true;
        SmartLabelEditListener.getInstance().clearAndDisableUndo();
        saveTreeSelection(fileToSaveTo, false);
    }

    public int saveTreeSelection(String fileName, boolean bSave) {
        // The selection listener is removed while the tree is written and re-added afterward, so
        // selection events raised during the save are not handled.
        SmartLabelApp.slFrontPanel.removeCustomTreeSelectionListener();
        int result = ReadWriteOps.saveCustomFormatsTree(fileName, bSave);
        SmartLabelApp.slFrontPanel.addCustomTreeSelectionListener();
        return result;
    }

    private int openTreeSelection() {
        // Passes the current edited flag as bSave; a -1 result aborts the open before anything is
        // cleared.
        int result = saveTreeSelection(SmartLabel.getCurrentDumpFile(), GlobalValues.isLabelEdited);
        if (result == -1)
            return result;
        SmartLabelEditListener.getInstance().clearAndDisableUndo();

        String s = ReadWriteOps.getSLFileToOpen();
        if (s != null) {
            // For the "CHF" license location the chosen path is replaced by whatever
            // ChkIsFileValid returns.
            if (SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHF")) {
                fSParser = new FileFormatParser();
                s = fSParser.ChkIsFileValid(s);
            }

            // The worker is started before the progress screen is shown, and its done() disposes
            // that same screen once loading ends.
            handelPB = new HandleProgressBar(true, LangResource.getString("OpenfileData"));
            SmartLabelActionListener actionListner = new SmartLabelActionListener();
            actionListner.new LoadFileData(handelPB, s).execute();
            handelPB.pScreen.setVisible(true);
        } else
            result = -1;
        return result;
    }

    /**
     * Builds the custom formats tree from a file off the event thread; done() runs on the event
     * thread. Because get() is never called, an exception thrown while loading stays inside the
     * worker, and done() still closes the progress screen.
     */
    class LoadFileData extends SwingWorker<Void, Void> {
        HandleProgressBar handelPB;
        String fileToOpen;

        public LoadFileData(HandleProgressBar handelPB, String s) {
            this.handelPB = handelPB;
            this.fileToOpen = s;
        }

        @Override
        protected Void doInBackground() throws Exception {
            ReadWriteOps.constructCustomFormatsTreeFromFile(fileToOpen);
            return null;
        }

        public void done() {
            handelPB.dispose();
        }
    }

    private int newTreeSelection() {
        int result = saveTreeSelection(SmartLabel.getCurrentDumpFile(), GlobalValues.isLabelEdited);
        if (result == -1)
            return result;
        SmartLabelEditListener.getInstance().clearAndDisableUndo();
        // Points the current dump file at Formats.slx under the working directory, then installs a
        // fresh custom tree model.
        SmartLabel.setCurrentDumpFile(System.getProperty("user.dir") + "/sample formats/Formats.slx");
        SmartLabelTreeModel customFormatsTreeModel = SmartLabelTreeModel.getNewSmartLabelTreeModel("CUSTOM_TREE");
        SmartLabelTree.getCustomFormatsTree().setModel(customFormatsTreeModel);
        return result;
    }

    private void convertToSelectedNode(LabelFormatTreeNode selFormat) {
        // Get selected format type
        int ft = selFormat.getFormatType();
        // Negative format types are treated as 0 when excluding the current type from the choices.
        if (ft <= 0)
            ft = 0;

        String[] formatDisplayStrings = LabelFormatConstants.getScaleDisplayStrings();
        ArrayList<String> displayList = new ArrayList<String>();
        int i = 0;

        // Example: display strings mapping to current, basic, B and C types give displayList [B,
        // C], with tooltips written to slots 0 and 1, so i tracks the combo row.
        for (int disp = 0; disp < formatDisplayStrings.length; disp++) {
            String s = formatDisplayStrings[disp];
            int convertToFormatType = LabelFormatConstants.getFormatTypeFromDisplayString(s);

            //Add items to list except current format
            if ((convertToFormatType != ft) && (convertToFormatType != LabelFormatConstants.FORMAT_TYPE_BASIC)) {
                displayList.add(s);
                // Only the three Impact entries get a descriptive tooltip; all other rows get an
                // empty one.
                if (s.equalsIgnoreCase("Impact (V100)") || s.equalsIgnoreCase("Impact (V101)") || s.equalsIgnoreCase("Impact (V103)")) {
                    if (s.equalsIgnoreCase("Impact (V100)")) {
                        fmt_name_tooltips[i] = "Impact (V100) Scales (IMM <V1.44; IMS <V1.6.6)";
                    } else if (s.equalsIgnoreCase("Impact (V101)")) {
                        fmt_name_tooltips[i] = "Impact (V101) Scales (IMM V1.4.4; IMS V1.6.6)";
                    } else {
                        fmt_name_tooltips[i] = "Impact (V103) Scales (IMM => V1.5.10)";
                    }
                } else {
                    fmt_name_tooltips[i] = "";
                }
                i++;
            }
        }

        // Display Dialog Box
        Object[] options = { LangResource.getString("btn.ok"),
                LangResource.getString("btn.cancel") };
        final JPanel dialog = new JPanel(new BorderLayout());
        JLabel infoLabel = new JLabel(LangResource
                .getString("selectTargetLblFormatToConvert"));
        dialog.add(infoLabel, BorderLayout.CENTER);
        JComboBox combo = new JComboBox(displayList.toArray());
        dialog.add(combo, BorderLayout.PAGE_END);
        combo.setRenderer(new ComboBoxRenderer());

        // Index 0 is the OK option; Cancel or closing the dialog returns another value, leaving
        // ctf null so no conversion happens.
        int ok = JOptionPane.showOptionDialog(SmartLabelApp.theSmartLabelFrame,
                dialog, LangResource.getString("smartLabel"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, options, options[0]);

        Object ctf = null;
        if (ok == 0) {
            ctf = combo.getSelectedItem();
        }

        if (ctf != null) {
            try {
                // The chosen display string is mapped back to a format type; any conversion error
                // is printed and the dialog simply ends.
                int convertToSelectedFormatType = LabelFormatConstants.getFormatTypeFromDisplayString(ctf.toString());
                LabelFormatConverter.createConvertedFormatNode(convertToSelectedFormatType, selFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * When a row is selected, the list's tooltip is set to that row's entry in fmt_name_tooltips;
     * index -1, the combo's closed display, is skipped.
     */
    class ComboBoxRenderer extends BasicComboBoxRenderer {
        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index, boolean isSelected, boolean cellHasFocus) {

            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (-1 < index) {
                    list.setToolTipText(fmt_name_tooltips[index]);
                }
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setFont(list.getFont());
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }

    private void updateSelectedIndex() {
        SmartLabelFrontPanel slFP = SmartLabelApp.slFrontPanel;
        int listIndex = slFP.getProgrammableTextIndex();
        // -1 means no programmable text row is selected in the front panel.
        if (listIndex == -1) {
            HandleUIMessge.showMessageFromKey("selectEntityToUpdate", JOptionPane.ERROR_MESSAGE);
            return;
        }
        DefaultListModel fields = slFP.getProgrammableTextModel();
        String pgmTextEntry = slFP.getProgrammableTextEntry();
        // Text containing a single quote is rejected; the field is rewritten with spaces instead,
        // and the user has to press Update again.
        if ((pgmTextEntry.length() > 0) && ((pgmTextEntry.indexOf('\'')) >= 0)) {
            HandleUIMessge.showMessageFromKey("noSingleQuotesInPT", JOptionPane.ERROR_MESSAGE);
            slFP.setProgrammableTextEntry(pgmTextEntry.replace('\'', ' '));
            return;
        }
        // Trimmed only after the quote check, so the duplicate and length checks see trimmed text.
        pgmTextEntry = pgmTextEntry.trim();

        // Example: list ["A","B"] with row 1 selected and entry "B" gives indexOf 1 equal to
        // listIndex, so it returns with no change and no message; entry "A" gives the duplicate
        // warning.
        if (fields.contains(pgmTextEntry)) {
            /* If item is being edited, it will be at the selected index and therefore fine */
            if (listIndex != fields.indexOf(pgmTextEntry))
                HandleUIMessge.showMessageFromKey("msg.duplicatePGMtext", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // set the programmable text in dump file selected format
        String formatText = pgmTextEntry;

        if (pgmTextEntry.length() == 0)
            pgmTextEntry = new String("__________________________________");
        // The limit comes from the current format type; for an empty entry it is the placeholder's
        // length that gets measured.
        if (pgmTextEntry.length() > LabelFieldPgmText.getPGMtxtCount(SmartLabelApp.currentFormatType)) {
            HandleUIMessge.showMessageFromKey("tooManyChar", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The format is updated before the list model. Embedded format types also receive the
        // display text, which is the placeholder when the entry was empty.
        LabelFieldPgmText.setProgrammableTextStringInSelectedFormat(formatText, listIndex);
        fields.set(listIndex, pgmTextEntry);
        if (LabelFormatConstants.isEmbedded(SmartLabelTreeSelectionListener.getInstance().getSelectedFormat().getFormatType())) {
            // handle embedded pgm strings
            LabelFieldPgmText.setEmbeddedProgTextEntry(pgmTextEntry, listIndex);
        }
    }
}
