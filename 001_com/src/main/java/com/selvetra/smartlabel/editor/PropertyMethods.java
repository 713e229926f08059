package com.selvetra.smartlabel.editor;

/**
 * Geometry and appearance methods of the components on the editor canvas
 * 
 * @see LabelComponent
 * @see FrameComponent
 */
public interface PropertyMethods {

	public void setHorizontalJustification(int j);

	public void setComponentTransparent(boolean trans);

	/**
	 * Position and size take doubles, while justification and font size take whole numbers.
	 */
	public void setWidth(double w);

	public void setHeight(double h);

	public void setTop(double y);

	public void setLeft(double x);

	public void setFontSize(int fontsize);

	public void setOrientation(boolean f);
}
