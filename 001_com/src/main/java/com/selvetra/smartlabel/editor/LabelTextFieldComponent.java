/*
 * Displays one text field of a label layout as a Swing label that sizes, rotates and paints itself
 * from the field properties the editor holds. setText stores the raw string and splits it into
 * lines at "&#10;". scaleFont_Component picks a font and a pixel size according to the current
 * format type. In the basic format, paintComponent draws those lines itself on a graphics scaled
 * by per-font X/Y factors, wrapping at spaces or at characters, and with fit-to-size it steps the
 * font size down through the basic pane's size combo until the text fits. In other formats the
 * text is handed back to JLabel. Two small handle labels resize the field by dragging and write
 * the new size back into the properties and the property pane; most sizing methods rely on
 * theEditor.drag_component_ref and theEditor.getComponentProperties() pointing at this field.
 */
package com.selvetra.smartlabel.editor;

import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.FontsDAO;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This is a Text Field Component Class.
 *
 */
public class LabelTextFieldComponent extends LabelComponent
{
    /**
     * Handle near the right edge whose drag changes the width; created on first call of
     * getresizewidth_comp, which the constructor makes.
     */
    private JLabel ivjresizewidth_comp = null;
    /**
     * Handle near the bottom edge whose drag changes the height; created lazily like the width
     * handle.
     */
    private JLabel ivjresizeheight_comp = null;

    /**
     * Cursor saved when the mouse enters a handle and put back on exit; it stays null until a
     * handle is entered for the first time.
     */
    private Cursor default_cursor = null;
    private Cursor resizeWidth_cursor = new Cursor(Cursor.E_RESIZE_CURSOR);
    private Cursor resizeHeight_cursor = new Cursor(Cursor.S_RESIZE_CURSOR);

    /**
     * Editor singleton; its drag_component_ref and getComponentProperties() decide which field is
     * read and written while sizing and resizing.
     */
    private SmartEditor theEditor;
    /**
     * Set only by the first constructor and null otherwise; the embedded and other non-basic
     * branches of saveComponentSize write to it.
     */
    private CommonPropertiesPane thePropertyPane;
    /**
     * Set only by the second constructor and null otherwise; the basic-format sizing, font lookup,
     * scale-factor and font-shrinking code all read it.
     */
    private BasicPropertiesPane basicPropertiesPane;
    private boolean isUnderLine = false;
    private boolean isStrikeThrough = false;
    /**
     * Raw text as last passed to setText, "&#10;" separators included; JLabel's own text is held
     * empty, and only paintComponent copies this value into it for non-basic formats.
     */
    private String text = "";
    private List<BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName> basicComponentList = null;
    /**
     * When true, the basic-format sizing measures the text instead of using the stored width and
     * height, and the resize handles are hidden.
     */
    private boolean is_AutoSize = false;
    /**
     * Enables the font-shrinking variants of the basic-format wrapping, together with a nonzero
     * font size in the properties.
     */
    private boolean is_fitToSize = false;
    /**
     * Horizontal scale applied to the graphics and to measured text widths in the basic format; it
     * stays 0.0 until setScaleFactors runs, which here happens on the basic sizing path and in
     * updateNoLines.
     */
    private double scaleX = 0.0;
    private double scaleY = 0.0;
    /**
     * Chooses the basic-format wrapping: true wraps at any character, false wraps only at spaces.
     */
    private boolean is_wordBreak = false;
    /**
     * Lines that the basic format paints one below another; setText fills it from the "&#10;"
     * split and updateNoLines replaces it with its own wrapping.
     */
    private ArrayList<String> linesList = new ArrayList<String>();
    
    /**
     * Constructor
     * @param thePropertyPane
     */
    public LabelTextFieldComponent(CommonPropertiesPane thePropertyPane)
    {
        super();
        // Opaque so that JLabel fills the background, which is what makes the reverse-video
        // colours of setReverseVid visible.
        setOpaque(true);
        // Each handle is added with its own name as the layout constraint; paintComponent later
        // places them by absolute location.
        add(getresizewidth_comp(), getresizewidth_comp().getName());
        add(getresizeheight_comp(), getresizeheight_comp().getName());
        // Listeners go onto the handles before the editor is fetched, so the handles react as soon
        // as they are shown.
        initConnections();
        theEditor = SmartEditor.getInstance();
        this.thePropertyPane = thePropertyPane;
    }
    
   /**
    * Constructor
 * @param basicPropertiesPane
 */

public LabelTextFieldComponent(BasicPropertiesPane basicPropertiesPane) {
	super();
	setOpaque(true);
	// Same setup as the other constructor; only the pane field that gets stored differs.
	add(getresizewidth_comp(), getresizewidth_comp().getName());
	add(getresizeheight_comp(), getresizeheight_comp().getName());
	initConnections();
	theEditor = SmartEditor.getInstance();
	this.basicPropertiesPane = basicPropertiesPane;
}
    
    /*
     * Basic Format
     * @see com.selvetra.smartlabel.editor.LabelComponent#setText(java.lang.String)
     */
    
	/**
	 * Stores the text and splits it into lines at "&#10;".
	 * @param text
	 */
	public void setText(String text)
    {
    	// JLabel's text is cleared so the superclass paint does not draw the raw string,
    	// separators included; the string is kept in the text field instead.
    	super.setText("");
    	this.text = text;
    	// linesList is created at declaration, so this branch always runs; text must not be null,
    	// or split throws a NullPointerException.
    	if(linesList!=null)
    	{
    		linesList.clear();
    		// String.split drops trailing empty pieces: "A&#10;B" gives ["A","B"], "A&#10;" gives
    		// only ["A"], and "" gives one empty line, which the wrapping methods count as a blank
    		// line.
    		String[] ss = text.split("&#10;");
    		
    		for(int i =0;i<ss.length;i++)
    		{
    			linesList.add(ss[i]);
    		}
    	}
    	
        repaint();
    }
    
    /* (non-Javadoc)
	 * @see com.selvetra.smartlabel.editor.LabelComponent#getText()
	 */
    public String getText()
    {
    	// Returns the JLabel text, which setText empties; the string given to setText is only
    	// available through the text field.
    	return super.getText();
    }
    
    
    /**
     * Method to show a component vertical.
     */
    private void showComponentVertical()
    {
        // setFontSize returns at once when the editor has no drag reference, so this field is made
        // the reference for the call and the previous one is restored afterwards.
        LabelComponent drag_component_ref = theEditor.drag_component_ref;
        theEditor.drag_component_ref = this;
        // The argument is ignored; the direction that decides whether width and height are swapped
        // is read inside setFontSize.
        setFontSize(0);
        theEditor.drag_component_ref = drag_component_ref;
        repaint();
    }
    
    /**
     * Method to show a component horizontal.
     */
    private void showComponentHorizontal()
    {
        // Same steps as the vertical case; which axis ends up longer still comes from
        // getDirection().
        LabelComponent drag_component_ref = theEditor.drag_component_ref;
        theEditor.drag_component_ref = this;
        setFontSize(0);
        theEditor.drag_component_ref = drag_component_ref;
        repaint();
    }
    
    /**
     * Method to get the LabelProperties.
     * @return LabelFieldBSI
     */
    public LabelFieldBSI getLabelProperties()
    {
        // Field properties are stored in the editor's fieldsTable under the decimal string of this
        // component's hashCode, so the entry must be made under that same key.
        return (LabelFieldBSI) theEditor.fieldsTable.get(String.valueOf(this.hashCode()));
    }
    
