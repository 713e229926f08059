/*
 * Represents one label field as a leaf in a Swing tree and writes that field out as an XML
 * FIELD_NODE element. The node keeps the field's data object together with the format data holding
 * it, and its tree label is built once, in the constructor, from the field, the format type and an
 * optional label format file. Static helpers find the format node above a field by climbing past
 * any frame nodes, and add or remove a field in the list of whichever frame or format holds it.
 * toXML writes position and font tags for every field it does not skip, adds extra tags chosen by
 * field number, field type and format type, and for Basic formats passes to one helper per field
 * type. Free text goes through handelStyleTags before it is written.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.Basic.HandleBasicScaleComponents;
import com.selvetra.smartlabel.FileOps.LabelFormatFileObject;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/*
 This class is used to hold all the information
 about a single Field on the label.
 */
public class LabelFieldTreeNode extends DefaultMutableTreeNode {

    /**
     * Optional label format file; it is null when the two-argument constructor is used, and when
     * it is set its prog text list is used to build the display text.
     */
    private LabelFormatFileObject lffObject;
    /**
     * Format data whose field list removeField and insertFieldBeforeNode change directly, even
     * when the node sits under a frame.
     */
    private LabelFormatBSI lformatBSI;
    private LabelFieldBSI lfieldBSI;
    static final long serialVersionUID = -20672002925206300L;

    public LabelFieldTreeNode(LabelFormatBSI lbfBSI, LabelFieldBSI lfieldBSI) {
        this((LabelFormatFileObject) null, lbfBSI, lfieldBSI);
        this.lfieldBSI = lfieldBSI;
    }

    public LabelFieldTreeNode(LabelFormatFileObject lffObject_, LabelFormatBSI lbfBSI_, LabelFieldBSI lfieldBSI_) {
        super();
        this.lffObject = lffObject_;
        this.lformatBSI = lbfBSI_;
        this.lfieldBSI = lfieldBSI_;

        // The label is fixed here. At this point the node has no parent, so getFormatNode returns
        // null and the text uses the global current format type, not the type of the format the
        // node is later added to.
        this.setUserObject(getDisplayableText());
    }

    private String getDisplayableText() {
        LabelFormatTreeNode ftn = getFormatNode();
        // Fallback when the node is not yet in a tree. formatNodeOf(null) skips the loop and casts
        // null, so ftn is null.
        int format_type = SmartLabelApp.currentFormatType;
        if (ftn != null) {
            format_type = ftn.getFormatType();
        }
        // With a file object the prog text list takes part in the formatting. Without one, the
        // four-argument overload is called with a null list and false.
        if (lffObject != null) {
            return CommonOps.getFormattedText(format_type, lfieldBSI, lffObject.getProgTextList());
        } else {
            return CommonOps.getFormattedText(format_type, this.lfieldBSI, null, false);
        }
    }

    /**
     * Only the format's list is changed. A field held by a frame is removed through
     * removeFromListOf instead.
     */
    public void removeField() {
        lformatBSI.removeLabelFieldBSI(this.lfieldBSI);
    }

    public void insertFieldBeforeNode(LabelFieldBSI lfieldBSI) {
        this.lformatBSI.addLabelFieldBSI(lfieldBSI);
        ArrayList<LabelFieldBSI> fields = this.lformatBSI.getLabelFieldList();
        // Moves the newly added field from the end of the list to just before this node's field.
        // Example: list [A,B,C] with this field B; after the add it is [A,B,C,N]; removing the
        // last element gives back [A,B,C]; indexOf(B) is 1, so the result is [A,N,B,C]. This works
        // only if addLabelFieldBSI appends to the same list that getLabelFieldList returns. If
        // this field is not in the list, indexOf gives -1 and add throws after N has already been
        // removed.
        fields.add(fields.indexOf(this.lfieldBSI), fields.remove(fields.size() - 1));
    }

