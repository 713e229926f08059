/*
 * Converts basic-scale label formats between XML files and the editor's in-memory model. Saving
 * turns an array of LabelFormatBSI objects into one XML string through BasicLabelFormat2XML and
 * writes it to a UTF-8 file. Loading first copies the file to a temporary file, wrapping a bare
 * LabelFormats block in a Message envelope, then unmarshals that copy with JAXB. It then walks
 * each Label, turning its frame into a LabelFormatBSI and each text, image, geometric, barcode or
 * nutrition-facts field into a LabelFieldBSI, and wraps each format in a tree node. The field
 * builders all write into the shared component field, which getLFTreeNodes replaces before each
 * field, and they map string attributes to indices through the alignment, textPosition and style
 * lists that the constructor fills.
 */
package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.Basic.BasicLabelFormat2XML;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.Basic.HandleBasicScaleComponents;
import com.selvetra.smartlabel.Basic.LabelParser.BasicLabelFormatsDAO;
import com.selvetra.smartlabel.Basic.LabelParser.ComOneLabelFieldType;
import com.selvetra.smartlabel.Basic.LabelParser.Message;
import com.selvetra.smartlabel.BasicFormatFieldConstants.BasicLabelFieldGeometricShapes;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.Impact.ImpactXlate;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelConstants;
import com.selvetra.smartlabel.SmartLabelTreeParser;
import com.selvetra.smartlabel.editor.Direction;
import com.selvetra.smartlabel.utils.HandleFileEncoding;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * Used through the lazily created shared instance from getInstance; that instance carries mutable
 * state in component between builder calls, so two conversions running at once on it would
 * interleave that state.
 */
public class BasicScaleFormatFileOps {
    /**
     * Holds the single instance handed out by getInstance; it is null until the first call.
     */
    public static BasicScaleFormatFileOps fileOps;
    private ImpactXlate m_xlate = ImpactXlate.getInstance();

    /**
     * Lookup table whose list positions are the indices stored on fields: indexOf turns "left",
     * "center" and "right" into 0, 1 and 2, and any other or differently cased value into -1.
     */
    public ArrayList<String> alignment = new ArrayList<String>();
    /**
     * Same scheme for barcode text position: "None" gives 0, "Above" 1 and "Below" 2.
     */
    public ArrayList<String> textPosition = new ArrayList<String>();
    /**
     * Line style for geometric fields: "Solid" gives 0 and "Dashed" 1.
     */
    public ArrayList<String> style = new ArrayList<String>();
    /**
     * Component under construction for the field being converted. getLFTreeNodes assigns a fresh
     * one before each field, and each create method attaches its typed sub-component and presented
     * names to it, so the create methods depend on that assignment happening first.
     */
    public BasicScaleConfigComponentDAO.Model.Tab.Component component = null;

    /**
     **************************************************************
     * Constructor
     **************************************************************
     */
    public BasicScaleFormatFileOps() {
        // The order of these adds defines the indices that indexOf returns in the field builders,
        // so reordering them changes the values stored for alignment, text position and style.
        alignment.add("left");
        alignment.add("center");
        alignment.add("right");
        textPosition.add("None");
        textPosition.add("Above");
        textPosition.add("Below");
        style.add("Solid");
        style.add("Dashed");
    }

    /**
     ******************************************************************************
     * getInstance
     *
     ******************************************************************************
     * @return singleton_basic_FormatFileOps_object
     */
    public static BasicScaleFormatFileOps getInstance() {
        // Created on first use; later calls return the same object, so its lists and its component
        // field are shared by every caller.
        if (fileOps == null)
            fileOps = new BasicScaleFormatFileOps();
        return fileOps;
    }

