/*
 * Models one label format: descriptive strings, size indexes and custom dimensions, plus its
 * fields, frames and programmable-text list. It also reads the format's fixed 256-bit header
 * (name, field count, reserved word) from hex-encoded bytes. setupFields declares that header
 * layout and initializeFromHexEncoded decodes it in the same order. Adding or removing fields and
 * frames resets no_of_fields and no_of_frames to the list sizes, and for three impact format types
 * it tracks fields numbered 17 in impactBCFields. getCloneOfLabelFormatBSI builds a new instance
 * from an existing one and can optionally deep-copy its fields.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FileOps.BitSequencingInfo;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.RandomString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class LabelFormatBSI extends BitSequencingInfo implements Serializable {

    private static final long serialVersionUID = 5429550343938284505L;

    /**
     * Header bit widths; 208 + 16 + 32 = 256, which matches SEQUENCE_LENGTH.
     */
    private static final int LABEL_NAME_LENGTH = 208;
    private static final int NO_OF_FIELDS_LENGTH = 16;
    private static final int RESERVED_LENGTH = 32;

    private static final int SEQUENCE_LENGTH = 256;
    /**
     * Header size in raw bytes: 256 / 8 = 32. Hex-encoded input needs twice that, 64 bytes.
     */
    public static final int SEQUENCE_LENGTH_BYTES = SEQUENCE_LENGTH / 8;

    public String formatname = "";

    public String description = "";
    public String formatcreatedate = "";
    public String author = "";
    public String stocktype = "";
    public String unitofmeasurement = "";
    public String pixelPerMM = "";
    public String printHead_width = "";



    public long no_of_fields;
    public long no_of_frames;
    public String labeltype = "custom";

    public long reserved;

    public int format_type;
    public String label_version = null;

    public String fg_file_path = null;

    /**
     * Default size indexes; the constructor overrides the width index for the basic format type
     * and for types 6 and above.
     */
    public int labelLength_idx = 1;
    public int labelWidth_idx = 1;
    public int labelAutoHeight_idx = 0;

    private ArrayList<LabelFormatFrameBSI> labelFrameList;
    private ArrayList<LabelFieldBSI> labelFieldList;

    private ExtendedLabelBSI extendedLabelBSI = new ExtendedLabelBSI();

    private ArrayList<String> pgmTextList;


    private String enabel = null;

    private int rotation = 0;

    /**
     * Default id; getId and setId expose it, and clones copy it.
     */
    private int bs_id = 101;

    /**
     * Count of fields with field_num 17 in the impact B, V101 and V103 format types, kept up by
     * addLabelFieldBSI and removeLabelFieldBSI.
     */
    private int impactBCFields = 0;
    private Double customLabelLength = LabelFormatConstants.DEFAULTCUSTOMLABELLENGTH;
    private Double customLabelWidth = LabelFormatConstants.DEFAULTCUSTOMLABELWIDTH;

    /**
     * Each new instance gets a random id from RandomString, so a clone never shares the source's
     * id.
     */
    private String uniqueID = null;

    public LabelFormatBSI() {
        this(0);
    }

    /**
     * Starts with empty field and frame lists and zero counters, then sets size defaults by format
     * type. Basic gets width index 3 and 50.4 for both custom dimensions, types 6 and above get
     * width index 2, and other types keep the field defaults.
     */
    public LabelFormatBSI(int formatType) {
        labelFieldList = new ArrayList<LabelFieldBSI>();
        labelFrameList = new ArrayList<LabelFormatFrameBSI>();
        uniqueID = RandomString.getInstance().getString();
        no_of_fields = 0;
        no_of_frames = 0;
        this.format_type = formatType;

        if (formatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
            this.bs_id = 101;
            this.labelWidth_idx = 3;
            customLabelLength = 50.4;
            customLabelWidth = 50.4;
        } else if (formatType >= 6) {
            this.labelWidth_idx = 2;
        }

        pgmTextList = new ArrayList<String>();
        this.addDefaultListOfProgrammableText();
    }


    /**
     * Registers the header layout. Its widths and order must match the slicing in
     * initializeFromHexEncoded: name first, then field count, then reserved.
     */
    @Override
    public void setupFields() {
        BitSequencingInfo.FieldInfo field_formatname =
                new BitSequencingInfo.FieldInfo("formatname", LABEL_NAME_LENGTH, 1001);
        BitSequencingInfo.FieldInfo field_nof =
                new BitSequencingInfo.FieldInfo("no_of_fields", NO_OF_FIELDS_LENGTH, 1000);
        BitSequencingInfo.FieldInfo field_reserved =
                new BitSequencingInfo.FieldInfo("reserved", RESERVED_LENGTH, 1000);

        addFieldInfo(field_formatname);
        addFieldInfo(field_nof);
        addFieldInfo(field_reserved);
    }

    @Override
    public int getSequenceLength() {
        return SEQUENCE_LENGTH;
    }

    // Input is hex encoded, so every field takes two bytes per byte of data.
    @Override
    public int initializeFromHexEncoded(byte[] b_hexencoded) {
        // Empty or null input returns 0 and leaves every field as it was.
        if (b_hexencoded == null || b_hexencoded.length == 0) {
            return 0;
        }

        int idx = 0;

        // 208 bits become 26 data bytes and 52 hex bytes. Together with the 4 + 8 bytes that
        // follow, the input must hold at least 64 bytes, or arraycopy throws
        // IndexOutOfBoundsException.
        byte[] b_formatname = new byte[LABEL_NAME_LENGTH * 2 / 8];
        System.arraycopy(b_hexencoded, idx, b_formatname, 0, b_formatname.length);
        idx += b_formatname.length;
        b_formatname = CommonOps.getStringFromHexEnc(b_formatname);
        // A -1 return tells the caller the name bytes did not decode; formatname is left
        // unchanged.
        if (b_formatname == null) {
            return -1;
        }

        formatname = new String(b_formatname);

        // 16 bits become 4 hex bytes. The numeric fields are mirrored before hex decoding, unlike
        // the name, so their byte order is reversed before conversion to a long.
        byte[] b_nof = new byte[NO_OF_FIELDS_LENGTH * 2 / 8];
        System.arraycopy(b_hexencoded, idx, b_nof, 0, b_nof.length);
        idx += b_nof.length;
        b_nof = CommonOps.getMirroredBytes(b_nof);

        b_nof = CommonOps.getBytesFromHexEnc(b_nof, false);
        // The decoded count is only returned, not stored in no_of_fields, so the caller must use
        // the return value.
        int noOfFieldlocal = (int) CommonOps.getLong(b_nof);



        // 32 bits become 8 hex bytes, stored in reserved after the same mirror-and-decode steps as
        // the count.
        byte[] b_reserved = new byte[RESERVED_LENGTH * 2 / 8];
        System.arraycopy(b_hexencoded, idx, b_reserved, 0, b_reserved.length);
        b_reserved = CommonOps.getMirroredBytes(b_reserved);

        b_reserved = CommonOps.getBytesFromHexEnc(b_reserved, false);
        this.reserved = CommonOps.getLong(b_reserved);

        return noOfFieldlocal;
    }

    public void setFormatname(String str) {
        formatname = str;
    }

    public String getFormatname() {
        return formatname;
    }

    /**
     * Returns the live list size, which can differ from the no_of_fields value set through
     * setNo_of_fields.
     */
    public int getNo_of_fields()
    {
        return labelFieldList.size();

    }

    public void setReserved(long val) {
        reserved = val;
    }

    public long getReserved() {
        return reserved;
    }

    public void addLabelFieldBSI(LabelFieldBSI lf) {
        if (lf == null) {
            return;
        }

        labelFieldList.add(lf);
        no_of_fields = labelFieldList.size();

        // Only the three impact format types count fields numbered 17; other format types leave
        // impactBCFields unchanged.
        if ((format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_B ||
                format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 ||
                format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) &&
                lf.field_num == 17L) {
            impactBCFields++;
        }
        // Adding during application start-up does not mark the label as edited, so loading a
        // format does not flag it as changed.
        if (!SmartLabelApp.isapplicationStartUp) {
            GlobalValues.isLabelEdited = true;
        }
    }

    public void removeLabelFieldBSI(LabelFieldBSI lf) {
        if (lf == null) {
            return;
        }

        labelFieldList.remove(lf);
        no_of_fields = labelFieldList.size();

        if ((format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
                || format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
                || format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
                && lf.field_num == 17L && impactBCFields != 0) {
            impactBCFields--;
        }

        // Unlike adding, removal always marks the label as edited.
        GlobalValues.isLabelEdited = true;
    }

    /**
     * Stores the given list itself and recounts no_of_fields. impactBCFields is not recomputed,
     * and a null list throws NullPointerException.
     */
    public void setLabelFieldList(ArrayList<LabelFieldBSI> labelFieldList) {
        this.labelFieldList = labelFieldList;
        no_of_fields = this.labelFieldList.size();
    }

    public ArrayList<LabelFieldBSI> getLabelFieldList() {
        return labelFieldList;
    }

    @Override
    public String toString() {
        return formatname;
    }

    public void addDefaultListOfProgrammableText() {

        // Replaces the whole list with a fresh copy of the padded default texts, discarding any
        // custom entries.
        pgmTextList = new ArrayList<String>(LabelFieldPgmText.getPaddedListOfProgrammableText());


    }

    public ArrayList<String> getPgmTextList() {
        // A null list, or one shorter than the count for this format type, is replaced by the
        // defaults. Any existing entries are lost when that happens.
        if (pgmTextList == null || pgmTextList.size() < LabelFieldPgmText.getPGMtxtCount(format_type) ) {
            addDefaultListOfProgrammableText();
        }
        return pgmTextList;
    }

    public void setPgmTextList(ArrayList<String> pgmTextList) {
        this.pgmTextList = pgmTextList;
        // Pads the given list in place with placeholder strings up to the count for this format
        // type. For example, a required count of 10 and a list of 7 adds 3 entries. A list already
        // long enough is left as is.
        int newCount = LabelFieldPgmText.getPGMtxtCount(format_type) - this.pgmTextList.size();
        for (int i = 0; i < newCount; i++) {
            this.pgmTextList.add(new String("__________________________________"));
        }
    }

    public void updatePgmTextList(String val, int index) {
        // The index must be within the current list size, or set throws IndexOutOfBoundsException.
        pgmTextList.set(index, val);
    }

    public int getFormatType() {
        return format_type;
    }

    public void setFormatType(int format_type) {
        this.format_type = format_type;
    }

    public int getLabelLength_idx() {
        return labelLength_idx;
    }

    public void setLabelLength_idx(int labelLength_idx) {
        this.labelLength_idx = labelLength_idx;
    }

    public int getLabelWidth_idx() {
        return labelWidth_idx;
    }

    public void setLabelAutoHeight_idx(int labelAutoHeight_idx) {
        this.labelAutoHeight_idx = labelAutoHeight_idx;
    }

    public int getLabelAutoHeight_idx() {
        return labelAutoHeight_idx;
    }

    public void setLabelWidth_idx(int labelWidth_idx) {
        this.labelWidth_idx = labelWidth_idx;
    }

    public Double getCustomLabelLength() {
        return customLabelLength;
    }

    public void setCustomLabelLength(Double customLabelLength) {
        this.customLabelLength = customLabelLength;
    }

    public Double getCustomLabelWidth() {
        return customLabelWidth;
    }

    public void setCustomLabelWidth(Double customLabelWidth) {
        this.customLabelWidth = customLabelWidth;
    }

    /**
     * Null frames are ignored; no_of_frames follows the list size after each add or remove.
     */
    public void addLabelFrameBSI(LabelFormatFrameBSI lff) {
        if (lff == null) {
            return;
        }

        labelFrameList.add(lff);
        no_of_frames = labelFrameList.size();
    }

    public void removeLabelFrameBSI(LabelFormatFrameBSI lff) {
        if (lff == null) {
            return;
        }

        labelFrameList.remove(lff);
        no_of_frames = labelFrameList.size();
    }

    public ArrayList<LabelFormatFrameBSI> getLabelFrameList() {
        return labelFrameList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up here.
     */
    public void setLabelFrameList(ArrayList<LabelFormatFrameBSI> labelFrameList) {
        this.labelFrameList = labelFrameList;
        no_of_frames = this.labelFrameList.size();
    }

    public int getNo_of_frames() {
        return labelFrameList.size();
    }

    public String getEnabel() {
        return enabel;
    }

    public void setEnabel(String enabel) {
        this.enabel = enabel;

    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;

    }

    public int getId() {
        return bs_id;
    }

    public void setId(int id) {
        this.bs_id = id;
    }

    public String getLabel_version() {
        return label_version;
    }

    public void setLabel_version(String label_version) {
        this.label_version = label_version;

    }

    public ExtendedLabelBSI getExtendedLabelBSI() {
        return this.extendedLabelBSI;
    }

    public void setExtendedLabelBSI(ExtendedLabelBSI extendedLabelBSI) {

        this.extendedLabelBSI = extendedLabelBSI;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String str) {
        description = str;
    }

    public String getFormatcreatedate() {
        return formatcreatedate;
    }

    public void setFormatcreatedate(String str) {
        formatcreatedate = str;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String str) {
        author = str;
    }

    public String getStocktype() {
        return stocktype;
    }

    public void setStocktype(String str) {
        stocktype = str;
    }

    public String getLabeltype() {
        return labeltype;
    }

    public void setLabeltype(String str) {
        labeltype = str;
    }

    public String getUnitofmeasurement() {
        return unitofmeasurement;
    }

    public void setUnitofmeasurement(String str) {
        unitofmeasurement = str;
    }

    public String getPixelPerMM() {
        return pixelPerMM;
    }

    public void setPixelPerMM(String str) {
        pixelPerMM = str;
    }

    public String getPrintHead_width() {
        return printHead_width;
    }

    public void setPrintHead_width(String str) {
        printHead_width = str;
    }

    /**
     * Reads the same field as getFormatType; the two setters also write the same field.
     */
    public int getFormat_type() {
        return format_type;
    }

    public void setFormat_type(int format_type) {
        this.format_type = format_type;
    }

    public int getImpactBCFields() {
        return impactBCFields;
    }

    public void setImpactBCFields(int impactBCFields) {
        this.impactBCFields = impactBCFields;
    }

    /**
     * Writes only the counter. getNo_of_fields still reports the list size.
     */
    public void setNo_of_fields(long no_of_fields) {
        this.no_of_fields = no_of_fields;
    }

    public void setNo_of_frames(long val) {
        no_of_frames = val;
    }


    public String getFg_file_path() {
        return fg_file_path;
    }

    public void setFg_file_path(String fg_file_path) {
        this.fg_file_path = fg_file_path;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    /**
     * A format type that differs from the source's would change the constructor defaults, so the
     * source's type is passed first and every size field is then overwritten. uniqueID is not
     * copied, so the clone keeps the fresh random id from its constructor.
     */
    public static LabelFormatBSI getCloneOfLabelFormatBSI(
            LabelFormatBSI labelDetails, boolean isIncludeFields) {
        LabelFormatBSI toRet = new LabelFormatBSI(labelDetails.format_type);
        toRet.formatname = labelDetails.formatname;
        toRet.description = labelDetails.description;
        toRet.formatcreatedate = labelDetails.formatcreatedate;
        toRet.author = labelDetails.author;
        toRet.stocktype = labelDetails.stocktype;
        toRet.unitofmeasurement = labelDetails.unitofmeasurement;
        toRet.pixelPerMM = labelDetails.pixelPerMM;
        toRet.printHead_width = labelDetails.printHead_width;
        toRet.labeltype = labelDetails.labeltype;
        toRet.labelLength_idx = labelDetails.labelLength_idx;
        toRet.labelWidth_idx = labelDetails.labelWidth_idx;
        toRet.labelAutoHeight_idx = labelDetails.labelAutoHeight_idx;
        // The field count is copied even when isIncludeFields is false. The clone's no_of_fields
        // can then be non-zero while its field list is empty and getNo_of_fields returns 0.
        toRet.no_of_fields = labelDetails.no_of_fields;
        toRet.impactBCFields = labelDetails.impactBCFields;

        toRet.fg_file_path = labelDetails.fg_file_path;
        toRet.bs_id = labelDetails.bs_id;
        toRet.rotation = labelDetails.rotation;
        toRet.customLabelLength = labelDetails.customLabelLength;
        toRet.customLabelWidth = labelDetails.customLabelWidth;
        toRet.no_of_frames = labelDetails.no_of_frames;
        // The frame list is new, but the frame objects in it are the same ones the source holds.
        toRet.labelFrameList = new ArrayList<LabelFormatFrameBSI>(labelDetails
                .getLabelFrameList());
        // Reading through getPgmTextList may first reset the source's list to the defaults if it
        // is short. The copy is then padded again for the clone's type.
        toRet.setPgmTextList(new ArrayList<String>(labelDetails
                .getPgmTextList()));

        if (isIncludeFields) {
            toRet.setLabelFieldList(getClonedArrayListFrom(labelDetails
                    .getLabelFieldList()));
        }

        // The extended data object is shared with the source, not copied.
        toRet.extendedLabelBSI = labelDetails.extendedLabelBSI;
        // Registers the three header fields on the copy so it has the same layout as the source.
        toRet.setupFields();
        return toRet;
    }

    /**
     * Raw list. Each element is cast to LabelFieldBSI, so any other element type throws
     * ClassCastException. Each field is cloned one by one, so the result shares no field objects
     * with the source.
     */
    private static ArrayList getClonedArrayListFrom(ArrayList listRef) {
        ArrayList toRet = new ArrayList();
        for (int i = 0; i < listRef.size(); i++) {
            toRet.add(LabelFieldBSI
                    .getCloneOfLabelFieldBSI((LabelFieldBSI) listRef.get(i)));
        }
        return toRet;
    }
}
