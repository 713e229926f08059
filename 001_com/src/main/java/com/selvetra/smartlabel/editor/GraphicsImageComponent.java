/*
 * Shows a label's graphic field as a scaled image inside a transparent Swing label, with a small
 * resize handle that appears only while the field is selected. setGraphicImage picks the image
 * from the given URL, a bundled resource, or a sample bitmap under res, then matches the
 * component's pixel size to the width and height in the editor's LabelFieldBSI, which stores them
 * multiplied by LABEL_PROPORTION. Dragging the handle resizes the component, and saveComponentSize
 * writes the new size into the properties pane for the current format type and back into the
 * editor's field properties. paintComponent rotates the image according to the inherited
 * direction.
 */
package com.selvetra.smartlabel.editor;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

/***********************************************************************************
 * This class is responsible for all graphic fields. All graphic field has resize
 * component which is a small red square in the right lower of the field. This
 * component is visible only when the field is selected.
 * 
 ***********************************************************************************/
public class GraphicsImageComponent extends LabelComponent {

    /**
     * Location of the image last loaded; set by initialize for impact formats and by
     * setGraphicImage for the splash fallback.
     */
    public URL url;

    /**
     * Sample bitmap under res/Format Graphics, set only by initialize for the two impact format
     * types; setGraphicImage reads it when the given URL cannot be read.
     */
    File s_file;

    /**
     * Bundled resource URLs resolved when each instance is created; Class.getResource gives null
     * for a path not on the classpath.
     */
    public URL graphic_image_logo = this.getClass().getResource("/images/mtlogo.gif");

    public URL graphic_image_Store_logo = this.getClass()
            .getResource("/images/storeLogo.gif");

    public URL graphic_image_sat = this.getClass().getResource("/images/satellite.gif");

    public URL graphic_image_safeH = this.getClass().getResource(
            "/images/safehandling.gif");

    public URL graphic_image_largeG = this.getClass().getResource("/images/coupon.gif");

    public URL graphic_image_NUVAL = this.getClass().getResource(
            "/labelimages/nuval_TM.gif");

    public URL graphic_image_FUF4 = this.getClass()
            .getResource("/labelimages/FUF_4.gif");

    public URL graphic_image_FUF1 = this.getClass()
            .getResource("/labelimages/FUF_1.gif");

    public String graphic_image_bch_name = "barcode_horizontal.gif";
    public String graphic_image_bcv_name = "barcode_vertical.gif";
    public String graphic_image_12_v_name = "mtlogo_v.gif";
    public String graphic_image_3_v_name = "satellite_v.gif";
    public String graphic_image_4_v_name = "safehandling_v.gif";
    public String graphic_image_tracking_name = "coupon.gif";
    public String graphic_image_tracking_v_name = "coupon_v.gif";
    public String graphic_image_fuf4_name = "FUF_4.gif";
    public String graphic_image_fuf1_name = "FUF_1.gif";
    public String graphic_image_12_name = "mtlogo.gif";
    public String graphic_image_3_name = "satellite.gif";
    public String graphic_image_4_name = "safehandling.gif";

    /**
     * Image that paintComponent scales into the component bounds; stays null until setGraphicImage
     * or initialize loads something.
     */
    public BufferedImage format_image = null;

    /**
     * Cursor saved on entering the resize handle so that leaving the handle can restore it.
     */
    public Cursor default_cursor = null;

    public Cursor resize_cursor = new Cursor(Cursor.SE_RESIZE_CURSOR);

    private CommonPropertiesPane thePropertyPane;
    private BasicPropertiesPane basicPropertiesPane;

    /**
     * Builds a bare component with no resize handle, no listeners and no properties pane, so
     * saveComponentSize returns without doing anything.
     */
    public GraphicsImageComponent() {

    }

    /**
     * The handle and its listeners are added only when resizeEnable is true; getresize_comp
     * creates the label lazily, so both calls return the same instance.
     */
    public GraphicsImageComponent(final CommonPropertiesPane propPane,
            final boolean resizeEnable) {

        setOpaque(false);
        setLayout(null);
        if (resizeEnable) {
            add(getresize_comp(), getresize_comp().getName());
            initConnections();
        }
        thePropertyPane = propPane;
        setVisible(true);
    }

    /**
     * Always adds the resize handle but keeps only the basic pane, so saveComponentSize does
     * nothing unless the current format type is basic.
     */
    public GraphicsImageComponent(BasicPropertiesPane basicPropertiesPane) {
        
        setOpaque(false);
        setLayout(null);
        add(getresize_comp(), getresize_comp().getName());
        initConnections();
        this.basicPropertiesPane = basicPropertiesPane;
        setVisible(true);
    }    
    /**
     * The superclass swaps width and height when the orientation changes; the resulting size is
     * then pushed to the properties pane and field properties.
     */
    public void setOrientation(boolean is_vertical) {
        super.setOrientation(is_vertical);
        saveComponentSize(getWidth(), getHeight());
    }