    public LabelFormatBSI getLformatBSI() {
        return lformatBSI;
    }

    /**
     * Compares by reference, so an equal but separate field object does not match.
     */
    public boolean isSameUserObject(LabelFieldBSI lfieldBSI_) {
        return this.lfieldBSI == lfieldBSI_;
    }

    public LabelFieldBSI getLfieldBSI() {
        return lfieldBSI;
    }

    /** The format node that holds this field, through the frames the field stands in. */
    public LabelFormatTreeNode getFormatNode() {
        // Returns null when the node has no parent. Through formatNodeOf it throws
        // ClassCastException when the first ancestor above the frames is not a format node.
        return formatNodeOf(getParent());
    }

    /** The format node of a field's parent: the parent itself, or the format that holds the frame. */
    public static LabelFormatTreeNode formatNodeOf(TreeNode node) {
        // Frames can be nested: each frame node is skipped until a node that is not a frame is
        // reached. That node, or null, is cast as it is.
        while (node instanceof LabelFormatFrameTreeNode)
            node = node.getParent();
        return (LabelFormatTreeNode) node;
    }

    /** Adds the field to the list of the field's parent: the frame's, or else its format's. */
    public static void addToListOf(TreeNode parent, LabelFieldBSI field) {
        // The parent decides which list is used, so a field under a frame never goes into the
        // format's own list. Callers must pass the same parent to removeFromListOf to undo this.
        if (parent instanceof LabelFormatFrameTreeNode)
            ((LabelFormatFrameTreeNode) parent).getFrameBSI().addLabelFieldBSI(field);
        else
            formatNodeOf(parent).getLformatBSI().addLabelFieldBSI(field);
    }

    /** Takes the field from the list of the field's parent: the frame's, or else its format's. */
    public static void removeFromListOf(TreeNode parent, LabelFieldBSI field) {
        if (parent instanceof LabelFormatFrameTreeNode)
            ((LabelFormatFrameTreeNode) parent).getFrameBSI().removeLabelFieldBSI(field);
        else
            formatNodeOf(parent).getLformatBSI().removeLabelFieldBSI(field);
    }

    /**
     * Tells tree models and renderers that a field node takes no children, so fields always appear
     * as leaves under a format or frame.
     */
    @Override
    public boolean getAllowsChildren() {
        return false;
    }

    /**
     * Only changes which list later calls to removeField and insertFieldBeforeNode use. The field
     * is not moved between lists.
     */
    public void setLformatBSI(LabelFormatBSI lformatBSI) {
        this.lformatBSI = lformatBSI;
    }