    /* (non-Javadoc)
	 * @see com.selvetra.smartlabel.editor.LabelComponent#setFontSize(int)
	 */
    public void setFontSize(int size)
    {

        // The direction read further down comes from the drag reference, so without one nothing is
        // resized.
        if(theEditor.drag_component_ref == null)
        {
            return;
        }
        // The size argument is never read; the font size comes from the current properties inside
        // scaleFont_Component.
        int height = 0;
        int width  = 0;
        LabelFieldBSI currentProperties = theEditor.getComponentProperties();
        
        // Fields that are not nutri-fax take their size from the format-specific font sizing.
        if(currentProperties.field_type != LabelFieldConstants.FT_NUTRI_FAX)
        {
        	Dimension dim = scaleFont_Component( currentProperties );
        	width = (int) dim.getWidth();
        	height = (int) dim.getHeight();
        }
        else
        {
            // A nutri-fax field keeps its current size minus the 2-pixel border, with the larger
            // side moved into width, e.g. 100x300 becomes width 300, height 100.
            width = getWidth() - 2;
            height = getHeight() - 2;
            if(width < height)
            {
            	int swap = width;
            	width = height;
            	height = swap;
            }
        }
        
        // Direction degree 1 or 3 means a quarter turn, so width and height are swapped and the
        // box fits the rotated text; the +2 adds back the border taken off above.
        if(theEditor.drag_component_ref.getDirection().degree!=0 && theEditor.drag_component_ref.getDirection().degree!=2)
        {
        	setComponentSize(height+2, width+2);
        } else {
            setComponentSize(width+2, height+2);
        }
        
        // Reapplies the stored style on top of the family and size that scaleFont_Component has
        // just set.
        setFontStyle(currentProperties.getFont_style());
        validate();
        repaint();
        // The editor is revalidated as well so its layout and painting pick up the new bounds of
        // this field.
        theEditor.validate();
        theEditor.repaint();
        
    }

    /**
     * Sets the component font for the current format and returns the unrotated width and height in
     * pixels; the caller swaps them for vertical directions and adds the border.
     */
    private Dimension scaleFont_Component( LabelFieldBSI currentProperties )
    {
    	
        int width = 0;
        int height = 0;
        int fontStyle = currentProperties.getFont_style();
        int currentFormatType = SmartLabelApp.currentTree.getCurrentFormatType();
        // Format-wide factor applied to font sizes on every branch except the basic one.
        double scaleFactor = LabelFieldFonts.getFontScaling(currentFormatType);
        if( LabelFormatConstants.isEmbedded(currentFormatType) )
        {
        	// Embedded formats build the font from the properties and then scale it: e.g. size 20,
        	// factor 1.5, proportion 2 gives (int)(30/2) = 15.
        	Font tempFont = LabelFieldFonts.buildFont( currentProperties, currentFormatType );
            int newSize = (int) ((tempFont.getSize() * scaleFactor) / SmartEditor.LABEL_PROPORTION);
            Font smartLabelFont = LabelFieldFonts.buildFont( tempFont.getFontName(), tempFont.getStyle(), newSize );
            setFont( smartLabelFont );           
            // Width is derived through LabelFieldFonts from the field's width value and the
            // current font; height likewise from the field's height value.
            width = LabelFieldFonts.getWidthForNumChars_ST( currentProperties, (int) currentProperties.getWidth() );            
            height = LabelFieldFonts.getHeightForTextComponent( currentFormatType, this, (int) currentProperties.getHeight() );            
        }
        else  if(currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || 
        		    currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 ||
                currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103 )
        {                          
        	int currentFontSize = ((int) currentProperties.getFont_size());
        	// Integer truncation: size 11, factor 1.0, proportion 2 gives 5.
        	int newSize = (int) ((currentFontSize * scaleFactor) / SmartEditor.LABEL_PROPORTION);
        	setFont( LabelFieldFonts.buildFont(currentProperties.getFontname(), fontStyle, newSize) );
			// Width is the stored millimetre value divided by the proportion with integer
			// division.
			width = currentProperties.getWidth_mm() / SmartEditor.LABEL_PROPORTION;            
            height = LabelFieldFonts.getHeightForTextComponent( currentFormatType, this, (int) currentProperties.getHeight() );
        }
        else if( currentFormatType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2 )
        {
            int currentFontSize = ((int) currentProperties.getFont_size());
        	int newSize = (int) ((currentFontSize * scaleFactor) / SmartEditor.LABEL_PROPORTION);
        	
        	// When the scaled size falls under 8 and the proportion is above 1, the unscaled size
        	// minus 2 is used instead, e.g. size 10, factor 1.0, proportion 2 gives 5, replaced by
        	// 8.
        	if( newSize < 8 && SmartEditor.LABEL_PROPORTION > 1 )
        		newSize = currentFontSize - 2;
        	    
        	setFont( LabelFieldFonts.buildFont(currentProperties.getFontname(), fontStyle, newSize) );
			width = currentProperties.getWidth_mm() / SmartEditor.LABEL_PROPORTION;            
	        height = LabelFieldFonts.getHeightForTextComponent( currentFormatType, this, (int) currentProperties.getHeight() );
        }
        else if( currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC )
        {                   
        	// The basic format divides the stored font size by the proportion only; the format
        	// scale factor is not applied.
        	int size = ((int) currentProperties.getFont_size())/SmartEditor.LABEL_PROPORTION;
        	
        	int j=0;
        	// Finds the field's font name in the font combo; if it is absent j stays 0 and the
        	// first font is used.
        	for ( int i = 0 ; i < basicPropertiesPane.getFontNameCmb().getItemCount() ; i++ )
    		{
    			if ( currentProperties.getFontname().trim().equals(basicPropertiesPane.getFontNameCmb().getItemAt( i )) )
    			{
    				j = i;
    				break;
    			}
    		}
        	
        	// The combo index is reused to index the DAO font list, so both must list the fonts in
        	// the same order.
        	FontsDAO.Scale.Font font = basicPropertiesPane.fontDAOScale.getFont().get(j);
        	
        	String fontName = font.getName().getSmartLabel();
        	// An empty or missing SmartLabel name falls back to the field's own font name.
        	if(fontName!=null && fontName.length()>0)
        	{
        		// do nothing
        	}
        	else
        	{
        		fontName = currentProperties.getFontname();
        	}
        	
        	Font smartLabelFont = LabelFieldFonts.buildFont(fontName, fontStyle, size);
        	
        	setFont( smartLabelFont );
            
        	// Must run before the auto-size branch, which multiplies the measured bounds by scaleX
        	// and scaleY.
        	setScaleFactors();
        	
        	if(is_AutoSize)
        	{
        		// Auto-size is measured from the first line only, or from the whole raw text when
        		// linesList is empty.
        		String string = text;
        		
        		int lineCount = 0;
        		
        		if(!linesList.isEmpty())
        		{
        			string = linesList.get(lineCount);
        		}
        	
        		AffineTransform affineTransform = new AffineTransform();
            	// Identity transform with antialiasing and fractional metrics, so measurement does
            	// not depend on the screen graphics.
            	FontRenderContext frc = new FontRenderContext(affineTransform,true,true);
            	int stringWidth = (int)(smartLabelFont.getStringBounds(string, frc).getWidth());
            	int stringHeight = (int)(smartLabelFont.getStringBounds(string, frc).getHeight());

    			// One pixel is added before scaling: bounds 40x12 with scale 1.5 and 1.0 give
    			// width 61 and height 12.
    			width = (int) ((stringWidth+1) * scaleX);
    			height = (int) (stringHeight * scaleY);
    		
        	}
        	else
        	{
        		// Without auto-size, both the stored width and height are divided by the
        		// proportion, so saveComponentSize's multiplication restores them.
        		width = currentProperties.getWidth_mm() / SmartEditor.LABEL_PROPORTION;            
    	        height = (int) (currentProperties.getHeight()/SmartEditor.LABEL_PROPORTION);
    	    
        	}
        	
        }
        else
        {
            // All remaining formats scale the font like the impact formats and take width from the
            // millimetre value.
            int newSize = (int) ((((int) currentProperties.getFont_size()) *
                scaleFactor) / SmartEditor.LABEL_PROPORTION);                    
	        setFont( LabelFieldFonts.buildFont(currentProperties.getFontname(), fontStyle, newSize) );
			width = currentProperties.getWidth_mm() / SmartEditor.LABEL_PROPORTION;            
	        height = LabelFieldFonts.getHeightForTextComponent( currentFormatType, this, (int) currentProperties.getHeight() );
        }
        
        return new Dimension( width, height );
    }