    public void paintComponent(final Graphics g1) {
        super.paintComponent(g1);
        // Works on a copy so the rotation below does not carry into the Graphics object Swing
        // keeps using after this call.
        Graphics2D g2 = (Graphics2D) g1.create();

        int ch = getHeight();
        int cw = getWidth();
        if (isVertical()) {
            switch (getDirection()) {
            case VERTICAL_UP:
                // A 270 degree turn maps (x, y) to (y, -x), so an image drawn at (-ch, 0) with
                // size ch by cw lands exactly on the cw by ch component; for a 40 wide, 100 tall
                // field the image is drawn 100 by 40 and stands upright.
                g2.rotate(Math.toRadians(270));
                g2.drawImage(format_image, -ch, 0, ch, cw, this);
                break;
            case VERTICAL_DOWN:
                // A 90 degree turn maps (x, y) to (-y, x), so drawing at (0, -cw) with size ch by
                // cw again covers the component area, turned the other way.
                g2.rotate(Math.toRadians(90));
                g2.drawImage(format_image, 0, -cw, ch, cw, this);
                break;
            default:
                break;
            }
            // The outline is drawn in the same rotated space as the image, green while selected
            // and white otherwise.
            if (isSelected()) {
                g2.setColor(Color.green);
            }
            else {
                g2.setColor(Color.white);
            }
            g2.draw(new Rectangle(-ch+1, 0, ch, cw-1));
        }
        else if (getDirection().equals(Direction.HORIZONTAL_INVERSE)) {
            // A 180 degree turn maps (x, y) to (-x, -y), so drawing at (-cw, -ch) fills the
            // component with the image upside down.
            g2.rotate(Math.toRadians(180));            
            g2.drawImage(format_image, -cw, -ch, cw, ch, this);
        }
        else {
            g2.drawImage(format_image, 0, 0, cw, ch, this);
        }
        if (isSelected()) {
            // The 5 by 5 handle sits 6 pixels in from the bottom right corner, leaving a 1 pixel
            // margin; visibility is switched here, so a selection change shows on the next
            // repaint.
            getresize_comp().setLocation(cw - 6, ch - 6);
            getresize_comp().setVisible(true);
        }
        else {
            getresize_comp().setVisible(false);
        }
    }

    /**
     * Does work only for the two impact format types; any other type leaves url, s_file and
     * format_image as they were.
     */
    private void initialize(final int type) {

        try {
            if (type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
                s_file = new File("res" + File.separator + "Format Graphics"
                        + File.separator + "sample.bmp");
                // Paths are relative to the working directory; if the copy fails, the read below
                // throws IOException, which is logged, and format_image keeps its previous value.
                if (s_file.exists() == false) {
                    //  s_file does not exist - Copy from temp
                    copyFile("res" + File.separator + "temp" + File.separator
                                     + "sample.bmp", "res" + File.separator
                            + "Format Graphics" + File.separator + "sample.bmp");
                }
                url = s_file.toURL();
                format_image = ImageIO.read(url);                
            }
        }
        catch (MalformedURLException e) {
            SmartLabelLog.getInstance().write(20, 30, e, "");
        }
        catch (IOException e) {
            SmartLabelLog.getInstance().write(20, 30, e, "");
        }
    } // end of initialize method

