/*
 * Renders an impact label format to an image through ImpactLabelRenderer and shows it inverted and
 * scaled in its own frame. The constructor fixes the label width and border width from a width
 * index, and showPrintPreview adds the length from the format's size index. print_Preview then
 * draws the rendered image and a border rectangle into a LabelBitmap of that size and hands it to
 * showInvertedLabel. FORMAT_TYPE is static, so every instance passes Impact2XML the format type
 * given to the most recently constructed one.
 */
package com.selvetra.smartlabel.PrintPreview;

import com.mt.genx.labelprinter.label.LabelBitmap;
import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.Impact.Impact2XML;
import com.selvetra.smartlabel.Impact.ImpactXlate;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Displays a customer label
 */
public class ImpactPrintPreview {

    private int labelLength;


    private JFrame imageFrame = null;
    private JLabel imageLabel = null;
    private JScrollPane imageScrollpane = null;
    private boolean printingAllowed = false;
    private JButton btnPrint = null;
    LabelBitmap graphicsBitmap = null;

    /**
     * Pixel offsets where the rendered image is placed in the bitmap; addBorder derives its
     * position from them.
     */
    private static final int TOP_OFFSET = 0;
    private int LEFT_OFFSET = 30;
    private int labelWidth;
    private int labelBorder_width;
    private static int FORMAT_TYPE=0;

    /**
     * Constructor
     */
    public ImpactPrintPreview(int widthIdx, int formattype) {
    	
    	FORMAT_TYPE = formattype;
        labelBorder_width = LabelFormatConstants.GetLabelWidthBorderForPrintPreview(widthIdx);

        labelWidth=LabelFormatConstants.GetLabelWidthForPrintPreview(widthIdx);
    }

    public void showPrintPreview(LabelFormatBSI newBSI) {
       // labelLength must be set before print_Preview, which sizes the bitmap and the border from
       // it.
       labelLength = ImpactXlate.getInstance().getStockLengthFromSizeIdx(newBSI.getLabelLength_idx());
    
         print_Preview(newBSI);
    }

    /**
     * Renders the label format and shows it in a preview window
     *
     * @param newBSI The label format to preview
     */
    private void print_Preview(LabelFormatBSI newBSI) {
        // A fresh bitmap for each preview, so a repeated call does not draw over an earlier label.
        graphicsBitmap = new LabelBitmap(labelWidth, labelLength);
        ImageIcon image = getLabelImageFromLabel(newBSI);
	
        // A null image means rendering failed and a warning was already shown, so no frame opens.
        if (image != null){
        	addImage(image);
        	addBorder();
        	showInvertedLabel(newBSI.getFormatname());

        }
    }

    private void addBorder() {
        // The border starts 2 pixels right of the image offset and 4 below the top, giving x = 32
        // and y = 4; a label length of 200 gives a height of 196, and a length below 4 falls back
        // to a height of 32.
        int x = LEFT_OFFSET+2;
        int y = TOP_OFFSET+4;
        int height = labelLength - y;
if (height < 0) {
	height = 32;
}
        graphicsBitmap.addGraphicRectangle(x, y, labelBorder_width, height);
    }


