/*
 * Renders a label format into an off-screen bitmap and shows it, with colors inverted and scaled
 * down, in a window that is reused between calls. showPrintPreview passes the format to
 * print_Preview. That method sizes a LabelBitmap from the width index given to the constructor and
 * a length chosen by the format's length index. It then walks the field list and sends each field
 * by type to addLabelText, addGraphics or addGraphicsImage, adds a border rectangle, and calls
 * showInvertedLabel. All drawing helpers share graphicsBitmap and db_Label_Length, so both must be
 * set before any field is drawn.
 */
package com.selvetra.smartlabel.PrintPreview;

import com.mt.genx.labelprinter.label.LabelBitmap;
import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldGraphic;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldNutriFax;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.editor.GraphicsImageComponent;
import com.selvetra.smartlabel.uccomm.UCScaleExport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class UCPrintPreview {

    /**
     * Replaced with a new bitmap on each print_Preview call; every add method draws into it, so
     * none may run before it is created.
     */
    LabelBitmap	graphicsBitmap = null;
    /**
     * Bitmap height in pixels, set by print_Preview; showInvertedLabel uses it as the output image
     * height and addLabelMultiLineText adds it to a baseline that is not positive.
     */
    private int db_Label_Length = 0;
    private int width_idx = 0;
    /**
     * Created on the first showInvertedLabel call and kept, together with imageLabel and
     * imageScrollpane; later previews only swap the icon and the title.
     */
    private JFrame imageFrame = null;
    private JLabel imageLabel = null;
    private JScrollPane imageScrollpane = null;
    /**
     * Read only when the frame is first built, so changing it afterwards does not add or remove
     * the print button.
     */
    private boolean printingAllowed = false;
    private JButton btnPrint = null;

    // conversion factor for millimeters to pixels
    private static final float MM_TO_PIX = 0.8F;

    // top edge offset
    private static final int TOP_OFFSET = 0;

    // left edge offset
    private int LEFT_OFFSET = 30;

    /**
     * width_idx selects both the bitmap width and the border width through LabelFormatConstants on
     * every preview.
     */
    public UCPrintPreview(int width_idx){

        this.width_idx = width_idx;
    }


    /**
     * Each call rebuilds the bitmap from scratch and shows it in the same window as earlier calls.
     */
    public void showPrintPreview(LabelFormatBSI _format){
        print_Preview(_format);
    }

    /**
     * Changes the format's field objects as it draws: zero widths become 1, nutrition text fields
     * end with width 1, and addLabelText may force a height of 1; a program text field's number
     * must be a valid index into the format's program text list.
     */
    private void print_Preview(LabelFormatBSI _format){

        Double dbSizeMm = new Double(0);
        double db_label_size_in_mm = 0.0;
        String db_label_type = "";
        int label_length_idx = _format.getLabelLength_idx();

        int code = 0;

        String format_name = "";
        String field_data = "";
        int field_type;

        ArrayList<LabelFieldBSI> lfb = null;
        ArrayList<String> pgmText = null;

        // The border starts at pixel (32, 4) and takes its width from the width index.
        int widthOfRect = LabelFormatConstants.GetLabelWidthBorderForPrintPreview(this.width_idx);
        int heightofRect;
        int startingPointXOfRect = 32;
        int startingPointYOfRect = 4;
        // Indexes 0 to 9 use fixed bitmap lengths with a border 6 pixels shorter, e.g. index 2
        // gives a 483-pixel bitmap and a 477-pixel border; index 9 repeats index 0. Index 10 and
        // any other value use the custom length converted by UCScaleExport with a border 150
        // pixels shorter, so a converted length of 900 gives a 750-pixel border.
        switch(label_length_idx )
        {
            case 0:
                this.db_Label_Length = 382;
                heightofRect = 376;
                break;
            case 1:
                this.db_Label_Length = 423;
                heightofRect = 417;
                break;
            case 2:
                this.db_Label_Length = 483;
                heightofRect = 477;
                break;
            case 3:
                this.db_Label_Length = 665;
                heightofRect = 659;
                break;
            case 4:
                this.db_Label_Length = 745;
                heightofRect = 739;
              break;
            case 5:
                this.db_Label_Length = 846;
                heightofRect = 840;
                break;
            case 6:
                this.db_Label_Length = 946;
                heightofRect = 940;
                break;
            case 7:
                this.db_Label_Length = 1027;
                heightofRect = 1021;
                break;
            case 8:
                this.db_Label_Length = 2015;
                heightofRect = 2009;
                break;
            case 9:
                this.db_Label_Length = 382;
                heightofRect = 376;
                break;
            case 10:
                dbSizeMm = UCScaleExport.convert_2_db_size_in_mm(_format.getCustomLabelLength());
                this.db_Label_Length = dbSizeMm.intValue();
                heightofRect = db_Label_Length - 150;
                break;
            default:
                dbSizeMm = UCScaleExport.convert_2_db_size_in_mm(_format.getCustomLabelLength());
                this.db_Label_Length = dbSizeMm.intValue();
                heightofRect = db_Label_Length - 150;
                break;
        }

        // the bitmap has the label width and the label length chosen above
        this.graphicsBitmap = new LabelBitmap(LabelFormatConstants.GetLabelWidthForPrintPreview(this.width_idx), this.db_Label_Length);
        // Fields are drawn in list order, so a later field covers an earlier one; the border
        // rectangle is added after the loop and lies on top of every field.
        lfb  = _format.getLabelFieldList();
        pgmText  = _format.getPgmTextList();

        for( int k=0; k<lfb.size(); k++)
        {
            LabelFieldBSI _lfbsi = lfb.get(k);

            LabelFieldBSI.FieldIdentifier _fieldIdentifier = _lfbsi.getFieldIdentifier();

            // give fields without a width a minimal one
            if(_lfbsi.getWidth_mm() == 0)
                _lfbsi.setWidth_mm(1);

            field_type = _fieldIdentifier.field_type;
            // Assigned only inside the loop, so a format with an empty field list gets a window
            // title with no format name appended.
            format_name = _format.getFormatname();
            // Computed for every field, but used as-is only by variable and legend text; the other
            // branches replace or ignore it.
            field_data = getPreviewString(_fieldIdentifier.field_num, _fieldIdentifier.field_type, _lfbsi);

            switch(field_type)
            {
                case LabelFieldConstants.FT_VARIABLE_FIELD:
                case LabelFieldConstants.FT_LEGEND:
                    // the barcode field is shown as an image
                    if(_fieldIdentifier.field_num == LabelFieldConstants.FN_BARCODE)
                        addGraphicsImage(_lfbsi);
                    else
                    {
                        LabelFieldFonts.buildFont(_lfbsi, LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);
                        addLabelText(field_data, _lfbsi);
                    }

                    break;

                case LabelFieldConstants.FT_PROG_TEXT:
                    // The raw program text for this field number is kept when "pt." plus that text
                    // has no resource entry.
                    field_data = pgmText.get(_fieldIdentifier.field_num);

                    try
                    {
                        field_data = LangResource.getString("pt."+pgmText.get(_fieldIdentifier.field_num));
                    }
                    catch (MissingResourceException e)
                    {
                    }

                    addLabelText(field_data, _lfbsi);
                    break;

                case LabelFieldConstants.FT_NUTRI_FAX:

                    LabelFieldBSI.FieldIdentifier labelFieldIdentifier = _lfbsi.getFieldIdentifier();

                    // fields 4 and 5 are shown as images
                    if ( labelFieldIdentifier.field_num == LabelFieldNutriFax.FN_NUTRIFACT_FUF1 || labelFieldIdentifier.field_num == LabelFieldNutriFax.FN_NUTRIFACT_FUF4 )
                        addGraphicsImage(_lfbsi);
                    else {

                        // Unlike the program text and legend lookups, no MissingResourceException
                        // is caught here, so a missing "nf." key ends the preview with that
                        // exception.
                        field_data = LangResource.getString ("nf."+ LabelFieldNutriFax.getNutriFactsDisplayString(_fieldIdentifier.field_num, LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2)) ;
                        // lay out the text over the full label width
                        _lfbsi.setWidth_mm(LabelFormatConstants.GetLabelWidthForPrintPreview(this.width_idx));
                        addLabelText(field_data, _lfbsi);
                        // The width is set to 1, not back to its earlier value, so the field keeps
                        // width 1 after the preview.
                        _lfbsi.setWidth_mm(1);

                    }
                    break;

                case LabelFieldConstants.FT_GRAPHICS:
                    addGraphics(_lfbsi);
                    break;

                case LabelFieldConstants.FT_GRAPHICS_IMAGE:
                    addGraphicsImage(_lfbsi);
                    break;

                default :
                    break;
            }
        }

        // now at the last we will add the Rectangle...
        this.graphicsBitmap.addGraphicRectangle(startingPointXOfRect,startingPointYOfRect,  widthOfRect,heightofRect);

        // format_name holds the name read on the last loop pass.
        showInvertedLabel(this.graphicsBitmap, format_name);
    }

    /**
     * Copies the bitmap pixel by pixel with its color bits flipped, scales it to 60 percent of the
     * label width and shows it in the preview window.
     */
    private void showInvertedLabel(LabelBitmap _labelBitmap, String format_name)
    {
        // invert bitmap
        BufferedImage img = _labelBitmap.getImage();
        int width = LabelFormatConstants.GetLabelWidthForPrintPreview(this.width_idx);
        int height = this.db_Label_Length;
        // Sized from the same width and length that print_Preview passed to LabelBitmap.
        BufferedImage imgOut = new BufferedImage(width, height, img.getType());

        // y walks the column and x the row, matching getRGB and setRGB, which take the column
        // first, so every source pixel is visited once.
        for (int y = 0; y < img.getWidth(); y++)
        {
            for (int x = 0; x < img.getHeight(); x++)
            {
                int rgb = img.getRGB(y, x);
                // OR-ing a value with itself leaves it unchanged, so rgb_new starts equal to rgb.
                int rgb_new = rgb | rgb;
                // Flips red, green and blue and keeps alpha: opaque white 0xFFFFFFFF becomes
                // opaque black 0xFF000000, and black becomes white.
                rgb_new = rgb_new ^ 0x00FFFFFF;
                imgOut.setRGB(y, x, rgb_new);
            }
        }

        // a negative height keeps the aspect ratio
        Image imgOutScaled = imgOut.getScaledInstance((int) (width * 0.60), -1, Image.SCALE_SMOOTH);
        // A 500-pixel-wide label becomes a 300-pixel-wide image with the height scaled in
        // proportion.
        ImageIcon imgIcon = new ImageIcon(imgOutScaled, "Static Image");

        // Components are built once; only here is it decided whether the print button exists.
        if (imageFrame == null)
        {
            imageFrame = new JFrame();
            imageLabel = new JLabel();
            imageScrollpane = new JScrollPane(imageLabel);
            imageScrollpane.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            imageScrollpane.setHorizontalScrollBarPolicy(
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            imageFrame.getContentPane().add(imageScrollpane);
            if (printingAllowed)
            {
                btnPrint = new JButton("Print");
                btnPrint.addActionListener(new printListener());
                imageFrame.getContentPane().add(btnPrint, BorderLayout.SOUTH);
            }
        }
        // The title is a localized prefix followed by the format name; the resource key is not
        // guarded, so a missing key throws MissingResourceException.
        imageFrame.setTitle(LangResource.getString("title.preview_label")
                            + format_name);
        // pack resizes the frame to fit the new icon before it is shown and repainted.
        imageLabel.setIcon(imgIcon);
        imageFrame.pack();
        imageFrame.show();
        imageFrame.repaint();
    }


    public class printListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            String prntStr = "y";
        }
    }

    /**
     * Variable fields get a display string from their number, the scale type and the field's width
     * and height; legends from their number and the scale type; any other type starts from an
     * empty string. The result is then looked up under "lf." and returned unchanged when that key
     * is missing.
     */
    private String getPreviewString(long field_num, long field_type, LabelFieldBSI _lfbsi)
    {
        String field_data = "";

        // The long field number and type are narrowed to int for the switch and the lookup calls.
        int fieldNum = (int) field_num;
        int fieldType = (int) field_type;

        int scaleType = LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2;

        switch( fieldType)
        {
            case LabelFieldConstants.FT_VARIABLE_FIELD :
                field_data = LabelFieldConstants.getVariableFieldDisplayString(fieldNum, scaleType,(int)_lfbsi.width,(int)_lfbsi.height);
                break;

            case LabelFieldConstants.FT_LEGEND :
                field_data = LabelFieldConstants.getLegendDisplayString(fieldNum, scaleType);
                break;

            default:
                break;

        }

        try
        {
            field_data = LangResource.getString ( "lf." + field_data);
        }
        catch (MissingResourceException e)
        { }
        return field_data;
    }

    /**
     * A height above 1 goes to addLabelMultiLineText; otherwise one line is drawn, cut to the
     * field width, justified, and its changed band recorded in the bitmap.
     */
    private void addLabelText(String field_data, LabelFieldBSI _lfbsi) {
        LabelFieldBSI.FieldIdentifier labelFieldIdentifier = _lfbsi.getFieldIdentifier();

        // set the height to one as its not supposed to change... hence forcing it at the runtime...
        if ( labelFieldIdentifier.field_type == LabelFieldConstants.FT_NUTRI_FAX ||  (labelFieldIdentifier.field_type == LabelFieldConstants.FT_VARIABLE_FIELD && labelFieldIdentifier.field_num == LabelFieldConstants.FN_XTV) )
        {
            // Forcing height 1 makes nutrition fields and the XTV variable field always take the
            // single-line path; the field object keeps height 1 afterwards.
            _lfbsi.setHeight(new Long(1));
        }

        if(_lfbsi.getHeight() > 1)
        {
            this.addLabelMultiLineText(field_data, _lfbsi);
        }
        else
        {
            // A left of 10 mm becomes round(10 × 0.8 + 30) = 38 pixels, and a top of 10 mm becomes
            // 8 pixels.
            int topPix = mmToPixY( new Long(_lfbsi.getTop()).intValue() );
            int leftPix = mmToPixX( new Long(_lfbsi.getLeft()).intValue() );

            Font letterFont = LabelFieldFonts.buildFont(_lfbsi, LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);

            FontMetrics fm = this.graphicsBitmap.getGraphics2D().getFontMetrics(letterFont);
            // print_Preview raises a zero width to 1 mm, so the narrowest field here is round(0.8)
            // = 1 pixel wide.
            int dimPix = mmToPixDim( new Long(_lfbsi.getWidth_mm()).intValue() );

            // check for crop
            String breakString = field_data;
            // Empty text skips the crop and is passed to addText as an empty string.
            if (breakString.length() > 0)
            {
                // With the last argument true, breakIntoLines returns after the first line, and
                // the text is cut to that line's length; in a field that fits only "ab", "ab cd"
                // becomes "ab".
                Vector lineVec = breakIntoLines(breakString, dimPix, fm, true);
                String lineData = (String) lineVec.get(0);
                if (breakString.length() > lineData.length())
                    breakString = breakString.substring(0, lineData.length());
            }
            // check for text justification (1 = center, 2 = right)
            if (_lfbsi.getH_just() == 1)
            {
                // Centering uses half the free width: a 50 mm field is 40 pixels, so a 30-pixel
                // string gets an offset of 5; text wider than the field gets a negative offset.
                // For any non-zero rotation the offset moves the start along the vertical axis
                // instead.
                int xOffset = 0;
                xOffset = (mmToPixDim(_lfbsi.getWidth_mm()) - fm.stringWidth(breakString))/2;
                if (_lfbsi.getRotation() == 0)
                    leftPix += xOffset;
                else
                    topPix -= xOffset;
            } else if (_lfbsi.getH_just() == 2)
            {
                int xOffset = 0;
                // Right alignment uses the whole free width, e.g. 40 − 30 = 10 pixels.
                xOffset = (mmToPixDim(_lfbsi.getWidth_mm()) - fm.stringWidth(breakString));
                if (_lfbsi.getRotation() == 0)
                    leftPix += xOffset;
                else
                    topPix -= xOffset;
            }

            // position of the text baseline
            int baselineY;
            int baselineX;
            if (_lfbsi.getRotation() == 0)
            {
                // The baseline sits 0.8 times the font ascent below the field top, e.g. 16 pixels
                // for an ascent of 20.
                baselineY = topPix + (int) (fm.getAscent() * MM_TO_PIX);
                baselineX = leftPix;
            }
            else
            {
                // Rotated text starts one field width below the top and its baseline moves right
                // by 0.8 times the ascent; a top of 80 and a 40-pixel width give a baseline y of
                // 120.
                topPix += mmToPixDim(_lfbsi.getWidth_mm());
                baselineY = topPix;
                baselineX = leftPix + (int) (fm.getAscent() * MM_TO_PIX);
            }

            // nothing is drawn when the text starts above the label
            if (baselineY <= 0)
            {
                // No change band is recorded either, so the field leaves no trace in the bitmap.
                return;
            }
            this.graphicsBitmap.addText(breakString, baselineX, baselineY,
                                        new Long(_lfbsi.getRotation()).intValue(), 1, letterFont);
            if (_lfbsi.getRotation() == 0)
                this.graphicsBitmap.addChange(topPix, fm.getHeight());
            else { // rotation
                // The band is the field width ending at topPix, clipped at 0: topPix 120 and width
                // 40 give top 80 and height 40, while topPix 30 gives top 0 and height 30.
                int top = mmToPixDim(_lfbsi.getWidth_mm());
                int height = top;
                if (topPix > top) {
                    top = topPix - top;
                } else {
                    height = topPix;
                    top = 0;
                }
                this.graphicsBitmap.addChange(top, height);
            }
        }
    }

    /**
     * Repeats the text once per line of field height, breaks it at the field width and draws at
     * most height lines, each one font height below the previous.
     */
    private void addLabelMultiLineText(String field_data, LabelFieldBSI _lfbsi)
    {

        int topPixOld = mmToPixY( new Long(_lfbsi.getTop()).intValue() );
        int leftPixOld = mmToPixX ( new Long(_lfbsi.getLeft()).intValue() );

        int topPix = topPixOld;
        int leftPix = leftPixOld;

        Font letterFont = LabelFieldFonts.buildFont(_lfbsi, LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);

        Graphics2D graphics2D = this.graphicsBitmap.getGraphics2D();

        FontMetrics fm = graphics2D.getFontMetrics(letterFont);
        // Line spacing is the font's full height, ascent plus descent plus leading.
        int lineHeight = fm.getHeight();

        // The field width in pixels is the break width for every line.
        int dimPix = mmToPixDim( new Long(_lfbsi.getWidth_mm()).intValue() );

        FontRenderContext frc = graphics2D.getFontRenderContext();

        // the barcode field is not drawn as text
        if (_lfbsi.getFieldIdentifier().field_num != LabelFieldConstants.FN_BARCODE)
        {
            StringBuffer breakString;

            // first break the file data into lines
            String stringToBreak = field_data;

            String realValue = field_data;

            // repeat the text once for every line of the field
            for(int h = 1; h < _lfbsi.getHeight(); h++)
            {
                // A height of 3 with "abc" gives "abc\nabc\nabc"; if a copy wraps, it takes more
                // slots and the copies past the height are never drawn.
                stringToBreak +=  '\n' + realValue;
            }
            // convert any \r to \n before breaking lines
            stringToBreak = stringToBreak.replace('\r', '\n');
            breakString = new StringBuffer(stringToBreak);

            // break the entire string into lines
            Vector vBuff = breakIntoLines(breakString.toString(), dimPix, fm, false);

            // now draw each line at its position
            for (int i = 0; i < vBuff.size() && i < _lfbsi.getHeight(); i++)
            {
                String sBuff = (String)vBuff.get(i);
                // An empty line still uses its index, leaving a blank slot; "ab\r\ncd" becomes
                // "ab\n\ncd", which breaks into "ab", "" and "cd".
                if (sBuff == null || sBuff.length() <= 0)
                    continue;

                // Reset for each line because the rotated branch adds the field width to topPix;
                // without it, offsets would add up from line to line.
                topPix = topPixOld;
                leftPix = leftPixOld;

                // check for text justification (1 = center, 2 = right)
                {
                    if (_lfbsi.getH_just() == 1)
                    {
                        int xOffset = 0;
                        xOffset = (mmToPixDim(_lfbsi.getWidth_mm()) - fm.stringWidth(sBuff))/2;
                        if (_lfbsi.getRotation() == 0)
                            leftPix += xOffset;
                        else
                            topPix -= xOffset;
                    } else if (_lfbsi.getH_just() == 2)
                    {
                        int xOffset = 0;
                        xOffset = (mmToPixDim(_lfbsi.getWidth_mm()) - fm.stringWidth(sBuff));
                        if (_lfbsi.getRotation() == 0)
                            leftPix += xOffset;
                        else
                            topPix -= xOffset;
                    }
                }

                // position of the text baseline
                int baselineY;
                int baselineX;
                if (_lfbsi.getRotation() == 0)
                {
                    // Line i sits i line heights lower: top 8, line height 25, ascent 20 and i = 2
                    // give 8 + 50 + 16 = 74.
                    baselineY = topPix + i * lineHeight + (int) (fm.getAscent() * MM_TO_PIX);
                    baselineX = leftPix;
                }
                else
                {
                    // Rotated lines step along x by one line height instead of along y.
                    topPix += mmToPixDim(_lfbsi.getWidth_mm());
                    baselineY = topPix;
                    baselineX = leftPix + (i * lineHeight) + (int) (fm.getAscent() * MM_TO_PIX);
                }

                if (baselineY <= 0)
                {
                    // A baseline of −10 on a 483-pixel label becomes 473.
                    baselineY += db_Label_Length; // this would reset the top pix that will be the begining of the new label...
                }

                this.graphicsBitmap.addText(sBuff, baselineX, baselineY,
                                            new Long(_lfbsi.getRotation()).intValue(), 1, letterFont);
                // record change
                if (_lfbsi.getRotation() == 0)
                    this.graphicsBitmap.addChange(topPix + i * lineHeight, fm.getHeight());
                else { // rotation
                    // The band is computed the same way as in addLabelText, once for each drawn
                    // line.
                    int top = mmToPixDim(_lfbsi.getWidth_mm());
                    int height = top;
                    if (topPix > top) {
                        top = topPix - top;
                    } else {
                        height = topPix;
                        top = 0;
                    }
                    this.graphicsBitmap.addChange(top, height);
                }
            }
        }
    }

    /**
     * Converts the field's position and its getWidth and getHeight sizes, read as millimeters, to
     * pixels and draws a line or a box; any other field number draws nothing.
     */
    private void addGraphics(LabelFieldBSI _lfbsi)
    {


        int leftPix = mmToPixX( (int)_lfbsi.getLeft() );
        int topPix = mmToPixY( (int)_lfbsi.getTop() );
        int bitmapHeight = mmToPixDim( (int)_lfbsi.getHeight() );
        int bitmapWidth = mmToPixDim( (int) _lfbsi.getWidth() );

        LabelFieldBSI.FieldIdentifier labelFieldIdentifier = _lfbsi.getFieldIdentifier();

        switch( labelFieldIdentifier.field_num )
        {
            case LabelFieldGraphic.H_LINE: // horizontal line
                this.graphicsBitmap.addGraphicLine(leftPix, topPix, leftPix + bitmapWidth, topPix);
                break;

            case LabelFieldGraphic.V_LINE: // vertical line
                this.graphicsBitmap.addGraphicLine(leftPix, topPix, leftPix, topPix + bitmapHeight);
                break;

            case LabelFieldGraphic.BOX: // rectangle
                this.graphicsBitmap.addGraphicRectangle(leftPix, topPix, bitmapWidth, bitmapHeight);
                break;

            case LabelFieldGraphic.FILL_BOX: // filled rect
                this.graphicsBitmap.addGraphicFilledRectangle(leftPix, topPix, bitmapWidth, bitmapHeight);
                break;

            default:
                break;
        }
    }

    /**
     * Picks either an image name, which the bitmap draws inverted at the field position, or a URL,
     * whose image is scaled into a 1-bit buffer the size of the field; a name takes precedence
     * over a URL.
     */
    private void addGraphicsImage(LabelFieldBSI _lfbsi)
    {

        LabelFieldBSI.FieldIdentifier labelFieldIdentifier = _lfbsi.getFieldIdentifier();

        int field_type = labelFieldIdentifier.field_type;
        int field_num = labelFieldIdentifier.field_num;
        String image_name =  null;
        URL logo = null;

        // A new component is made on each call and only its image name and URL fields are read.
        GraphicsImageComponent graphics_image =  new GraphicsImageComponent();
        if(field_type == LabelFieldConstants.FT_GRAPHICS_IMAGE)
        {
            // Numbers 0 and 1 choose the same image; rotation 1 picks the vertical variant of each
            // name, and any other rotation the horizontal one.
            switch (field_num)
            {
                case 1: //smartlgw Icon
                    if(_lfbsi.getRotation() == 1)
                        image_name = graphics_image.graphic_image_12_v_name;
                    else
                        image_name = graphics_image.graphic_image_12_name;
                    break;

                case 0: //smartlgw Icon
                    if(_lfbsi.getRotation() == 1)
                        image_name = graphics_image.graphic_image_12_v_name;
                    else
                        image_name = graphics_image.graphic_image_12_name;
                    break;

                case 2:
                    if(_lfbsi.getRotation() == 1)
                        image_name = graphics_image.graphic_image_3_v_name;
                    else
                        image_name = graphics_image.graphic_image_3_name;
                    break;

                case 3:
                    if(_lfbsi.getRotation() == 1)
                        image_name = graphics_image.graphic_image_4_v_name;
                    else
                        image_name = graphics_image.graphic_image_4_name;
                    break;

                case 4: // logo
                    // If the path cannot become a URL, the exception is logged, logo stays null
                    // and the method ends in the error log below.
                    String path = _lfbsi.getGraphicPath();
                    try
                    {
                        logo = new File(path).toURL();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Logger.getInstance().log(20, 40,
                                                 "FormatEditor:addGraphicsImage Exception: " + e.getMessage());
                    }

                    break;

                // Numbers 5 and 6 share one URL.
                case 6:
                case 5:
                    logo =  graphics_image.graphic_image_largeG;
                    break;

                default:    break;
            }
        }else if(field_type == LabelFieldConstants.FT_VARIABLE_FIELD)
        {
            // barcode image
            if(field_num == LabelFieldConstants.FN_BARCODE)
            {
                // The barcode picture is a classpath resource under /images; getResource returns
                // null when it is absent, which leads to the error log.
                if (_lfbsi.getRotation() == 1)
                    logo = getClass().getResource("/images/" + graphics_image.graphic_image_bcv_name);
                else
                    logo = getClass().getResource("/images/" + graphics_image.graphic_image_bch_name);
            }
        }else if(field_type == LabelFieldConstants.FT_NUTRI_FAX)
        {
            // The two nutrition images come from /labelimages; other nutrition numbers leave both
            // name and URL empty.
            if(field_num == LabelFieldNutriFax.FN_NUTRIFACT_FUF1)
                logo =  getClass().getResource("/labelimages/" + graphics_image.graphic_image_fuf1_name);
            else if(field_num == LabelFieldNutriFax.FN_NUTRIFACT_FUF4)
                logo =  getClass().getResource("/labelimages/" + graphics_image.graphic_image_fuf4_name);
        }

        // A named image is placed at the field's left and top in pixels; its size is not changed
        // here.
        if(image_name != null && image_name.length() > 0)
            this.graphicsBitmap.addInvertedGraphicImage(image_name, mmToPixX((int)_lfbsi.getLeft()), mmToPixY((int)_lfbsi.getTop()));
        else if(logo != null)
        {
            ImageIcon image = new ImageIcon(logo);

            // The buffer takes the field size, so the logo is stretched to fit it; 25 mm by 10 mm
            // gives 20 by 8 pixels.
            int width = mmToPixDim( (int)_lfbsi.getWidth() );
            int height = mmToPixDim( (int)_lfbsi.getHeight() );

            BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);

            Graphics2D g2d = bufferedImage.createGraphics();

            // In XOR mode with white, drawn pixels are combined with white and with the buffer's
            // existing pixels instead of replacing them.
            g2d.setColor(Color.black);
            g2d.setXORMode(Color.white);

            if(_lfbsi.getRotation() == 1)
            {
                // A 270-degree rotation maps (x, y) to (y, −x), so drawing at x from −height to 0
                // and y from 0 to width, with the sizes swapped, fills exactly the width-by-height
                // buffer, turned a quarter turn.
                g2d.rotate(Math.toRadians(270));
                g2d.drawImage(image.getImage(), -height, 0, height, width, this.graphicsBitmap);

            }else
                g2d.drawImage(image.getImage(), 0, 0, width, height, this.graphicsBitmap);

            // The finished buffer goes into the bitmap at the field's left and top in pixels.
            this.graphicsBitmap.addGraphicImage(bufferedImage, mmToPixX((int)_lfbsi.getLeft()), mmToPixY((int)_lfbsi.getTop()));
        }
        else
            Logger.getInstance().log(20, 40,
                                     "Error getting Image File: " + graphics_image.graphic_image_logo.toString() );
    }


    /**
     * @brief Convert point in millimeters to same point in pixels along width of page.
     * @param pointMM Point in millimeters to be converted.
     * @return Equivalent point in pixels along width of page.
     */
    private int mmToPixX(int pointMM)
    {
        // 0.8 pixels per millimeter plus the 30-pixel left offset: 10 mm gives round(38.0) = 38.
        return Math.round(pointMM * MM_TO_PIX + LEFT_OFFSET);
    }

    /**
     * @brief Convert point in millimeters to same point in pixels along height of page.
     * @param pointMM Point in millimeters to be converted.
     * @return Equivalent point in pixels along height of page.
     */
    private int mmToPixY(int pointMM)
    {
        // TOP_OFFSET is 0, so 10 mm gives 8 pixels.
        return Math.round(pointMM * MM_TO_PIX + TOP_OFFSET);
    }

    /**
     * @brief Convert dimension in millimeters to equivalent value in pixels.
     * @param dimMM Dimension in millimeters to be converted.
     * @return Equivalent in pixels.
     */
    private int mmToPixDim(int dimMM)
    {
        // Sizes get no offset: 5 mm gives 4 pixels and 3 mm gives round(2.4) = 2.
        return Math.round(dimMM * MM_TO_PIX);
    }


    // splits the text into lines narrower than maxWidth, breaking at spaces and newlines
    private Vector breakIntoLines(String inString, int maxWidth, FontMetrics fm, boolean isMultiField) {
        // Start index of the next line; −1 marks the end of the text and stops the outer loop.
        int currentIndex = 0;

        Vector lines = new Vector();
        String sString = inString;
        // Each pass adds exactly one line: "ab cd" in a width that fits only "ab" gives "ab"
        // first, then "cd" after the space is skipped, and ends with currentIndex −1.
        while (currentIndex != -1) {
            // each line start eats spaces first
            while (currentIndex < sString.length() && sString.charAt(currentIndex) == ' ') {
                // Leading spaces of each line are dropped, so " ab" yields "ab", and text made
                // only of spaces yields one empty line.
                currentIndex++;
                if (currentIndex >= sString.length())
                    break; // double check
            }
            String currentLine = null;
            // End of the widest candidate that fit; −1 when that candidate runs to the end of the
            // text.
            int oldIndex = -1; // save before we find new one
            // Grows the candidate one word at a time; after stopping at a space, newIndex++ moves
            // the next search past it. The loop ends when a candidate is too wide, reaches the
            // end, or ends at a newline.
            for (int newIndex = currentIndex; newIndex >= currentIndex; newIndex++) {
                // look for index of the next space
                boolean newline = false;
                int nextSpace = 0;
                // The nearer of the next newline and the next space ends the candidate; the
                // newline wins only when it comes first.
                int nextSlashN = sString.indexOf('\n', newIndex);
                nextSpace = sString.indexOf(' ', newIndex);
                // if multiple choices, choose the one that occurs first
                if ( (nextSlashN != -1) && (nextSpace == -1 || (nextSpace != -1 && nextSlashN < nextSpace)))
                {
                    newline = true;
                    newIndex = nextSlashN;
                } else
                    newIndex = nextSpace;

                // Every candidate starts at currentIndex, so a longer candidate that fits replaces
                // the shorter one.
                String testLine;
                // end of string
                if (newIndex == -1)
                    testLine = sString.substring(currentIndex);
                else
                    testLine = sString.substring(currentIndex, newIndex);
                // check line length against max pixel length
                if (fm.stringWidth(testLine) < maxWidth)
                {
                    // The check is strictly below maxWidth, so a candidate exactly as wide as the
                    // field is rejected.
                    currentLine = testLine;
                    oldIndex = newIndex;
                    if (newline)
                        oldIndex++; // eat the character
                }
                else
                    break;
                // A newline ends the line even when more text would fit.
                if (newIndex == -1 || newline) // end of string or newline is always end of line
                    break;
            }
            // No word fit, so the text is cut character by character.
            if (currentLine == null)
            {
                // problem - line is too long
                // char by char, use String buffer
                StringBuffer buffer = new StringBuffer();
                // x is the running width of the characters taken for this line.
                int x = 0;
                int index;
                for (index = currentIndex; index < sString.length(); index++)
                {
                    x += fm.charWidth(sString.charAt(index));
                    // The first character is always taken, so each pass makes progress even when
                    // one character is wider than maxWidth; with maxWidth 10 and 6-pixel
                    // characters, each line holds one character.
                    if (x >= maxWidth && index > currentIndex)
                        break;
                    buffer.append(sString.charAt(index));
                }
                lines.addElement(buffer.toString());
                // The next line starts at the first character not taken; spaces and newlines are
                // not consumed here.
                currentIndex = (index < sString.length()) ? index : -1;
            } else
            {
                lines.addElement(currentLine);
                // After a newline oldIndex points past it; at the end of the text it is −1, which
                // stops the loop.
                currentIndex = oldIndex;
            }
            // With isMultiField true only the first line is computed.
            if (isMultiField && lines.size() > 0) // don't waste CPU time
                return lines;
        }
        // Empty input gives one empty line, and a trailing newline adds a final empty line.
        return lines;
    }

}