	/**
	 * Looks up the scale factors of the current font name and size.
	 */
	private void setScaleFactors()
	{
		// Reads the properties stored under this component's key, not the editor's current
		// properties.
		String fontName =getLabelProperties().getFontname();
		String fontSize = getLabelProperties().getFont_size()+"";
		
		int k=0,m=0;
		
		// Font names are matched without case against each DAO font's scale name; with no match k
		// stays 0.
		for(int i =0;i<basicPropertiesPane.getFontDAOScale().getFont().size();i++)
		{
			if(fontName.equalsIgnoreCase(basicPropertiesPane.getFontDAOScale().getFont().get(i).getName().getScale()))
			{
				k=i;
				break;
			}
		}
		
		// The size is compared as text against each entry's value; with no match m stays 0 and the
		// font's first size entry is used.
		for(int i =0;i<basicPropertiesPane.getFontDAOScale().getFont().get(k).getSize().size();i++)
		{
			if(fontSize.equalsIgnoreCase(basicPropertiesPane.getFontDAOScale().getFont().get(k).getSize().get(i).getValue()+""))
			{
				m=i;
				break;
			}
		}
		
		FontsDAO.Scale.Font.Size size_obj = basicPropertiesPane.getFontDAOScale().getFont().get(k).getSize().get(m);
		
		// These factors stretch the text horizontally and vertically in drawBasicText and in every
		// width and height measurement.
		scaleX = size_obj.getScaleFactorX();
		scaleY = size_obj.getScaleFactorY();
	}

	/* (non-Javadoc)
	 * @see com.selvetra.smartlabel.editor.LabelComponent#setHorizontalJustification(int)
	 */
    public void setHorizontalJustification(int i)
    {
        // 0 = left, 1 = center, 2 = right
        if(i == 0)
        {
            // Values other than 0 to 2 go to setHorizontalAlignment unchanged, and JLabel accepts
            // only its own alignment constants there.
            i = SwingConstants.LEFT;
        }
        else if(i == 1)
        {
            i = SwingConstants.CENTER;
        }
        else if(i == 2)
        {
            i = SwingConstants.RIGHT;
        }
        setHorizontalAlignment(i);
        repaint();
    }

    /* (non-Javadoc)
     * @see com.selvetra.smartlabel.editor.LabelComponent#setComponentTransparent(boolean)
     */
    public void setComponentTransparent(boolean flag)
    {
       // A transparent field is not opaque, so no background is filled, including the
       // reverse-video black.
       setOpaque(!flag); 
    }

    /* (non-Javadoc)
     * @see com.selvetra.smartlabel.editor.LabelComponent#setOrientation(boolean)
     */
    public void setOrientation(boolean isVertical)
    {
        // Both branches resize the field through setFontSize using its current direction.
        if(isVertical)
        {
            showComponentVertical();
        }
        else
        {
            showComponentHorizontal();
        }
        repaint();
    }

    /* (non-Javadoc)
     * @see com.selvetra.smartlabel.editor.LabelComponent#setHeight(double)
     */
    public void setHeight(double i)
    {
        // Width is kept and the 2-pixel border is added to the new height.
        setComponentSize((int)(getSize().getWidth()), (int)(i) + 2);
        repaint();
    }

    /* (non-Javadoc)
     * @see com.selvetra.smartlabel.editor.LabelComponent#setWidth(double)
     */
    public void setWidth(double i)
    {
        // Height is kept and the 2-pixel border is added to the new width.
        setComponentSize((int)(i) + 2, (int)(getSize().getHeight()));
        repaint();
    }

    /* (non-Javadoc)
     * @see com.selvetra.smartlabel.editor.LabelComponent#isVertical()
     */
    protected boolean isVertical()
    {
        LabelFieldBSI currentProperties;
        currentProperties = theEditor.getComponentProperties();
        // Rotation 1 or 3 means a quarter turn; it is read from the editor's current properties
        // rather than from this field's own entry.
        return currentProperties.getRotation() == 1L || currentProperties.getRotation() == 3L;
    }

    /**Method to Set Font Style
     * @param fontStyle
     */
    public void setFontStyle(int fontStyle){
   
     // Keeps the current family and size, so only the style changes.
     this.setFont(LabelFieldFonts.buildFont(this.getFont().getFamily(), fontStyle, this.getFont().getSize()));
     
     // The basic format leaves the colours alone; other formats show the reverse style as white on
     // black.
     if(SmartLabelApp.currentFormatType!=LabelFormatConstants.FORMAT_TYPE_BASIC)
     {
     // style 4 is shown as reverse video
     if(fontStyle==LabelFieldFonts.STYLE_REVERSE ){
    	 this.setReverseVid(true);
     }else{
    	 this.setReverseVid(false);
     }
     }
     repaint();
    }
    
    /**Method to Set Reverse Video
     * @param flag
     */
    public void setReverseVid(boolean flag){
    	
    	// The colours show only while the field is opaque.
    	if(flag){
    		
    		this.setForeground(Color.WHITE);
    		this.setBackground(Color.BLACK);
    	}else{
    		
    		this.setForeground(Color.BLACK);
    		this.setBackground(Color.WHITE);
    	}
    }
    
    /**Method to Set Font Name
     * @param fontName
     * @param fontStyle
     */
    public void setFontName(String fontName, int fontStyle)
    {
       // Keeps the current size; repaint makes the new face show.
       this.setFont(LabelFieldFonts.buildFont(fontName, fontStyle, this.getFont().getSize()));
       repaint();
    }

    /**Method to Set Vertical Justification
     * @param i
     */
    public void setVerticalJustification(int i)
    {
        // 0 = top, 1 = center, 2 = bottom
        if(i == 0)
        {
            // Same mapping as horizontal justification; values outside 0 to 2 go to
            // setVerticalAlignment unchanged.
            i = SwingConstants.TOP;
        }
        else if(i == 1)
        {
            i = SwingConstants.CENTER;
        }
        else if(i == 2)
        {
            i = SwingConstants.BOTTOM;
        }
        setVerticalAlignment(i);
        repaint();
    }

    /**Method to Get Resize Width Component
     * @return
     */
    private JLabel getresizewidth_comp()
    {
        // Created once and then reused, so the constructor's add and initConnections get the same
        // label.
        if(ivjresizewidth_comp == null)
        {
            ivjresizewidth_comp = getSingleResizeComponent();
        }

        return ivjresizewidth_comp;
    }

    /**Method to Get Resize Height Component
     * @return
     */
    private JLabel getresizeheight_comp()
    {
        if(ivjresizeheight_comp == null)
        {
            ivjresizeheight_comp = getSingleResizeComponent();
        }

        return ivjresizeheight_comp;
    }
    
    /**Method to get Underline property
     * @return
     */
    public boolean isUnderLine() {
		return isUnderLine;
	}

    /**Method to Set Underline
     * @param isUnderLine
     */
    public void setUnderLine(boolean isUnderLine) {
		// No repaint here, unlike setStrikeThrough, so the underline shows from the next paint.
		this.isUnderLine = isUnderLine;
	}

    /**Method to Get Strike Through property
     * @return
     */
    public boolean isStrikeThrough() {
		return isStrikeThrough;
	}

    /**Method to Set Strike Through property
     * @param isStrikeThrough
     */
    public void setStrikeThrough(boolean isStrikeThrough) {
		this.isStrikeThrough = isStrikeThrough;
		repaint();
	}
    
    /* (non-Javadoc)
     * @see com.selvetra.smartlabel.editor.LabelComponent#getPreferredSize()
     */
    @Override
    public Dimension getPreferredSize() {

        // Vertical directions swap the label's preferred size so layout reserves the rotated box;
        // HORIZONTAL_INVERSE falls to the default and keeps it.
        Dimension size = super.getPreferredSize();
        switch ( getDirection() )
        {
            case VERTICAL_UP:
            case VERTICAL_DOWN:
                return new Dimension(size.height, size.width);
            case HORIZONTAL:
            default:
                return size;
        }
    }
    
