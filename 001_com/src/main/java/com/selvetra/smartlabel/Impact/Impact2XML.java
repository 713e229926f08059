/*
 * Serialises an array of label formats into one XML format pack string for the Impact format
 * types. emitXMLOutput first stores the format type in static state and writes the pack header. It
 * then merges every label's user texts into one shared list, renumbering each user text field to
 * its index in that list, and writes each label's header and fields in array order. For a single
 * label with format type 6 it also appends the labels named in that label's extended label
 * settings, looked up by name in the extended label pane's list. Each emit method returns one XML
 * element as a string and nests the strings built by the construct helpers, which convert sizes,
 * fonts, orientations and styles through the shared ImpactXlate instance.
 */
package com.selvetra.smartlabel.Impact;

import com.selvetra.smartlabel.CommonOps;
import com.selvetra.smartlabel.ExtendedLabelBSI;
import com.selvetra.smartlabel.FileOps.ImpactFormatFileOps;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldGraphic;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;
import com.selvetra.smartlabel.FormatFieldConstants.LabelField_Impact;
import com.selvetra.smartlabel.FormatFieldConstants.LabelField_ImpactBase;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.PrintPreview.PrintPreview;
import com.selvetra.smartlabel.editor.ExtendedLabelData;
import com.selvetra.smartlabel.editor.ExtendedLabelPropertiesPane;
import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * Every member is static, so the output of the emit methods depends on FORMAT_TYPE and
 * is_file_export as left by the latest emitXMLOutput call.
 */
public class Impact2XML {

    // translates field numbers to strings
    private static ImpactXlate xlate = ImpactXlate.getInstance();
    /**
     * Relative path, opened by FileInputStream against the working directory, of the English
     * language properties that emitProgammableText uses to replace user texts that have a "pt."
     * key.
     */
    private static String eng_lang_propFile = "res" + File.separator + "lang res" +
            File.separator + "SL_language_en.properties";
    /**
     * Format type of the current export, set by emitXMLOutput and read by the pack header, the
     * text source lookup, the extended label checks and emitLabelFormat; the emit methods give the
     * intended output only after emitXMLOutput has set it.
     */
    private static int FORMAT_TYPE;

    /**
     * Overwritten by every emitXMLOutput call; being public and static, it keeps that value after
     * the call returns.
     */
    public static boolean is_file_export = false;

    /**
     * Returns the whole pack as one string: the pack header, one user text list shared by all
     * labels, then one labelformat element per label in array order. An empty array still gives a
     * complete pack with the header and an empty usertextlist.
     */
    public static String emitXMLOutput(LabelFormatBSI[] labels, boolean _is_file_export, int _format_type) {

        // sets globals used by the emit methods
        is_file_export = _is_file_export;
        FORMAT_TYPE = _format_type;

        StringBuffer s = new StringBuffer();
        s.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        s.append("<" + "labelformatpack" + ">\n");
        s.append(emitFormatPackHeader());

        // Work on clones of the labels, as merging the user text
        // modifies the field identifiers

        LabelFormatBSI[] labels_out = new LabelFormatBSI[labels.length];
        for (int i = 0; i < labels.length; i++) {
            labels_out[i] = LabelFormatBSI.getCloneOfLabelFormatBSI(labels[i], true);
            }

        // mergePgmText must run before any label is written, because it renumbers every user text
        // field to its index in the merged list and emitPgmText later writes that field number as
        // the index tag.
        s.append(emitProgammableText(mergePgmText(labels_out)));

        // Labels are written from the cloned array, so the user text fields reach the output with
        // the numbers mergePgmText gave them.
        for (int i = 0; i < labels_out.length; i++)
            s.append(emitLabelFormat(labels_out[i]));

        // Extended label support: for a single Impact 6000 label also write
        // the labels referenced by its extended label settings
        if (labels_out.length == 1 && FORMAT_TYPE == 6) {

            // Only the first label is read because this branch runs only for a one-label pack.
            // Each of the five extended label slots that is not null is looked up by its format
            // name; a name missing from the pane's list makes getETbsi return null, and
            // emitLabelFormat writes nothing for null. These extra labels come straight from the
            // pane's list, so their user texts are not part of the merged list written above.
            LabelFormatBSI ext_label = labels_out[0];
            if (ext_label.getExtendedLabelBSI().getFirstLabelWithNF() != null) {
                s.append(emitLabelFormat(getETbsi(ext_label.getExtendedLabelBSI().getFirstLabelWithNF().getLabelformatname())));
                }

            if (ext_label.getExtendedLabelBSI().getFirstLabelWithoutNF() != null) {
                s.append(emitLabelFormat(getETbsi(ext_label.getExtendedLabelBSI().getFirstLabelWithoutNF().getLabelformatname())));
                }

            if (ext_label.getExtendedLabelBSI().getSecondLabelWithNF() != null) {
                s.append(emitLabelFormat(getETbsi(ext_label.getExtendedLabelBSI().getSecondLabelWithNF().getLabelformatname())));
            }

            if (ext_label.getExtendedLabelBSI().getSecondLabelWithoutNF() != null) {
                s.append(emitLabelFormat(getETbsi(ext_label.getExtendedLabelBSI().getSecondLabelWithoutNF().getLabelformatname())));
            }

            if (ext_label.getExtendedLabelBSI().getExtendedLabelFormat() != null) {
                s.append(emitLabelFormat(getETbsi(ext_label.getExtendedLabelBSI().getExtendedLabelFormat().getLabelformatname())));
            }
        }

        s.append("</" + "labelformatpack" + ">");

        return s.toString();
    }

    // Help function to get ET label BSI based on its label format name
    private static LabelFormatBSI getETbsi(String formatName) {
        // Linear search of the extended label pane's Impact list, comparing each entry's format
        // name with the requested name by exact, case-sensitive equals. The first match wins and
        // null is returned when none matches; a null formatName never matches, since equals
        // returns false for null.
        LabelFormatBSI bsi = null;
        for (int i = 0; i < ExtendedLabelPropertiesPane.getInstance().getImpactLFlist().size(); i++) {
            if (((LabelFormatBSI) ExtendedLabelPropertiesPane.getInstance().getImpactLFlist().get(i)).getFormatname().equals(formatName)) {
                bsi = (LabelFormatBSI) ExtendedLabelPropertiesPane.getInstance().getImpactLFlist().get(i);
                break;
            }
        }
        return bsi;
    }