    /**
     * Function to print the nodes in the tree in XML format
     */
    public void toXML(String tab, int pFormatType, BufferedWriter out) throws IOException {
        // Fields of type 0 produce no element at all, not even an empty FIELD_NODE.
        if (lfieldBSI.getFieldIdentifier().field_type == 0) {
            return;
        }
        out.append(tab + "<FIELD_NODE");
        String userText = getDisplayableText();
        // The label is recomputed here, so the NAME attribute uses the node's current parent
        // format type rather than the one used at construction. Null or empty text is written as
        // Unknown.
        out.append(tab + "  NAME=\"" + handelStyleTags(userText) + "\" >");
        out.newLine();
        out.append(tab + "  <FIELD_NUM>" + this.lfieldBSI.getFieldIdentifier().field_num + "</FIELD_NUM>");
        out.newLine();
        out.append(tab + "  <FIELD_TYPE>" + this.lfieldBSI.getFieldIdentifier().field_type + "</FIELD_TYPE>");
        out.newLine();

        // Barcode settings are written only for field number 17 with type 1. Other fields carry no
        // BARCODE_ tags.
        if (lfieldBSI.getFieldIdentifier().field_num == 17) {
            if (lfieldBSI.getFieldIdentifier().field_type == 1) {
                int barcodePrint = lfieldBSI.getBarcode_text_Print();
                int barcode_type = lfieldBSI.getBarcode_type();
                // With barcode type 0 the text print flag is written as 0, whatever value is
                // stored.
                if (barcode_type == 0) {
                    barcodePrint = 0;
                }
                String barcode_format = lfieldBSI.getBarcode_format();
                // A missing or empty format is written as the literal text null and also forces
                // text print to 0. Example: type 3, format "", stored print 1 gives BARCODE_FORMAT
                // null and BARCODE_TEXTPRINT 0.
                if (barcode_format == null || barcode_format.equals("")) {
                    barcode_format = "null";
                    barcodePrint = 0;
                }
                out.append(tab + "  <BARCODE_TYPE>" + barcode_type + "</BARCODE_TYPE>");
                out.newLine();
                out.append(tab + "  <BARCODE_FORMAT>" + barcode_format + "</BARCODE_FORMAT>");
                out.newLine();
                out.append(tab + "  <BARCODE_TEXTPRINT>" + barcodePrint + "</BARCODE_TEXTPRINT>");
                out.newLine();
            }
        }

        out.append((tab + "  <DIRECTION>" + this.lfieldBSI.getRotation() + "</DIRECTION>"));
        out.newLine();
        out.append((tab + "  <HEIGHT>" + this.lfieldBSI.getHeight() + "</HEIGHT>"));
        out.newLine();
        out.append((tab + "  <WIDTH>" + this.lfieldBSI.getWidth() + "</WIDTH>"));
        out.newLine();
        out.append((tab + "  <WIDTH_MM>" + this.lfieldBSI.getWidth_mm() + "</WIDTH_MM>"));
        out.newLine();
        out.append((tab + "  <TOP>" + this.lfieldBSI.getTop() + "</TOP>"));
        out.newLine();
        out.append((tab + "  <LEFT>" + this.lfieldBSI.getLeft() + "</LEFT>"));
        out.newLine();

        // For the three impact format types, type 5 fields also carry thickness and style. Only
        // field numbers 5 to 8 add arc width and height.
        if (pFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || pFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || pFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
            if (lfieldBSI.getFieldIdentifier().field_type == 5) {
                if (lfieldBSI.field_num == 5 || lfieldBSI.field_num == 6 || lfieldBSI.field_num == 7 || lfieldBSI.field_num == 8) {
                    out.append((tab + "  <ARC_WIDTH>" + this.lfieldBSI.getArcWidth() + "</ARC_WIDTH>"));
                    out.newLine();
                    out.append((tab + "  <ARC_HEIGHT>" + this.lfieldBSI.getArcHeight() + "</ARC_HEIGHT>"));
                    out.newLine();
                }
                out.append((tab + "  <THICKNESS>" + this.lfieldBSI.getThickness() + "</THICKNESS>"));
                out.newLine();
                out.append((tab + "  <STYLE>" + this.lfieldBSI.getStyle() + "</STYLE>"));
                out.newLine();
            }
        }

        out.append((tab + "  <H_JUST>" + this.lfieldBSI.getH_just() + "</H_JUST>"));
        out.newLine();
        out.append((tab + "  <V_JUST>" + this.lfieldBSI.getV_just() + "</V_JUST>"));
        out.newLine();
        out.append((tab + "  <KERNING>" + this.lfieldBSI.getKerning() + "</KERNING>"));
        out.newLine();
        out.append((tab + "  <LEADING>" + this.lfieldBSI.getLeading() + "</LEADING>"));
        out.newLine();
        out.append((tab + "  <FONT>" + this.lfieldBSI.getFont_size() + "</FONT>"));
        out.newLine();
        out.append((tab + "  <FONT_STYLE>" + this.lfieldBSI.getFont_style() + "</FONT_STYLE>"));
        out.newLine();
        out.append((tab + "  <FONT_NAME>" + this.lfieldBSI.getFontname() + "</FONT_NAME>"));
        out.newLine();
        out.append(tab + "  <LINE_STYLE>" + this.lfieldBSI.getLine_style() + "</LINE_STYLE>");
        out.newLine();
        out.append(tab + "  <GRAPHIC_NAME>" + this.lfieldBSI.getGraphicPath() + "</GRAPHIC_NAME>");
        out.newLine();
        // The character wrap flag is written only for field number 20 with type 1.
        if (lfieldBSI.getFieldIdentifier().field_num == 20) {
            if (lfieldBSI.getFieldIdentifier().field_type == 1) {
                out.append(tab + "  <CHAR_WRAP>" + lfieldBSI.getCharacter_wrap() + "</CHAR_WRAP>");
                out.newLine();
            }
        }
        // Basic formats add the presented names, the enable flag and a block that depends on the
        // field type. An empty enable value is written as the text null.
        if (pFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
            String enabel = lfieldBSI.getEnabel();
            if (enabel == null || enabel.equals("")) {
                enabel = "null";
            }
            String presentedName = "";
            // Builds a comma-separated list of lang=value pairs. Commas inside a value become
            // &#44; so that only the separators remain literal commas. Example, before escaping:
            // en "Price, net" and de "Preis" give en=Price&#44; net,de=Preis.
            for (int k = 0; k < this.lfieldBSI.getComponent().getPresentedName().size(); k++) {
                String lang = this.lfieldBSI.getComponent().getPresentedName().get(k).getLanguage();
                presentedName = presentedName + lang + "=" + this.lfieldBSI.getComponent().getPresentedName().get(k).getValue().replaceAll(",", "&#44;") + ",";
            }
            // Drops the trailing separator. With no names the string stays empty, and
            // handelStyleTags then writes Unknown.
            if (presentedName.lastIndexOf(",") >= 0) {
                presentedName = presentedName.substring(0, presentedName.lastIndexOf(","));
            }
            out.append(tab + "<" + "PresentedName" + ">" + handelStyleTags(presentedName) + "</" + "PresentedName" + ">");
            out.newLine();
            out.append(tab + "<" + "Enable" + ">" + enabel + "</" + "Enable" + ">");
            out.newLine();
            // Types 8, 6, 7, 5 and 4 each have a helper. Any other type gets only the common Basic
            // tags.
            if (lfieldBSI.getFieldIdentifier().field_type == 8) { //text
                out.append(tab);
                textFieldToXml(out, tab);
            }
            else if (lfieldBSI.getFieldIdentifier().field_type == 6) { //image
                out.append(tab);
                imageFieldToXml(out, tab);
            }
            else if (lfieldBSI.getFieldIdentifier().field_type == 7) {//barcode
                out.append(tab);
                barcodeFieldToXml(out, tab);
            }
            else if (lfieldBSI.getFieldIdentifier().field_type == 5) {// geometric
                out.append(tab);
                geometricFieldToXml(out, tab);
            }
            else if (lfieldBSI.getFieldIdentifier().field_type == 4) {// nutrition
                out.append(tab);
                nutriFactFieldToXml(out, tab);
            }
        }
        out.append(tab + "</FIELD_NODE>");
        out.newLine();
    }

