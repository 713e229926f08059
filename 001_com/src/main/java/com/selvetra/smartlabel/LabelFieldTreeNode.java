/*
 * Represents one label field as a leaf in a Swing tree and writes that field out as an XML
 * FIELD_NODE element. Each node holds the field data, the format that owns it, and an optional
 * format file object whose program texts feed the displayed label. The display text is built at
 * construction and built again on every export. The edit methods act on the owning format's field
 * list, so the node and the format share that list. toXML writes the common geometry and font
 * elements, adds barcode, shape or wrap elements by field number and type, and for output type 9
 * calls one private helper per field type.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.Basic.HandleBasicScaleComponents;
import com.selvetra.smartlabel.FileOps.LabelFormatFileObject;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Leaf tree node whose user object is the formatted text of its field, so a JTree shows that text
 * as the node label.
 */
public class LabelFieldTreeNode extends DefaultMutableTreeNode{
    /**
     * Optional source of program texts for the display text; it is null when the node is built
     * with the two-argument constructor.
     */
    private LabelFormatFileObject lffObject;
    /**
     * Format that owns the field; removeField and insertFieldBeforeNode change this format's field
     * list, not the tree.
     */
    private LabelFormatBSI lformatBSI;
    private LabelFieldBSI lfieldBSI;
    static final long serialVersionUID = -20672002925206300L;

    /**
     * Constructor without a label format file object.
     * @param lformatBSI LabelFormatBSI
     * @param lfieldBSI LabelFieldBSI
     */
    public LabelFieldTreeNode(LabelFormatBSI lformatBSI, LabelFieldBSI lfieldBSI) {
        // Delegates with a null file object, so getDisplayableText takes the branch that passes
        // null program texts.
        this(null, lformatBSI, lfieldBSI);
        this.lfieldBSI = lfieldBSI;
    }

    public LabelFieldTreeNode(LabelFormatFileObject lffObject, LabelFormatBSI lformatBSI, LabelFieldBSI lfieldBSI) {
        super();
        this.lffObject = lffObject ;
        this.lformatBSI = lformatBSI;
        this.lfieldBSI = lfieldBSI;
        // At this point the node has no parent yet, so getDisplayableText falls back to
        // SmartLabelApp.currentFormatType rather than a parent's format type.
        this.setUserObject(getDisplayableText());
    }

    /**
     * Builds the node label from the field data using the parent format's type when the node is
     * attached under a LabelFormatTreeNode. The cast means any other kind of parent would throw
     * ClassCastException.
     */
    private String getDisplayableText() {
        LabelFormatTreeNode formatNode = (LabelFormatTreeNode) this.getParent();
        int formatType = SmartLabelApp.currentFormatType; // default (if node == null)
        if (formatNode != null)
        {
            formatType = formatNode.getFormatType();
        }
        // With a file object the formatter receives its program text list; without one it gets
        // null texts and an extra false flag.
        if (lffObject != null)
            return CommonOps.getFormattedText(formatType, lfieldBSI, lffObject.getProgTextList());
        else
            return CommonOps.getFormattedText(formatType, lfieldBSI, null, false);
    }

    /**
     * Removes the field from the owning format only; detaching this node from the tree is left to
     * the caller.
     */
    public void removeField () {
        lformatBSI.removeLabelFieldBSI(lfieldBSI);
    }

    /**
     * Places a new field directly ahead of this node's field in the format's list. Example: the
     * list holds [A, B, C] and this node holds B. Adding X gives [A, B, C, X], removing the last
     * entry takes X back out, indexOf(B) is 1, and inserting there gives [A, X, B, C].
     */
    public void insertFieldBeforeNode(LabelFieldBSI labelFieldBSI) {
        lformatBSI.addLabelFieldBSI(labelFieldBSI);
        ArrayList<LabelFieldBSI> fields = lformatBSI.getLabelFieldList();
        // The index is taken before the last entry is removed, which is fine because removing from
        // the end does not shift B. If this node's field is not in the list, indexOf returns -1
        // and add throws IndexOutOfBoundsException.
        fields.add(fields.indexOf(lfieldBSI), fields.remove(fields.size() - 1));
    }

