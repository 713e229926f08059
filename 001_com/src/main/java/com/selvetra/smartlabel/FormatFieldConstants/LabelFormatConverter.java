/*
 * Converts the label format held by a selected tree node to another scale family (embedded, impact
 * or UC Windows V2) and adds the result to the custom tree. Unless the source already has the
 * target type, the conversion runs in two stages. convertToGeneric dispatches on the source type,
 * and then a genericTo… method rewrites field ids, fonts and the name for the target. Each stage
 * edits the same LabelFormatBSI in place, replaces its field list with a filtered list, and drops
 * fields that have no counterpart. The only public method, createConvertedFormatNode, detaches the
 * custom tree selection listener while it works, and it reads and resets the static duplicate
 * flags on LabelFormatTreeNode.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelCategoryNode;
import com.selvetra.smartlabel.SmartLabelFrontPanel;
import com.selvetra.smartlabel.SmartLabelRootNode;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds only static steps and no fields of its own; the state it touches lives in statics of
 * SmartLabelApp and LabelFormatTreeNode.
 */
public class LabelFormatConverter
{

    /**
     * Builds the warning for a format with too many fields. It joins the scale's display string, a
     * localized lead-in, the scale's field limit and a localized tail, separated by single spaces.
     */
    private static final String getMaxFieldWarning(int scale)
    {
        return LabelFormatConstants.getScaleDisplayString(scale) + " "
                + LangResource.getString("maximumFields_1") + " "
                + LabelFormatConstants.maxFieldsOnLabel(scale) + " "
                + LangResource.getString("maximumFields_2");
    }

