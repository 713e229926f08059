package com.selvetra.smartlabel.editor;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.LabelFieldBSI;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;

/**
 * This class will act the superclass for all label field components
 * 
 * @see PropertyMethods
 */
public class LabelComponent extends JLabel implements PropertyMethods {

	/**
	 * Base for label fields. getSize swaps width and height for vertical directions when
	 * needsRotate is set. getWidth/getHeight go through getSize.
	 */
	protected LabelFieldBSI theField = null;

	protected boolean c_vertical = false;

	protected boolean c_above = false;

	protected boolean c_below = true;

	protected boolean c_none = false;
	
	private JLabel ivjresize_comp = null;

	private boolean selected = false;

	private int oldX;

	private int oldY;
	
	private Direction direction;

	protected boolean needsRotate;


	public LabelComponent() {
		// New components start HORIZONTAL, so getDirection never returns null.
		setDirection(0);
	}

	/**
	 * This method checks for orientation
	 * 
	 * @return true if orientation is vertical
	 */
	protected boolean isVertical() {
		return c_vertical;
	}

	/**
	 * This method checks for text position
	 * 
	 * @return true if text position is above
	 */
	// text field related properties
	protected boolean isabove() {
		return c_above;
	}

	protected boolean isnone() {
		return c_none;
	}

	protected boolean isbelow() {
		return c_below;
	}

	public void setSelected(final boolean flag) {
		selected = flag;
	}

	protected boolean isSelected() {
		return selected;
	}

	public void setHorizontalJustification(final int value) {
	}

	public void setComponentTransparent(final boolean flag) {
	}

	/**
	 * This method is for drag and resize option of the field. User able to set
	 * width of the component.
	 * 
	 * @param width
	 */
	@Override
	public void setWidth(double width) {
		// Sizes are clamped to at least 2 px. The other dimension is read through getSize, which
		// may be swapped.
		if (width < 2) {
			width = 2;
		}
		setSize((int) width, (int) getSize().getHeight());
		validate();
		repaint();
	}

	/**
	 * This method is for drag and resize option of the field. User able to set
	 * height of the component.
	 * 
	 * @param height
	 */
	@Override
	public void setHeight(double height) {
		if (height < 2) {
			height = 2;
		}
		setSize((int) getSize().getWidth(), (int) height);
		validate();
		repaint();
	}

	public void setOldXY(final int x, final int y) {
		oldX = x;
		oldY = y;
	}

	public Point getOldXY() {
		Point point = new Point();
		point.x = oldX;
		point.y = oldY;
		return point;
	}

	/**
	 * This method is for drag and resize option of the field. User able to set
	 * top position of the component. 
	 * 
	 * @param y_value
	 *            value of y
	 */
	// Layout related
	@Override
	public void setTop( double y_value) {
		Point cur_point = getLocation();
		Point set_point = new Point();
		set_point.setLocation(cur_point.getX(), y_value);
		setLocation(set_point);
		repaint();
	}

	/**
	 * This method is for drag and resize option of the field. User able to set
	 * left position of the component. 
	 * 
	 * @param x_value
	 *            value of x
	 */
	@Override
	public void setLeft(double x_value) {
		Point cur_point = getLocation();
		Point set_point = new Point();
		set_point.setLocation(x_value, cur_point.getY());
		setLocation(set_point);
		repaint();
	}

	/**
	 * This method sets vertical orientation for the Field. If the previous
	 * orinetation is horizontal, and if user set the vertical orientation for
	 * this field, the x will contain the height value and y field will contain
	 * the width value. So this function automatically changes the width and
	 * height based on orientation.
	 */
	public void setOrientation(boolean isVertical) {
		
		int w = getWidth();
		int h = getHeight();

		// Same orientation: the size is reapplied as is, which also enforces the 2 px minimum.
		// Switching orientation swaps width and height. c_vertical is false while
		// setWidth/setHeight run and takes the new value afterwards.
		if (!c_vertical && !isVertical || c_vertical && isVertical) {
			setWidth(w);
			setHeight(h);
		}
		else {
			c_vertical = false;
			setWidth(h);
			setHeight(w);
		}
		c_vertical = isVertical;
		repaint();
	}

