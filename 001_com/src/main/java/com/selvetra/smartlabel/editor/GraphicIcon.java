package com.selvetra.smartlabel.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

public class GraphicIcon implements Icon {
	int iWidth = 0;
	int iHeight = 0;
	Image icon_img = null;
	public GraphicIcon(Image img) {

		icon_img = img;

	}

	public static void main(String args[]) {
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		int iHeight = c.getHeight();
		int iWidth = c.getWidth();
		AffineTransform oldTransform = ((Graphics2D)g).getTransform();
		g.translate(x, y);
		
	    ((Graphics2D)g).rotate(Math.toRadians(270));
		g.drawImage(icon_img,-iHeight/2,  0, iHeight , iWidth,  c);	
		((Graphics2D)g).setTransform(oldTransform);

	}

	public int getIconWidth() {
		return iWidth;
	}

	public int getIconHeight() {
		return iHeight;
	}

}
