package com.selvetra.smartlabel.editor;

import com.selvetra.smartlabel.LabelFieldBSI;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * This class responsible for displaying the text label based orientation and
 * text justification of label. Text label drawn using graphics2d technique
 * 
 * 
 */
public class IconObject implements Icon {

    /**
     * Width and height are swapped on purpose. The text runs upward, so the icon's width is the
     * font's line height and its height is the text's advance.
     */
    int fWidth = 0;

    int fHeight = 0;

    Color disabled_text_color = new Color(159, 152, 159);

    public int getIconHeight() {
        return fHeight;
    }

    public int getIconWidth() {
        return fWidth;
    }

    /**
     * The size is recomputed on every paint, so getIconWidth/Height return 0 until the first
     * paint. c must be a LabelTextFieldComponent.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (SmartEditor.getInstance().editor_disabled) {
            g.setColor(disabled_text_color);
        }
        else {
            g.setColor(c.getForeground());
        }
        g.setFont(c.getFont());
        int ah = 0, aw = 0, decent = 0, x1 = 0, y1 = 0;
        // components properties
        LabelFieldBSI cmp_prop = ((LabelTextFieldComponent) c)
                .getLabelProperties();
        String text_label = ((LabelTextFieldComponent) c).getText();
        int h_just = (int) cmp_prop.getH_just();
        int v_just = (int) cmp_prop.getV_just();
        FontMetrics fontMetrics = c.getFontMetrics(c.getFont());
        fWidth = fontMetrics.getHeight();
        fHeight = fontMetrics.stringWidth(text_label);
        decent = fontMetrics.getDescent();
        int cw = c.getWidth();
        int ch = c.getHeight();
        // left justify
        if (v_just == 0) {
            x1 = 0;
        }
        // center justify
        else if (v_just == 1) {
            x1 = (cw / 2) - (fWidth / 2);
            // Centering is clamped at 0; right justification is not and can go negative.
            if (x1 < 0)
                x1 = 0;
        }
        // right justify
        else if (v_just == 2) {
            x1 = cw - fWidth;
        }

        // top justification
        if (h_just == 0) {
            y1 = 0;
        }
        // center justification
        else if (h_just == 1) {
            y1 = (ch / 2) - (fHeight / 2);
            if (y1 < 0)
                y1 = 0;
        }
        // bottom justification
        else if (h_just == 2) {
            y1 = ch - fHeight;
        }

        // translate to the bottom of the component, one text line in
        g.translate(fWidth, ch);
        // rotate from that point
        ((Graphics2D) g).rotate(Math.toRadians(270));
        // After the rotation, the first coordinate runs up from the bottom edge and the second
        // runs right from fWidth.
        g.drawString(text_label, y1, x1 - 2);
    }
}