    private void nutriFactFieldToXml(BufferedWriter out, String tab) throws IOException {

        // Any exception, including an IOException from the writer, is logged and not rethrown
        // here, so toXML carries on and the element may lack some of these tags.
        try {
            out.append(tab + "<" + "TemplateType" + ">" + lfieldBSI.getTemplateType() + "</" + "TemplateType" + ">");
            out.newLine();
            out.append(tab + "<" + "AutoHeight" + ">" + lfieldBSI.getAutoHeight() + "</" + "AutoHeight" + ">");
            out.newLine();

        } catch (Exception e) {
            Logger.getInstance().log(20, 40, "LabelFieldTreeNode:nutriFactFieldToXml" + e.getMessage());
        }
    }

    /**
     * Writes the shape, the arc size, the style and the thickness under Basic tag names. A failure
     * partway is logged and the remaining tags are left out.
     */
    private void geometricFieldToXml(BufferedWriter out, String tab) throws IOException {
        try {
            out.append(tab + "<" + "GeometricShape" + ">" + lfieldBSI.getGeoShape() + "</" + "GeometricShape" + ">");
            out.newLine();
            out.append(tab + "<" + "ArcWidth" + ">" + lfieldBSI.getArcWidth() + "</" + "ArcWidth" + ">");
            out.newLine();
            out.append(tab + "<" + "ArcHeight" + ">" + lfieldBSI.getArcHeight() + "</" + "ArcHeight" + ">");
            out.newLine();
            out.append(tab + "<" + "Style" + ">" + lfieldBSI.getStyle() + "</" + "Style" + ">");
            out.newLine();
            out.append(tab + "<" + "Thickness" + ">" + lfieldBSI.getThickness() + "</" + "Thickness" + ">");
            out.newLine();
        } catch (Exception e) {
            Logger.getInstance().log(20, 40, "LabelFieldTreeNode:geometricFieldToXml" + e.getMessage());
        }
    }

