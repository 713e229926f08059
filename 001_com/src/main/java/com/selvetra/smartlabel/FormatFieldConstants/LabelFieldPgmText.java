/*
 * Supplies programmable-text entries for label formats: a fixed list of 24 default text names,
 * per-format-type limits on entry count and length, and a shared static list for embedded formats.
 * Text reads and edits go through the format currently selected in the tree listener, and only
 * reach formats that sit under the custom formats tree root. With nothing selected, reads fall
 * back to the default names padded with DUMMY_PROGTEXT. getProgrammableTextBSIFromFN turns one
 * entry into a field layout whose width is that entry's length. The embedded list stays null until
 * setEmbeddedProgText runs, so it must be called before getEmbeddedProgText or
 * setEmbeddedProgTextEntry.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelConstants;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.SmartLabelTreeSelectionListener;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class LabelFieldPgmText {
    /**
     * The impact limits are picked by getPGMtxtLenght and getPGMtxtCount for types 10, 11 and 6;
     * the UCST and UCCW values equal the defaults and neither switch selects them.
     */
    public static final int IMPACT_PROG_TEXT_LENGTH = 127;
    public static final int UCST_PROG_TEXT_LENGTH = 55;
    public static final int UCCW_PROG_TEXT_LENGTH = 55;
    public static final int DEFAULT_PROG_TEXT_LENGTH = 55;

    public static final int IMPACT_NO_OF_PROG_TEXT = 200;
    public static final int UCST_NO_OF_PROG_TEXT = 40;
    public static final int UCCW_NO_OF_PROG_TEXT = 40;
    public static final int DEFAULT_NO_OF_PROG_TEXT = 40;

    /**
     * Filler for unused slots; the padding code wraps it in new String each time, so fillers are
     * distinct objects with equal text.
     */
    public static final String DUMMY_PROGTEXT = "__________________________________";

    private static String TOTAL_PRICE_PLAIN_PT = "TOTAL_PRICE_PLAIN_PT";
    private static String TOTAL_PRICE_PT = "TOTAL_PRICE_PT";
    private static String SOLD_ON_PT = "SOLD_ON_PT";
    private static String CNT_QTY_PT = "CNT_QTY_PT";
    private static String SELL_BY_PT = "SELL_BY_PT";
    private static String PRICE_PER_LB_PT = "PRICE_PER_LB_PT";
    private static String TIME_PT = "TIME_PT";
    private static String TOTAL_QTY_PT = "TOTAL_QTY_PT";
    private static String DATE_PT = "DATE_PT";
    private static String TOTAL$_PT = "TOTAL$_PT";
    private static String TOTAL_WT_PT = "TOTAL_WT_PT";
    private static String NO_PT = "NO_PT";
    private static String SELL_THRU_PT = "SELL_THRU_PT";
    private static String DISTRIBUTED_BY_PT = "DISTRIBUTED_BY_PT";
    private static String CONTENTS_PT = "CONTENTS_PT";
    private static String FREEZE_BY_PT = "FREEZE_BY_PT";
    private static String PACK_ON_PT = "PACK_ON_PT";
    private static String PRODUCTION_PT = "PRODUCTION_PT";
    private static String TIME_OF_PT = "TIME_OF_PT";
    private static String MBR_TOTAL_PRICE_PT = "MBR_TOTAL_PRICE_PT";
    private static String MBR_UNIT_PRICE_PT = "MBR_UNIT_PRICE_PT";
    private static String YOU_SAVE_PT = "YOU_SAVE_PT";
    private static String YOU_PAY_PT = "YOU_PAY_PT";
    public static String PULL_BY_TIME = "PULL_BY_TIME";
    public static String PULL_BY_DATE = "PULL_BY_DATE";

    /**
     * Default names in slot order: index 0 is TOTAL_PRICE_PT, index 1 SOLD_ON_PT, through index 23
     * PULL_BY_DATE; TOTAL_PRICE_PLAIN_PT is not among them.
     */
    private static final String[] progText_strings =
            {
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
                    PULL_BY_DATE,
            };

    /**
     * Builds a new Vector on each call, so callers may append to it without touching
     * progText_strings.
     */
    public static Vector getListOfPgmTextStrings() {
        Vector list = new Vector();
        for (int index = 0; index < progText_strings.length; index++) {
            list.add(progText_strings[index]);
        }
        return list;
    }

    /**
     * Pads the 24 defaults up to the slot count for SmartLabelApp.currentFormatType: type 6 gives
     * 200 - 24 = 176 fillers, and any type other than 10, 11 or 6 gives 40 - 24 = 16. A count
     * below 24 would make fillers negative, so the loop would add nothing.
     */
    public static Vector getPaddedListOfProgrammableText() {
        int index;

        Vector list = getListOfPgmTextStrings();
        int ProgramableEntries = getPGMtxtCount(SmartLabelApp.currentFormatType);
        int fillers = ProgramableEntries - list.size();
        for (index = 0; index < fillers; index++) {
            list.add(new String(DUMMY_PROGTEXT));
        }

        return list;
    }

    /**
     * Shared by all embedded formats; null until setEmbeddedProgText first runs.
     */
    private static ArrayList embeddedProgTextList = null;

    /**
     * Tops the shared list up to 40 entries in place and returns that same list object, so changes
     * the caller makes land in the shared state. A list already at or above 40 comes back
     * unchanged.
     */
    public static ArrayList getEmbeddedProgText() {
        int NO_OF_PROG_TEXTs = DEFAULT_NO_OF_PROG_TEXT;
        if (embeddedProgTextList.size() < NO_OF_PROG_TEXTs) {
            int fillers = NO_OF_PROG_TEXTs - embeddedProgTextList.size();
            for (int index = 0; index < fillers; index++) {
                embeddedProgTextList.add(new String(DUMMY_PROGTEXT));
            }
        }
        return embeddedProgTextList;
    }

    // Stores the list, padded with dummy entries or cut down to the fixed entry count
    public static void setEmbeddedProgText(ArrayList pgmTextList) {
        // Three cases. With fewer than 40 entries, the caller's own list gets the fillers appended
        // and becomes the shared list, so 30 entries gain 10 fillers. With more than 40, the first
        // 40 are copied into the existing shared list. With exactly 40, the caller's list is kept
        // as is. In the first and last cases, later edits through the caller's reference show up
        // in the shared list.
        int NO_OF_PROG_TEXTs = DEFAULT_NO_OF_PROG_TEXT;
        if (embeddedProgTextList == null) embeddedProgTextList = new ArrayList();
        if (pgmTextList.size() < NO_OF_PROG_TEXTs) {
            int fillers = NO_OF_PROG_TEXTs - pgmTextList.size();
            for (int index = 0; index < fillers; index++) {
                pgmTextList.add(new String(DUMMY_PROGTEXT));
            }
            // The old list object is emptied before it is dropped, so any other holder of that
            // object sees it empty.
            embeddedProgTextList.clear();
            embeddedProgTextList = pgmTextList;
        } else if (pgmTextList.size() > NO_OF_PROG_TEXTs) {
            embeddedProgTextList.clear();
            for (int i = 0; i < NO_OF_PROG_TEXTs; i++) {
                embeddedProgTextList.add(pgmTextList.get(i));
            }
        } else embeddedProgTextList = pgmTextList;
    }

    /**
     * An index inside the list overwrites that slot. Otherwise, if the index is below
     * getPGMtxtCount(8), which is 40, the list is padded to 40 before the set, and an index of 40
     * or more is ignored. Example: with size 30 and index 35, 10 fillers are added and then slot
     * 35 is set.
     */
    public static void setEmbeddedProgTextEntry(String str, int index) {
        if (index < embeddedProgTextList.size()) {
            embeddedProgTextList.set(index, str);
        } else if (index < getPGMtxtCount(8)) {
            int fillers = getPGMtxtCount(8) - embeddedProgTextList.size();
            for (int i = 0; i < fillers; i++) {
                embeddedProgTextList.add(new String(DUMMY_PROGTEXT));
            }
            embeddedProgTextList.set(index, str);
        }
    }

    /**
     * The index is passed straight through as the field number.
     */
    public static LabelFieldBSI getProgrammableTextBSIFromIndex(int index, int formatType) {
        return getProgrammableTextBSIFromFN(index, formatType);
    }

    /**
     * Starts from fixed layout defaults, then the width of 12 is replaced by the text length. For
     * example, with no format selected, field 1 reads SOLD_ON_PT and the width becomes 10.
     */
    public static LabelFieldBSI getProgrammableTextBSIFromFN(int field_num, int formatType) {
        LabelFieldBSI returnBSI = new LabelFieldBSI();
        LabelFieldBSI.FieldIdentifier ID = returnBSI.getFieldIdentifier();
        ID.field_type = LabelFieldConstants.FT_PROG_TEXT;
        ID.field_num = field_num;
        returnBSI.setFieldIdentifier(ID);
        returnBSI.setFont_size(10);
        returnBSI.setRotation(0);
        returnBSI.setTop(0);
        returnBSI.setLeft(0);
        returnBSI.setWidth(12);
        returnBSI.setHeight(1);
        returnBSI.setH_just(0);
        returnBSI.setV_just(0);
        returnBSI.setKerning(2);
        returnBSI.setLeading(4);
        // Only types 10, 11 and 6, the same group the switches below treat as impact, get a
        // type-specific default font; other types keep whatever LabelFieldBSI starts with.
        if (formatType == 10 || formatType == 11 || formatType == 6)
            returnBSI.setFontname(LabelFieldFonts.getDefaultFont(formatType));

        String str = getProgrammableTextStringFromSelectedFormat(field_num);
        returnBSI.setWidth(str.length());
        // Runs after the impact font choice, so the "chi" language key overrides it with Courier.
        if (SmartLabelConstants.current_Lang_Key.equals("chi"))
            returnBSI.setFontname("Courier");

        return returnBSI;
    }

    /**
     * Three sources: the selected format's own list if that format is under the custom formats
     * root, no list if it is selected but elsewhere, and the padded defaults if nothing is
     * selected. A negative index reads slot 0; a missing list, an out-of-range index or a null
     * entry all give an empty string, so callers never get null.
     */
    public static String getProgrammableTextStringFromSelectedFormat(int index) {
        LabelFormatTreeNode selectedFormat = SmartLabelTreeSelectionListener.getInstance().getSelectedFormat();
        ArrayList list = null;
        if (selectedFormat != null) {
            TreeModel model = SmartLabelTree.getCustomFormatsTree().getModel();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
            if (root.isNodeRelated(selectedFormat))
                list = selectedFormat.getLformatBSI().getPgmTextList();
        } else {
            Vector tmpList = getPaddedListOfProgrammableText();
            list = new ArrayList(tmpList);
        }
        String str = null;
        if (index < 0) index = 0;
        if (list != null && index < list.size()) {
            str = (String) list.get(index);
        }
        if (str == null) str = "";
        return str;
    }

    public static void setProgrammableTextStringInSelectedFormat(String str, int index) {
        LabelFormatTreeNode selectedFormat = SmartLabelTreeSelectionListener.getInstance().getSelectedFormat();
        // With no selection, the edit is dropped.
        if (selectedFormat == null) return;
        if (selectedFormat instanceof LabelFormatTreeNode) {
            // For embedded formats, the loop starts at the parent's first child and advances with
            // getChildAfter until it returns null. Only siblings that are also under the custom
            // formats root and have an embedded type are updated.
            if (LabelFormatConstants.isEmbedded(selectedFormat.getFormatType())) {
                // Embedded formats share their text: update every embedded sibling
                TreeNode parent = selectedFormat.getParent();
                int chCount = parent.getChildCount();
                TreeNode child = ((DefaultMutableTreeNode) parent).getFirstChild();
                for (int i = 0; i < chCount; i++) {
                    if (child instanceof LabelFormatTreeNode) {
                        TreeModel model = SmartLabelTree.getCustomFormatsTree().getModel();
                        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
                        if (root.isNodeRelated((LabelFormatTreeNode) child)) {
                            LabelFormatTreeNode node = (LabelFormatTreeNode) child;
                            if (LabelFormatConstants.isEmbedded(node.getFormatType())) {
                                node.getLformatBSI().updatePgmTextList(str, index);
                            }
                        }
                        child = ((DefaultMutableTreeNode) parent).getChildAfter(child);
                        if (child == null) break;
                    }
                }
            }
            else {
                // A non-embedded format is updated only when it lies under the custom formats
                // root.
                TreeModel model = SmartLabelTree.getCustomFormatsTree().getModel();
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
                if (root.isNodeRelated(selectedFormat))
                    selectedFormat.getLformatBSI().updatePgmTextList(str, index);
            }
        }
    }

    /**
     * Types 10, 11 and 6 allow 127 characters; every other value, listed or not, returns 55.
     */
    public static int getPGMtxtLenght(int formatType) {
        switch (formatType) {
            case 10:
            case 11:
            case 6:
                return IMPACT_PROG_TEXT_LENGTH;
            case 5:
                return DEFAULT_PROG_TEXT_LENGTH;
            case 9:
                return DEFAULT_PROG_TEXT_LENGTH;
            case 3:
            case 4:
            case 7:
            case 8:
                return DEFAULT_PROG_TEXT_LENGTH;

        }
        return DEFAULT_PROG_TEXT_LENGTH;

    }

    /**
     * Same grouping: 200 slots for types 10, 11 and 6 and 40 for anything else, which is why
     * getPGMtxtCount(8) in setEmbeddedProgTextEntry is 40.
     */
    public static int getPGMtxtCount(int formatType) {
        switch (formatType) {
            case 10:
            case 11:
            case 6:
                return IMPACT_NO_OF_PROG_TEXT;
            case 5:
                return DEFAULT_NO_OF_PROG_TEXT;
            case 9:
                return DEFAULT_NO_OF_PROG_TEXT;
            case 3:
            case 4:
            case 7:
            case 8:
                return DEFAULT_NO_OF_PROG_TEXT;

        }
        return DEFAULT_NO_OF_PROG_TEXT;

    }

}
