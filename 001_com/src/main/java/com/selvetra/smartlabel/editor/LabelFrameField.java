/*
 * Draws a frame of a Basic label as a rectangle on a transparent canvas, green when selected and
 * black otherwise, and shows the getresize_comp child only while selected, at the lower right
 * corner.
 */
package com.selvetra.smartlabel.editor;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Canvas component of a frame of a Basic label: draws the frame outline
 */
public class LabelFrameField extends FrameComponent {

	private static final long serialVersionUID = 1L;

	public LabelFrameField(BasicPropertiesPane basicPropertiesPane) {
		this.basicPropertiesPane = basicPropertiesPane;
		setOpaque(false);
		// No layout manager, so the setLocation call in paintComponent decides where the child
		// sits.
		setLayout(null);
		add(getresize_comp(), getresize_comp().getName());
		setVisible(true);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(isSelected() ? Color.green : Color.black);
		// Subtracting one keeps the right and bottom edges inside the component: at 100x40 the
		// outline runs from 0,0 to 99,39.
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		if (isSelected()) {
			getresize_comp().setLocation(getWidth() - 6, getHeight() - 6);
			getresize_comp().setVisible(true);
		} else {
			getresize_comp().setVisible(false);
		}
	}
}