	/**
	 * This function sets the position of text field in the specific location
	 * based on the selection.
	 * 
	 * @param text_position
	 *            0 none, 1 above, 2 below
	 */
	public void setTextPosition(final int text_position) {
		// Only 0, 1 and 2 change the flags; any other value just repaints.
		if (text_position == 0) {
			setC_none(true);
		}
		else if (text_position == 1) {
			setC_above(true);
		}
		else if (text_position == 2) {
			setC_below(true);
		}
		repaint();
	}


	/**
	 * Return the resize_comp property value.
	 * 
	 * @return JLabel
	 */
	protected JLabel getresize_comp() {
		// Created once and reused, so every call returns the same label. Constructors can call
		// this twice safely.
		if (ivjresize_comp == null) {
			ivjresize_comp = getSingleResizeComponent();
		}
		return ivjresize_comp;
	}

	/**
	 * Returns the resize component for the graphic field which is in the right
	 * corner of the image with red color
	 * 
	 * @return
	 */
	protected JLabel getSingleResizeComponent() {
		// Returns null if building the label throws. The 95,95 location is only an initial value;
		// GraphicsImageComponent moves the handle on paint.
		JLabel resize_label = null;
		try {
			resize_label = new javax.swing.JLabel();
			resize_label.setName("resize_comp");
			resize_label.setOpaque(true);
			resize_label.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 8));
			resize_label.setText("");
			resize_label.setBackground(java.awt.Color.red);
			resize_label.setLocation(95, 95);
			resize_label.setSize(5, 5);
			resize_label.setBorder(new LineBorder(java.awt.Color.black));
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		return resize_label;
	}

	/**
	 * Handles exception
	 * 
	 * @param exception
	 */
	protected void handleException(final Throwable exception) {
		Logger.getInstance().log(
				5,
				30,
				exception.toString());
	}

	/**
	 * This method vailidates the mouse entered and mouse dragged event based on
	 * the drag component reference
	 * 
	 * @return true if field and resize component are same otherwise false
	 */
	protected boolean validEvent() {
		// Only the component the editor is currently dragging accepts handle events.
		if (SmartEditor.getInstance().drag_component_ref == null
				|| SmartEditor.getInstance().drag_component_ref != this) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * This method sets the font size of the field
	 * 
	 * @param new_size
	 *            font size
	 */
	// This methos is overrode and implemented in its subclasses if they have
	// text element
	@Override
	public void setFontSize(int new_size) {
	}

	/**
	 * Each of these setters clears the other two flags. Passing false leaves all three false.
	 */
	public void setC_above(final boolean c_above) {
		this.c_above = c_above;
		this.c_below = false;
		this.c_none = false;
	}

	public void setC_below(final boolean c_below) {
		this.c_below = c_below;
		this.c_above = false;
		this.c_none = false;
	}

	public void setC_none(final boolean c_none) {
		this.c_none = c_none;
		this.c_below = false;
		this.c_above = false;
	}

	public void setDirection(final int code) {
		// Codes: 0 horizontal, 1 vertical down, 2 horizontal inverse, 3 vertical up. Unknown codes
		// leave the direction unchanged.
		if (code == 0) {
			direction = Direction.HORIZONTAL;
		} else if (code == 1) {
			direction = Direction.VERTICAL_DOWN;
		} else if (code == 2) {
			direction = Direction.HORIZONTAL_INVERSE;
		} else if (code == 3) {
			direction = Direction.VERTICAL_UP;
		}
	}

	public Direction getDirection() {
		return direction;
	}
	
	@Override
	public Dimension getSize() {
		// Width and height are swapped only when needsRotate is set and the direction is vertical.
		if (!needsRotate) {
			return super.getSize();
		}
		Dimension size = super.getSize();
		
        switch (getDirection()) {
        case VERTICAL_DOWN:
        case VERTICAL_UP:
        	return new Dimension(size.height, size.width);
        default:
        	return super.getSize();
        }
	}
	public int getHeight() {
		return getSize().height;
	}
	public int getWidth() {
		return getSize().width;
	}
}