    /* (non-Javadoc)
     * @see com.selvetra.smartlabel.editor.LabelComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    public void paintComponent(Graphics g1)
    {
        // Works on a copy so rotation, scaling and font changes do not leak into the caller's
        // graphics.
        Graphics2D g=(Graphics2D)g1.create();
        int componentHeight = this.getHeight();
        int componentWidth  = this.getWidth();

        //Setting Font Styles to the Label Text
        setFontStyle( g );
        //Rotating the Text
        setRotationProperty( g );
        // Inherited flag raised only around the superclass paint.
        needsRotate = true;
        super.paintComponent(g);
        needsRotate = false;

        
        // The basic format draws linesList itself; other formats give the raw text to JLabel,
        // which is set after the superclass has painted and so appears from the next paint on.
        if( SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC )
        	drawBasicText( g );
        else
        	super.setText( text );
        
        // Handles show only on a selected field that is not auto-sized: in a 100x40 field the
        // width handle goes to (94,17) and the height handle to (47,34).
        if(this.isSelected() && !is_AutoSize)
        {
            getresizewidth_comp().setLocation(componentWidth - 6, (componentHeight / 2) - 3);
            getresizewidth_comp().setVisible(true);
            getresizeheight_comp().setLocation((componentWidth / 2) - 3, componentHeight - 6);
            getresizeheight_comp().setVisible(true);
        }
        else
        {
            getresizewidth_comp().setVisible(false);
            getresizeheight_comp().setVisible(false);
        }

    }
	 /**Method to Draw basic format related text
     * @param g
     */
    private void drawBasicText( Graphics2D g )
	 {
    	// The graphics is already rotated; scaling it here lets text measured in font units fill
    	// the pixel box, so getStartIndex divides the component size by the scale.
    	g.scale(scaleX,scaleY);
    	
    	String string = text;
		
		g.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, 
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
		g.setRenderingHint( RenderingHints.KEY_FRACTIONALMETRICS, 
				RenderingHints.VALUE_FRACTIONALMETRICS_ON );
		
		Font font = g.getFont();
		FontRenderContext renderContext = g.getFontRenderContext();
		// The ascent from this whole-text metric sets the line pitch: line n has its baseline at
		// ascent times n.
		LineMetrics  metrics1 = font.getLineMetrics( string, renderContext );
		FontMetrics metrics = g.getFontMetrics();
				
		// Any exception while wrapping, such as a non-numeric size combo entry, is logged so
		// painting itself does not fail.
		try {
		if(!is_wordBreak)
    	{
    		// A font size of 0 turns shrinking off and plain wrapping is used.
    		if(is_fitToSize && getLabelProperties().getFont_size()!=0)
    		{
    			doFTSsentenceBreak(g, font, renderContext,
						metrics1, metrics);
    		}
    		else
    		{			
    			doSentenceBreak(g, font, renderContext, metrics1, metrics);
    		}
    	}
    	else
    	{
    		// With word break on, wrapping is by character, again shrinking only when fit-to-size
    		// is on and a size is set.
    		if(is_fitToSize && getLabelProperties().getFont_size()!=0)
    		{
    			doFTSCharacterBreak(g, font, renderContext, metrics1, metrics);
    		}
    		else
    		{
    			doCharacterBreak(g, font, renderContext, metrics1, metrics);			
    		}
    	}
		}
	    catch(Exception ae )
	    {
	       SmartLabelLog.getInstance().write(
	          30, 30, ae, "" );
	    }
	}

	/**Method to Do Font Size Shrink and call character break right after shrink
     * @param g
     * @param font
     * @param frc
     * @param metrics1
     * @param metrics
     */
    private void doFTSCharacterBreak(Graphics2D g, Font font,
			FontRenderContext frc, LineMetrics metrics1, FontMetrics metrics)
	{
		if(basicPropertiesPane.getFontSizeCbm().getSelectedIndex()==0)// no smaller font size left, so plain character break
		{
			doCharacterBreak(g, font, frc, metrics1, metrics);
			return;
		}
		else
		{
			
			// Each step down moves to the previous entry of the size combo; this branch only runs
			// while one exists.
			int lineNO = 1;
			float componentWidth = getWidth();
			float componentHeight = getHeight();
			float lineWidth = 0;
			float lineHeight = 0;
			
			// Text of a vertical field runs along its height, so the two limits swap.
			if(getDirection() == Direction.VERTICAL_DOWN || getDirection() == Direction.VERTICAL_UP)
			{
				componentWidth = getHeight();
				componentHeight = getWidth();
			}
			
			AffineTransform affineTransform = new AffineTransform();
			FontRenderContext frc_local = new FontRenderContext(affineTransform,true,true);
			
			for(int l = 0;l<linesList.size();l++)
			{
				int charIndex = 0;
				String string = "";
				
				String current_strn = linesList.get(l);
				
				if(current_strn.length()==0)
				{
					lineNO++;
					continue;
				}
				
				// Each line starts from its first character; empty lines only advance the line
				// counter, leaving a blank line.
				string = string+current_strn.charAt(charIndex);
				
				do
				{
					
			    	// Candidate width is the trimmed string's bounds plus one pixel, times scaleX,
			    	// compared with the pixel width.
			    	lineWidth = (float) (((float) font.getStringBounds(string.trim(), frc_local).getWidth() + 1.0F) * scaleX);

			    	LineMetrics metrics1_local = font.getLineMetrics( string, frc_local );
			    	// Bottom of the current line: ascent times scaleY times the line number; once
			    	// it passes the height the text is too tall at this size.
			    	lineHeight = (float) (metrics1_local.getAscent() * scaleY * lineNO);
					
					if(lineHeight > componentHeight)
					{
						// Shrinking stores the previous combo size, parsed as an int, in the
						// properties, and scaleFont_Component then rebuilds the font and scale
						// factors.
						int size_index = basicPropertiesPane.getFontSizeCbm().getSelectedIndex()-1;
	    				getLabelProperties().setFont_size(Integer.parseInt((String) basicPropertiesPane.getFontSizeCbm().getItemAt(size_index)));
	    				
	    				scaleFont_Component(getLabelProperties());
	  					
			    		// A fresh graphics from getGraphics gets the same rotation and new scale,
			    		// and the whole text is laid out again at the smaller size.
			    		Graphics2D gNew = (Graphics2D) this.getGraphics();
			    		setRotationProperty(gNew);
			    		gNew.scale(scaleX,scaleY);
			    		Font font_New = gNew.getFont();
			  		    FontRenderContext renderContext = gNew.getFontRenderContext();
			  		    LineMetrics  metrics1_new = font_New.getLineMetrics( string.trim(), renderContext );
			  		    FontMetrics metrics_new = gNew.getFontMetrics();
			  		    
			  		    // Listeners come off while the combo is changed from code so the pane does
			  		    // not react to it as a user edit.
			  		    basicPropertiesPane.removePropertyListeners();
			  		    basicPropertiesPane.getFontSizeCbm().setSelectedIndex(size_index);
			  		    basicPropertiesPane.addPropertyListeners();
			  		    doFTSCharacterBreak(gNew, font_New, renderContext, metrics1_new, metrics_new);
			  		    
			  		    return;
					}
					
					
					
					
					// Fits, so the next character is added; at the end of the line the whole
					// string is drawn and the line advances.
					if(lineWidth < componentWidth)
					{
						charIndex++;
					
						if(charIndex <= current_strn.length()-1)
	    				{
							string = string+current_strn.charAt(charIndex);
	    				}
						else
						{
							g.drawString(string.trim(),(float)getStartIndex(metrics,string), metrics1_local.getAscent() * lineNO++);
							break;
						}
						
					}
					else
					{
						// Too wide: the last character is dropped and drawn on the next line, e.g.
						// width 50, "ABC" at 45 fits, "ABCD" at 55 does not, so "ABC" is drawn and
						// "D" starts the next line.
						String strn = null;
						
						if(string.length()>1)
						{
							strn = string.substring(0, string.length()-1);
						}
						else
						{
							// A single character wider than the field forces a shrink; one exactly
							// as wide is drawn alone so the loop still moves on.
							if(lineWidth > componentWidth)
							{
								int size_index = basicPropertiesPane.getFontSizeCbm().getSelectedIndex()-1;
			    				getLabelProperties().setFont_size(Integer.parseInt((String) basicPropertiesPane.getFontSizeCbm().getItemAt(size_index)));
			    				
			    				scaleFont_Component(getLabelProperties());
			  					
					    		Graphics2D gNew = (Graphics2D) this.getGraphics();
					    		setRotationProperty(gNew);
					    		gNew.scale(scaleX,scaleY);
					    		Font font_New = gNew.getFont();
					  		    FontRenderContext renderContext = gNew.getFontRenderContext();
					  		    LineMetrics  metrics1_new = font_New.getLineMetrics( string.trim(), renderContext );
					  		    FontMetrics metrics_new = gNew.getFontMetrics();
					  		    
					  		    basicPropertiesPane.removePropertyListeners();
					  		    basicPropertiesPane.getFontSizeCbm().setSelectedIndex(size_index);
					  		    basicPropertiesPane.addPropertyListeners();
					  		    doFTSCharacterBreak(gNew, font_New, renderContext, metrics1_new, metrics_new);
					  		    
					  		    return;
							}
							
							strn = string;
							charIndex++;
						}
						
						g.drawString(strn.trim(),(float)getStartIndex(metrics,strn), metrics1_local.getAscent() * lineNO++);
						
						if(charIndex <= current_strn.length()-1)
	    				{
	    					string = current_strn.charAt(charIndex)+"";
	    				}
	    				else
	    				{
	    					break;
	    				}
						
					}
					
				}
				while(charIndex <= current_strn.length()-1);
			}
		}
	
	}