    private void barcodeFieldToXml(BufferedWriter out, String tab) throws IOException {
        // Empty or missing IDs and inline definitions are written as the literal text null, as in
        // the barcode block of toXML.
        String barcodeId = lfieldBSI.getBarcodeID();
        String inlineDefinition = lfieldBSI.getInlineDefinition();
        if (barcodeId == null || barcodeId.equals("")) {
            barcodeId = "null";
        }
        if (inlineDefinition == null || inlineDefinition.equals("")) {
            inlineDefinition = "null";
        }

        try {
            out.append(tab + "<" + "BarcodeID" + ">" + barcodeId + "</" + "BarcodeID" + ">");
            out.newLine();
            out.append(tab + "<" + "InlineDefinition" + ">" + inlineDefinition + "</" + "InlineDefinition" + ">");
            out.newLine();
            out.append(tab + "<" + "TextPosition" + ">" + lfieldBSI.getTextposition() + "</" + "TextPosition" + ">");
            out.newLine();
            out.append(tab + "<" + "Symbology" + ">" + lfieldBSI.getSymbology() + "</" + "Symbology" + ">");
            out.newLine();
            out.append(tab + "<" + "AutoHeight" + ">" + lfieldBSI.getAutoHeight() + "</" + "AutoHeight" + ">");
            out.newLine();
        } catch (Exception e) {
            Logger.getInstance().log(20, 40, "LabelFieldTreeNode:barcodeFieldToXml" + e.getMessage());

        }
    }

    private void imageFieldToXml(BufferedWriter out, String tab) throws IOException {
        String source = "";
        source = lfieldBSI.getSource();

        // A missing or empty source is written as unknown. The other image values are written as
        // the getters return them.
        if (source == null || source.equals("")) {
            source = "unknown";
        }
        try {
            out.append(tab + "<" + "ImageType" + ">" + lfieldBSI.getImageType() + "</" + "ImageType" + ">");
            out.newLine();
            out.append(tab + "<" + "Index" + ">" + lfieldBSI.getImageIndex() + "</" + "Index" + ">");
            out.newLine();
            out.append(tab + "<" + "ScaleFactor" + ">" + lfieldBSI.getScaleFactor() + "</" + "ScaleFactor" + ">");
            out.newLine();
            out.append(tab + "<" + "FitToSize" + ">" + lfieldBSI.getFitToSize() + "</" + "FitToSize" + ">");
            out.newLine();
            out.append(tab + "<" + "AutoHeight" + ">" + lfieldBSI.getAutoHeight() + "</" + "AutoHeight" + ">");
            out.newLine();
            out.append(tab + "<" + "Image" + ">" + lfieldBSI.getImage() + "</" + "Image" + ">");
            out.newLine();
            out.append(tab + "<" + "Source" + ">" + source + "</" + "Source" + ">");
            out.newLine();
        } catch (Exception e) {
            Logger.getInstance().log(20, 40, "LabelFieldTreeNode:imageFieldToXml" + e.getMessage());
        }
    }