    /**
     * This method sets the default graphic image to the graphics field and the
     * corresponding url to the labelfieldbsi based on the selection
     * 
     * @param url1
     *            to look for an image file
     * @param fmt_type
     *            format type
     */
    public void setGraphicImage(final URL url1, final int fmt_type) {

        SmartEditor editor = SmartEditor.getInstance();
        // Runs first so that s_file is set before the impact branch may need it as a fallback.
        initialize(fmt_type);
        // UC Windows format with no URL falls back to the bundled splash logo and records its path
        // in the field properties.
        if (fmt_type == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2 && url1 == null) {

            url = this.getClass().getResource("/images/splashlogo.gif");
            try {
                format_image = ImageIO.read(url);
            }
            catch (IOException e) {
                SmartLabelLog.getInstance().write(20, 30, e, "");
            }
            int w = format_image.getWidth();
            int h = format_image.getHeight();
            setWidth(w);
            setHeight(h);
            // Field properties keep the size scaled up: with a proportion of 10, a 120 by 60 image
            // gives a stored 1200 by 600.
            int wf = w * editor.LABEL_PROPORTION;
            int hf = h * editor.LABEL_PROPORTION;
            LabelFieldBSI lfb = editor.getComponentProperties();
            lfb.setWidth(wf);
            lfb.setHeight(hf);
            lfb.setGraphicPath(url.getPath());
            editor.setComponentProperties(lfb);
        }
        else {
            // For impact formats a URL that cannot be read is not fatal; ImageIO.read throws
            // IllegalArgumentException for a null URL, which is caught here along with I/O errors.
            if (fmt_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || fmt_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
                boolean is_image_exist = false;
                try {
                    format_image = ImageIO.read(url1);
                    is_image_exist = true;
                }
                catch (IOException ioe) {
                    SmartLabelLog.getInstance().write(20, 30, ioe, "");
                }
                catch (IllegalArgumentException e) {
                    SmartLabelLog.getInstance().write(20, 30, e, "");
                }
                catch (NullPointerException npe) {
                    SmartLabelLog.getInstance().write(20, 30, npe, "");
                }
                // Falls back to the sample bitmap, sizes the component to the image's own pixels
                // and stores that file's path as the graphic path.
                if (!is_image_exist) {
                    try {
                        format_image = ImageIO.read(s_file);
                    }
                    catch (IOException e) {
                        SmartLabelLog.getInstance().write(20, 30, e, "");
                    }
                    int w = format_image.getWidth();
                    int h = format_image.getHeight();
                    setWidth(w);
                    setHeight(h);
                    int wf = w * editor.LABEL_PROPORTION;
                    int hf = h * editor.LABEL_PROPORTION;
                    LabelFieldBSI lfb = editor.getComponentProperties();
                    lfb.setWidth(wf);
                    lfb.setHeight(hf);
                    lfb.setGraphicPath(s_file.getPath());
                    editor.setComponentProperties(lfb);
                }
                else {

                    // A stored size of zero means the field has none yet, so the image's own size
                    // is used; otherwise the stored size wins.
                    LabelFieldBSI lfb = editor.getComponentProperties();
                    int width = (int) lfb.getWidth();
                    int height = (int) lfb.getHeight();
                    if (width == 0 || height == 0) {
                        int w = format_image.getWidth();
                        int h = format_image.getHeight();
                        setWidth(w);
                        setHeight(h);
                        int wf = w * editor.LABEL_PROPORTION;
                        int hf = h * editor.LABEL_PROPORTION;
                        lfb.setWidth(wf);
                        lfb.setHeight(hf);
                        editor.setComponentProperties(lfb);
                    }
                    else {
                        // Integer division truncates: a stored width of 1205 with a proportion of
                        // 10 gives a 120 pixel component.
                        int w = width / editor.LABEL_PROPORTION;
                        int h = height / editor.LABEL_PROPORTION;
                        setWidth(w);
                        setHeight(h);
                    }
                }
            }
            else {
                // Other format types catch only IOException, so a null URL here sends
                // IllegalArgumentException up to the caller.
                try {
                    format_image = ImageIO.read(url1);
                }
                catch (IOException e) {
                    SmartLabelLog.getInstance().write(20, 30, e, "");
                }
                LabelFieldBSI lfb = editor.getComponentProperties();
                int width = (int) lfb.getWidth();
                int height = (int) lfb.getHeight();
                if (width == 0 || height == 0) {
                    int w = format_image.getWidth();
                    int h = format_image.getHeight();
                    setWidth(w);
                    setHeight(h);
                    int wf = w * editor.LABEL_PROPORTION;
                    int hf = h * editor.LABEL_PROPORTION;
                    lfb.setWidth(wf);
                    lfb.setHeight(hf);
                    editor.setComponentProperties(lfb);
                }
                else {
                    int w = width / editor.LABEL_PROPORTION;
                    int h = height / editor.LABEL_PROPORTION;
                    setWidth(w);
                    setHeight(h);
                }
            }
        }
    } // end of setGraphicImage method

    /**
     * Listeners go on the handle, not on the component, so event coordinates are relative to the
     * handle's own corner.
     */
    public void initConnections() {
        getresize_comp().addMouseListener(new java.awt.event.MouseListener() {

            public void mouseClicked(final java.awt.event.MouseEvent e) {}

            public void mouseEntered(final java.awt.event.MouseEvent e) {
                resize_comp_MouseEntered();
            } // end of mouseEntered event

            public void mouseExited(final java.awt.event.MouseEvent e) {
                resize_comp_MouseExited();
            } // end of mouseExited event

            public void mousePressed(final java.awt.event.MouseEvent e) {}

            public void mouseReleased(final java.awt.event.MouseEvent e) {}
        });

        getresize_comp().addMouseMotionListener(
                new java.awt.event.MouseMotionListener() {

                    public void mouseDragged(
                            final java.awt.event.MouseEvent e) {
                        resize_comp_MouseDragged(e);
                    } // end of mouseDragged event

                    public void mouseMoved(final java.awt.event.MouseEvent e) {}
                });

    } // end of initConnections method