    /**Method to Do Font Size Shrink and call Sentence break right after shrink
     * @param g
     * @param font
     * @param frc
     * @param metrics1
     * @param metrics
     */
    private void doFTSsentenceBreak(Graphics2D g, Font font,
			FontRenderContext frc, LineMetrics metrics1, FontMetrics metrics)
	{
		
		// Sentence-break shrinking steps through the same combo entries, down to index 0.
		if(basicPropertiesPane.getFontSizeCbm().getSelectedIndex()==0)// no smaller font size left, so plain sentence break
		{
			doSentenceBreak(g, font, frc, metrics1, metrics);
			return;
		}
		else
		{
			
			int lineNO = 1;
			
			float componentWidth = getWidth();
			float componentHeight = getHeight();
			float lineWidth = 0;
			float lineHeight = 0;
			String string = "";
			
			// A vertical field lays text out along its height, so the width and height limits
			// swap.
			if(getDirection() == Direction.VERTICAL_DOWN || getDirection() == Direction.VERTICAL_UP)
			{
				componentWidth = getHeight();
				componentHeight = getWidth();
			}
			
			for(int l = 0;l<linesList.size();l++)
			{
				
				// Words are split on single spaces, so consecutive spaces give empty words.
				String[] ss = linesList.get(l).split(" ");
				
				if(ss.length==1)
				{
			    	// A one-word line is measured whole and shrinks the font if it is too wide or
			    	// too tall; otherwise it is drawn untrimmed.
			    	lineWidth = (float) (((float) font.getStringBounds(ss[0].trim(), frc).getWidth() + 1.0F) * scaleX);

			    	LineMetrics metrics1_local = font.getLineMetrics( string, frc );
			    	lineHeight = (float) (metrics1_local.getAscent() * scaleY * lineNO);

					if(lineWidth > componentWidth || lineHeight > componentHeight)
					{
						int size_index = basicPropertiesPane.getFontSizeCbm().getSelectedIndex()-1;
	    				getLabelProperties().setFont_size(Integer.parseInt((String) basicPropertiesPane.getFontSizeCbm().getItemAt(size_index)));
	    				
	    				scaleFont_Component(getLabelProperties());

					    		Graphics2D gNew = (Graphics2D) this.getGraphics();
					    		setRotationProperty(gNew);
					    		gNew.scale(scaleX,scaleY);
					    		Font font_New = gNew.getFont();
					  		    FontRenderContext renderContext = gNew.getFontRenderContext();
					  		    LineMetrics  metrics1_new = font_New.getLineMetrics( string.trim(), renderContext );
					  		    FontMetrics metrics_new = gNew.getFontMetrics();
					  		    
					  		    basicPropertiesPane.removePropertyListeners();
					  		    basicPropertiesPane.getFontSizeCbm().setSelectedIndex(size_index);
					  		    basicPropertiesPane.addPropertyListeners();
					  		    doFTSsentenceBreak(gNew, font_New, renderContext, metrics1_new, metrics_new);
					  		    
					  		    return;
					}	
					else
					{
						g.drawString(ss[0], (float)getStartIndex(metrics,ss[0]), metrics1_local.getAscent() * lineNO++);
					}
				}
				else
				{
					int wordIndex = 0;
					
					string = ss[wordIndex];
					
					// The frc parameter is replaced by an identity context, which later one-word
					// lines in this call also use.
					AffineTransform affineTransform = new AffineTransform();
					frc = new FontRenderContext(affineTransform,true,true);
					
					do
					{
				    	// Bounds are truncated to int before adding one and scaling, and the
				    	// scaled result is truncated again.
				    	int stringWidth = (int)(font.getStringBounds(string.trim(), frc).getWidth()+1);
				    	lineWidth = (int) (stringWidth * scaleX);

				    	LineMetrics metrics1_local = font.getLineMetrics( string, frc );
				    	lineHeight = (float) (metrics1_local.getAscent() * scaleY * lineNO);
						
						// Height is checked first, so a line that would fall below the field
						// shrinks the font even if it is narrow enough.
						if(lineHeight > componentHeight)
						{
							int size_index = basicPropertiesPane.getFontSizeCbm().getSelectedIndex()-1;
		    				getLabelProperties().setFont_size(Integer.parseInt((String) basicPropertiesPane.getFontSizeCbm().getItemAt(size_index)));
		    				
		    				scaleFont_Component(getLabelProperties());
		  					
				    		Graphics2D gNew = (Graphics2D) this.getGraphics();
				    		setRotationProperty(gNew);
				    		gNew.scale(scaleX,scaleY);
				    		Font font_New = gNew.getFont();
				  		    FontRenderContext renderContext = gNew.getFontRenderContext();
				  		    LineMetrics  metrics1_new = font_New.getLineMetrics( string.trim(), renderContext );
				  		    FontMetrics metrics_new = gNew.getFontMetrics();
				  		    
				  		    basicPropertiesPane.removePropertyListeners();
				  		    basicPropertiesPane.getFontSizeCbm().setSelectedIndex(size_index);
				  		    basicPropertiesPane.addPropertyListeners();
				  		    doFTSsentenceBreak(gNew, font_New, renderContext, metrics1_new, metrics_new);
				  		    
				  		    return;
						}	
						else
						{
							// Fits, so the next word is appended with a space; after the last word
							// the line is drawn.
							if(lineWidth < componentWidth)
							{
								wordIndex++;
								if(wordIndex <= ss.length-1)
				    			{
									string = string+" "+ss[wordIndex];
				    			}
								else
			    				{
			    					g.drawString(string, (float)getStartIndex(metrics,string), metrics1_local.getAscent() * lineNO++);
			    					break;
			    				}
							}
							else
							{
								// Too wide with several words: all but the last are drawn and the
								// last carries on, e.g. width 80, "one two" at 60 fits, "one two
								// three" at 95 does not, so "one two" is drawn.
								String[] ss1 = string.split(" ");
								
								if(ss1.length>1)
								{
									g.drawString(string.substring(0,string.lastIndexOf(" ")), 
											(float)getStartIndex(metrics,string.substring(0,string.lastIndexOf(" "))), metrics1_local.getAscent() * lineNO++);
									string = ss1[ss1.length-1];
								}
								else
								{
									// A single word wider than the field shrinks the font; one
									// exactly as wide is drawn alone and the next word starts a
									// line.
									if(lineWidth > componentWidth)
									{
										int size_index = basicPropertiesPane.getFontSizeCbm().getSelectedIndex()-1;
					    				getLabelProperties().setFont_size(Integer.parseInt((String) basicPropertiesPane.getFontSizeCbm().getItemAt(size_index)));
					    				
					    				scaleFont_Component(getLabelProperties());
									    		Graphics2D gNew = (Graphics2D) this.getGraphics();
									    		setRotationProperty(gNew);
									    		gNew.scale(scaleX,scaleY);
									    		Font font_New = gNew.getFont();
									  		    FontRenderContext renderContext = gNew.getFontRenderContext();
									  		    LineMetrics  metrics1_new = font_New.getLineMetrics( string.trim(), renderContext );
									  		    FontMetrics metrics_new = gNew.getFontMetrics();
									  		    
									  		    basicPropertiesPane.removePropertyListeners();
									  		    basicPropertiesPane.getFontSizeCbm().setSelectedIndex(size_index);
									  		    basicPropertiesPane.addPropertyListeners();
									  		    doFTSsentenceBreak(gNew, font_New, renderContext, metrics1_new, metrics_new);
									  		    
									  		    return;
									}	
									else
									{
										g.drawString(string,(float)getStartIndex(metrics,string), metrics1_local.getAscent() * lineNO++);
										wordIndex++;
										if(wordIndex <= ss.length-1)
						    			{
											string = ss[wordIndex];
						    			}
										else
					    				{
											break;
					    				}
									}								
								}
							}
						}
					}
					while(wordIndex<=ss.length-1);
				}
			}
			
		
		}
	
	}