    private void textFieldToXml(BufferedWriter out, String tab) throws IOException {
        try {
            // Text and UserText go through handelStyleTags, so null or empty values become
            // Unknown. The other flags are written raw. UserText is looked up for the current
            // language key when writing, not for the language the field was created in.
            out.append(tab + "<" + "Text" + ">" + handelStyleTags(lfieldBSI.getComponent().getTextField().getText()) + "</" + "Text" + ">");
            out.newLine();
            // UserText holds the component's presentation name
            out.append(tab + "<" + "UserText" + ">" + handelStyleTags(HandleBasicScaleComponents.getComponentPresentationName(SmartLabelConstants.current_Lang_Key, lfieldBSI.getComponent())) + "</" + "UserText" + ">");
            out.newLine();
            out.append(tab + "<" + "Alignment" + ">" + lfieldBSI.getAlignment() + "</" + "Alignment" + ">");
            out.newLine();
            out.append(tab + "<" + "Bold" + ">" + lfieldBSI.getBold() + "</" + "Bold" + ">");
            out.newLine();
            out.append(tab + "<" + "Italic" + ">" + lfieldBSI.getItalic() + "</" + "Italic" + ">");
            out.newLine();
            out.append(tab + "<" + "Underline" + ">" + lfieldBSI.getUnderline() + "</" + "Underline" + ">");
            out.newLine();
            out.append(tab + "<" + "ReverseVideo" + ">" + lfieldBSI.getReversevideo() + "</" + "ReverseVideo" + ">");
            out.newLine();
            out.append(tab + "<" + "StrikeThrough" + ">" + lfieldBSI.getStrikeThrough() + "</" + "StrikeThrough" + ">");
            out.newLine();
            out.append(tab + "<" + "Autosize" + ">" + lfieldBSI.getAutosize() + "</" + "Autosize" + ">");
            out.newLine();
            out.append(tab + "<" + "AutoHeight" + ">" + lfieldBSI.getAutoHeight() + "</" + "AutoHeight" + ">");
            out.newLine();
            out.append(tab + "<" + "XMagnitude" + ">" + lfieldBSI.getXmagnitude() + "</" + "XMagnitude" + ">");
            out.newLine();
            out.append(tab + "<" + "YMagnitude" + ">" + lfieldBSI.getYmagnitude() + "</" + "YMagnitude" + ">");
            out.newLine();
            out.append(tab + "<" + "InterlineDistance" + ">" + lfieldBSI.getInterlineDistance() + "</" + "InterlineDistance" + ">");
            out.newLine();
            out.append(tab + "<" + "WordBreak" + ">" + lfieldBSI.getWordBreak() + "</" + "WordBreak" + ">");
            out.newLine();
            out.append(tab + "<" + "FitToSize" + ">" + lfieldBSI.getFitToSize() + "</" + "FitToSize" + ">");
            out.newLine();
        } catch (Exception e) {
            Logger.getInstance().log(20, 40, "LabelFieldTreeNode:legendFieldToXml" + e.getMessage());
        }
    }

    /**
     * Null or empty input returns Unknown rather than an empty string, so the tags and the NAME
     * attribute written with it are never empty.
     */
    public static String handelStyleTags(String presentedName) {
        if (presentedName == null || presentedName.equals("")) {
            return "Unknown";
        }
        String presentationName = presentedName.replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;")
                .replaceAll("\\n", "&#10;").replaceAll("&", "&amp;");

        if (presentationName == null || presentationName.equals("")) {
            return "Unknown";
        } else {
            return presentationName;
        }
    }
}