    /**
     ******************************************************************************
     *
     * saveBasicFormatFile
     ******************************************************************************
     * @param file
     *            file Object
     * @param basicFormat
     *            node object
     * @param minRecordno
     *            scale record id
     */
    public void saveBasicFormatFile(File file, LabelFormatBSI[] basicFormat, int minRecordno) {
        // An empty array produces an error message, and no file is created or touched.
        if (basicFormat.length == 0) {
            HandleUIMessge.showMessageFromKey("noformatexport", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            // The target file is overwritten and encoded as UTF-8; the whole XML document is built
            // as one string before the write begins.
            Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            output.write(BasicLabelFormat2XML.emitXMLOutput(basicFormat, false));
            output.flush();
            output.close();
        } catch (Exception e) {
            // Any failure while opening the file, building the XML or writing is reported with the
            // write-failure message, and the method returns normally either way.
            HandleUIMessge.showMessageFromKey("formatFileWrFail", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     ******************************************************************************
     * getBasicFileAsTreeNode Overview
     ******************************************************************************
     * @param file
     *            file Object
     * @param minRecordNumber
     *            starting recordNumber
     * @return only pass to Scale Format tree node
     */
    public LabelFormatTreeNode[] getBasicFileAsTreeNode(File file, int minRecordNumber) {
        // The original path is kept for the error message, because parsing reads the temporary
        // copy rather than this file.
        String absolutFile = file.getAbsolutePath();
        // Every load goes through the temporary rewrite, whether or not the file uses the bare
        // LabelFormats layout.
        File formatFile = handelOldFormats(file);
        Message message = null;
        try {
            SmartLabelLog.getInstance().writeLogMessage(50, 40,
                    "Loading basicScaleComponent.xml");
            // JAXB binds the root to Message, so the rewritten file must have a Message root
            // element for the unmarshal to succeed.
            JAXBContext context = JAXBContext.newInstance(Message.class);
            Unmarshaller unmarshall = context.createUnmarshaller();

            // The XML is parsed from the string that HandleFileEncoding returns for the temporary
            // file, not from a file stream.
            String convertedFileData = HandleFileEncoding.getInstance().convertFileData(formatFile);

            // parse without DTDs or external entities
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            message = (Message) unmarshall
                    .unmarshal(inputFactory.createXMLStreamReader(new StringReader(convertedFileData)));

            SmartLabelLog.getInstance().writeLogMessage(50, 40,
                    "Basic Label format loaded successfully: " + formatFile.getName());
        } catch (JAXBException | XMLStreamException jaxbe) {
            // Only JAXB and StAX errors are caught. They are logged and reported with the file's
            // original path, and message stays null.
            SmartLabelLog.getInstance().write(30, 40, jaxbe,
                    "Loading basicScaleComponent.xml failed: ");
            HandleUIMessge.showMessage(LangResource.getString("invalidFileFormat") + " : " + absolutFile,
                    JOptionPane.INFORMATION_MESSAGE);
        }

        // A failed parse yields an empty array rather than null, so callers can iterate the result
        // without a null check.
        if (message == null) {
            return new LabelFormatTreeNode[0];
        }

        ArrayList<LabelFormatTreeNode> tNodes = getLFTreeNodes(message);

        /**
         * Hand over the treenode array.
         */
        LabelFormatTreeNode[] treeNodesArray = new LabelFormatTreeNode[tNodes.size()];
        // toArray fills the presized array in list order, so the tree nodes keep the order of the
        // Label elements in the file.
        tNodes.toArray(treeNodesArray);
        return treeNodesArray;
    }

    /**
     ******************************************************************************
     * handelOldFormats
     ******************************************************************************
     * @param file
     *            file Object
     * @return temporary file with the LabelFormats content wrapped in a Message
     */
    private File handelOldFormats(File file) {
        BufferedReader reader = null;
        BufferedWriter writer = null;
        // Output always goes to res/temp/temp_LF.xml under the working directory. Each load
        // therefore overwrites the previous temporary copy, and the folder must already exist, or
        // opening the stream throws FileNotFoundException.
        String tempFolderPath = System.getProperty("user.dir") + File.separatorChar + "res"
                + File.separatorChar + "temp" + File.separatorChar + "temp_LF.xml";
        try {
            // Both streams use UTF-8 regardless of the platform default encoding.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFolderPath), "UTF-8"));
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line = null;
            // readLine drops line terminators, and only the wrapper text below adds its own
            // newlines, so all other source lines are joined end to end in the copy.
            while ((line = reader.readLine()) != null) {
                // A line holding the opening LabelFormats tag is replaced by the XML declaration,
                // a Message element with attributes from BasicLabelFormat2XML, a request header
                // and a Write transaction element, followed by the rest of that line; for example
                // "<LabelFormats><Label ...>" keeps "<Label ...>" after the new header.
                if (line.trim().contains("<LabelFormats>")) {
                    String sublabel = line.replace("<LabelFormats>", "");
                    writer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                    writer.append("<Message " + BasicLabelFormat2XML.constructMessgageAttributs() + ">\n");
                    writer.append("\t<ARTSCommonHeader MessageType=\"Request\"/>\n");
                    writer.append("\t<LabelFormatTransaction ActionCode=\"Write\">\n");
                    writer.append(sublabel);
                } else if (line.trim().contains("</LabelFormats>")) {
                    String sublabel = line.replace("</LabelFormats>", "");
                    writer.append(sublabel);
                    writer.append("\t</LabelFormatTransaction>\n");
                    writer.append("</Message>\n");
                } else {
                    writer.append(line);
                }
            }
            reader.close();
            writer.close();
        } catch (UnsupportedEncodingException uee) {
            // Each I/O failure is only logged here, with the same levels and an empty message.
            SmartLabelLog.getInstance().write(20, 30, uee, "");
        } catch (FileNotFoundException fnfe) {
            SmartLabelLog.getInstance().write(20, 30, fnfe, "");
        } catch (IOException ioe) {
            SmartLabelLog.getInstance().write(20, 30, ioe, "");
        }
        // The temporary path is returned even after a failure, so the caller parses whatever that
        // file holds, which may be partial or left from an earlier load. If it is not a valid
        // Message, the caller shows the invalid-format message and returns no nodes.
        return new File(tempFolderPath);
    }

    /**
     ******************************************************************************
     * getLFTreeNodes
     ******************************************************************************
     * @param message
     * @return ScaleFormat basic format tree node
     */
    public ArrayList<LabelFormatTreeNode> getLFTreeNodes(Message message) {

        // One tree node is produced for each Label element of the transaction, in document order.
        ArrayList<LabelFormatTreeNode> tNodes = new ArrayList<LabelFormatTreeNode>();
        Message.LabelFormatTransaction.Label basicFormat = null;
        LabelFormatBSI labelformatBSI = null;
        LabelFieldBSI labelfieldBSI = null;
        // The message must carry a LabelFormatTransaction; its label list is fetched again on
        // every pass.
        for (int k = 0; k < message.getLabelFormatTransaction().getLabel().size(); k++) {

            basicFormat = message.getLabelFormatTransaction().getLabel().get(k);
            BasicLabelFormatsDAO.Frame frame = basicFormat.getFrame();

            // Each label becomes a basic-type format carrying the ID, the name and the rotation
            // index derived from the frame's degree value. Auto-height is set to 1 or 0 only when
            // the frame states it; otherwise the format keeps its default.
            labelformatBSI = new LabelFormatBSI(LabelFormatConstants.FORMAT_TYPE_BASIC);
            labelformatBSI.setId(basicFormat.getID());
            labelformatBSI.setFormatname(basicFormat.getName());
            int rotation = BasicLabelFormat2XML.getIndexFromDegree(frame.getRotation());
            labelformatBSI.setRotation(rotation);
            Boolean isAutoHeight = frame.isAutoHeight();
            if ( isAutoHeight != null )
                labelformatBSI.setLabelAutoHeight_idx(isAutoHeight.booleanValue() ? 1 : 0);

            // Length is resolved before width; both read the label's Size element, which must be
            // present.
            SetLabelLength(labelformatBSI, basicFormat);
            setLabelWidth(labelformatBSI, basicFormat);

            // Fields are added to the format in iteration order, so the frame's field order is
            // kept.
            List<Object> basicFieldList = frame.getTextFieldOrImageFieldOrBarcodeField();
            Iterator iter = basicFieldList.iterator();
            while (iter.hasNext()) {
                labelfieldBSI = new LabelFieldBSI();
                labelfieldBSI.setFieldIdentifier(labelfieldBSI.getFieldIdentifier());
                // A fresh component is created and attached before the builder runs, because every
                // create method writes its sub-component and presented names into the shared
                // component field.
                component = new BasicScaleConfigComponentDAO.Model.Tab.Component();
                labelfieldBSI.setComponent(component);
                Object basicField = iter.next();

                // Each branch records a numeric type code in field_type before its builder fills
                // in geometry and attributes. Each builder returns the object it was given, except
                // createBarcodeFieldBSI, which may return null.
                if (basicField instanceof ComOneLabelFieldType.TextField) {
                    labelfieldBSI.field_type = 8L;
                    labelfieldBSI = createTextFieldBSI(labelfieldBSI, (ComOneLabelFieldType.TextField) basicField);
                } else if (basicField instanceof ComOneLabelFieldType.ImageField) {
                    labelfieldBSI.field_type = 6L;
                    labelfieldBSI = createImageFieldBSI(labelfieldBSI, (ComOneLabelFieldType.ImageField) basicField);
                } else if (basicField instanceof ComOneLabelFieldType.GeometricField) {
                    labelfieldBSI.field_type = 5L;
                    labelfieldBSI = createGeometricFieldBSI(labelfieldBSI,
                            (ComOneLabelFieldType.GeometricField) basicField);
                } else if (basicField instanceof ComOneLabelFieldType.BarcodeField) {
                    labelfieldBSI.field_type = 7L;
                    labelfieldBSI = createBarcodeFieldBSI(labelfieldBSI, (ComOneLabelFieldType.BarcodeField) basicField);
                } else if (basicField instanceof ComOneLabelFieldType.NutriFactField) {
                    labelfieldBSI.field_type = 4L;
                    labelfieldBSI = createNutriFactFieldBSI(labelfieldBSI, (ComOneLabelFieldType.NutriFactField) basicField);
                } else if (basicField instanceof ComOneLabelFieldType.Frame) {
                    // # nested frames are ignored
                    continue;
                }
                // A null from the barcode builder drops that field. An element that matches no
                // branch is still added, as a field holding only its fresh component and no type
                // code set here; a builder that fails partway also adds its partly filled field.
                if (labelfieldBSI != null)
                    labelformatBSI.addLabelFieldBSI(labelfieldBSI);
            }
            if (labelformatBSI != null) {
                tNodes.add(new LabelFormatTreeNode(labelformatBSI));
            }
        }
        return tNodes;
    }

    /**
     ******************************************************************************
     * setLabelWidth
     ******************************************************************************
     * @param basicFormat
     * @param labelFormatBSI
     */
    private void setLabelWidth(LabelFormatBSI labelFormatBSI, Message.LabelFormatTransaction.Label basicFormat) {
        // The Size width must be present; it is truncated to an int before matching.
        int width = basicFormat.getSize().getWidth().intValue();
        // Index 4 is the custom-width case and is the default for any width not listed below.
        int custamLabelWidth_idx = 4;
        // Exact pixel widths pick preset indices: 640 gives 0, 576 gives 1, 512 gives 2 and 422
        // gives 3; for example, 600 matches none and stays at 4.
        switch (width) {
        case 640:
            custamLabelWidth_idx = 0;
            break;
        case 576:
            custamLabelWidth_idx = 1;
            break;
        case 512:
            custamLabelWidth_idx = 2;
            break;
        case 422:
            custamLabelWidth_idx = 3;
            break;
        }
        labelFormatBSI.setLabelWidth_idx(custamLabelWidth_idx);
        // # if it is a custom width label, store its converted width
        if (custamLabelWidth_idx == 4) {
            // A custom width stores the pixel width converted for the basic format type and
            // divided by ten; preset widths store no custom width.
            Double customWidthMm = LabelFormatConstants.convertPixelsToSize(width, LabelFormatConstants.FORMAT_TYPE_BASIC) / 10.0D;
            labelFormatBSI.setCustomLabelWidth(customWidthMm.doubleValue());
        }
    }

    /**
     ******************************************************************************
     * SetLabelLength
     ******************************************************************************
     * @param basicFormat
     * @param labelFormatBSI
     */
    private void SetLabelLength(LabelFormatBSI labelFormatBSI, Message.LabelFormatTransaction.Label basicFormat) {
        int label_len_idx = 0;
        int h = 0;
        // The height is compared as text, using the string form of the height value against the
        // stockTranslations entries.
        String labelLentgh = basicFormat.getSize().getHeight() + "";
        String stockType = basicFormat.getStockType();
        // stockType must be non-null. DieCut stock starts at the custom-length index 10; any other
        // stock starts at 0.
        if (stockType.equals("DieCut"))
            label_len_idx = 10;

        // Every translation entry whose text equals the height overrides the index with its
        // fieldNum, so the last match wins, and a match also replaces the DieCut default.
        for (h = 0; h < BasicLabelFormat2XML.stockTranslations.length; h++)
            if (BasicLabelFormat2XML.stockTranslations[h].text.equals(labelLentgh))
                label_len_idx = BasicLabelFormat2XML.stockTranslations[h].fieldNum;
        // A custom length is computed whenever the index is still 10 after matching, from the
        // converted height divided by ten; for example, a DieCut label whose height matches no
        // entry ends up here.
        if (label_len_idx == 10) {
            Double customLengthMm = LabelFormatConstants.convertPixelsToSize(basicFormat.getSize().getHeight().intValue(), LabelFormatConstants.FORMAT_TYPE_BASIC) / 10.0D;
            labelFormatBSI.setCustomLabelLength(customLengthMm.doubleValue());
        }
        // Continuous stock is forced to index 8 after that, regardless of height matching; a
        // custom length computed above stays on the format.
        if (basicFormat.getStockType().equals("Continuous")) {
            label_len_idx = 8;
        }
        labelFormatBSI.setLabelLength_idx(label_len_idx);
    }

    /**
     ******************************************************************************
     * createTextFieldBSI
     ******************************************************************************
     * @param labelfieldBSI
     *            object
     * @param textField
     * @return labelfieldBSI
     */
    private LabelFieldBSI createTextFieldBSI(LabelFieldBSI labelfieldBSI, ComOneLabelFieldType.TextField textField) {
        try {
            // Left, top, width and height are converted from pixels for the basic format type
            // before they are stored.
            int left = LabelFormatConstants.convertPixelsToSize(textField.getLeft(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int top = LabelFormatConstants.convertPixelsToSize(textField.getTop(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int width = LabelFormatConstants.convertPixelsToSize(textField.getWidth(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int height = LabelFormatConstants.convertPixelsToSize(textField.getHeight(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            // The typed text sub-component is attached to the shared component, and its text is
            // the field's text after SmartLabelTreeParser.handelStyleTags has processed it.
            BasicScaleConfigComponentDAO.Model.Tab.Component.TextField textcomponent = new BasicScaleConfigComponentDAO.Model.Tab.Component.TextField();
            component.setTextField(textcomponent);
            component.getTextField().setText(SmartLabelTreeParser.handelStyleTags(textField.getText()));
            HandleBasicScaleComponents.setPresentationName(component.getPresentedName(), textField);
            labelfieldBSI.setEnabel(textField.getEnable());
            labelfieldBSI.setLeft(left);
            labelfieldBSI.setTop(top);
            labelfieldBSI.setRotation(BasicLabelFormat2XML.getIndexFromDegree(textField.getRotation()));
            // Width here is the character count of the trimmed text, while the converted pixel
            // width goes to width_mm below; for example, "  Price " stores 5.
            labelfieldBSI.setWidth(textField.getText().trim().length());
            // Auto-height is set to 1 or 0 only when the element states it.
            Boolean isAutoHeight = textField.isAutoHeight();
            if ( isAutoHeight != null )
                labelfieldBSI.setAutoHeight(isAutoHeight.booleanValue() ? 1 : 0);

            // When the stored rotation index equals the degree value of either vertical Direction,
            // the converted width and height are exchanged before they are stored.
            if (labelfieldBSI.getRotation() == Direction.VERTICAL_DOWN.degree
                    || labelfieldBSI.getRotation() == Direction.VERTICAL_UP.degree) {
                int temp = height;
                height = width;
                width = temp;
            }
            labelfieldBSI.setWidth_mm(width);
            labelfieldBSI.setHeight(height);
            labelfieldBSI.setFontname(textField.getFont());
            labelfieldBSI.setFont_size(textField.getFontSize());
            // Alignment becomes the position in the alignment list, or -1 for a value not in it.
            labelfieldBSI.setAlignment(alignment.indexOf(textField.getAlignment()));
            labelfieldBSI.setBold(textField.getBold());
            labelfieldBSI.setItalic(textField.getItalic());
            labelfieldBSI.setUnderline(textField.getUnderline());
            labelfieldBSI.setReversevideo(textField.getReverseVideo());
            labelfieldBSI.setStrikeThrough(textField.getStrikeThrough());
            labelfieldBSI.setAutosize(textField.getAutosize());
            labelfieldBSI.setXmagnitude(textField.getXMagnitude());
            labelfieldBSI.setYmagnitude(textField.getYMagnitude());
            labelfieldBSI.setInterlineDistance(textField.getInterlineDistance());
            labelfieldBSI.setWordBreak(textField.getWordBreak());
            labelfieldBSI.setFitToSize(textField.getFitToSize());
            // Runs last because it reads the bold and italic values copied onto the field just
            // above.
            setFontStyle(labelfieldBSI);
        } catch (Exception e) {
            // Any failure is logged, and the partly filled field is still returned and added to
            // the format.
            SmartLabelLog.getInstance().write(20, 30, e,
                    "Failed to create TextField" + textField.getText());
        }
        return labelfieldBSI;
    }

    /**
     ******************************************************************************
     * setFontStyle
     ******************************************************************************
     * @param labelfieldBSI
     *            -- object
     */
    private void setFontStyle(LabelFieldBSI labelfieldBSI) {
        // Only bold and italic decide the style code: both give 3, bold alone 1, italic alone 2
        // and neither 0. Underline and reverse video do not affect it.
        boolean isBold = getBooleanValue(labelfieldBSI.getBold());
        boolean isItalic = getBooleanValue(labelfieldBSI.getItalic());
        boolean isUnder = getBooleanValue(labelfieldBSI.getUnderline());
        boolean isReverse = getBooleanValue(labelfieldBSI.getReversevideo());
        if (isBold && isItalic) {
            labelfieldBSI.setFont_style(3);
        } else if (isBold) {
            labelfieldBSI.setFont_style(1);
        } else if (isItalic) {
            labelfieldBSI.setFont_style(2);
        } else {
            labelfieldBSI.setFont_style(0);
        }

    }

    /**
     *******************************************************************************
     * removeStyleTags
     *******************************************************************************
     * @param text
     * @return
     */
    private String removeStyleTags(String text) {
        // replaceAll takes a regular expression, but these tag strings hold no metacharacters, so
        // each is removed literally. Only exact lowercase b, i and u tags without attributes are
        // stripped.
        String value = text.replaceAll("<b>", "");
        value = value.replaceAll("</b>", "");
        value = value.replaceAll("<i>", "");
        value = value.replaceAll("</i>", "");
        value = value.replaceAll("<u>", "");
        value = value.replaceAll("</u>", "");
        return value;
    }

    /**
     *******************************************************************************
     * getBooleanValue
     *******************************************************************************
     * @param value
     * @return
     */
    private boolean getBooleanValue(int value) {
        // Any non-zero value, including a negative one, counts as true.
        if (value == 0)
            return false;
        return true;
    }

    /**
     ******************************************************************************
     * createImageFieldBSI Overview: This Method takes LabelFieldBSI and gets
     * Basic ImageField and returns a LabelFieldBSI.
     ******************************************************************************
     * @param labelfieldBSI
     * @param imageField
     * @return
     */
    private LabelFieldBSI createImageFieldBSI(LabelFieldBSI labelfieldBSI, ComOneLabelFieldType.ImageField imageField) {
        try {
            // The image sub-component records the image type and takes the field's source as its
            // reference.
            BasicScaleConfigComponentDAO.Model.Tab.Component.ImageField imagecomponent = new BasicScaleConfigComponentDAO.Model.Tab.Component.ImageField();
            component.setImageField(imagecomponent);
            component.getImageField().setImageType(imageField.getImageType());
            component.getImageField().setReference(imageField.getSource());

            // Coordinates are converted to basic-format units; unlike text fields, width and
            // height are not exchanged for rotation.
            int left = LabelFormatConstants.convertPixelsToSize(imageField.getLeft(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int top = LabelFormatConstants.convertPixelsToSize(imageField.getTop(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int width = LabelFormatConstants.convertPixelsToSize(imageField.getWidth(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int height = LabelFormatConstants.convertPixelsToSize(imageField.getHeight(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            HandleBasicScaleComponents.setPresentationName(component.getPresentedName(), imageField);
            labelfieldBSI.setEnabel(imageField.getEnable());
            labelfieldBSI.setLeft(left);
            labelfieldBSI.setTop(top);
            labelfieldBSI.setWidth(width);
            labelfieldBSI.setHeight(height);

            labelfieldBSI.setImageType(imageField.getImageType());
            labelfieldBSI.setImageIndex(imageField.getIndex());
            labelfieldBSI.setScaleFactor(imageField.getScaleFactor());
            labelfieldBSI.setFitToSize(imageField.getFitToSize());

            labelfieldBSI.setRotation(BasicLabelFormat2XML.getIndexFromDegree(imageField.getRotation()));
            labelfieldBSI.setSource(imageField.getSource());
            // Auto-height is copied only when the element states it.
            Boolean isAutoHeight = imageField.isAutoHeight();
            if ( isAutoHeight != null )
                labelfieldBSI.setAutoHeight(isAutoHeight.booleanValue() ? 1 : 0);

            // field_num is chosen case-insensitively from the type read back from the new
            // sub-component: Item gives 0, Store Logo 1, Safe Handling 3, and the next four listed
            // types 100, 5, 6 and 7 in order. Any other type falls back to 0, the same as Item.
            if (imagecomponent.getImageType().equalsIgnoreCase("Item")) {
                labelfieldBSI.field_num = 0;
            } else if (imagecomponent.getImageType().equalsIgnoreCase("Store Logo")) {
                labelfieldBSI.field_num = 1;
            } else if (imagecomponent.getImageType().equalsIgnoreCase("Safe Handling")) {
                labelfieldBSI.field_num = 3;
            } else if (imagecomponent.getImageType().equalsIgnoreCase("NuVal")) {
                labelfieldBSI.field_num = 100;
            } else if (imagecomponent.getImageType().equalsIgnoreCase("Coupon")) {
                labelfieldBSI.field_num = 5;
            } else if (imagecomponent.getImageType().equalsIgnoreCase("DayGlo")) {
                labelfieldBSI.field_num = 6;
            } else if (imagecomponent.getImageType().equalsIgnoreCase("Presentation")) {
                labelfieldBSI.field_num = 7;
            } else {
                labelfieldBSI.field_num = 0;
            }
        } catch (Exception e) {
            // A failure is logged, and the field is returned with whatever was set before the
            // failure.
            SmartLabelLog.getInstance().write(20, 30, e,
                    "Failed to create ImageField" + imageField.getImageType());
        }
        return labelfieldBSI;
    }

    /**
     ******************************************************************************
     * createGeometricFieldBSI Overview: Description: This Method takes
     * LabelFieldBSI and gets Geometric Field and returns a LabelFieldBSI.
     ******************************************************************************
     */
    private LabelFieldBSI createGeometricFieldBSI(LabelFieldBSI labelfieldBSI,
            ComOneLabelFieldType.GeometricField geoField) {
        try {
            // The shape must be non-null. A D_Line shape is rewritten to H_Line both locally and
            // on the parsed geoField itself, so everything below, including setGeoShape, sees
            // H_Line.
            String shape = geoField.getGeometricShape();
            if (shape.equals(BasicLabelFieldGeometricShapes.D_Line)) {
                shape = BasicLabelFieldGeometricShapes.H_Line;
                geoField.setGeometricShape(BasicLabelFieldGeometricShapes.H_Line);
            }

            BasicScaleConfigComponentDAO.Model.Tab.Component.GeometricField geocomponent = new BasicScaleConfigComponentDAO.Model.Tab.Component.GeometricField();
            component.setGeometricField(geocomponent);
            component.getGeometricField().setGeometricShape(shape);
            HandleBasicScaleComponents.setPresentationName(component.getPresentedName(), geoField);
            int left = LabelFormatConstants.convertPixelsToSize(geoField.getLeft(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int top = LabelFormatConstants.convertPixelsToSize(geoField.getTop(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int width = LabelFormatConstants.convertPixelsToSize(geoField.getWidth(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int height = LabelFormatConstants.convertPixelsToSize(geoField.getHeight(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            // Converted sizes of zero are raised to 1, so the line classification below sees a
            // zero-thickness dimension as 1.
            if (height == 0)
                height = 1;
            if (width == 0)
                width = 1;
            labelfieldBSI.setEnabel(geoField.getEnable());
            labelfieldBSI.setLeft(left);
            labelfieldBSI.setTop(top);
            labelfieldBSI.setWidth(width);
            labelfieldBSI.setHeight(height);
            labelfieldBSI.setGeoShape(geoField.getGeometricShape());
            labelfieldBSI.setArcWidth(geoField.getArcWidth());
            labelfieldBSI.setArcHeight(geoField.getArcHeight());
            // Style becomes 0 for Solid, 1 for Dashed and -1 otherwise.
            labelfieldBSI.setStyle(style.indexOf(geoField.getStyle()));
            labelfieldBSI.setRotation(BasicLabelFormat2XML.getIndexFromDegree(geoField.getRotation()));
            Boolean isAutoHeight = geoField.isAutoHeight();
            if ( isAutoHeight != null )
                labelfieldBSI.setAutoHeight(isAutoHeight.booleanValue() ? 1 : 0);

            labelfieldBSI.setThickness(geoField.getThickness());
            // For H_Line and V_Line the stored code depends on size, not on the shape name: height
            // 1 gives 0, otherwise width 1 gives 1, otherwise 2. For example, a V_Line converted
            // to width 0 and height 40 becomes width 1 and gets 1.
            if(shape.equals(BasicLabelFieldGeometricShapes.H_Line) || shape.equals(BasicLabelFieldGeometricShapes.V_Line)){
                if (height == 1) {
                    labelfieldBSI.field_num = 0;
                } else if(width ==1){
                    labelfieldBSI.field_num = 1;
                }else
                    labelfieldBSI.field_num = 2;
            } else  if (shape.equals(BasicLabelFieldGeometricShapes.Box)) {
                // The outline and filled variants of box, ellipse and rounded rectangle get codes
                // 3 through 8; any other shape leaves field_num unchanged.
                labelfieldBSI.field_num = 3;
            } else if (shape.equals(BasicLabelFieldGeometricShapes.Fill_Box)) {
                labelfieldBSI.field_num = 4;
            } else if (shape.equals(BasicLabelFieldGeometricShapes.Ellipse)) {
                labelfieldBSI.field_num = 5;
            } else if (shape.equals(BasicLabelFieldGeometricShapes.Fill_Ellipse)) {
                labelfieldBSI.field_num = 6;
            } else if (shape.equals(BasicLabelFieldGeometricShapes.Rnd_Rec)) {
                labelfieldBSI.field_num = 7;
            } else if (shape.equals(BasicLabelFieldGeometricShapes.Fill_Rnd_rec)) {
                labelfieldBSI.field_num = 8L;
            }
        } catch (Exception e) {
            // Failures are logged, and the partly filled field is returned.
            SmartLabelLog.getInstance().write(20, 30, e,
                    "Failed to create GeometricField" + geoField.getGeometricShape());
        }
        return labelfieldBSI;
    }

    /**
     ******************************************************************************
     * createBarcodeFieldBSI Overview: Description: This Method takes
     * LabelFieldBSI and gets Barcode Field and returns a LabelFieldBSI.
     ******************************************************************************
     */
    private LabelFieldBSI createBarcodeFieldBSI(LabelFieldBSI labelfieldBSI,
            ComOneLabelFieldType.BarcodeField barcodeField) {
        try {
            // A barcode with neither an ID nor an inline definition yields null, which
            // getLFTreeNodes skips, so such a field is dropped on load.
            if (barcodeField.getBarcodeID() == null && barcodeField.getInlineDefinition() == null) {
                return null;
            }
            BasicScaleConfigComponentDAO.Model.Tab.Component.BarcodeField barcodecomponent = new BasicScaleConfigComponentDAO.Model.Tab.Component.BarcodeField();
            component.setBarcodeField(barcodecomponent);
            // The ID takes precedence: when both are present, only the ID is recorded on the
            // component.
            if (barcodeField.getBarcodeID() != null) {
                component.getBarcodeField().setBarcodeID(barcodeField.getBarcodeID());
            } else {
                component.getBarcodeField().setDefinition(barcodeField.getInlineDefinition());
            }
            HandleBasicScaleComponents.setPresentationName(component.getPresentedName(), barcodeField);
            // If setPresentationName added no names, an English ("eng") name is built from the ID,
            // or else from the inline definition; for example, ID "12" gives "Barcode 12".
            if (component.getPresentedName() != null && component.getPresentedName().size() > 0) {
            } else {
                BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName pName = new BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName();
                pName.setLanguage("eng");
                if (barcodeField.getBarcodeID() != null) {
                    pName.setValue("Barcode " + barcodeField.getBarcodeID());
                } else if (barcodeField.getInlineDefinition() != null) {
                    pName.setValue("Barcode " + barcodeField.getInlineDefinition());
                }
                component.getPresentedName().add(pName);
            }
            // Coordinates are converted like those of the other fields, with no rotation swap.
            int left = LabelFormatConstants.convertPixelsToSize(barcodeField.getLeft(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int top = LabelFormatConstants.convertPixelsToSize(barcodeField.getTop(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int width = LabelFormatConstants.convertPixelsToSize(barcodeField.getWidth(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int height = LabelFormatConstants.convertPixelsToSize(barcodeField.getHeight(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            labelfieldBSI.setEnabel(barcodeField.getEnable());
            labelfieldBSI.setLeft(left);
            labelfieldBSI.setTop(top);
            labelfieldBSI.setWidth(width);
            labelfieldBSI.setHeight(height);
            Boolean isAutoHeight = barcodeField.isAutoHeight();
            if ( isAutoHeight != null )
                labelfieldBSI.setAutoHeight(isAutoHeight.booleanValue() ? 1 : 0);

            // Whichever of ID and inline definition is not used is stored as an empty string.
            if (barcodeField.getBarcodeID() != null) {
                labelfieldBSI.setBarcodeID((barcodeField.getBarcodeID()));
                labelfieldBSI.setInlineDefinition("");
            } else {
                labelfieldBSI.setBarcodeID("");
                labelfieldBSI.setInlineDefinition((barcodeField.getInlineDefinition()));
            }
            // Alignment and text position become list indices, or -1 when the value is not in the
            // list; for example, "Below" gives 2.
            labelfieldBSI.setAlignment(alignment.indexOf(barcodeField.getAlignment()));
            labelfieldBSI.setTextposition(textPosition.indexOf(barcodeField.getTextPosition()));
            labelfieldBSI.setRotation(BasicLabelFormat2XML.getIndexFromDegree(barcodeField.getRotation()));
            // Symbology is stored as the ordinal of the enum constant, so the order of that enum's
            // constants defines the stored numbers. It is left unset when absent.
            if (barcodeField.getSymbology() != null) {
                labelfieldBSI.setSymbology(barcodeField.getSymbology().ordinal());
            }
        } catch (Exception e) {
            // Failures are logged with the barcode ID, and the partly filled field is returned.
            SmartLabelLog.getInstance().write(20, 30, e,
                    "Failed to create BarcodeField" + barcodeField.getBarcodeID());
        }
        return labelfieldBSI;
    }

    /**
     ******************************************************************************
     * createNutriFactFieldBSI Overview: Description: This Method takes
     * LabelFieldBSI and gets NutriFact Field and returns a LabelFieldBSI.
     ******************************************************************************
     */
    private LabelFieldBSI createNutriFactFieldBSI(LabelFieldBSI labelfieldBSI,
            ComOneLabelFieldType.NutriFactField nutriField) {
        try {
            // Coordinates are converted to basic-format units; width and height are stored without
            // a rotation swap.
            int left = LabelFormatConstants.convertPixelsToSize(nutriField.getLeft(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int top = LabelFormatConstants.convertPixelsToSize(nutriField.getTop(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int width = LabelFormatConstants.convertPixelsToSize(nutriField.getWidth(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            int height = LabelFormatConstants.convertPixelsToSize(nutriField.getHeight(), LabelFormatConstants.FORMAT_TYPE_BASIC);
            // The sub-component's nutrifact type and the field's template type both come from the
            // element's template type.
            BasicScaleConfigComponentDAO.Model.Tab.Component.NutriFactsField nutriFieldcomponent = new BasicScaleConfigComponentDAO.Model.Tab.Component.NutriFactsField();
            component.setNutriFactsField(nutriFieldcomponent);
            component.getNutriFactsField().setNutrifactType(nutriField.getTemplateType());
            HandleBasicScaleComponents.setPresentationName(component.getPresentedName(), nutriField);
            labelfieldBSI.setEnabel(nutriField.getEnable());
            labelfieldBSI.setLeft(left);
            labelfieldBSI.setTop(top);
            // The font is not read from the file; it depends only on whether the current language
            // key is "chi".
            if(SmartLabelConstants.current_Lang_Key.equals("chi")){
                labelfieldBSI.setFontname("STSong");
            }else{
                labelfieldBSI.setFontname("Arial Unicode MS");
            }
            labelfieldBSI.setWidth(width);
            labelfieldBSI.setHeight(height);
            labelfieldBSI.setRotation(BasicLabelFormat2XML.getIndexFromDegree(nutriField.getRotation()));
            // Auto-height is always 1 here, and a font size of 4 and style 0 are set regardless of
            // the element's attributes.
            labelfieldBSI.setAutoHeight(1);

            labelfieldBSI.setTemplateType(nutriField.getTemplateType());
            labelfieldBSI.font_size = 4L;
            labelfieldBSI.setFont_style(0);
        } catch (Exception e) {
            // Failures are logged with the template type, and the partly filled field is returned.
            SmartLabelLog.getInstance().write(20, 30, e,
                    "Failed to create NutriFactField" + nutriField.getTemplateType());
        }
        return labelfieldBSI;
    }
}