	/**Method to Do Character Break
     * @param g
     * @param font
     * @param frc
     * @param metrics1
     * @param metrics
     */
    private void doCharacterBreak(Graphics2D g, Font font,
			FontRenderContext frc, LineMetrics metrics1, FontMetrics metrics)
	{
		
		// Same character wrapping as the fit-to-size variant but with no height check or
		// shrinking, so lines past the bottom edge fall outside the visible area.
		int lineNO = 1;
		
    	int componentWidth = getWidth();
    	if(getDirection() == Direction.VERTICAL_DOWN || getDirection() == Direction.VERTICAL_UP)
		{
			componentWidth = getHeight();
		}
    	
    	AffineTransform affineTransform = new AffineTransform();
		// A fresh identity context is used for measuring; the frc parameter is not read.
		FontRenderContext frc_local = new FontRenderContext(affineTransform,true,true);
		
		for(int l = 0;l<linesList.size();l++)
		{
			int charIndex = 0;
			String string = "";
			
			String current_strn = linesList.get(l);
			
			if(current_strn.length()==0)
			{
				lineNO++;
				continue;
			}
			
			// Empty lines just advance the line counter; others start from their first character.
			string = string+current_strn.charAt(charIndex);
			
			do
			{
				
		    	int stringWidth = (int) (((int) font.getStringBounds(string.trim(), frc_local).getWidth() + 1) * scaleX);

		    	if(stringWidth < componentWidth)
				{
					charIndex++;
					if(charIndex <= current_strn.length()-1)
    				{
						string = string+current_strn.charAt(charIndex);
    				}
					else
					{
						g.drawString(string.trim(),(float)getStartIndex(metrics,string), metrics1.getAscent() * lineNO++);
						break;
					}
				}
				else
				{
					String strn = null;
					
					// A single character too wide is still drawn alone and its index advanced, so
					// every pass makes progress.
					if(string.length()>1)
					{
						strn = string.substring(0, string.length()-1);
					}
					else
					{
						strn = string;
						charIndex++;
					}
					
					g.drawString(strn.trim(),(float)getStartIndex(metrics,strn), metrics1.getAscent() * lineNO++);
					
					if(charIndex <= current_strn.length()-1)
    				{
    					string = current_strn.charAt(charIndex)+"";
    				}
    				else
    				{
    					break;
    				}
				}
				
			}
			while(charIndex <= current_strn.length()-1);
		}
		
	}

	/**Method to Do Sentence Break
     * @param g
     * @param font
     * @param frc
     * @param metrics1
     * @param metrics
     */
    private void doSentenceBreak(Graphics2D g, Font font,
			FontRenderContext frc, LineMetrics metrics1, FontMetrics metrics)
	{
		
			// Wraps at spaces without shrinking; a one-word line is drawn whatever its width.
			int lineNO = 1;
			
			int componentWidth = getWidth();
			int componentHeight = getHeight();
			
			int lineWidth = 0;
			String string = "";
			
			
			// For vertical fields the text runs along the height, which becomes the width limit.
			if(getDirection() == Direction.VERTICAL_DOWN || getDirection() == Direction.VERTICAL_UP)
			{
				componentWidth = getHeight();
				componentHeight = getWidth();
			}
			
			for(int l = 0;l<linesList.size();l++)
			{
				
				String[] ss = linesList.get(l).split(" ");
				
				if(ss.length==1)
				{
					g.drawString(ss[0], (float)getStartIndex(metrics,ss[0]), metrics1.getAscent() * lineNO++);
				}
				else
				{
					int wordIndex = 0;
					
					string = ss[wordIndex];
					
					AffineTransform affineTransform = new AffineTransform();
					FontRenderContext frc_local = new FontRenderContext(affineTransform,true,true);
					
					do
					{
						// Same measurement as the other wrappers: truncated bounds plus one, times
						// scaleX.
						lineWidth = (int) (((int) font.getStringBounds(string.trim(), frc_local).getWidth() + 1) * scaleX);

						if(lineWidth < componentWidth)
						{
							wordIndex++;
							
							if(wordIndex <= ss.length-1)
			    			{
								string = string+" "+ss[wordIndex];
			    			}
							else
		    				{
		    					g.drawString(string, (float)getStartIndex(metrics,string), metrics1.getAscent() * lineNO++);
		    					break;
		    				}
						}
						else
						{
							String[] ss1 = string.split(" ");
							
							// Too wide with several words: everything before the last space is
							// drawn and the last word carries to the next line.
							if(ss1.length>1)
							{
								g.drawString(string.substring(0,string.lastIndexOf(" ")), 
										(float)getStartIndex(metrics,string.substring(0,string.lastIndexOf(" "))), metrics1.getAscent() * lineNO++) ;
								string = ss1[ss1.length-1];
								
							}
							else
							{
								// A lone word wider than the field is drawn on its own line,
								// overflowing the edge.
								g.drawString(string,(float)getStartIndex(metrics,string), metrics1.getAscent() * lineNO++);
								wordIndex++;
								if(wordIndex <= ss.length-1)
				    			{
									string = ss[wordIndex];
				    			}
								else
			    				{
									break;
			    				}
							}
								
								
								
						}
					}
					while(wordIndex<=ss.length-1);
				}
			}
		
		
	
	}

	/**Method to get starting index of text to draw
     * @param metrics
     * @return startIndex
     */
    private double getStartIndex(FontMetrics metrics,String strn)
    {
    	// Left alignment, and any other alignment value, starts one unit in from the edge.
    	double startIndex = 1;
    	
    	if(getDirection() == Direction.HORIZONTAL || getDirection() == Direction.HORIZONTAL_INVERSE)
    	{
    		if(getHorizontalAlignment() == SwingConstants.CENTER)
        	{
        		// Centred x is in scaled units: width 120 with scaleX 1.5 is 80 units, so a
        		// 30-unit string starts at 40 - 15 = 25.
        		startIndex = getWidth()/scaleX/2 - metrics.stringWidth(strn)/2;
        	}
        	else if(getHorizontalAlignment() == SwingConstants.RIGHT)
        	{
        		startIndex = getWidth()/scaleX - (metrics.stringWidth(strn));
        	}
    	}
    	else
    	{
        	// Rotated fields measure along the height and divide by scaleY.
        	if(getHorizontalAlignment() == SwingConstants.CENTER)
        	{
        		startIndex = getHeight()/scaleY/2 - metrics.stringWidth(strn)/2;
        	}
        	else if(getHorizontalAlignment() == SwingConstants.RIGHT)
        	{
        		startIndex = getHeight()/scaleY - (metrics.stringWidth(strn));
        	}
    	}
    	
    	return startIndex;
    		
	}