    public LabelFormatBSI getLformatBSI() {
        return lformatBSI;
    }

    /**
     * Compares by reference, so an equal but distinct field object does not match.
     */
    public boolean isSameUserObject(LabelFieldBSI lfieldBSI1) {
        return lfieldBSI == lfieldBSI1;
    }

    public LabelFieldBSI getLfieldBSI() {
        return lfieldBSI;
    }

    /**
     * Reports the node as a leaf to tree models and renderers that ask whether a node can take
     * children.
     */
    public boolean getAllowsChildren()
    {
        return false;
    }

    public void setLformatBSI(LabelFormatBSI lformatBSI) {
        this.lformatBSI = lformatBSI;
    }

    public void toXML(String indent, int fileType, BufferedWriter bWriter) throws IOException {
        // Fields with field_type 0 produce no output at all, not even an empty FIELD_NODE element.
        if (lfieldBSI.getFieldIdentifier().field_type != 0)
        {
            bWriter.append(indent + "<FIELD_NODE");
            // The label is recomputed here because by export time the node normally has a parent,
            // whose format type may differ from the one used at construction.
            String value = this.getDisplayableText();
            bWriter.append(indent + "  NAME=\"" + handelStyleTags(value) + "\" >");
            bWriter.newLine();

            bWriter.append(indent + "  <FIELD_NUM>" + lfieldBSI.getFieldIdentifier().field_num + "</FIELD_NUM>");
            bWriter.newLine();

            bWriter.append(indent + "  <FIELD_TYPE>" + lfieldBSI.getFieldIdentifier().field_type + "</FIELD_TYPE>");
            bWriter.newLine();

            //save barcode parmaters (Barcode_type,Barcode_format,Barcode_text_Print)
            if (lfieldBSI.getFieldIdentifier().field_num == 17 &&
               (lfieldBSI.getFieldIdentifier().field_type == 1)) {

                // Barcode settings are written only for field number 17 of type 1. A barcode type
                // of 0 forces the text-print flag to 0.
                int barcodeTextPrint = lfieldBSI.getBarcode_text_Print();
                int barcodeType = lfieldBSI.getBarcode_type();
                if (barcodeType == 0)
                    barcodeTextPrint = 0;
                String barcodeFormat = lfieldBSI.getBarcode_format();
                // A missing or empty barcode format is written as the literal text null and also
                // forces the text-print flag to 0. Example: type 3, format "" and print 1 are
                // written as 3, null and 0.
                if (barcodeFormat == null || barcodeFormat.equals("")) {
                    barcodeFormat = "null";
                    barcodeTextPrint = 0;
                }
                bWriter.append(indent + "  <BARCODE_TYPE>" + barcodeType + "</BARCODE_TYPE>");
                bWriter.newLine();
                bWriter.append(indent + "  <BARCODE_FORMAT>" + barcodeFormat + "</BARCODE_FORMAT>");
                bWriter.newLine();
                bWriter.append(indent + "  <BARCODE_TEXTPRINT>" + barcodeTextPrint + "</BARCODE_TEXTPRINT>");
                bWriter.newLine();
            }

            bWriter.append(indent + "  <DIRECTION>" + lfieldBSI.getRotation() + "</DIRECTION>");
            bWriter.newLine();
            bWriter.append(indent + "  <HEIGHT>" + lfieldBSI.getHeight() + "</HEIGHT>");
            bWriter.newLine();
            bWriter.append(indent + "  <WIDTH>" + lfieldBSI.getWidth() + "</WIDTH>");
            bWriter.newLine();

            bWriter.append(indent + "  <WIDTH_MM>" + lfieldBSI.getWidth_mm() +
                                               "</WIDTH_MM>");
            bWriter.newLine();

            bWriter.append(indent + "  <TOP>" + lfieldBSI.getTop() +
                                            "</TOP>");
            bWriter.newLine();
            bWriter.append(indent + "  <LEFT>" + lfieldBSI.getLeft() +
                               "</LEFT>");
            bWriter.newLine();

            // shape parameters are only exported for output types 10, 11 and 6
            if ( (fileType == 10 || fileType == 11 || fileType == 6 ) &&
                lfieldBSI.getFieldIdentifier().field_type == 5) {
                // Arc sizes are added only for field numbers 5 to 8, while thickness and style
                // below go out for every shape field that passes the output-type check.
                if(lfieldBSI.field_num == 5L ||
                   lfieldBSI.field_num == 6L ||
                   lfieldBSI.field_num == 7L ||
                   lfieldBSI.field_num == 8L
                   ) {
                   bWriter.append(indent + "  <ARC_WIDTH>" + lfieldBSI.getArcWidth() +
                                                 "</ARC_WIDTH>");
                   bWriter.newLine();
                  bWriter.append(indent + "  <ARC_HEIGHT>" + lfieldBSI.getArcHeight() +
                                                 "</ARC_HEIGHT>");
                   bWriter.newLine();
                }

               bWriter.append(indent + "  <THICKNESS>" + lfieldBSI.getThickness() +
                                                "</THICKNESS>");
                bWriter.newLine();
                bWriter.append(indent + "  <STYLE>" + lfieldBSI.getStyle() +
                                         "</STYLE>");
                bWriter.newLine();
            }

            bWriter.append(indent + "  <H_JUST>" + lfieldBSI.getH_just() +
                                       "</H_JUST>");
            bWriter.newLine();
            bWriter.append(indent + "  <V_JUST>" + lfieldBSI.getV_just() +
                                       "</V_JUST>");
            bWriter.newLine();
            bWriter.append(indent + "  <KERNING>" + lfieldBSI.getKerning() +
                                      "</KERNING>");
            bWriter.newLine();

            bWriter.append(indent + "  <LEADING>" + lfieldBSI.getLeading() +
                                     "</LEADING>");
            bWriter.newLine();

            bWriter.append(indent + "  <FONT>" + lfieldBSI.getFont_size() +
                                 "</FONT>");
            bWriter.newLine();
            bWriter.append(indent + "  <FONT_STYLE>" + lfieldBSI.getFont_style() +
                                       "</FONT_STYLE>");
            bWriter.newLine();

            bWriter.append(indent + "  <FONT_NAME>" + lfieldBSI.getFontname() +
                                       "</FONT_NAME>");
           bWriter.newLine();

            bWriter.append(indent + "  <LINE_STYLE>" + lfieldBSI.getLine_style() +
                                                "</LINE_STYLE>");
           bWriter.newLine();

            bWriter.append(indent + "  <GRAPHIC_NAME>" + lfieldBSI.getGraphicPath() +
                                                "</GRAPHIC_NAME>");
            bWriter.newLine();
            //save enter in textfield (character_wrap)
            if (lfieldBSI.getFieldIdentifier().field_num == 20 &&
                (lfieldBSI.getFieldIdentifier().field_type == 1)) {

                // The wrap setting is written only for field number 20 of type 1.
                bWriter.append(indent + "  <CHAR_WRAP>" + lfieldBSI.getCharacter_wrap() +
                                                "</CHAR_WRAP>");
               bWriter.newLine();
            }
               // output type 9 also writes the component data
               if (fileType == 9) {
                    // An empty or null enable value is written as the literal text null.
                    String presentedEnables = lfieldBSI.getEnabel();
                   if (presentedEnables == null || presentedEnables.equals(""))
                   {
                       presentedEnables = "null";
                   }
                   String presentedNames  = "";

                   // Joins each presented name as language=value followed by a comma. Commas
                   // inside a value become &#44; so the comma stays the only separator. Example:
                   // names en "Price" and de "Preis,kg" give en=Price,de=Preis&#44;kg, before the
                   // trailing comma is removed.
                   for (int t = 0; t< lfieldBSI.getComponent().getPresentedName().size();t++) {
                       presentedNames += ((BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName) lfieldBSI.getComponent().getPresentedName().get(t)).getLanguage() + "=" + ((BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName) lfieldBSI.getComponent().getPresentedName().get(t)).getValue().replaceAll(",", "&#44;") + ",";
                   }

                   //strip the last comma
                   if (presentedNames.lastIndexOf(",") >= 0) {
                       // With no presented names the string stays empty, nothing is stripped, and
                       // handelStyleTags then writes Unknown.
                       presentedNames = presentedNames.substring(0, presentedNames.lastIndexOf(","));
                   }

                   // These component elements use the base indent, not the two-space deeper indent
                   // of the elements above.
                   bWriter.append(indent + "<" + "PresentedName" + ">" + handelStyleTags(presentedNames) + "</"+ "PresentedName" +">");
                   bWriter.newLine();

                   bWriter.append(indent + "<" + "Enable" + ">" + presentedEnables + "</"+ "Enable" +">");
                   bWriter.newLine();

                  // Chooses the extra component block by field type: 8 text, 6 image, 7 barcode, 5
                  // shape, 4 nutrition template. Any other type gets only the presented name and
                  // enable elements.
                  if (lfieldBSI.getFieldIdentifier().field_type == 8) {
                      bWriter.append(indent);
                      this.textFieldToXml(bWriter, indent);
                  }
                  else if (lfieldBSI.getFieldIdentifier().field_type == 6) {
                      bWriter.append(indent);
                      this.imageFieldToXml(bWriter, indent);
                  }
                  else if (lfieldBSI.getFieldIdentifier().field_type == 7) {
                      bWriter.append(indent);
                      this.barcodeFieldToXml(bWriter, indent);
                  }
                  else if (lfieldBSI.getFieldIdentifier().field_type == 5) {
                      bWriter.append(indent);
                      this.geometricFieldToXml(bWriter, indent);
                  }
                  else if (lfieldBSI.getFieldIdentifier().field_type == 4)
                  {
                      bWriter.append(indent);
                      this.nutriFactFieldToXml(bWriter, indent);
                  }
               }
            bWriter.append(indent + "</FIELD_NODE>");
            bWriter.newLine();
        }
    }

