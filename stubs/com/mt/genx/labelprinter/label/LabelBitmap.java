/*
 * Stand-in for the maker's GenX label-printer bitmap (com.mt.genx.labelprinter.label.LabelBitmap),
 * which is not available. Written from its callers in SmartLabel (PrintPreview/UCPrintPreview and
 * PrintPreview/ImpactPrintPreview): a monochrome label of width x height printer dots held in a
 * TYPE_BYTE_BINARY image, where ink is a set (white) pixel. The print preview inverts it for display.
 */
package com.mt.genx.labelprinter.label;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class LabelBitmap implements ImageObserver {

	private final BufferedImage image;
	private final Graphics2D graphics;

	public LabelBitmap(int width, int height) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
		graphics = image.createGraphics();
		graphics.setColor(Color.white);
	}

	/** The label dots; set (white) pixels are ink. */
	public BufferedImage getImage() {
		return image;
	}

	/** Graphics of the bitmap; addText draws with it, so its font metrics match the drawn text. */
	public Graphics2D getGraphics2D() {
		return graphics;
	}

	/**
	 * Draws text with its baseline starting at (x, y). Rotation 0 is horizontal; any other rotation
	 * turns the text 90 degrees counter-clockwise, so it reads upwards from (x, y).
	 * k (always 1 in SmartLabel) is not used.
	 */
	public void addText(String text, int x, int y, int rotation, int k, Font font) {
		Graphics2D g = (Graphics2D) graphics.create();
		g.setFont(font);
		if (rotation != 0)
			g.rotate(-Math.PI / 2, x, y);
		g.drawString(text, x, y);
		g.dispose();
	}

	/**
	 * Marks rows [top, top + height) as changed, which tells the printer which band to send.
	 * The bitmap itself already holds the change, so nothing is kept here.
	 */
	public void addChange(int top, int height) {
	}

	public void addGraphicLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
	}

	/** Outline covering width x height dots from (x, y). */
	public void addGraphicRectangle(int x, int y, int width, int height) {
		graphics.drawRect(x, y, width - 1, height - 1);
	}

	public void addGraphicFilledRectangle(int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
	}

	/** Adds the set (non-black) pixels of img as ink, with img's top left corner at (x, y). */
	public void addGraphicImage(BufferedImage img, int x, int y) {
		int white = Color.white.getRGB();
		for (int i = 0; i < img.getWidth(); i++) {
			int bx = x + i;
			if (bx < 0 || bx >= image.getWidth())
				continue;
			for (int j = 0; j < img.getHeight(); j++) {
				int by = y + j;
				if (by >= 0 && by < image.getHeight() && (img.getRGB(i, j) & 0xFFFFFF) != 0)
					image.setRGB(bx, by, white);
			}
		}
	}

	/**
	 * Loads /images/&lt;imageFileName&gt; from the class path and adds its dark pixels as ink at (x, y).
	 * Nothing is drawn when the image cannot be read.
	 */
	public void addInvertedGraphicImage(String imageFileName, int x, int y) {
		URL url = LabelBitmap.class.getResource("/images/" + imageFileName);
		if (url == null)
			return;
		BufferedImage source;
		try {
			source = ImageIO.read(url);
		} catch (IOException e) {
			return;
		}
		if (source == null)
			return;
		BufferedImage inverted = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g = inverted.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, source.getWidth(), source.getHeight());
		g.drawImage(source, 0, 0, this);
		g.dispose();
		for (int i = 0; i < inverted.getWidth(); i++)
			for (int j = 0; j < inverted.getHeight(); j++)
				inverted.setRGB(i, j, inverted.getRGB(i, j) ^ 0xFFFFFF);
		addGraphicImage(inverted, x, y);
	}

	/** Asks for more updates until the image is complete or has failed. */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		return (infoflags & (ALLBITS | FRAMEBITS | ERROR | ABORT)) == 0;
	}
}