    private static String emitFormatPackHeader() {
        String formatString = "";
        // Only three format types map to a version string; any other value of FORMAT_TYPE leaves
        // formatString empty, so the version element is written with no text.
        switch (FORMAT_TYPE) {
            case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103:
                formatString = LabelFormatConstants.VRSN_IMPCT_V103;
                break;
            case LabelFormatConstants.FORMAT_TYPE_IMPACT_B:
                formatString = LabelFormatConstants.VRSN_IMPCT_BASE;
                break;
            case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101:
                formatString = LabelFormatConstants.VRSN_IMPCT_V101;
                break;
        }

        StringBuffer s = new StringBuffer();
        s.append("  <" + "header" + ">\n");
        s.append("    <" + "packname" + ">");
        s.append("SmartLabel Version FormatPack");
        s.append("</" + "packname" + ">\n");
        s.append("    <" + "version" + ">");
        s.append(formatString);
        s.append("</" + "version" + ">\n");
        s.append("    <" + "createdate" + ">");
        s.append(getMMDDYYYDate());
        s.append("</" + "createdate" + ">\n");
        s.append("    <" + "unitofmeasurement" + ">");
        s.append("pixel");
        s.append("</" + "unitofmeasurement" + ">\n");

        // The print head width comes from the translator rather than from any label, so the pack
        // header does not depend on which labels are exported.
        int width = xlate.getPrintHeadWidth();

        // Resolution is always taken for the base Impact format type, whatever FORMAT_TYPE the
        // export uses.
        int pixels_per_mm = LabelFormatConstants.getPixelsPerMM(LabelFormatConstants.FORMAT_TYPE_IMPACT_B);

        s.append("    <" + "printhead" + ">\n");
        s.append("      <" + "resolution" + " ");
        s.append("pixel_per_mm" + "=\"" + pixels_per_mm + "\" />");
        s.append("      <" + "width" + ">" + width + "</" + "width" + ">\n");
        s.append("    </" + "printhead" + ">\n");
        s.append("  </" + "header" + ">\n");
        return s.toString();
    }

    private static String emitProgammableText(ArrayList<String> prog_text_list) {


        // A missing or unreadable file only prints a stack trace; props stays empty and every user
        // text is then written without translation.
        Properties props = new Properties();
        try {
            props.load(new FileInputStream(eng_lang_propFile));
            }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            }
        catch (IOException e) {
            e.printStackTrace();
            }