    private void nutriFactFieldToXml(BufferedWriter bWriter, String indent) throws IOException
    {
      // Any exception, including an IOException from the writer, is logged and swallowed. The
      // FIELD_NODE element is still closed by toXML.
      try
      {
          bWriter.append(indent + "<" + "TemplateType" + ">" + lfieldBSI.getTemplateType() + "</" + "TemplateType" + ">");
          bWriter.newLine();
      }
      catch (Exception e)
      {
          Logger.getInstance().log(20, 40, "LabelFieldTreeNode:nutriFactFieldToXml" + e.getMessage());
      }
    }

    /**
    * Get Geometric Shape Field Data and add them to field node
    * @param bWriter BufferedWriter
    * @param indent to identify spaces
    * @throws IOException
    */
    private void geometricFieldToXml(BufferedWriter bWriter, String indent) throws IOException  {
      try {
          // Shape data is written again here in its own element names, even for shape fields that
          // already got ARC_WIDTH, THICKNESS and STYLE above.
          bWriter.append(indent + "<" + "GeometricShape" + ">" + lfieldBSI.getGeoShape() + "</" + "GeometricShape" + ">");
          bWriter.newLine();
          bWriter.append(indent + "<" + "ArcWidth" + ">" + lfieldBSI.getArcWidth() + "</" + "ArcWidth" + ">");
          bWriter.newLine();
          bWriter.append(indent + "<" + "ArcHeight" + ">" + lfieldBSI.getArcHeight() + "</" + "ArcHeight" + ">");
          bWriter.newLine();
          bWriter.append(indent + "<" + "Style" + ">" + lfieldBSI.getStyle() + "</" + "Style" + ">");
          bWriter.newLine();
          bWriter.append(indent + "<" + "Thickness" + ">" + lfieldBSI.getThickness() + "</" + "Thickness" + ">");
          bWriter.newLine();
      }
      catch (Exception e) {
          Logger.getInstance().log(20, 40, "LabelFieldTreeNode:geometricFieldToXml" + e.getMessage());
      }
    }