    /**
     * Converts the format of selectedLFNode to newScale and inserts the converted format into the
     * custom tree, beside the source node or in a new category. The user sees a warning if the
     * target is not allowed or the format has too many fields.
     */
    public static void createConvertedFormatNode(int newScale, LabelFormatTreeNode selectedLFNode)
    {
        SmartLabelFrontPanel frontPanel = SmartLabelApp.slFrontPanel;
        // The listener is detached here and re-attached on each exit path: the two early returns
        // in the switch, and the line after the catch. A new return added inside the try must also
        // re-attach it, or the listener stays detached.
        frontPanel.removeCustomTreeSelectionListener();

        try
        {
            LabelFormatBSI lfBSI, convertedLFBSI = null;

            // The converters edit the object they receive and return it, so every later step works
            // on this object. When the source already has the target type, this object comes back
            // unchanged and is still added to the tree as the converted format.
            convertedLFBSI = LabelFormatBSI.getCloneOfLabelFormatBSI(selectedLFNode.getLformatBSI(), true);

            // The target family is chosen by newScale. The impact and UC Windows V2 converters
            // never return null. The embedded converter returns null after it has already warned
            // about too many fields, so that case only re-attaches the listener and leaves without
            // the refresh at the end.
            switch (newScale)
            {
                case LabelFormatConstants.FORMAT_TYPE_IMPACT_B:
                case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101:
                case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103:
                    lfBSI = convertToImpact(convertedLFBSI, newScale);
                    break;

                case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
                case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
                case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
                case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
                    lfBSI = convertToEmbedded(convertedLFBSI, newScale);
                    if (null == lfBSI)
                    {
                        frontPanel.addCustomTreeSelectionListener();
                        return;
                    }
                    break;

                case LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2:
                    lfBSI = convertToUCWindows_V2(convertedLFBSI);
                    break;

                default:
                    // Do not allow this conversion
                    HandleUIMessge.showMessageFromKey("canNotConvert",
                            JOptionPane.WARNING_MESSAGE);
                    // This refusal path also skips the scaleSelectionChanged refresh at the end of
                    // the method.
                    frontPanel.addCustomTreeSelectionListener();
                    return;
            }

            // The placement depends on the selected node's parent. Under a category, the converted
            // format joins that same category. Under the root, a new custom category is created
            // first. If the parent is neither, no node is added, but the listener is still
            // re-attached and the tree refreshed.
            if (selectedLFNode.getParent() instanceof SmartLabelCategoryNode)
            {
                // Scale values 10, 11 and 6 pass false as the last argument and then check the
                // duplicate flag set by LabelFormatTreeNode. Every other scale passes true and
                // skips that check.
                if  ( (newScale == 10) ||
                      (newScale == 11) ||
                      (newScale == 6) )
                {
                    LabelFormatTreeNode.createAndAddFormatNodeToCustomTree(lfBSI,
                        (SmartLabelCategoryNode)selectedLFNode.getParent(), false);
                    // If found dup after renaming, inform. 
                    if (LabelFormatTreeNode.duplicate_found)
                    {
                        HandleUIMessge.showMessageFromKey("impctRedundtNmWarning",
                                LabelFormatTreeNode.duplicate_fomats, JOptionPane.WARNING_MESSAGE);
                        // The flag and the collected names are static and shared across
                        // conversions, so they are cleared here once the warning has been shown.
                        // The next conversion then starts with them empty.
                        LabelFormatTreeNode.duplicate_found = false;
                        LabelFormatTreeNode.duplicate_fomats = ""; 
                    }
                }                      
                else
                {
                    LabelFormatTreeNode.createAndAddFormatNodeToCustomTree(lfBSI,
                            (SmartLabelCategoryNode)selectedLFNode.getParent(),true);
                }
            }
            else if (selectedLFNode.getParent() instanceof SmartLabelRootNode)
            {
                // The next statement takes the root's last child as the new category, so this call
                // must leave the new category in that position.
                SmartLabelApp.currentTree.createNewCustomCategory();

                SmartLabelCategoryNode categoryNode = (SmartLabelCategoryNode)
                        ((DefaultMutableTreeNode)selectedLFNode.getParent())
                        .getLastChild();
                // Same split as in the category branch: scale values 10, 11 and 6 pass false and
                // report duplicates, and the rest pass true.
                if  ( (newScale == 10) ||
                      (newScale == 11) ||
                      (newScale == 6) )
                {
                    LabelFormatTreeNode.createAndAddFormatNodeToCustomTree(lfBSI,
                            categoryNode,
                            false);
                    // If found dup after renaming, inform. 
                    if (LabelFormatTreeNode.duplicate_found)
                    {
                        HandleUIMessge.showMessageFromKey("impctRedundtNmWarning",
                                LabelFormatTreeNode.duplicate_fomats, JOptionPane.WARNING_MESSAGE);
                        LabelFormatTreeNode.duplicate_found = false;
                        LabelFormatTreeNode.duplicate_fomats = ""; 
                    }
                }
                else
                {
                    LabelFormatTreeNode.createAndAddFormatNodeToCustomTree(lfBSI,
                            categoryNode,
                            true);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from the conversion or tree insertion is logged and swallowed. No
            // message reaches the user, and execution still falls through to re-attach the
            // listener and refresh the tree.
            Logger.getInstance().log(5, 30,
                    "Exception:" + e.getMessage());
        }
        frontPanel.addCustomTreeSelectionListener();
        // Reached after a normal conversion and after a logged exception, but not after either
        // early return in the switch.
        SmartLabelApp.scaleSelectionChanged(newScale); //refresh treeview
    }

    /**
     * Returns the format unchanged if it already has the target type. Otherwise it refuses any
     * format whose original field count exceeds the target's limit, with a warning and null,
     * before the mapping can drop any field. A count equal to the limit passes; for example, 12
     * fields against a limit of 10 are refused and 10 against 10 are converted.
     */
    private static LabelFormatBSI convertToEmbedded(LabelFormatBSI labelFormat, int newScale)
    {
        if (labelFormat.getFormatType() == newScale)
        {
            return labelFormat;
        }
        else
        {
            int maxLFields = LabelFormatConstants.maxFieldsOnLabel(newScale);
            int numLFields = labelFormat.getNo_of_fields();

            if (numLFields > maxLFields)
            {
                // We cannot convert this format since it has more fields than
                // supported by the new scale
                HandleUIMessge.showMessage(getMaxFieldWarning(newScale), JOptionPane.WARNING_MESSAGE);
                return null;
            }

            LabelFormatBSI genericLF = convertToGeneric(labelFormat);
            return genericToEmbedded(genericLF, newScale);
        }
    }

    private static LabelFormatBSI convertToUCWindows_V2(LabelFormatBSI labelFormat)
    {
        // Format type 5 is treated as already being the target and returned as is; every other
        // type goes through the generic form. No field count check happens here, because
        // genericToWindowsV2 drops fields past its own limit instead.
        if (labelFormat.getFormatType() == 5)
        {
            return labelFormat;
        }
        else
        {
            LabelFormatBSI genericLF = convertToGeneric(labelFormat);
            return genericToWindowsV2(genericLF);
        }
    }

    private static LabelFormatBSI convertToImpact(LabelFormatBSI labelFormat, int newScale)
    {
        // Same pattern as convertToEmbedded but without a field count check; genericToImpact
        // applies no field cap either.
        if (labelFormat.getFormatType() == newScale)
        {
            return labelFormat;
        }
        else
        {
            LabelFormatBSI genericLF = convertToGeneric(labelFormat);
            return genericToImpact(genericLF, newScale);
        }
    }

    /**
     * Chooses the toGeneric method that matches the source type. An unlisted type is read as an
     * embedded format with scale value 4, so its text ids above 34 and its images go through that
     * scale's tables.
     */
    private static LabelFormatBSI convertToGeneric(LabelFormatBSI labelFormat)
    {
        LabelFormatBSI genericLabel = null;

        switch (labelFormat.getFormatType())
        {
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
                genericLabel = embeddedToGeneric(labelFormat, labelFormat.getFormatType());
                break;

            case LabelFormatConstants.FORMAT_TYPE_IMPACT_B:
            case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101:
            case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103:
                genericLabel = impactToGeneric(labelFormat);
                break;

            case LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2:
                genericLabel = windowsV2ToGeneric(labelFormat);
                break;

            default:
                // Unknown format type
                genericLabel = embeddedToGeneric(labelFormat, 4);
                break;
        }
        return genericLabel;
    }

    /**
     * Rebuilds the field list for the generic type, reusing and editing the same field objects.
     * Variable and legend fields get generic ids, graphic images get generic image ids, and any
     * field with no generic counterpart is left out. Each kept field's top is then adjusted for
     * rotation.
     */
    private static LabelFormatBSI embeddedToGeneric(LabelFormatBSI labelFormat, int scale)
    {
        LabelFieldBSI lfBSI;
        ArrayList fieldList = labelFormat.getLabelFieldList();
        ArrayList tempLF = new ArrayList();
        LabelFieldBSI.FieldIdentifier ident;

        try
        {
            // The loop runs to getNo_of_fields() but indexes the list. If that count exceeds the
            // list size, get throws, the catch ends the loop, and the fields gathered so far are
            // still installed after it.
            for (int i = 0; i < labelFormat.getNo_of_fields(); ++i)
            {
                lfBSI = (LabelFieldBSI) fieldList.get(i);
                ident = lfBSI.getFieldIdentifier();

                // Example on FL3: embedded variable field 38 maps to generic 35, field 35 maps to
                // generic 46, and any id up to 34 is kept. A field with no generic id is skipped
                // before the top adjustment.
                if ((LabelFieldConstants.FT_VARIABLE_FIELD == ident.field_type)
                        || (LabelFieldConstants.FT_LEGEND == ident.field_type))
                {
                    int genericID = mapEmbeddedFieldToGeneric(ident.field_num, scale);

                    if (genericID < 0)
                    {
                        continue;
                    }
                    else
                    {
                        ident.field_num = genericID;
                        lfBSI.setFieldIdentifier(ident);
                    }
                }

                // The order matters. Here images 5 and 8 turn into variable fields 70 and 71. If
                // the text mapping ran after this step it would drop them, because
                // mapEmbeddedFieldToGeneric returns -1 for 70 and 71 on every embedded scale.
                if (ident.field_type == LabelFieldConstants.FT_GRAPHICS_IMAGE)
                {
                    ident = mapEmbeddedGraphicImageToGeneric(ident,scale);
                    if (ident.field_num < 0)
                    {
                        continue;
                    }
                    lfBSI.setFieldIdentifier(ident);
                }
                // convert the top of rotated fields to Generic
                convertEmbeddedTopToGeneric(lfBSI,scale);
                tempLF.add(lfBSI);
            }
        }
        catch (IndexOutOfBoundsException ioobEx)
        {
            Logger.getInstance().log(20, 40,
                    "EmbeddedToGeneric:IndexOutOfBoundsException:" + ioobEx.getMessage());
        }

        // These steps also run after the catch, so the format is marked generic and holds whatever
        // fields were kept before the loop stopped.
        labelFormat.setFormatType(LabelFormatConstants.FORMAT_TYPE_GENERIC);
        labelFormat.setPgmTextList(labelFormat.getPgmTextList());
        labelFormat.setLabelFieldList(tempLF);
        labelFormat.setFormatname(labelFormat.getFormatname());

        return labelFormat;
    }

    /**
     * Builds the embedded field list for scale. Each field's width in millimetres is cleared and a
     * rotated field's top is shifted before the type checks. Fields the type rules reject are
     * skipped, and at most maxFieldsOnLabel(scale) fields are kept, in list order, with the rest
     * logged. The name is then shortened and tagged with the scale's version string.
     */
    private static LabelFormatBSI genericToEmbedded(LabelFormatBSI labelFormat, int scale)
    {
        LabelFieldBSI lfBSI;
        ArrayList fieldList = labelFormat.getLabelFieldList();
        ArrayList tempLF = new ArrayList();
        LabelFieldBSI.FieldIdentifier ident;

        try
        {
            for (int i = 0; i < labelFormat.getNo_of_fields(); ++i)
            {
                lfBSI = (LabelFieldBSI) fieldList.get(i);
                lfBSI.setWidth_mm(0);
                ident = lfBSI.getFieldIdentifier();

                // Runs for every field before the type checks, so fields rejected below are also
                // shifted; they are just not added to the new list.
                convertGenericTopToEmbedded(lfBSI, scale);
                boolean invalidField = false;

                // The switch reads the type once, before any mapping. A text field that
                // mapGenericFieldToEmbedded turns into an image (generic 70 or 71 on FL4 and FL5)
                // therefore keeps image id 5 or 8 without going through
                // mapGenericGraphicsImageToEmbedded. It still gets the default font, because its
                // id is not negative. Types not listed here are kept unchanged.
                switch (ident.field_type)
                {
                    case LabelFieldConstants.FT_VARIABLE_FIELD:
                    case LabelFieldConstants.FT_LEGEND:
                        // Example on FL5: generic 35 becomes embedded 42 and generic 66 becomes
                        // 35. On FL2, generic 46 has no entry, becomes -1, and the field is
                        // dropped.
                        ident = mapGenericFieldToEmbedded(ident, scale);
                        lfBSI.setFieldIdentifier(ident);
                        if (ident.field_num < 0)
                        {
                            invalidField = true;
                        }
                        else
                        {
                            lfBSI.setFontname(LabelFieldFonts.getDefaultFont(scale));
                        }
                        break;

                    case LabelFieldConstants.FT_PROG_TEXT:
                        lfBSI.setFontname(LabelFieldFonts.getDefaultFont(scale));
                        break;

                    case LabelFieldConstants.FT_GRAPHICS_IMAGE:
                        // The rotation is reset before the validity check, so even images dropped
                        // below are reset. Example: generic 9 becomes 4 on FL5 but is dropped on
                        // FL4, FL3 and FL2.
                        ident.field_num = mapGenericGraphicsImageToEmbedded(ident.field_num, scale);
                        lfBSI.setFieldIdentifier(ident);
                        // make sure the image is not rotated.
                        lfBSI.setRotation(0);
                        if (ident.field_num < 0)
                        {
                            invalidField = true;
                        }
                        break;

                    case LabelFieldConstants.FT_GRAPHICS:
                        // line has more attributes. Need to check whether its dashed or not.
                        if (ident.field_num > 4)
                        {
                            invalidField = true; // if its dashed line
                        }
                        else
                        {
                            // Every kept line, meaning id 4 or below, is given line style 1
                            // whatever style it had.
                            lfBSI.setLine_style(1);
                        }
                        break;

                    case LabelFieldConstants.FT_NUTRI_FAX:
                        // Nutrition entries are kept only when their id is below the size of the
                        // entity list returned for argument 3; genericToImpact applies the same
                        // bound.
                        if (ident.field_num >= LabelFieldNutriFax.getListOfNutriFactsEntities(3).size())
                        {
                            invalidField = true;
                        }
                        break;
                }
                if (invalidField)
                {
                    continue;
                }
                // The cap counts fields already kept, not the source count. With a limit of 10,
                // the first 10 surviving fields are kept, and the 11th and later are logged and
                // left out.
                int fieldlimit = LabelFormatConstants.maxFieldsOnLabel(scale);

                if (tempLF.size() < fieldlimit)
                {
                    tempLF.add(lfBSI);
                }
                else
                {
                    Logger.getInstance().log(20, 40,
                            "GenericToEmbedded Tried to add more fields than supported");
                }
            }
        }
        catch (IndexOutOfBoundsException ioobEx)
        {
            Logger.getInstance().log(20, 40,
                    "genericToEmbedded:IndexOutOfBoundsException:" + ioobEx.getMessage());
        }

        labelFormat.setFormatType(scale);
        String formatName = labelFormat.getFormatname().trim();

        if (null != formatName && formatName.length() > 21)
        {
            labelFormat.setFormatname(formatName.substring(0,
                    21));
        }

        labelFormat.setFormatname(labelFormat.getFormatname() + " " + LabelFormatConstants.getVersionString(scale));
        labelFormat.setPgmTextList(labelFormat.getPgmTextList());
        labelFormat.setLabelFieldList(tempLF);

        return labelFormat;
    }

    /**
     * Returns the generic id for an embedded text field id on currentScale, or -1 when there is
     * none. Ids up to 34, including negative ones, pass through. A scale value with no case falls
     * out of the switch and gets -1.
     */
    private static int mapEmbeddedFieldToGeneric(int embededField, int currentScale)
    {
        // field ids up to 34 are the same on every scale
        if (embededField <= 34)
        {
            return embededField;
        }

        switch (currentScale)
        {
            // FL2 uses ids 35 to 40 exactly as in generic; any other id above 34 has no
            // counterpart.
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
                switch (embededField)
                {
                    case 35:
                        return 35;
                    case 36:
                        return 36;
                    case 37:
                        return 37;
                    case 38:
                        return 38;
                    case 39:
                        return 39;
                    case 40:
                        return 40;
                    default:
                        return -1;
                }

            // FL3 and FL4 put generic 46, 64 and 65 at ids 35 to 37 and move generic 35 to 40 up
            // to ids 38 to 43. Example: embedded 41 becomes generic 38.
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
                switch (embededField)
                {
                    case 35:
                        return 46;
                    case 36:
                        return 64;
                    case 37:
                        return 65;
                    case 38:
                        return 35;
                    case 39:
                        return 36;
                    case 40:
                        return 37;
                    case 41:
                        return 38;
                    case 42:
                        return 39;
                    case 43:
                        return 40;
                    default:
                        return -1;
                }

            // FL5 adds generic 66 to 69 at ids 35 to 38, and the other blocks move up by four.
            // Generic 46, 64 and 65 sit at 39 to 41, and generic 35 to 40 at 42 to 47.
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
                switch (embededField)
                {
                    case 35:
                        return 66;
                    case 36:
                        return 67;
                    case 37:
                        return 68;
                    case 38:
                        return 69;
                    case 39:
                        return 46;
                    case 40:
                        return 64;
                    case 41:
                        return 65;
                    case 42:
                        return 35;
                    case 43:
                        return 36;
                    case 44:
                        return 37;
                    case 45:
                        return 38;
                    case 46:
                        return 39;
                    case 47:
                        return 40;
                    default:
                        return -1;
                }
        }
        // No matching field
        return -1;
    }
    
    /**
     * Inverse of mapEmbeddedFieldToGeneric, but it edits the given identifier in place and returns
     * it. The id is saved in genericID because field_num is set to -1 before the lookup. Any id
     * above 34 with no entry for this scale, or a scale with no case, therefore comes back as -1.
     */
    private static LabelFieldBSI.FieldIdentifier mapGenericFieldToEmbedded(LabelFieldBSI.FieldIdentifier ident, int currentScale)
    {
        int genericID = ident.field_num;
        if (genericID <= 34)
        {
            return ident;
        }
        ident.field_num = -1; // no matching field
        
        switch (currentScale)
        {
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
                switch (genericID)
                {
                    case 35:
                        ident.field_num = 35;
                        break;
                    case 36:
                        ident.field_num = 36;
                        break;
                    case 37:
                        ident.field_num = 37;
                        break;
                    case 38:
                        ident.field_num = 38;
                        break;
                    case 39:
                        ident.field_num = 39;
                        break;
                    case 40:
                        ident.field_num = 40;
                        break;
                }
                break;
                
            // Example: generic 46 becomes 35 here, the reverse of embedded 35 becoming generic 46
            // on FL3. FL3 has no entry for generic 70 or 71, so those fields are dropped.
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
                switch (genericID)
                {
                    case 35:
                        ident.field_num = 38;
                        break;
                    case 36:
                        ident.field_num = 39;
                        break;
                    case 37:
                        ident.field_num = 40;
                        break;
                    case 38:
                        ident.field_num = 41;
                        break;
                    case 39:
                        ident.field_num = 42;
                        break;
                    case 40:
                        ident.field_num = 43;
                        break;
                    case 46:
                        ident.field_num = 35;
                        break;
                    case 64:
                        ident.field_num = 36;
                        break;
                    case 65:
                        ident.field_num = 37;
                        break;
                }
                break;
                
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
                switch (genericID)
                {
                    case 35:
                        ident.field_num = 38;
                        break;
                    case 36:
                        ident.field_num = 39;
                        break;
                    case 37:
                        ident.field_num = 40;
                        break;
                    case 38:
                        ident.field_num = 41;
                        break;
                    case 39:
                        ident.field_num = 42;
                        break;
                    case 40:
                        ident.field_num = 43;
                        break;
                    case 46:
                        ident.field_num = 35;
                        break;
                    case 64:
                        ident.field_num = 36;
                        break;
                    case 65:
                        ident.field_num = 37;
                        break;
                    // Generic 70 and 71 survive only on FL4 and FL5, where they return to the
                    // image ids 5 and 8 that mapEmbeddedGraphicImageToGeneric turned into text
                    // fields.
                    case 70:
                        // becomes a graphical field on this scale
                        ident.field_num = 5;
                        ident.field_type = LabelFieldConstants.FT_GRAPHICS_IMAGE;
                        break;
                    case 71:
                        ident.field_num = 8;
                        ident.field_type = LabelFieldConstants.FT_GRAPHICS_IMAGE;
                        break;
                }
                break;

            // Entry for entry, this table reverses the FL5 table of mapEmbeddedFieldToGeneric,
            // plus the two image cases. Example: generic 67 becomes 36, and embedded 36 maps back
            // to 67.
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
                switch (genericID)
                {
                    case 35:
                        ident.field_num = 42;
                        break;
                    case 36:
                        ident.field_num = 43;
                        break;
                    case 37:
                        ident.field_num = 44;
                        break;
                    case 38:
                        ident.field_num = 45;
                        break;
                    case 39:
                        ident.field_num = 46;
                        break;
                    case 40:
                        ident.field_num = 47;
                        break;
                    case 46:
                        ident.field_num = 39;
                        break;
                    case 64:
                        ident.field_num = 40;
                        break;
                    case 65:
                        ident.field_num = 41;
                        break;
                    case 66:
                        ident.field_num = 35;
                        break;
                    case 67:
                        ident.field_num = 36;
                        break;
                    case 68:
                        ident.field_num = 37;
                        break;
                    case 69:
                        ident.field_num = 38;
                        break;
                    case 70:
                        // becomes a graphical field on this scale
                        ident.field_num = 5;
                        ident.field_type = LabelFieldConstants.FT_GRAPHICS_IMAGE;
                        break;
                    case 71:
                        ident.field_num = 8;
                        ident.field_type = LabelFieldConstants.FT_GRAPHICS_IMAGE;
                        break;
                }
                break;
        }
        return ident;
    }

    /**
     * Edits the identifier in place. Images 0 to 3 keep their id, and 4, 6, 7, 9 and 10 are
     * renumbered. Images 5 and 8 become variable text fields 70 and 71. Any other id becomes -1,
     * so embeddedToGeneric drops the field.
     */
    private static LabelFieldBSI.FieldIdentifier mapEmbeddedGraphicImageToGeneric(LabelFieldBSI.FieldIdentifier ident, int currentScale)
    {
        int embededField = ident.field_num;
        ident.field_num = -1; // no matching field

        switch (embededField)
        {
            case 0:
            case 1:
            case 2:
            case 3:
                ident.field_num = embededField;
                break;
            case 4:
                ident.field_num = 9;
                break;
            case 5:
                // becomes a text field in Generic
                ident.field_type = LabelFieldConstants.FT_VARIABLE_FIELD;
                ident.field_num = 70;
                break;
            case 6:
                ident.field_num = 7;
                break;
            case 7:
                ident.field_num = 5;
                break;
            case 8:
                // becomes a text field in Generic
                ident.field_type = LabelFieldConstants.FT_VARIABLE_FIELD;
                ident.field_num = 71;
                break;
            case 9:
                ident.field_num = 8;
                break;
            case 10:
                ident.field_num = 6;
                break;
        }
        return ident;
    }

    /**
     * FL2 and FL3 accept only images 0 to 3. FL4 also renumbers 5 to 8 (5 to 7, 6 to 10, 7 to 6, 8
     * to 9), and FL5 additionally takes 9 as 4. For each id it accepts, the result reverses
     * mapEmbeddedGraphicImageToGeneric, and any other scale gives -1.
     */
    private static int mapGenericGraphicsImageToEmbedded(int genericID, int scale)
    {
        switch (scale)
        {
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
                switch (genericID)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        return genericID;
                    default:
                        return -1; // no matching field
                }

            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
                switch (genericID)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        return genericID;
                    case 5:
                        return 7;
                    case 6:
                        return 10;
                    case 7:
                        return 6;
                    case 8:
                        return 9;
                    default:
                        return -1; // no matching field
                }

            case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
                switch (genericID)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        return genericID;
                    case 5:
                        return 7;
                    case 6:
                        return 10;
                    case 7:
                        return 6;
                    case 8:
                        return 9;
                    case 9:
                        return 4;
                    default:
                        return -1; // no matching field
                }

            default:
                return -1;
        }
    }

    /**
     * Only fields with rotation 1 are changed; they have getWidthIn10MM(currentscale) subtracted
     * from their top. Example: top 500 with width 120 becomes 380, and convertGenericTopToEmbedded
     * adds the 120 back.
     */
    private static void convertEmbeddedTopToGeneric(LabelFieldBSI labelField, int currentscale)
    {
        if (labelField.rotation == 1)
        {
            labelField.setTop(labelField.getTop() - labelField.getWidthIn10MM(currentscale));
        }
    }

    /**
     * Reverses the method above. The round trip restores the original top only if both calls see
     * the same width value for their scales.
     */
    private static void convertGenericTopToEmbedded(LabelFieldBSI dstLabelField, int currentscale)
    {
        if (dstLabelField.rotation == 1)
        {
            dstLabelField.setTop(dstLabelField.getTop() + dstLabelField.getWidthIn10MM(currentscale));
        }
    }

    /**
     * Keeps every field and every id. The only change is to font sizes of variable, legend and
     * FT_PROG_TEXT fields, which go through getEmbeddedFontFromUC. Images are not renumbered,
     * since mapGenericGraphicsImageToUC passes ids 0 to 9 through unchanged.
     */
    private static LabelFormatBSI windowsV2ToGeneric(LabelFormatBSI labelFormat)
    {
        LabelFieldBSI lfBSI;
        ArrayList fieldList = labelFormat.getLabelFieldList();
        ArrayList tempLF = new ArrayList();
        LabelFieldBSI.FieldIdentifier ident;

        try
        {
            for (int i = 0; i < labelFormat.getNo_of_fields(); ++i)
            {
                lfBSI = (LabelFieldBSI) fieldList.get(i);
                ident = lfBSI.getFieldIdentifier();

                if ((LabelFieldConstants.FT_VARIABLE_FIELD == ident.field_type)
                        || (LabelFieldConstants.FT_LEGEND == ident.field_type)
                        || (LabelFieldConstants.FT_PROG_TEXT == ident.field_type))
                {
                   // only set the font for the WindowsV2->Generic label.
                    lfBSI
                            .setFont_size(LabelFieldFonts.getEmbeddedFontFromUC((int) lfBSI.getFont_size()));
                }

                tempLF.add(lfBSI);
            }
        }
        catch (IndexOutOfBoundsException ioobEx)
        {
            Logger.getInstance().log(20, 40,
                    "windowsV2ToGeneric:IndexOutOfBoundsException:" + ioobEx.getMessage());
        }

        labelFormat.setFormatType(LabelFormatConstants.FORMAT_TYPE_GENERIC);
        labelFormat.setPgmTextList(labelFormat.getPgmTextList());
        labelFormat.setLabelFieldList(tempLF);
        labelFormat.setFormatname(labelFormat.getFormatname());

        return labelFormat;
    }

    /**
     * Variable and legend fields get a font name valid for UC Windows V2 and a converted font
     * size; FT_PROG_TEXT fields are left as they are here. Images outside 0 to 9 are dropped, and
     * at most maxFieldsOnLabel(5) fields are kept, in list order.
     */
    private static LabelFormatBSI genericToWindowsV2(LabelFormatBSI labelFormat)
    {
        LabelFieldBSI lfBSI;
        ArrayList fieldList = labelFormat.getLabelFieldList();
        ArrayList tempLF = new ArrayList();
        LabelFieldBSI.FieldIdentifier ident;

        try
        {
            for (int i = 0; i < labelFormat.getNo_of_fields(); ++i)
            {
                lfBSI = (LabelFieldBSI) fieldList.get(i);
                ident = lfBSI.getFieldIdentifier();

                if ((LabelFieldConstants.FT_VARIABLE_FIELD == ident.field_type)
                        || (LabelFieldConstants.FT_LEGEND == ident.field_type))
                {
                    int currentscale = LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2;
                    // A font name that is already valid is kept, and only an invalid one is
                    // replaced with the default. The size is converted in both cases.
                    if (!LabelFieldFonts.isFontValid(currentscale, lfBSI.getFontname()))
                    {
                        lfBSI.setFontname(LabelFieldFonts.getDefaultFont(currentscale));
                    }
                    lfBSI.setFont_size(LabelFieldFonts.getUCFontFromEmbedded((int) lfBSI.getFont_size()));
                }
                if (ident.field_type == LabelFieldConstants.FT_GRAPHICS_IMAGE)
                {
                    ident.field_num = mapGenericGraphicsImageToUC(ident.field_num);
                    lfBSI.setFieldIdentifier(ident);
                    if (ident.field_num < 0)// mapping does not found
                    {
                        continue;
                    }
                }

                // Images dropped above never reach this point and so do not count toward the cap,
                // which uses the number of fields already kept.
                int fieldlimit = LabelFormatConstants.maxFieldsOnLabel(5);

                if (tempLF.size() < fieldlimit)
                {
                    tempLF.add(lfBSI);
                }
                else
                {
                    Logger.getInstance().log(20, 40,
                            "GenericToWindowsV2 Tried to add more fields than supported");
                }
            }
        }
        catch (IndexOutOfBoundsException ioobEx)
        {
            Logger.getInstance().log(20, 40,
                    "genericToWindowsV2 IndexOutOfBoundsException:" + ioobEx.getMessage());
        }
        // The name is trimmed and cut to 57 characters if longer, and " W2" is appended after the
        // list is installed. Example: an 80-character name becomes its first 57 characters plus "
        // W2".
        String formatName = labelFormat.getFormatname().trim();

        if (null != formatName && formatName.length() > 57)
        {
            labelFormat.setFormatname(formatName.substring(0,
                    57));
        }
        labelFormat.setFormatType(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);
        labelFormat.setPgmTextList(labelFormat.getPgmTextList());
        labelFormat.setLabelFieldList(tempLF);
        
        labelFormat.setFormatname(labelFormat.getFormatname() + " W2"); // append " W2" after truncating the name
        return labelFormat;
    }

    /**
     * Any id outside 0 to 9, including a negative one, returns -1 and genericToWindowsV2 drops
     * that image.
     */
    private static int mapGenericGraphicsImageToUC(int genericID)
    {
        // they are same for Generic and UC. List them all
        switch (genericID)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return genericID;
            default:
                return -1; // no matching image
        }
    }

    /**
     * The source scale is read once from format_type. IMPACT_B and IMPACT_V101 text ids go through
     * the base table and IMPACT_V103 ids through the full one. Because genericID starts at -1, a
     * text field on any other scale value is dropped. Images are renumbered but never dropped, and
     * font sizes of text, legend and FT_PROG_TEXT fields are converted with
     * getEmbeddedFontFromImpact.
     */
    private static LabelFormatBSI impactToGeneric(LabelFormatBSI labelFormat)
    {
        LabelFieldBSI lfBSI;
        ArrayList fieldList = labelFormat.getLabelFieldList();
        ArrayList tempLF = new ArrayList();
        LabelFieldBSI.FieldIdentifier ident;
        int currentScale = labelFormat.format_type;

        try
        {
            for (int i = 0; i < labelFormat.getNo_of_fields(); ++i)
            {
                int genericID = -1;
                lfBSI = (LabelFieldBSI) fieldList.get(i);
                ident = lfBSI.getFieldIdentifier();

                if ((LabelFieldConstants.FT_VARIABLE_FIELD == ident.field_type)
                        || (LabelFieldConstants.FT_LEGEND == ident.field_type))
                {
                    // Example on V103: impact 42 becomes generic 35, 1004 becomes 47, and 1001 is
                    // dropped. On B or V101, ids 48 to 50 and 1004 have no entry and are dropped.
                    if (currentScale == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || currentScale == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101)
                    {
                        genericID = mapImpactBaseFieldToGeneric(ident.field_num); // impactbase
                    }
                    else if (currentScale == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
                    {
                        genericID = mapImpactFieldToGeneric(ident.field_num); // impact to generic
                    }
                    if (genericID < 0)
                    {
                        continue;
                    }
                    ident.field_num = genericID;
                    lfBSI.setFieldIdentifier(ident);
                }

                if (ident.field_type == LabelFieldConstants.FT_GRAPHICS_IMAGE)
                {
                    // map the impact image id to the generic one
                    genericID = mapImactGraphicsImageToGeneric(ident.field_num);
                    ident.field_num = genericID;
                    lfBSI.setFieldIdentifier(ident);
                }

                // change the font size for the text fields.
                if ((LabelFieldConstants.FT_VARIABLE_FIELD == ident.field_type)
                    || (LabelFieldConstants.FT_LEGEND == ident.field_type)
                    || (LabelFieldConstants.FT_PROG_TEXT == ident.field_type))
                {
                    lfBSI.setFont_size(LabelFieldFonts.getEmbeddedFontFromImpact((int) lfBSI.getFont_size()));
                }

                tempLF.add(lfBSI);
            }
        }
        catch (IndexOutOfBoundsException ioobEx)
        {
            Logger.getInstance().log(20, 40,
                    "ImpactSToGeneric:IndexOutOfBoundsException:" + ioobEx.getMessage());
        }

        labelFormat.setFormatType(LabelFormatConstants.FORMAT_TYPE_GENERIC);
        labelFormat.setPgmTextList(labelFormat.getPgmTextList());
        labelFormat.setLabelFieldList(tempLF);
        labelFormat.setFormatname(labelFormat.getFormatname());

        return labelFormat;
    }

    /**
     * Reverses impactToGeneric for the target scale and applies extra rules in this order.
     * Unmapped text ids and images are dropped, impact field 21 gets height 1, and a barcode
     * without a format gets an empty one. Text font sizes are converted, nutrition entries past
     * the list size are dropped, and any font not valid for the scale is replaced. There is no
     * field cap, and the name is cut to 24 characters and tagged with the scale's suffix.
     */
    private static LabelFormatBSI genericToImpact(LabelFormatBSI labelFormat, int scale)
    {
        LabelFieldBSI dstlfBSI;
        ArrayList fieldList = labelFormat.getLabelFieldList();
        ArrayList tempLF = new ArrayList();
        LabelFieldBSI.FieldIdentifier ident;

        try
        {
            for (int i = 0; i < labelFormat.getNo_of_fields(); ++i)
            {
                int impactID = -1;
                dstlfBSI = (LabelFieldBSI) fieldList.get(i);
                ident = dstlfBSI.getFieldIdentifier();

                if ((LabelFieldConstants.FT_VARIABLE_FIELD == ident.field_type)
                        || (LabelFieldConstants.FT_LEGEND == ident.field_type))
                {
                    // Example: generic 70 becomes 1002 on every impact scale, reversing
                    // impactToGeneric. Generic 47 and 48 to 50 have impact ids only on V103, so on
                    // B or V101 those fields are dropped.
                    if (scale == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || scale == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101)
                    {
                        impactID = mapGenericFieldToImpactBase(ident.field_num);
                    }
                    else if (scale == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
                    {
                        impactID = mapGenericFieldToImpact(ident.field_num); // generic to impact
                    }

                    if (impactID < 0)
                    {
                        continue;
                    }

                    ident.field_num = impactID;
                    dstlfBSI.setFieldIdentifier(ident);
                    // This tests the impact id after mapping; ids up to 34 are identical in both
                    // numberings.
                    if (ident.field_num == 21)
                    {
                        dstlfBSI.setHeight(1);
                    }
                    if (ident.field_num == LabelFieldConstants.FN_BARCODE
                            && null == dstlfBSI.getBarcode_format())
                    {
                        // the barcode format must not stay null
                        dstlfBSI.setBarcode_format("");
                    }
                }

                if (ident.field_type == LabelFieldConstants.FT_GRAPHICS_IMAGE)
                {
                    // Generic image 2 has no case and is dropped, 4 survives only on V101 and
                    // V103, and 9 becomes 100, the reverse of impactToGeneric.
                    ident.field_num = mapGenericGraphicsImageToImpact(ident.field_num,scale);
                    dstlfBSI.setFieldIdentifier(ident);
                    if (ident.field_num < 0)// mapping does not found
                    {
                        continue;
                    }
                }
                // change the font size for the text fields.
                if ((LabelFieldConstants.FT_VARIABLE_FIELD == ident.field_type)
                        || (LabelFieldConstants.FT_LEGEND == ident.field_type)
                        || (LabelFieldConstants.FT_PROG_TEXT == ident.field_type))
                {
                    dstlfBSI
                            .setFont_size(LabelFieldFonts.getImpactFontFromEmbedded((int) dstlfBSI.getFont_size()));
                }
                // skip nutrition facts entries outside the supported list.
                if (ident.field_type == LabelFieldConstants.FT_NUTRI_FAX && ident.field_num >= LabelFieldNutriFax.getListOfNutriFactsEntities(
                        3).size())
                {
                    continue;
                }

                // replace fonts the impact scale does not support.
                if (!LabelFieldFonts.isFontValid(scale, dstlfBSI.getFontname()))
                {
                    dstlfBSI.setFontname(LabelFieldFonts.getDefaultFont(scale));
                }
                tempLF.add(dstlfBSI);
            }
        }
        catch (IndexOutOfBoundsException ioobEx)
        {
            Logger.getInstance().log(20, 40,
                    "GenericToImpact IndexOutOfBoundsException:" + ioobEx.getMessage());
        }

        // The impact format name can not be more than 24 characters.
        String formatName = labelFormat.getFormatname().trim();

        // Example: a 30-character name keeps its first 24 characters, and then the scale's suffix
        // is appended, such as " IM100" for IMPACT_B. A name of 24 characters or less is not
        // rewritten here, so the suffix goes onto the stored, untrimmed name.
        if (null != formatName && formatName.length() > 24)
        {
            labelFormat.setFormatname(formatName.substring(0,
                    24));
        }
        labelFormat.setPgmTextList(labelFormat.getPgmTextList());
        labelFormat.setLabelFieldList(tempLF);
        labelFormat.setFormatType(scale);
        
        if (scale == LabelFormatConstants.FORMAT_TYPE_IMPACT_B)
        {
            labelFormat.setFormatname(labelFormat.getFormatname() + " IM100");
        }
        else if (scale == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101)
        {
            labelFormat.setFormatname(labelFormat.getFormatname() + " IM101");
        }
        else if (scale == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
        {
            labelFormat.setFormatname(labelFormat.getFormatname() + " IM103");
        }
   
        return labelFormat;
    }

    /**
     * Maps V103 ids to generic ones. Ids up to 34 pass through, and 35 to 47 follow the same
     * layout as the FL5 table of mapEmbeddedFieldToGeneric. Ids 48 to 50 and 211 to 213 keep their
     * number, 1002 to 1004 become 70, 71 and 47, and 1001 or any unlisted id gives -1.
     */
    private static int mapImpactFieldToGeneric(int impactField)
    {
        if (impactField <= 34)
        {
            return impactField;
        }
        switch (impactField)
        {
            case 35:
                return 66;
            case 36:
                return 67;
            case 37:
                return 68;
            case 38:
                return 69;
            case 39:
                return 46;
            case 40:
                return 64;
            case 41:
                return 65;
            case 42:
                return 35;
            case 43:
                return 36;
            case 44:
                return 37;
            case 45:
                return 38;
            case 46:
                return 39;
            case 47:
                return 40;
            case 48:
                return 48;
            case 49:
                return 49;
            case 50:
                return 50;
            case 211:
                return 211;
            case 212:
                return 212;
            case 213:
                return 213;
            case 1001:
                return -1; // no mapping. omit the field
            case 1002:
                return 70;
            case 1003:
                return 71;
            case 1004:
                return 47;
        }
        return -1;// no matching
    }

    /**
     * Matches the V103 table for ids up to 47 and for 1002 and 1003. Every other id, including 48
     * to 50, 211 to 213 and 1004, returns -1, so impactToGeneric drops the field.
     */
    private static int mapImpactBaseFieldToGeneric(int impactField)
    {
        if (impactField <= 34)
        {
            return impactField;
        }
        switch (impactField)
        {
            case 35:
                return 66;
            case 36:
                return 67;
            case 37:
                return 68;
            case 38:
                return 69;
            case 39:
                return 46;
            case 40:
                return 64;
            case 41:
                return 65;
            case 42:
                return 35;
            case 43:
                return 36;
            case 44:
                return 37;
            case 45:
                return 38;
            case 46:
                return 39;
            case 47:
                return 40;
            case 1002:
                return 70;
            case 1003:
                return 71;
        }
        return -1;// no matching
    }

    /**
     * Reverses mapImpactFieldToGeneric: each generic id that table can return maps back to its
     * impact id, for example 35 to 42 and 47 to 1004. Generic ids it never returns, such as 41 to
     * 45, give -1.
     */
    private static int mapGenericFieldToImpact(int generic)
    {
        if (generic <= 34)
        {
            return generic;
        }
        switch (generic)
        {
            case 35:
                return 42;
            case 36:
                return 43;
            case 37:
                return 44;
            case 38:
                return 45;
            case 39:
                return 46;
            case 40:
                return 47;
            case 46:
                return 39;
            case 47:
                return 1004;
            case 48:
                return 48;
            case 49:
                return 49;
            case 50:
                return 50;
            case 64:
                return 40;
            case 65:
                return 41;
            case 66:
                return 35;
            case 67:
                return 36;
            case 68:
                return 37;
            case 69:
                return 38;
            case 70:
                return 1002;
            case 71:
                return 1003;
            case 211:
                return 211;
            case 212:
                return 212;
            case 213:
                return 213;
        }

        return -1;// no matching
    }
    
    /**
     * Reverses mapImpactBaseFieldToGeneric. Generic 47, 48 to 50 and 211 to 213 have no base id
     * and return -1, so genericToImpact drops them for IMPACT_B and IMPACT_V101.
     */
    private static int mapGenericFieldToImpactBase(int generic)
    {
        if (generic <= 34)
        {
            return generic;
        }
        switch (generic)
        {   
            case 35:
                return 42;
            case 36:
                return 43;
            case 37:
                return 44;
            case 38:
                return 45;
            case 39:
                return 46;
            case 40:
                return 47;
            case 46:
                return 39;
            case 64:
                return 40;
            case 65:
                return 41;
            case 66:
                return 35;
            case 67:
                return 36;
            case 68:
                return 37;
            case 69:
                return 38;
            case 70:
                return 1002;
            case 71:
                return 1003;
        }   
        return -1;// no matching
    }
    
    /**
     * Every other id passes through unchanged, including one with no matching generic image, so
     * impactToGeneric never drops an image at this step.
     */
    private static int mapImactGraphicsImageToGeneric(int impactID)
    {
        // only image 100 has a different id in Generic
        switch (impactID)
        {            
            case 100:
                return 9;
            default:
                return impactID;
        }
    }


    /**
     * Ids 0, 1, 3 and 5 to 8 keep their number on every impact scale, and 9 becomes 100. Id 4 is
     * kept only for V101 and V103. Id 2 and any other id return -1, so the image is dropped.
     */
    private static int mapGenericGraphicsImageToImpact(int genericID, int scale) 
    {
        switch (genericID)
        {
            case 0:
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
                return genericID;
            case 4:
                if (scale != LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 && scale != LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
                {
                    return -1;
                }
                return genericID;
            case 9:
                return 100;
            default:
                return -1;
        }
    }
}