    /**Method to Set Rotation Property
     * @param g1
     */
    private void setRotationProperty(Graphics2D g1){
    	
        // Each case turns by quarter turns and shifts so the text lands in the box: VERTICAL_UP
        // maps a point (x, y) to (y, height - x), so text runs bottom to top.
        switch(this.getDirection()){
        case VERTICAL_UP:    
        	g1.transform( AffineTransform.getQuadrantRotateInstance( 3 ) );
        	g1.translate( -this.getHeight(), 0 );
          break;
        case VERTICAL_DOWN:    
        	// Quarter turn plus shift maps (x, y) to (width - y, x), so text runs top to bottom.
        	g1.transform( AffineTransform.getQuadrantRotateInstance( 1 ) );
        	g1.translate( 0,-(this.getWidth()) );
          break;
        case HORIZONTAL:    
        	g1.transform( AffineTransform.getQuadrantRotateInstance( 0 ) );
         	g1.translate( 0,0);
          break;
        case HORIZONTAL_INVERSE:    
        	// Half turn plus shift maps (x, y) to (width - x, height - y), drawing the text upside
        	// down.
        	g1.transform( AffineTransform.getQuadrantRotateInstance( 2 ) );
         	g1.translate( -(this.getWidth()),-(this.getHeight()) );
          break;
        default: 
          break;
        
     }
    	
    }
    
    /**Method to Set font Style
     * @param graphics1
     */
    private void setFontStyle(Graphics2D graphics1){
    	
    	// When both flags are set the map holds both attributes, and the second deriveFont applies
    	// underline and strike-through together.
    	Hashtable map = new Hashtable();
    	if(isUnderLine)
    	{
    		map.put(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_ON);
    		graphics1.setFont(this.getFont().deriveFont(map));
    	}
    	if(isStrikeThrough){
    		map.put(TextAttribute.STRIKETHROUGH,TextAttribute.STRIKETHROUGH_ON);
    		graphics1.setFont(this.getFont().deriveFont(map));
    	}

    	// With neither flag the graphics gets the component's font.
    	if(!isUnderLine && !isStrikeThrough)
    	{
    		map.clear();
    		map.put(TextAttribute.KERNING,TextAttribute.KERNING);
    		Font font = this.getFont();
    		font.deriveFont(map);
    		graphics1.setFont(font);
    	}
    	
    }

    /**
     * Method to initialize connections.
     */
    private void initConnections()
    {
        // Entering a handle sets the resize cursor and leaving it restores the saved one; each
        // handler acts only when this field is the editor's drag reference.
        getresizewidth_comp().addMouseListener(new MouseListener()
        {

            public void mouseClicked(MouseEvent e)
            {}

            public void mouseEntered(MouseEvent e)
            {
                resizeWidth_comp_MouseEntered();
            }

            public void mouseExited(MouseEvent e)
            {
                resize_comp_MouseExited();
            }

            public void mousePressed(MouseEvent e)
            {}

            public void mouseReleased(MouseEvent e)
            {}
        }

        );

        getresizeheight_comp().addMouseListener(new MouseListener()
        {

            public void mouseClicked(MouseEvent e)
            {}

            public void mouseEntered(MouseEvent e)
            {
                resizeHeight_comp_MouseEntered();
            }

            public void mouseExited(MouseEvent e)
            {
                resize_comp_MouseExited();
            }

            public void mousePressed(MouseEvent e)
            {}

            public void mouseReleased(MouseEvent e)
            {}
        }

        );
        // Dragging a handle resizes the field; the offsets come relative to the handle, not the
        // field.
        getresizewidth_comp().addMouseMotionListener(new MouseMotionListener()
        {

            public void mouseDragged(MouseEvent e)
            {
                resizeWidth_comp_MouseDragged(e);
            }

            public void mouseMoved(MouseEvent e)
            {}
        }

        );
        getresizeheight_comp().addMouseMotionListener(new MouseMotionListener()
        {

            public void mouseDragged(MouseEvent e)
            {
                resizeHeight_comp_MouseDragged(e);
            }

            public void mouseMoved(MouseEvent e)
            {}
        }

        );
    }

    /**Method to Resize Width of a Component 
     * @param mouseevent
     */
    private void resizeWidth_comp_MouseDragged(MouseEvent mouseevent)
    {
        // Only the field the editor is currently dragging may be resized.
        if(theEditor.drag_component_ref == null)
        {
            return;
        }
        if(theEditor.drag_component_ref != this)
        {
            return;
        }
        
        int i = 0;
        int j = 0;
                    
        // The drag offset is added to the width: width 100 with the mouse 10 pixels right of the
        // handle's origin gives 110.
        i = getWidth() + mouseevent.getX();
        j = getHeight();
        // Sizes under 4 pixels on either side are ignored, leaving the field as it was.
        if(i >= 4 && j >= 4)
        {
            // set the size
            saveComponentSize(SmartLabelApp.currentTree.getCurrentFormatType(),i, j);
            // Properties are saved first, then the component is resized, and the label is marked
            // as edited.
            setComponentSize(i, j);
            validate();
            repaint();
            GlobalValues.isLabelEdited = true;
            return;
        }
        else
        {
            return;
        }
    }

    /**Method to Resize Height of a Component  
     * @param mouseevent 
     */
    private void resizeHeight_comp_MouseDragged(MouseEvent mouseevent)
    {
        if(theEditor.drag_component_ref == null)
        {
            return;
        }
        if(theEditor.drag_component_ref != this)
        {
            return;
        }
        int i = 0;
        int j = 0;
        
        i = getWidth();
        // The drag's vertical offset from the handle is added to the current height.
        j = getHeight() + mouseevent.getY();
        // Same 4-pixel minimum, save, resize and edited-flag steps as the width drag.
        if(i >= 4 && j >= 4)
        {
            // set the size
            saveComponentSize(SmartLabelApp.currentTree.getCurrentFormatType(), i, j);
            setComponentSize(i, j);
            validate();
            repaint();
            GlobalValues.isLabelEdited = true;
            return;
        }
        else
        {
            return;
        }
    }

    /**
     * Method to get Resized Width Cursor.
     */
    private void resizeWidth_comp_MouseEntered()
    {
        if(theEditor.drag_component_ref == null)
        {
            return;
        }
        if(theEditor.drag_component_ref != this)
        {
            return;
        }
        else
        {
            // The field's cursor is changed, not the handle's; handles without their own cursor
            // show the one of their parent.
            default_cursor = this.getCursor();
            this.setCursor(resizeWidth_cursor);
            return;
        }
    }

    /**
     * Method to get resized Height cursor.
     */
    private void resizeHeight_comp_MouseEntered()
    {
        if(theEditor.drag_component_ref == null)
        {
            return;
        }
        if(theEditor.drag_component_ref != this)
        {
            return;
        }
        else
        {
            // The cursor in use before entering is saved so that leaving the handle can put it
            // back.
            default_cursor = this.getCursor();
            this.setCursor(resizeHeight_cursor);
            return;
        }
    }

    /**
     * Method to resized to the last cursor.
     */
    private void resize_comp_MouseExited()
    {
        if(theEditor.drag_component_ref == null)
        {
            return;
        }
        if(theEditor.drag_component_ref != this)
        {
            return;
        }
        else
        {
            // Restores the cursor saved on entry.
            this.setCursor(default_cursor);
            return;
        }
    }