        /**
         * Get Barcode Field Data and add them to field node
         * @param bWriter BufferedWriter
         * @param indent to identify spaces
         * @throws IOException
         */
        private void barcodeFieldToXml(BufferedWriter bWriter, String indent) throws IOException {

            // Missing or empty barcode id and inline definition are replaced with the literal text
            // null before any writing starts.
            String barcodeId = lfieldBSI.getBarcodeID() ;
            String inlineDefinition = lfieldBSI.getInlineDefinition() ;
            if (barcodeId == null || barcodeId.equals("")) {
                barcodeId = "null";
            }
            if (inlineDefinition == null || inlineDefinition.equals("")) {
                inlineDefinition = "null";
            }
          try {
                bWriter.append(indent + "<" + "BarcodeID" + ">" + barcodeId + "</" + "BarcodeID" + ">");
                bWriter.newLine();
                bWriter.append(indent + "<" + "InlineDefinition" + ">" + inlineDefinition + "</" + "InlineDefinition" + ">");
                bWriter.newLine();
                bWriter.append(indent + "<" + "TextPosition" + ">" + lfieldBSI.getTextposition() + "</" + "TextPosition" + ">");
                bWriter.newLine();
                bWriter.append(indent + "<" + "Symbology" + ">" + lfieldBSI.getSymbology() + "</" + "Symbology" + ">");
                bWriter.newLine();
            } catch (Exception e) {
                Logger.getInstance().log(20, 40, "LabelFieldTreeNode:barcodeFieldToXml" + e.getMessage());
            }
        }
        /**
        * Get Image Field Data and add them to field node
        * @param bWriter BufferedWriter
        * @param indent to identify spaces
        * @throws IOException
        */
       private void imageFieldToXml(BufferedWriter bWriter, String indent) throws IOException  {

           // A missing or empty image source is written as unknown.
           String source = lfieldBSI.getSource() ;
           if (source == null || source.equals("")) {
               source = "unknown";
           }
           try {
               bWriter.append(indent + "<" + "ImageType" + ">" + lfieldBSI.getImageType() + "</" + "ImageType" + ">");
               bWriter.newLine();
                bWriter.append(indent + "<" + "Index" + ">" + lfieldBSI.getImageIndex() + "</" + "Index" + ">");
                bWriter.newLine();
               bWriter.append(indent + "<" + "ScaleFactor" + ">" + lfieldBSI.getScaleFactor() + "</" + "ScaleFactor" + ">");
               bWriter.newLine();
               bWriter.append(indent + "<" + "FitToSize" + ">" + lfieldBSI.getFitToSize() + "</" + "FitToSize" + ">");
               bWriter.newLine();
               bWriter.append(indent + "<" + "Image" + ">" + lfieldBSI.getImage() + "</"+ "Image" +">");
               bWriter.newLine();
               bWriter.append(indent + "<" + "Source" + ">" + source + "</"+ "Source" +">");
               bWriter.newLine();
           } catch (Exception e) {
               Logger.getInstance().log(20, 40, "LabelFieldTreeNode:imageFieldToXml" + e.getMessage());
           }
    }
    /**
     * Added fields data to field node
     * @param bWriter BufferedWriter
     * @param indent to identify spaces
     * @throws IOException
     */
    private void textFieldToXml(BufferedWriter bWriter, String indent) throws IOException  {
        try{
            // The component's text and its presentation name are escaped through handelStyleTags.
            // The remaining values are written exactly as their getters return them.
            bWriter.append(indent + "<" + "Text" + ">" + handelStyleTags(lfieldBSI.getComponent().getTextField().getText()) + "</" + "Text" + ">");
            bWriter.newLine();
            // The user text is the component's presentation name for the language key in
            // SmartLabelConstants.current_Lang_Key.
            bWriter.append(indent + "<" + "UserText" + ">" + handelStyleTags(HandleBasicScaleComponents.getComponentPresentationName(SmartLabelConstants.current_Lang_Key, lfieldBSI.getComponent())) + "</" + "UserText" + ">");
            bWriter.newLine();

            bWriter.append(indent + "<" + "Alignment" + ">" + lfieldBSI.getAlignment() + "</" + "Alignment" + ">");
            bWriter.newLine();
            bWriter.append(indent + "<" + "Bold" + ">" + lfieldBSI.getBold() + "</" + "Bold" + ">");
            bWriter.newLine();
            bWriter.append(indent + "<" + "Italic" + ">" + lfieldBSI.getItalic() + "</" + "Italic" + ">");
            bWriter.newLine();
            bWriter.append(indent + "<" + "Underline" + ">" + lfieldBSI.getUnderline() + "</" + "Underline" + ">");
            bWriter.newLine();
            bWriter.append(indent + "<" + "ReverseVideo" + ">" + lfieldBSI.getReversevideo() + "</" + "ReverseVideo" + ">");
            bWriter.newLine();
            bWriter.append(indent + "<" + "StrikeThrough" + ">" + lfieldBSI.getStrikeThrough() + "</" + "StrikeThrough" + ">");
            bWriter.newLine();
            bWriter.append(indent + "<" + "Autosize" + ">" + lfieldBSI.getAutosize() + "</" + "Autosize" + ">");
            bWriter.newLine();

            bWriter.append(indent + "<" + "XMagnitude" + ">" + lfieldBSI.getXmagnitude() + "</" + "XMagnitude" + ">");
            bWriter.newLine();
            bWriter.append(indent + "<" + "YMagnitude" + ">" + lfieldBSI.getYmagnitude() + "</" + "YMagnitude" + ">");
            bWriter.newLine();
            bWriter.append(indent + "<" + "InterlineDistance" + ">" + lfieldBSI.getInterlineDistance() + "</" + "InterlineDistance" + ">");
            bWriter.newLine();
             bWriter.append(indent + "<" + "WordBreak" + ">" + lfieldBSI.getWordBreak() + "</" + "WordBreak" + ">");
            bWriter.newLine();
            bWriter.append(indent + "<" + "FitToSize" + ">" + lfieldBSI.getFitToSize() + "</" + "FitToSize" + ">");
            bWriter.newLine();
        }
        catch (Exception e) {
            Logger.getInstance().log(20, 40, "LabelFieldTreeNode:legendFieldToXml" + e.getMessage());
        }
    }
    public static String handelStyleTags(String str) {
      // Null or empty input returns Unknown, so element content and the NAME attribute are never
      // left blank.
      if (str == null || str.equals("")) {
          return "Unknown";
      }
      str = str.replaceAll("<", "&lt;");
      str = str.replaceAll(">", "&gt;");
      str = str.replaceAll("\"", "&quot;");
        // The pattern is the regular expression for a newline, so each line break in the text
        // becomes a character reference and the value stays on one XML line.
        str = str.replaceAll("\\n", "&#10;");
      str = str.replaceAll("&", "&amp;");
      if ((str == null) || str.equals("")) {
          str = "Unknown";
      }
      return str;
  }

}