    /**
     * This method is to increase the image width and height based on mouse
     * dragged position
     * 
     * @param e
     */
    private void resize_comp_MouseDragged(final java.awt.event.MouseEvent e) {
        // Resizing applies only while the editor's drag reference is this component.
        if (validEvent() == false) {
            return;
        }
        int wf = 0, hf = 0;
        // Drag offsets are added to the current size: a 100 wide field dragged 10 pixels right of
        // the handle origin becomes 110 wide.
        int w = getWidth() + e.getX();
        int h = getHeight() + e.getY();
        // Sizes below 4 pixels in either direction are ignored, so the field cannot collapse under
        // its handle.
        if (w >= 4 && h >= 4) {
            saveComponentSize(w, h);
            setSize(w, h);
            validate();
            repaint();
        }
    }

    /**
     * This method triggers while the mouse entered to the resize component
     */
    private void resize_comp_MouseEntered() {

        if (validEvent() == false) {
            return;
        }
        // Saved before switching so mouseExited can put the earlier cursor back.
        default_cursor = getCursor();
        setCursor(resize_cursor);
    }

    /**
     * This method triggers while mouse exited from the resize component
     */
    private void resize_comp_MouseExited() {
        if (validEvent() == false) {
            return;
        }
        setCursor(default_cursor);
    }

    /**
     * This method sets new width and height while resizing. This updates the
     * labelfieldbsi with new size. Also updates the editor with new values.
     */
    private void saveComponentSize(final int w, final int h) {
        // Returns early when the pane for the current format type was not supplied, leaving both
        // spinners and field properties unchanged.
        if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
            if (basicPropertiesPane == null) {
                return;
            }
        }
        else {
            if (thePropertyPane == null) {
                return;
            }
        }

        // Spinners show pixels times LABEL_PROPORTION divided by 10, while the field stores pixels
        // times LABEL_PROPORTION; with a proportion of 10, a 50 pixel width shows 50.0 and stores
        // 500.
        double LABEL_RATIO = SmartEditor.LABEL_PROPORTION / 10.0;
        SmartEditor editor = SmartEditor.getInstance();
        if (SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
            // Listeners are detached while the spinners are set from code, so the new values are
            // not handled as edits made by the user, then attached again.
            basicPropertiesPane.removePropertyListeners();

            basicPropertiesPane.setWidthSpinnerValue( new Double(w * LABEL_RATIO));          
            basicPropertiesPane.setHeightSpinnerValue(new Double(h * LABEL_RATIO));

            basicPropertiesPane.addPropertyListeners();
        }
        else {
            thePropertyPane.removePropertyListeners();
            // The non-basic pane switches its spinners to the graphic models before values are
            // written into them.
            thePropertyPane.setSpinnerModelsForGraphics();
            thePropertyPane.setWidthSpinnerValue( new Double(w * LABEL_RATIO));          
            thePropertyPane.setHeightSpinnerValue(new Double(h * LABEL_RATIO));

            thePropertyPane.addPropertyListeners();            
        }
        // Field properties are updated after the pane in both branches, so editor and pane agree
        // on the new size.
        LabelFieldBSI lfb = editor.getComponentProperties();
        lfb.setWidth(w * SmartEditor.LABEL_PROPORTION);
        lfb.setHeight(h * SmartEditor.LABEL_PROPORTION);
        editor.setComponentProperties(lfb);
    }

    /**
     * This method will copy the image file from source location to the
     * destination file
     * 
     * @param strFrom
     *            source location
     * @param strTo
     *            destination location
     */
    public void copyFile(final String strFrom, final String strTo) {

        // Copies in 1 KB chunks until read returns -1; an existing destination is overwritten, and
        // a missing source raises FileNotFoundException, which is logged.
        InputStream ins = null;
        OutputStream ous = null;
        try {
            File file1 = new File(strFrom);
            File file2 = new File(strTo);
            ins = new FileInputStream(file1);
            ous = new FileOutputStream(file2);
            byte[] buf = new byte[1024];
            int len;
            while ((len = ins.read(buf)) > 0) {
                ous.write(buf, 0, len);
            }
            ins.close();
            ous.close();
        }
        catch (IOException ioe) {
            SmartLabelLog.getInstance().write(20, 30, ioe, "Format graphis file copy ERROR");
        }
    } // end of copyFile method
} // end of class