    /**Method Saves resized dimension to component properties such as Height and Width
     * @param currentFormatType
     * @param width
     * @param height
     */
    private void saveComponentSize(int currentFormatType, int width, int height)
    {
        double labelProportion = 0;

        int i = 0;
        int j = 0;
        double heightInLines = 0;
        // Converts pixels to the spinner value, e.g. with a proportion of 2 the factor is 0.2, so
        // 150 pixels show as 30.0.
        labelProportion = SmartEditor.LABEL_PROPORTION / 10.0;
        LabelFieldBSI currentProperties = theEditor.getComponentProperties();
        // Nutri-fax fields keep their properties whatever the drag did.
        if(currentProperties.field_type == LabelFieldConstants.FT_NUTRI_FAX)
        {
            return;
        }
        // Height is raised to at least one line's height before it is converted.
        if (height < LabelFieldFonts.getHeightForTextComponent( currentFormatType, this, 1))
        	height = LabelFieldFonts.getHeightForTextComponent( currentFormatType, this, 1);
        // For quarter-turned fields the on-screen height holds the text width, so the two swap.
        if(currentProperties.getRotation() == 1L || currentProperties.getRotation() == 3L)
        {
            i = height;
            j = width;
        }
        else
        {
            i = width;
            j = height;
        }
        // Both operands are int, so this divides as integers: 50 pixels with 12-pixel lines gives
        // 4.0, not 4.17.
        heightInLines = j / LabelFieldFonts.getHeightForTextComponent(currentFormatType, this, 1);
        // A rotated field's line count comes from its unclamped width and can reach 0, which is
        // raised to 1.
        if(heightInLines <= 0.0)
        {
            heightInLines = 1.0;
        }
        // checking if format is embedded
        boolean isEmbedded = false;
            
        if(LabelFormatConstants.isEmbedded( currentFormatType ))
            isEmbedded = true;
        if( isEmbedded )
        {
            // Spinner models are set before the listeners are taken off, and the width is stored
            // in units of one character's width using integer division.
            thePropertyPane.setSpinnerModelsForText( currentFormatType );
            thePropertyPane.removePropertyListeners();
            int widthUnits = i / LabelFieldFonts.getWidthForNumChars_ST(currentProperties, 1);
            thePropertyPane.setWidthSpinnerValue(new Double( widthUnits));
            currentProperties.setWidth(i / LabelFieldFonts.getWidthForNumChars_ST(currentProperties, 1));
            thePropertyPane.setHeightSpinnerValue(new Double(heightInLines));
            currentProperties.setHeight(j / LabelFieldFonts.getHeightForTextComponent(currentFormatType, this, 1));
            thePropertyPane.addPropertyListeners();
        }
        else if(currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC ){
        	// The basic format stores pixels times the proportion, which scaleFont_Component
        	// divides back, e.g. proportion 2 and 60 pixels store 120, which sizes back to 60.
        	basicPropertiesPane.removePropertyListeners();
        	basicPropertiesPane.setWidthSpinnerValue(new Double(i * labelProportion));
        	currentProperties.setWidth_mm( i * SmartEditor.LABEL_PROPORTION );
        	basicPropertiesPane.setHeightSpinnerValue(new Double(j * labelProportion));
        	currentProperties.setHeight((long) j * SmartEditor.LABEL_PROPORTION);
            basicPropertiesPane.addPropertyListeners();
    	
        }
        else
        {
        	// Other formats store the width in millimetres and the height in whole lines, with the
        	// listeners off so the spinner updates raise no events.
        	thePropertyPane.removePropertyListeners();
        	thePropertyPane.setSpinnerModelsForText( currentFormatType );
        	thePropertyPane.addTextRelatedProperties(currentFormatType);
        	thePropertyPane.setWidthSpinnerValue(new Double(i * labelProportion));
        	currentProperties.setWidth_mm( i * SmartEditor.LABEL_PROPORTION );
        	thePropertyPane.setHeightSpinnerValue(new Double(heightInLines));
        	currentProperties.setHeight(j / LabelFieldFonts
                .getHeightForTextComponent(currentFormatType, this, 1));
            thePropertyPane.addPropertyListeners();
        }
        
        // Hands the changed properties back to the editor.
        theEditor.setComponentProperties(currentProperties);
    }

    /**Sets the size of a component.
     * @param width
     * @param height
     */
    public void setComponentSize(int width, int height)
    {
        // Sets the size directly with no layout pass; callers validate and repaint themselves.
        Dimension dim = new Dimension(width, height);
        setSize(dim);
    }

	/**
	 * @return List<PresentedName>
	 */
	public List<BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName> getBasicComponentList() {
		return basicComponentList;
	}

	/**
	 * @param basicComponentList
	 */
	public void setBasicComponentList(List<BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName> basicComponentList) {
		this.basicComponentList = basicComponentList;
	}

	/** Method to get AutoSize of Basic Component.
	 * @return boolean
	 */
	public boolean isAutoSize() {
		return is_AutoSize;
	}

	/**
	 * @param isAutoSize
	 */
	public void setAutoSize(boolean isAutoSize) {
		// Resizes first so the repaint uses the new box.
		this.is_AutoSize = isAutoSize;
		autoComponentSize();
		repaint();
	}
	
	/**
	 * @param isFitToSize
	 */
	public void setIs_fitToSize(boolean isFitToSize) {
		this.is_fitToSize = isFitToSize;
		repaint();
	}
	
	/**
	 * Method to make component AutoSized
	 */
	public void autoComponentSize() {
			// Needs the editor's drag reference to be set, since its direction is read to decide
			// whether to swap.
			Dimension dim = scaleFont_Component( theEditor.getComponentProperties() );
			int width = (int) dim.getWidth();
			int height = (int) dim.getHeight();
            // Quarter-turned directions swap width and height, and 2 pixels of border are added.
            if(theEditor.drag_component_ref.getDirection().degree!=0 && theEditor.drag_component_ref.getDirection().degree!=2)
            {
            	setComponentSize(height+2, width+2);
            } else {
                setComponentSize(width+2, height+2);
            }
            
	}
	
	/**
	 * @param isWordBreak
	 */
	public void setWordBreak(boolean isWordBreak) {
		this.is_wordBreak = isWordBreak;
		repaint();
	}
	
	/**
	 * Splits the given text into lines that fit the given width.
	 * @param noOfLines
	 * @param string
	 */
	public void updateNoLines(int noOfLines,String string)
	{
    	// The font is taken from a new graphics of this component, so the component must be
    	// displayable and already have its font.
    	Graphics2D temp_g = (Graphics2D)this.getGraphics();
    	Font currentFont = temp_g.getFont();
    	setScaleFactors();
    	
		// Wraps the given string at spaces only and replaces linesList; "&#10;" separators are not
		// treated as breaks here.
		String[] wordArray = string.split(" ");
		int wrk_Height = noOfLines;
		
		// A count of 0 uses the field's width, or its height when rotated, as the limit; any other
		// value is used directly as the pixel limit.
		if(noOfLines == 0)// for variable length-return
		{
			if(getDirection() == Direction.HORIZONTAL || getDirection() == Direction.HORIZONTAL_INVERSE)
			{
				wrk_Height = getWidth();
			}
			else
			{
				wrk_Height = getHeight();
			}
		}
		
		AffineTransform affineTransform = new AffineTransform();
		FontRenderContext frc = new FontRenderContext(affineTransform,true,true);
		
    	int wordIndex = 0;
    	
    	string = wordArray[wordIndex];

    	
    	linesList.clear();
    	
    	do
    	{
    		// Measures half the string's bounds plus 2, times scaleX: bounds 100 with scale 1.0
    		// count as 52.
    		int stringWidth = (int) ((((int) currentFont.getStringBounds(string, frc).getWidth()) / 2 + 2) * scaleX );
    		
    		// Fits, so the next word is appended; after the last word the whole string becomes the
    		// final line.
    		if(stringWidth < wrk_Height)
			{
				wordIndex++;
				
				if(wordIndex <= wordArray.length-1)
    			{
					string = string+" "+wordArray[wordIndex];
    			}
				else
				{
					linesList.add(string);
					break;
				}
			}
			else
			{
				// Too wide: all words but the last become a line, each followed by a space, e.g.
				// "one two " for "one two three", and the last word carries.
				String[] ss1 = string.split(" ");
				
				if(ss1.length>1)
				{
					String st = "";
					for(int k = 0;k<=ss1.length-2;k++)
					{
						st = st + ss1[k]+" ";
					}
					linesList.add(st);
					string = ss1[ss1.length-1];
				}
				else
				{
					 // A single word over the limit becomes its own line so the loop still
					 // advances.
					 linesList.add(string);
					    
					 wordIndex++;
					
					if(wordIndex <= wordArray.length-1)
	    			{
						string = wordArray[wordIndex];
	    			}
					else
					{
						break;
					}
				}					
			}
    	}
    	while(wordIndex<=wordArray.length-1);
    	
    	
	}

}