        StringBuffer s = new StringBuffer();
        s.append("  <" + "usertextlist" + ">\n");
        for (int i = 0; i < prog_text_list.size(); i++) {

            String text = prog_text_list.get(i);
            // Texts longer than 64 characters are cut to their first 63 by the substring end of
            // 63, so a 70-character text keeps 63; the lookup key below is built from this
            // shortened text.
            if (text.length() > 64) {
                text = text.substring(0, 64 - 1);
                }
            s.append("    <" + "usertext" + ">");
            // A text with a "pt." entry in the properties is replaced by that entry, and the
            // replacement is written without the length cut; texts without an entry stay as they
            // are.
            try {
                if (props.getProperty("pt." + text) != null)
                    text = props.getProperty("pt." + text);
                }
            catch (Exception e) {
                }
            // Escaping happens last, so a translated replacement is escaped as well.
            s.append(CommonOps.escapeXml(text));
            s.append("</" + "usertext" + ">\n");
            }
        s.append("  </" + "usertextlist" + ">\n");
        return s.toString();
    }

    /**
     * Returns an empty string for a null label, which is how extended label names that getETbsi
     * could not find drop out of the pack.
     */
    private static String emitLabelFormat(LabelFormatBSI label) {
        StringBuffer s = new StringBuffer();
        if (label != null) {
            s.append("  <" + "labelformat" + ">\n");
            s.append(emitLabelFormatHeader(label));
            s.append(emitLabelFormatFields(label));
            // Save ET label in this section for Impact 6000 format
            if (FORMAT_TYPE == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
                // In an Impact V103 pack every label, including extended ones, gets an
                // extendedlabel element built from its own ExtendedLabelBSI, placed after its
                // fields inside the labelformat element.
                s.append(emitExtendedLabels(label.getExtendedLabelBSI()));
            }
            s.append("  </" + "labelformat" + ">\n");
            }
        return s.toString();
    }

    private static String emitLabelFormatHeader(LabelFormatBSI label) {

        StringBuffer s = new StringBuffer();

        // Names over 30 characters are cut to their first 29; the description then repeats the
        // shortened name.
        String name = label.getFormatname();
        if (name.length() > 30) {
            name = name.substring(0, 30 - 1);
            }
        String description = name;
        String creation_date = getMMDDYYYDate();
        String author = "SmartLabel";

        try {
            label.getFg_file_path().trim();
            }
        catch (NullPointerException e) {

            }

        // Width comes from the format editor's current width selection, not from the label, so
        // every label in one pack, extended ones included, is written with the same stock width
        // after the translator maps the selected size.
        int ptr = FormatEditor.getInstance().getSelectedWidthIndex();

        int width = LabelFormatConstants.getLabelWidthFromIndex(ptr);

        width = xlate.getStockWidthFromSize(width);

        int length = 0;
        // A custom length is multiplied by MMPERINCH and by 8 and truncated to int; any preset
        // length is looked up in the translator by its size index.
        if (label.getLabelLength_idx() == LabelFormatConstants.label_Size_Custom_idx)
            length = (int) (label.getCustomLabelLength() * LabelFormatConstants.MMPERINCH * 8.0);

        else
            length = xlate.getStockLengthFromSizeIdx(label.getLabelLength_idx());

        // Stock type depends only on the length index, so two labels with the same length index
        // share a stock type.
        String stocktype = xlate.getStockFromLabelSizeIdx(label.getLabelLength_idx());




        // Continuous stock discards the length computed above and uses 32 plus the translator's
        // bottom value for this label; a bottom of 400 gives a height of 432.
        if (label.getLabelLength_idx() == LabelFormatConstants.label_Size_Cont_idx)
           length = 32 + xlate.getBottom(label);
            


       

        s.append("    <" + "header" + ">\n");
        s.append("      <" + "formatname" + ">");
        // Only the name and description are escaped; the date, author, stock type and dimensions
        // are written as produced.
        s.append(CommonOps.escapeXml(name));
        s.append("</" + "formatname" + ">\n");
        s.append("      <" + "description" + ">");
        s.append(CommonOps.escapeXml(description));
        s.append("</" + "description" + ">\n");
        s.append("      <" + "formatcreatedate" + ">");
        s.append(creation_date);
        s.append("</" + "formatcreatedate" + ">\n");
        s.append("      <" + "author" + ">");
        s.append(author);
        s.append("</" + "author" + ">\n");
        s.append("      <" + "stocktype" + ">");
        s.append(stocktype);
        s.append("</" + "stocktype" + ">\n");
        s.append("      <" + "dimension" + " ");
        s.append("width" + "=\"" + width + "\" ");
        s.append("height" + "=\"" + length + "\" />\n");
        s.append("    </" + "header" + ">\n");
        return s.toString();
    }

    private static String emitLabelFormatFields(LabelFormatBSI label_bsi) {
        StringBuffer s = new StringBuffer();
        s.append("    <" + "labelfields" + ">\n");

        // Fields are written in list order; any field type other than the six handled below is
        // left out of the output.
        ArrayList<LabelFieldBSI> field_list = label_bsi.getLabelFieldList();
        for (int i = 0; i < field_list.size(); i++) {
            LabelFieldBSI bsi = field_list.get(i);
            switch (bsi.getFieldIdentifier().field_type) {
                case LabelFieldConstants.FT_VARIABLE_FIELD:
                case LabelFieldConstants.FT_LEGEND:
                case LabelFieldConstants.FT_PROG_TEXT:

                    // A text-type field flagged as a barcode becomes a barcode element instead of
                    // a text element, whichever of the three text types it has.
                    if (bsi.isBarcode()) {
                        s.append(emitBarcode(bsi));
                        }
                    else {
                        s.append(emitTextField(bsi));
                        }
                    break;
                case LabelFieldConstants.FT_NUTRI_FAX:
                    s.append(emitNutriFacts(bsi));
                    break;
                case LabelFieldConstants.FT_GRAPHICS:
                    s.append(emitGeometry(bsi));
                    break;
                case LabelFieldConstants.FT_GRAPHICS_IMAGE:
                    s.append(emitImage(bsi));
                    break;
                }



            }
        s.append("    </" + "labelfields" + ">\n");
        return s.toString();
    }

    private static String emitTextField(LabelFieldBSI bsi) {
        StringBuffer s = new StringBuffer();
        // The source is looked up for every text field, but only variable and legend fields use
        // it; user text fields are written by index instead.
        LabelFieldBSI.FieldIdentifier fid = bsi.getFieldIdentifier();
        // get source tag
        String source = xlate.getSourceForFieldNumber(fid.field_num, FORMAT_TYPE);

        // variable and legend text fields without a source are not written
        if (fid.field_type == LabelFieldConstants.FT_VARIABLE_FIELD || fid.field_type == LabelFieldConstants.FT_LEGEND) {

            // Returning here drops the field entirely, so no empty text element is written for it.
            if (source == null) {
                return s.toString();
                }
            }

        s.append("        <" + "text" + ">\n");
        // Variable fields are split by field number: cool text first, then the two plain extra
        // text numbers and the two linked extra text numbers, which share emitExtraText, and any
        // other number becomes a simple field carrying its source.
        if (fid.field_type == LabelFieldConstants.FT_VARIABLE_FIELD) {

            // field 39 is cool text
            if (fid.field_num == LabelField_ImpactBase.FN_COOLTEXT) {
                s.append(emitCoolText(bsi));
                }

            else
                // 20 + 21 extra text
                if (fid.field_num == LabelField_ImpactBase.FN_EXTRATEXT_F || fid.field_num == LabelField_ImpactBase.FN_EXTRATEXT_V) {
                    s.append(emitExtraText(bsi));
                    }
                else
                    // 1002 + 1003 linked_10_extratext linked_11_extratext
                    if (fid.field_num == LabelField_ImpactBase.FN_LINKED10_ET || fid.field_num == LabelField_ImpactBase.FN_LINKED11_ET) {
                        s.append(emitExtraText(bsi));
                        }
                    else {
                        s.append(emitVariableTextField(bsi, source));
                        }
            }
        else
            if (fid.field_type == LabelFieldConstants.FT_LEGEND) {
                s.append(emitLegendTextField(bsi, source));
                }
            else
                if (fid.field_type == LabelFieldConstants.FT_PROG_TEXT) {
                    s.append(emitPgmText(bsi));
                    }

        s.append("        </" + "text" + ">\n");
        return s.toString();
    }

    // Splits the fields into those matching the given type and number and the rest
    private static void getFieldsLists(ArrayList<LabelFieldBSI> field_list, ArrayList<LabelFieldBSI> template_list, ArrayList<LabelFieldBSI> type_list, int type, int num) {
        for (int j = 0; j < field_list.size(); j++) {

            LabelFieldBSI bsi = field_list.get(j);

            LabelFieldBSI.FieldIdentifier fid = bsi.getFieldIdentifier();
            int idx_type = fid.field_type;
            int idx_num = fid.field_num;
            if (num < 0) {

                idx_num = num;
                }
            if (idx_type == type && idx_num == num) {

                type_list.add(bsi);
                }
            else {

                template_list.add(bsi);
                }
            }
    }

    private static String emitLegendTextField(LabelFieldBSI bsi, String source) {
        // Same layout as emitVariableTextField except for the legend element name: the dimensions
        // as attributes, then the source, font and format tags.
        StringBuffer s = new StringBuffer();
        s.append("          <" + "simple" + ">\n");
        s.append("            <" + "legend" + constructDimensionAttrib(bsi) + ">\n");
        s.append("                " + constructSourceTag(source));
        s.append("                " + constructFontTag(bsi));
        s.append("                " + constructFieldFormatInfoTag(bsi));
        s.append("            </" + "legend" + ">\n");
        s.append("          </" + "simple" + ">\n");
        return s.toString();
    }

    private static String emitVariableTextField(LabelFieldBSI bsi, String source) {
        StringBuffer s = new StringBuffer();
        s.append("          <" + "simple" + ">\n");
        s.append("            <" + "field" + constructDimensionAttrib(bsi) + ">\n");
        s.append("                " + constructSourceTag(source));
        s.append("                " + constructFontTag(bsi));
        s.append("                " + constructFieldFormatInfoTag(bsi));
        s.append("            </" + "field" + ">\n");
        s.append("          </" + "simple" + ">\n");

        return s.toString();
    }

    private static String emitPgmText(LabelFieldBSI bsi) {
        // A user text element carries an index tag in place of a source; the index is the field
        // number mergePgmText assigned, pointing into the shared usertextlist.
        StringBuffer s = new StringBuffer();
        s.append("          <" + "simple" + ">\n");
        s.append("            <" + "usertext" + constructDimensionAttrib(bsi) + ">\n");
        s.append("                " + constructIndexTag(bsi));
        s.append("                " + constructFontTag(bsi));
        s.append("                " + constructFieldFormatInfoTag(bsi));
        s.append("            </" + "usertext" + ">\n");
        s.append("          </" + "simple" + ">\n");
        return s.toString();
    }

    //    <!--
    //
    //    - < linked_10_extratext >
    //    - < linked_11_extratext >
    //
    //    * Attributes
    //    Same as <extratext>
    //-->
    private static String emitExtraText(LabelFieldBSI bsi) {
        // The defaults give a fixed-length extratext element; the switch changes only the mode for
        // the variable number and only the element name for the two linked numbers.
        StringBuffer s = new StringBuffer();

        String mode = "fixed";

        LabelFieldBSI.FieldIdentifier fid = bsi.getFieldIdentifier();

        String type_tag = "extratext";

        // save the original size so we can restore it
        long height = bsi.getHeight();
        int max_chars = bsi.getCharacter_wrap();


        // FN_EXTRATEXT_F matches no case and keeps the defaults, fixed mode under the extratext
        // name.
        switch (fid.field_num) {

            case LabelField_ImpactBase.FN_EXTRATEXT_V:
                // Variable extra text is written with mode variable and a zero height while its
                // attributes are built; constructFieldFormatInfoTag still marks it multiline,
                // because it sets multiline for this number regardless of height.
                mode = "variable";
                // set the height to zero for variable type text
                bsi.setHeight(0L);
                break;

            case LabelField_ImpactBase.FN_LINKED10_ET:
                type_tag = "linked_10_extratext";
                break;

            case LabelField_ImpactBase.FN_LINKED11_ET:
                type_tag = "linked_11_extratext";
                break;

        }

        // The dimension attributes and the format tag built here read the zeroed height, and the
        // restore after them returns the field unchanged to its caller.
        s.append("          <" + "preformatted" + ">\n");
        s.append("            <" + type_tag + constructDimensionAttrib(bsi) + ">\n");
        s.append("                " + constructFontTag(bsi));
        s.append("                " + constructFieldFormatInfoTag(bsi));
        s.append("                <" + "textlength" + ">" + mode + "</" + "textlength" + ">\n");
        s.append("                <" + "characterwrap" + ">" + max_chars + "</" + "characterwrap" + ">\n");
        s.append("            </" + type_tag + ">\n");
        s.append("          </" + "preformatted" + ">\n");

        // restore the original bsi attributes changed
        bsi.setHeight(height);


        return s.toString();
    }

    private static String emitCoolText(LabelFieldBSI bsi) {
        // Cool text is a preformatted element like extra text but without a textlength element;
        // its characterwrap comes straight from the field with no conversion.
        int max_chars = bsi.getCharacter_wrap();
        StringBuffer s = new StringBuffer();
        s.append("          <" + "preformatted" + ">\n");
        s.append("            <" + "cooltext" + constructDimensionAttrib(bsi) + ">\n");
        s.append("                " + constructFontTag(bsi));
        s.append("                " + constructFieldFormatInfoTag(bsi));
        s.append("                <" + "characterwrap" + ">" + max_chars + "</" + "characterwrap" + ">\n");
        s.append("            </" + "cooltext" + ">\n");
        s.append("          </" + "preformatted" + ">\n");
        return s.toString();
    }

    private static String emitBarcode(LabelFieldBSI bsi) {

        StringBuffer s = new StringBuffer();

        // getBarcode_type must be a valid index into the barcode type table, otherwise the array
        // access throws.
        String type = LabelField_Impact.barcodeType[bsi.getBarcode_type()];


        String format = "";


        try {
            // Any failure reading the barcode format, including a null format that makes trim
            // throw, leaves format as an empty string.
            format = bsi.getBarcode_format().trim();
            }
        catch (Exception e) {
            }

        // Concatenating with an empty string turns the print flag into its text form for the
        // textprint element.
        String textprint = bsi.getBarcode_text_Print() + "";

        // the barcode height excludes the printed number; restored right after
        long height = bsi.getHeight();
        // Example: a stored height of 120 with an offset of 20 builds the dimension attributes
        // from a height of 100, and the stored 120 is put back on the next line.
        bsi.setHeight(height - xlate.getBarcodeNumberOffset());
        // constructBarCodeDimensionAttrib leaves out the width attribute, so a barcode element
        // carries only top, left and height.
        s.append("        <" + "barcode" + constructBarCodeDimensionAttrib(bsi) + ">\n");
        bsi.setHeight(height);



        // The type, format and textprint elements are written together or not at all; an empty
        // type or format gives a barcode element with only its dimensions.
        if (!type.equals("") && type != null && !format.equals("") && format != null) {
            s.append("                <" + "type" + ">" + type + "</" + "type" + ">\n");
            s.append("                <" + "format" + ">" + format + "</" + "format" + ">\n");
            s.append("                <" + "textprint" + ">" + textprint + "</" + "textprint" + ">\n");
            }
        s.append("        </" + "barcode" + ">\n");
        return s.toString();
    }

    private static String emitGeometry(LabelFieldBSI bsi) {
        LabelFieldBSI.FieldIdentifier fid = bsi.getFieldIdentifier();
        long left = 0;
        long top = 0;
        xlate.getGraphicTypeFromGraphicFN(fid.field_num);

        StringBuffer s = new StringBuffer();
        s.append("        <" + "geometry" + ">\n");
        s.append("                <");
        // Horizontal and vertical lines share one line element written by end points, while the
        // six shape numbers are written as boxes with top, left, width and height plus the graphic
        // attributes.
        switch (fid.field_num) {
            case LabelFieldGraphic.H_LINE:
                s.append("line" + constructLineDimensionAttrib(bsi));
                break;
            case LabelFieldGraphic.V_LINE:
                s.append("line" + constructLineDimensionAttrib(bsi));
                break;
            case LabelFieldGraphic.BOX:
                s.append("rectangle" + constructShapeDimensionAttrib(bsi));
                break;
            case LabelFieldGraphic.FILL_BOX:
                s.append("filledrectangle" + constructShapeDimensionAttrib(bsi));
                break;
            case LabelFieldGraphic.ELLIPS:
                s.append("ellipse" + constructShapeDimensionAttrib(bsi));
                break;
            case LabelFieldGraphic.FILL_ELLIPS:
                s.append("filledellipse" + constructShapeDimensionAttrib(bsi));
                break;
            case LabelFieldGraphic.RND_REC:
                s.append("roundrect" + constructShapeDimensionAttrib(bsi));
                break;
            case LabelFieldGraphic.FILL_RND_REC:
                s.append("filledroundrect" + constructShapeDimensionAttrib(bsi));
                break;
            default:
        }
        s.append("/>\n");
        s.append("        </" + "geometry" + ">\n");
        return s.toString();
    }

    //        <image>
    //                <smallgraphicalpath filepath="C:\Program Files\SmartLabel\saved images\22.jpg" top="16" left="400"/>
    //        </image>
    private static String emitImage(LabelFieldBSI bsi) {
        LabelFieldBSI.FieldIdentifier fid = bsi.getFieldIdentifier();
        long left = 0;
        long top = 0;

        StringBuffer s = new StringBuffer();
        s.append("        <" + "image" + ">\n");
        s.append("                <");
        switch (fid.field_num) {
            case 2:
                // Field number 2 is refused: the user sees an information message and the field is
                // left out of the output, since the started buffer is discarded.
                HandleUIMessge.showMessageFromKey("impactNotSupportSG", JOptionPane.INFORMATION_MESSAGE);
                return "";

            // These image numbers get their element name from the translator and carry only a top
            // and left position.
            case 0:
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 100:
                String type = xlate.getGraphImgTypeFromGraphImgFN(fid.field_num);
                s.append(type + constructPositionAttrib(bsi));
                break;
            // Number 4 is the only image written with a file path, which constructPathAttribute
            // builds before the position.
            case 4:
                type = xlate.getGraphImgTypeFromGraphImgFN(fid.field_num);
                s.append(type + constructPathAttribute(bsi) + constructPositionAttrib(bsi));
                break;
            default:
        }
        s.append("/>\n");
        s.append("        </" + "image" + ">\n");
        return s.toString();
    }

    private static String constructPathAttribute(LabelFieldBSI bsi) {
        // Every path passed here is added to the static ImpactFormatFileOps.bmpfilesSet before the
        // attribute is built, whether or not this is a preview.
        String filepath = bsi.getGraphicPath();
        StringBuffer s = new StringBuffer(" ");
        ImpactFormatFileOps.bmpfilesSet.add(filepath);


        // During an Impact print preview the path stays local; in any other export only the file
        // name is kept and prefixed with the FG.CFcard.Path property.
        if (PrintPreview.isImpactPrintPreviewCall) {

            // For the print preview the sample image is referenced by its full local path

            if (filepath.equalsIgnoreCase("res" + File.separator + "Format Graphics" + File.separator + "sample.bmp"))
                s.append("filepath" + "=\"" + System.getProperty("user.dir") + "\\" + filepath + "\" ");

            else
                s.append("filepath" + "=\"" + filepath + "\" ");

            }

        else {
            // The name starts after the last backslash or slash, whichever comes later; a path
            // with neither gives -1 + 1 = 0 and keeps the whole string. Example: images\logo.bmp
            // keeps logo.bmp, which is appended to the property value with no separator added.
            String filename = filepath.substring(Math.max(filepath.lastIndexOf("\\"), filepath.lastIndexOf("/")) + 1);
            filepath = SmartProperties.getProperty("FG.CFcard.Path") + filename;
            s.append("filepath" + "=\"" + filepath + "\" ");
            }


        return s.toString();
    }

    // <nutrifactlabel>
    //	    <nutrifacttype>USA</nutrifacttype>
    //	    <nutrifactsize>l</nutrifactsize>
    //	    <calorieneedschart>yes</calorieneedschart>
    //   </nutrifactlabel>
    private static String emitNutriFacts(LabelFieldBSI bsi) {
        // The nutrition facts type is always written as USA; the size and calorie chart values
        // come from the translator by field number, and the element carries only a position, no
        // width or height.
        LabelFieldBSI.FieldIdentifier fid = bsi.getFieldIdentifier();
        long left = 0;
        long top = 0;
        String nutrifactType = "USA";
        String sizeStr = xlate.getSizeFromNFType(fid.field_num);
        String neeeds_chart = xlate.getNeedChartFromNFType(fid.field_num);
        StringBuffer s = new StringBuffer();

        s.append("        <" + "nutrifactlabel" + constructPositionAttrib(bsi) + " >\n");
        s.append("        <" + "nutrifacttype" + ">" + nutrifactType + "</" + "nutrifacttype" + ">\n");
        s.append("        <" + "nutrifactsize" + ">" + sizeStr + "</" + "nutrifactsize" + ">\n");
        s.append("        <" + "calorieneedschart" + ">" + neeeds_chart + "</" + "calorieneedschart" + ">\n");
        s.append("        </" + "nutrifactlabel" + ">\n");
        return s.toString();
    }

    //<source>Rule</source>
    private static String constructSourceTag(String source) {
        // The source is the translator's lookup from emitTextField, which has already dropped
        // fields whose source was null.
        StringBuffer s = new StringBuffer();
        s.append("<" + "source" + ">");
        s.append(source);
        s.append("</" + "source" + ">\n");
        return s.toString();
    }

    //<font size="180" name="95-B21"/>
    private static String constructFontTag(LabelFieldBSI bsi) {
        // The font size is written as stored, and a font name that is not valid for the base
        // Impact format type is swapped for that type's default font, whatever FORMAT_TYPE is.
        long font_size = bsi.getFont_size();
        String font_name = bsi.getFontname();

        if (!LabelFieldFonts.isFontValid(LabelFormatConstants.FORMAT_TYPE_IMPACT_B, font_name))
            font_name = LabelFieldFonts.getDefaultFont(LabelFormatConstants.FORMAT_TYPE_IMPACT_B);

        xlate.getFontStringFromFontSize(font_size);
        StringBuffer s = new StringBuffer();
        s.append("<" + "font" + " ");
        s.append("size" + "=\"" + font_size + "\" ");
        s.append("name" + "=\"" + font_name + "\"");
        s.append(" />\n");
        return s.toString();
    }

    //<format orientation="normal" justification="center" multiline="true" strikethrough="true" underline="true"/>
    //<format orientation="normal" justification="center" multiline="true" bold="true" underline="true"/>
    private static String constructFieldFormatInfoTag(LabelFieldBSI bsi) {
        // Rotation, justification and font style are each turned into text by the translator; the
        // style string is appended as given, so whatever text it holds appears inside the format
        // tag.
        long rotation = bsi.getRotation();
        long h_just = bsi.getH_just();

        // in order to set this we have to determine whether this field is
        // to have a multi line attribute set based on its field type
        // test is the height > 1
        LabelFieldBSI.FieldIdentifier fid = bsi.getFieldIdentifier();
        // Multiline starts false, so field types other than the three text types never get the
        // attribute; for the text types a height of 2 sets it and a height of 1 does not.
        boolean is_multiline = false;
        switch (fid.field_type) {
            case LabelFieldConstants.FT_VARIABLE_FIELD:
                // don't set multiline if it's a barcode
                if (!bsi.isBarcode())
                    is_multiline = bsi.getHeight() > 1;
                break;
            case LabelFieldConstants.FT_LEGEND:
            case LabelFieldConstants.FT_PROG_TEXT:
                is_multiline = bsi.getHeight() > 1;
                break;
            }

        // This pass runs after the switch and overrides it for four variable numbers: FN_DESC1,
        // FN_ADDRESS1 and FN_EXTRATEXT_F use the height test even when the field is a barcode, and
        // FN_EXTRATEXT_V is always multiline, even with the zero height emitExtraText sets.
        if (fid.field_type == LabelFieldConstants.FT_VARIABLE_FIELD) {
            if (fid.field_num == LabelField_ImpactBase.FN_DESC1 || fid.field_num == LabelField_ImpactBase.FN_ADDRESS1 || fid.field_num == LabelField_ImpactBase.FN_EXTRATEXT_F)
                is_multiline = bsi.getHeight() > 1;
            if (fid.field_num == LabelField_ImpactBase.FN_EXTRATEXT_V)
                is_multiline = true;
            }

        StringBuffer s = new StringBuffer();
        String orien_string = xlate.getOrientationStrFromOrientation(rotation);
        String just_string = xlate.getJustifyStrFromJustify(h_just);
        String style_string = xlate.getStyleStringFromStyle(bsi.getFont_style());
        s.append("<" + "format");

        s.append(" " + "orientation" + "=\"" + orien_string + "\" ");
        s.append("justification" + "=\"" + just_string + "\" ");
        if (is_multiline)
            s.append("multiline" + "=\"" + "true" + "\" ");
        s.append(style_string);
        s.append(" />\n");
        return s.toString();
    }

    //        <image ... top="16" left="400" ... />

    private static String constructPositionAttrib(LabelFieldBSI bsi) {
        bsi.getFieldIdentifier();
        // Top and left are truncated to int before conversion and written in pixels; no width or
        // height is included.
        int top = (int) (bsi.getTop());
        int left = (int) bsi.getLeft();
        int top_pixels = xlate.convertSizeToPixels(top);
        int left_pixels = xlate.convertSizeToPixels(left);
        StringBuffer s = new StringBuffer(" ");


        s.append("top" + "=\"" + top_pixels + "\" ");
        s.append("left" + "=\"" + left_pixels + "\"");
        return s.toString();
    }

    /**
     * Text and shape elements use this variant, which writes the width attribute.
     */
    private static String constructDimensionAttrib(LabelFieldBSI bsi) {
        return constructGenericDimensionAttrib(bsi, true);
    }

    private static String constructBarCodeDimensionAttrib(LabelFieldBSI bsi) {
        return constructGenericDimensionAttrib(bsi, false);
    }

    /**
     * Builds the attribute text that opens an element: top, left, optional width and height in
     * pixels, and for graphics the arc, thickness and style attributes. The height comes from
     * getHeightIn10MM for the base Impact type rather than from the raw height.
     */
    private static String constructGenericDimensionAttrib(LabelFieldBSI bsi, boolean include_width) {
        LabelFieldBSI.FieldIdentifier fid = bsi.getFieldIdentifier();

        // convert to pixels
        int width = xlate.convertSizeToPixels((int) bsi.getWidth());
        int height = xlate.convertSizeToPixels(bsi.getHeightIn10MM(LabelFormatConstants.FORMAT_TYPE_IMPACT_B));
        int top = xlate.convertSizeToPixels((int) bsi.getTop());
        int left = xlate.convertSizeToPixels((int) bsi.getLeft());


        // Thickness and style are copied as stored and are not converted to pixels.
        int thickness = (int) bsi.getThickness();
        int style = (int) bsi.getStyle();


        // Arc sizes use the general converter for the base Impact type instead of the translator
        // that converts the other values.
        long arc_width = LabelFormatConstants.convertSizeToPixels((int) bsi.getArcWidth(), LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
        long arc_height = LabelFormatConstants.convertSizeToPixels((int) bsi.getArcHeight(), LabelFormatConstants.FORMAT_TYPE_IMPACT_B);

        switch (fid.field_type) {
            // Text widths are rebuilt from the stored millimetre width instead of the raw width;
            // barcodes among the variable fields keep the raw width, which their own variant does
            // not write.
            case LabelFieldConstants.FT_VARIABLE_FIELD:
                // barcodes keep their own width
                if (!bsi.isBarcode()) {
                    // we have to go back to mm and then convert to pixels
                    // we should consider to keep all this in pixels
                    int width_mm = (int) bsi.getWidth_mm();
                    width = xlate.convertSizeToPixels(width_mm);
                    }
                break;
            case LabelFieldConstants.FT_LEGEND:
            case LabelFieldConstants.FT_PROG_TEXT:
                // we have to go back to mm and then convert to pixels
                // we should consider to keep all this in pixels
                int width_mm = (int) bsi.getWidth_mm();
                width = xlate.convertSizeToPixels(width_mm);
                break;
            }

        // swap the height and width on vertical text fields
        if (fid.field_type == LabelFieldConstants.FT_PROG_TEXT ||
                fid.field_type == LabelFieldConstants.FT_LEGEND ||
                fid.field_type == LabelFieldConstants.FT_VARIABLE_FIELD) {
            // A rotation of 1 swaps the converted width and height for the three text types, so a
            // field converted to 200 wide and 40 high is written with width 40 and height 200.
            if (bsi.getRotation() == 1) {
                // swap
                int temp = width;
                width = height;
                height = temp;
                }
            }

        StringBuffer s = new StringBuffer(" ");

        s.append("top" + "=\"" + top + "\" ");
        s.append("left" + "=\"" + left + "\" ");
        if (include_width)
            s.append("width" + "=\"" + width + "\" ");
        s.append("height" + "=\"" + height + "\" ");
        // Only graphic fields get these attributes, and the arc attributes are written for
        // ellipses and rounded rectangles alone.
        if (fid.field_type == LabelFieldConstants.FT_GRAPHICS) {
            if (fid.field_num == LabelFieldGraphic.ELLIPS || fid.field_num == LabelFieldGraphic.FILL_ELLIPS ||
                    fid.field_num == LabelFieldGraphic.RND_REC || fid.field_num == LabelFieldGraphic.FILL_RND_REC) {
                s.append("arcwidth" + "=\"" + arc_width + "\" ");
                s.append("archeight" + "=\"" + arc_height + "\" ");
                }
            s.append("thickness" + "=\"" + thickness + "\" ");
            // Any style other than 0 is written as dashed.
            if (style == 0) {
                s.append("style" + "=\"" + "solid" + "\"");
                }
            else {
                s.append("style" + "=\"" + "dashed" + "\"");
                }
            }

        return s.toString();
    }

    private static String constructShapeDimensionAttrib(LabelFieldBSI bsi) {
        // Shapes share the text variant, so they get width together with the graphic attributes
        // from the common builder.
        return constructDimensionAttrib(bsi);
    }

    /**
     * Writes a line as two end points that both start at the converted top and left, extending
     * only one coordinate, so the line is horizontal or vertical. Unlike the other builders it
     * reads the field's top, left, width, height, thickness and style members directly.
     */
    private static String constructLineDimensionAttrib(LabelFieldBSI bsi) {
        // e.g.
        // <line top="20" left="0" bottom="37" right="0" thickness="3" style="dashed"/>
        int top = xlate.convertSizeToPixels((int) bsi.top);
        int left = xlate.convertSizeToPixels((int) bsi.left);
        int thickness = (int) bsi.thickness;
        int style = (int) bsi.style;

        int right = left;
        int bottom = top;
        // field number 1 is a vertical line
        if (bsi.getFieldIdentifier().field_num == LabelFieldGraphic.V_LINE) {
            // A vertical line extends down by its converted height while right stays equal to
            // left; a top of 20 and a height converting to 17 give a bottom of 37.
            bottom = top + xlate.convertSizeToPixels((int) bsi.height);
            }
        else {
            // Every number other than V_LINE is treated as horizontal and extends right by its
            // converted width while bottom stays equal to top.
            right = xlate.convertSizeToPixels((int) bsi.width) + left;
            }

        StringBuffer s = new StringBuffer(" ");

        s.append("top" + "=\"" + top + "\" ");
        s.append("left" + "=\"" + left + "\" ");
        s.append("bottom" + "=\"" + bottom + "\" ");
        s.append("right" + "=\"" + right + "\" ");
        s.append("thickness" + "=\"" + thickness + "\" ");
        if (style == 0) {
            s.append("style" + "=\"" + "solid" + "\"");
            }
        else {
            s.append("style" + "=\"" + "dashed" + "\"");
            }

        return s.toString();
    }

    private static String constructIndexTag(LabelFieldBSI bsi) {
        StringBuffer s = new StringBuffer();
        // The field number is the index into the merged user text list, written with a space on
        // each side.
        int index = bsi.getFieldIdentifier().field_num;
        s.append("<" + "index" + ">");
        s.append(" " + index + " ");
        s.append("</" + "index" + ">\n");
        return s.toString();
    }

    // returns today's date in this hard coded format
    private static String getMMDDYYYDate() {
        // A new formatter reads the current time on each call, using the default locale and time
        // zone, so the pack header and each label header read the clock separately.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        return formatter.format(new java.util.Date());
    }

    ///
    /// This method merges the user text entries of all of the labels
    /// into a unified list and corrects the field identifiers of the
    /// user text entries as they are added.
    ///
    private static ArrayList<String> mergePgmText(LabelFormatBSI[] labels) {
        // Takes the first label's whole user text list, skipping every DUMMY_PROGTEXT entry
        // compared without case, then walks every field of every label, the first one included.
        // Other labels add only the texts their fields reference. Duplicate texts in the first
        // list are all kept, but indexOf sends every field to the first copy.
        ArrayList<String> complete_text_list = new ArrayList<String>();
        ArrayList labels_list;
        String text;


        // add the first label's text list

        if (labels.length > 0) {
            labels_list = labels[0].getPgmTextList();
            for (int i = 0; i < labels_list.size(); i++) {
                text = (String) labels_list.get(i);

                // Don't add if it's the exception string
                if (text.equalsIgnoreCase(LabelFieldPgmText.DUMMY_PROGTEXT))
                    continue;


                complete_text_list.add(text);
                }
            }

        // now we merge in all of the labels pgm text lists

        for (int i = 0; i < labels.length; i++) {
            LabelFormatBSI bsi = labels[i];
            ArrayList<LabelFieldBSI> field_list = bsi.getLabelFieldList();
            for (int j = 0; j < field_list.size(); j++) {
                LabelFieldBSI field_bsi = field_list.get(j);
                LabelFieldBSI.FieldIdentifier fid = field_bsi.getFieldIdentifier();
                if (fid.field_type == LabelFieldConstants.FT_PROG_TEXT) {
                    int idx = fid.field_num;
                    // The field number is used as an index into the label's own text list before
                    // merging, so a number outside that list makes get throw.
                    String pgm_text = (String) bsi.getPgmTextList().get(idx);
                    int new_idx = complete_text_list.indexOf(pgm_text);

                    // Example: a first list of DUMMY, A, B merges to A, B, and a first-label field
                    // numbered 1 finds A at 0 and is renumbered 0. In a second label with list B,
                    // C, field 0 finds B at 1; field 1 finds no C, so C is appended at 2 and the
                    // field becomes 2. A field whose index already matches is left untouched.
                    if (idx != new_idx) {

                        if (new_idx < 0) {

                            complete_text_list.add(pgm_text);
                            new_idx = complete_text_list.size() - 1;
                            }
                        fid.field_num = new_idx;
                        // The identifier object is changed in place and then set back on the
                        // field.
                        field_bsi.setFieldIdentifier(fid);
                        }
                    }
                }
            }

        return complete_text_list;
    }

    // help function to emit extended label tag
    private static String emitExtendedLabels(ExtendedLabelBSI bsi) {
        // Always writes all five slot elements in a fixed order; a null slot still gives its four
        // inner elements, empty. The enable, overflow and second label values are written in their
        // string forms.
        StringBuffer st = new StringBuffer();

        st.append("\t <" + "extendedlabel" + ">\n");
        st.append("\t\t <" + "enable" + ">" + bsi.getEnabel() + "</" + "enable" + ">\n");
        st.append("\t\t <" + "etoverflow" + ">" + bsi.getEtOverFlow() + "</" + "etoverflow" + ">\n");
        st.append("\t\t <" + "secondlabelet" + ">" + bsi.getSecondLabelET() + "</" + "secondlabelet" + ">");

        st.append("   \n\t\t<" + "firstlabelwithnf" + ">\n");
        emitETLabelData(st, bsi.getFirstLabelWithNF());
        st.append("   \n\t\t</" + "firstlabelwithnf" + ">\n");

        st.append("   \t\t<" + "firstlabelwithoutnf" + ">\n");
        emitETLabelData(st, bsi.getFirstLabelWithoutNF());
        st.append("   \n\t\t</" + "firstlabelwithoutnf" + ">\n");

        st.append("   \t\t<" + "secondlabelwithnf" + ">\n");
        emitETLabelData(st, bsi.getSecondLabelWithNF());
        st.append("   \n\t\t</" + "secondlabelwithnf" + ">\n");

        st.append("   \t\t<" + "secondlabelwithoutnf" + ">\n");
        emitETLabelData(st, bsi.getSecondLabelWithoutNF());
        st.append("   \n\t\t</" + "secondlabelwithoutnf" + ">\n");

        st.append("   \t\t<" + "extendedlabelformat" + ">\n");
        emitETLabelData(st, bsi.getExtendedLabelFormat());
        st.append("   \n\t\t</" + "extendedlabelformat" + ">\n");

        st.append("\t</" + "extendedlabel" + ">\n");

        return st.toString();
    }

    // help function to emit ET label content
    private static void emitETLabelData(StringBuffer s, ExtendedLabelData et) {

        // These empty defaults are what a null slot writes.
        String labelstocksize = "";
        String labeltype = "";
        String labelname = "";
        String labelfile = "";

        if (et != null) {

            labelstocksize = et.getLabelstocksize();
            // remove '" (inch)
            if (labelstocksize.length() > 0 && labelstocksize.contains("\"")) {
                // Keeps only the text before the first double quote, so a size of 4.25 followed by
                // a double quote and further text becomes 4.25.
                labelstocksize = labelstocksize.substring(0, labelstocksize.indexOf("\""));
                }

            labeltype = et.getLabelStockType();
            labelname = et.getLabelformatname();

            // The label file name element is always written empty, whether or not the slot is
            // null.
            labelfile = "";
            }

        s.append("\t\t\t<" + "labelstocksize" + ">" + labelstocksize + "</" + "labelstocksize" + ">\n");
        s.append("\t\t\t<" + "labeltype" + ">" + labeltype + "</" + "labeltype" + ">\n");
        s.append("\t\t\t<" + "labelformatname" + ">" + labelname + "</" + "labelformatname" + ">\n");
        s.append("\t\t\t<" + "labelfilename" + ">" + labelfile + "</" + "labelfilename" + ">");

    }


}
