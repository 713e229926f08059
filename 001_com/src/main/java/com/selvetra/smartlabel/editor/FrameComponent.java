package com.selvetra.smartlabel.editor;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.LabelFormatFrameBSI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class FrameComponent extends JPanel implements PropertyMethods
{
	private static final long serialVersionUID = 1L;

	/** reference to the current frame's properties */
	protected LabelFormatFrameBSI frameBSI;
	/** bit if component is vertical */
	protected boolean c_vertical = false;
	
	public BasicPropertiesPane basicPropertiesPane;
	public SmartEditor theEditor;
	
	private boolean selected = false;
	
	
	public void setSelected(boolean tf)
	{
		selected = tf;
	}
	
	protected boolean isSelected()
	{
		return selected;
	}

	// Implement PropertyMethods that are abstract
	@Override
	public void setHorizontalJustification(int j)
	{
	}

	@Override
	public void setComponentTransparent(boolean trans)
	{
	}
	
	@Override
	public void setWidth(double w)
	{
		// The double is truncated by the int cast, so 12.7 becomes 12.
		setSize((int)w, (int)getSize().getHeight());
		validate();
		repaint();
	}
	/**
	 * set the height of this comp
	 */
	@Override
	public void setHeight(double h)
	{
		setSize((int)getSize().getWidth(), (int)h);
		validate();
		repaint();
	}
	/**
	 * Define some intermediate points
	 */
	private int oldX, oldY;
	public void setOldXY(int x, int y)
	{
		this.oldX = x;
		this.oldY = y;
	}
	public Point getOldXY()
	{
		// A new Point is returned on each call, so callers can change it without moving the stored
		// values.
		Point thePoint = new Point();
		thePoint.x = this.oldX;
		thePoint.y = this.oldY;
		return thePoint;
	}

	/**
	 * set the top of this component
	 */
	@Override
	public void setTop(double y)
	{
		Point old_pnt = getLocation();
		Point new_pnt = new Point();
		// Point.setLocation(double, double) rounds rather than truncates, so a top of 10.5 becomes
		// 11.
		new_pnt.setLocation(old_pnt.getX(), y);
		this.setLocation(new_pnt);

		repaint();
	}
	/**
	 * set the left of this component
	 */
	@Override
	public void setLeft(double x)
	{
		Point old_pnt = getLocation();
		Point new_pnt = new Point();
		new_pnt.setLocation(x, old_pnt.getY());
		this.setLocation(new_pnt);

		repaint();
	}
	
	/**
	 * Override this method to specify the font size of
	 * the component
	 */
	@Override
	public void setFontSize(int fontsize){}
	/**
	 * Override this method to specify the orientation of
	 * the component
	 */
	@Override
	public void setOrientation(boolean f)
	{
		int w = this.getWidth();
		int h = this.getHeight();

		// When the orientation changes, width and height are swapped. A 100x40 horizontal frame
		// becomes 40x100 vertical. When it does not change, the current size is simply applied
		// again.
		if (c_vertical == f)
		{	
			setWidth(w);
			setHeight(h);
		}
		else
		{
			c_vertical = false;
			setWidth(h);
			setHeight(w);
		}	
		c_vertical = f;
		repaint();	
	}

	/** used for resizing components */
	private JLabel ivjresize_comp = null;

	protected javax.swing.JLabel getresize_comp()
	{
		if (ivjresize_comp == null)
		{
			ivjresize_comp = getSingleResizeComponent();
		}
		return ivjresize_comp;
	}
	
	/**
	 * Creates the small handle label used for resizing
	 */	
	protected javax.swing.JLabel getSingleResizeComponent()
	{
		JLabel ivjresize_comp_link = null;
		
		try
		{
			ivjresize_comp_link = new JLabel();
			ivjresize_comp_link.setName("resize_comp");
			ivjresize_comp_link.setOpaque(true);
			ivjresize_comp_link.setFont(new Font("Arial", Font.BOLD, 8));
			ivjresize_comp_link.setText(""); 
			ivjresize_comp_link.setBackground(Color.red);
			ivjresize_comp_link.setLocation(95, 95);
			ivjresize_comp_link.setSize(5, 5);
			ivjresize_comp_link.setBorder(new LineBorder(Color.black));
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		
		return ivjresize_comp_link;
	}

	protected void handleException(Throwable theException)
	{
		Logger.getInstance().log(5, 30, theException.toString());
	}
	
	/**
	 * Check that the event is for this component
	 * 
	 */
	protected boolean validEvent()
	{
		if(SmartEditor.getInstance().drag_frame_ref != null)
		{
			if(SmartEditor.getInstance().drag_frame_ref == this)
			{
				return true;
			}
		}
		return false;
	}

}