    /**
     * Shows the label bitmap with inverted colours in its own frame
     */
    private void showInvertedLabel(String formatname) {
        BufferedImage bim1 = graphicsBitmap.getImage();
        // Each pixel's RGB is XORed with 0xffffff, which flips the colour bits and keeps the alpha
        // byte; the copy has the same labelWidth by labelLength size the bitmap was created with.
        BufferedImage bim2 = new BufferedImage( labelWidth,  labelLength, bim1.getType());
        for(int i=0; i<bim1.getWidth(); i++){
            for(int j=0; j<bim1.getHeight(); j++){
                bim2.setRGB(i, j, bim1.getRGB(i, j) ^ 0xffffff);
            }
        }

        // The width is scaled to 60 percent and height -1 keeps the aspect ratio; for example, a
        // width of 400 is shown at 240.
        Image im = bim2.getScaledInstance((int)(labelWidth * 0.6), -1, Image.SCALE_SMOOTH);
        ImageIcon image = new ImageIcon(im, "Static Image");
        imageFrame = new JFrame();
        imageLabel = new JLabel();
        imageScrollpane = new JScrollPane(imageLabel);
        imageScrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        imageScrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        imageFrame.getContentPane().add(imageScrollpane);
        if (printingAllowed) {
            btnPrint = new JButton("Print");
            btnPrint.addActionListener(new printListener());
            imageFrame.getContentPane().add(btnPrint, BorderLayout.SOUTH);
        }
        imageFrame.setTitle("Preview Impact Label: "+formatname);
        imageLabel.setIcon(image);
        imageFrame.pack();
        imageFrame.show();
        imageFrame.repaint();
    }

    /**
     * Listener for the print button
     */
    public class printListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            String buff = "y";

        }

    }

    /*
     * Renders the label format to an image through the native renderer
     */
    private ImageIcon getLabelImageFromLabel( LabelFormatBSI bsi) {
        // Builds the XML for this single format with the shared FORMAT_TYPE and asks a new
        // renderer for image bytes. On RENDER_OK the bytes are read with ImageIO; otherwise a
        // warning with the code and its text is shown and null is returned.
        String graphicsFolder = "GraphicsFolder";
        ImpactLabelRenderer renderer = new ImpactLabelRenderer(graphicsFolder);
        LabelFormatBSI[] bsiF=new LabelFormatBSI[1];
        bsiF[0]=bsi;
        String xmlStr = Impact2XML.emitXMLOutput(bsiF,true, FORMAT_TYPE);
        byte[] data = renderer.loadImage(xmlStr);
        if (renderer.returnCode() == ImpactLabelRenderer.RENDER_OK) {

            ByteArrayInputStream bs = new ByteArrayInputStream(data);
            BufferedImage new_img = null;
            try {
                new_img = ImageIO.read(bs);
            } catch (Exception e) {
                System.out.println("unable to perform Impact Print Prreview");
            }
       
           return new ImageIcon(new_img);
        } else {
            int rc = renderer.returnCode();
            WindowsUtils.showSimpleOKWarning(LangResource.getString("errorInRendering") + String.valueOf(rc)
                    + "  " + renderer.returnCodeString(rc));
            return null;
        }
    }


    /*
     * Loads a fixed test image instead of rendering the label
     */
    private ImageIcon getLabelImageFromLabelTest( LabelFormatBSI bsi) {
        ImageIcon image = null;
        URL url = null;
        try {
            url = this.getClass().getResource("/images/splashlogo_old" + ".gif");
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getInstance().log(20, 40, "FormatEditor:addGraphicsImage Exception: " + ex.getMessage());
            return null;
        }
        image = new ImageIcon(url);
        return image;
    }

     /**
     * Adds a image to the format
     *
     * @param i The image to be added
     */
    private void addImage(ImageIcon i) {
        // Draws the icon into a 1-bit image in XOR mode and places it at LEFT_OFFSET 30 and
        // TOP_OFFSET 0 in the bitmap, with graphicsBitmap as the image observer; any exception
        // leaves the bitmap without the image.
        int iw = i.getIconWidth();
        int ih = i.getIconHeight();
        try {

        BufferedImage bufImg = new BufferedImage(iw, ih, BufferedImage.TYPE_BYTE_BINARY);
        Graphics g = bufImg.createGraphics();
        g.setColor(Color.black);
        g.setXORMode(Color.white);
        g.drawImage(i.getImage(), 0, 0, iw, ih, graphicsBitmap);
        graphicsBitmap.addGraphicImage(bufImg, LEFT_OFFSET, TOP_OFFSET);
    } catch (Exception ex) {
    }
    }

}
