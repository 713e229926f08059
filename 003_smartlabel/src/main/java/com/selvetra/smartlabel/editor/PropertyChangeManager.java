/*
 * Applies edits from the editor's property widgets to the selected label field's model and to its
 * drag component on the canvas. Nearly every handler fetches the model with
 * theEditor.getComponentProperties(), compares the widget value with the stored one to raise the
 * shared GlobalValues.isLabelEdited flag, stores the new value, hands the model back with
 * setComponentProperties, and then casts theEditor.drag_component_ref to the component class the
 * field type implies so the drawing follows. Spinner sizes and positions are stored times ten and
 * shown on the canvas after division by the editor's LABEL_PROPORTION. Several of the handlers
 * with Basic in their name only write the model and neither redraw nor call
 * setComponentProperties. The casts rely on the selected component matching its field type, and a
 * mismatch throws ClassCastException.
 */
package com.selvetra.smartlabel.editor;

import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.FontsDAO;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFieldTreeNode;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelConstants;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.FontMetrics;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * Handler object bound to one editor; it keeps no state beyond that editor and works otherwise
 * through static globals such as SmartLabelApp.currentFormatType and GlobalValues.isLabelEdited.
 */
public class PropertyChangeManager {
	/**
	 * Source of the selected field's model (getComponentProperties) and of the drag component that
	 * is redrawn; every handler dereferences it, so it must be set by the constructor before any
	 * call.
	 */
	private SmartEditor theEditor = null;
	
	public PropertyChangeManager (SmartEditor editor) {
		theEditor = editor;
	}
	
	/**
	 * sets font-size for selected component.
	 */
	void fontSizeChangedForUC(JTextField fontSizeField) {
		// Invalid input shows an error and puts the stored size back into the text field. An
		// unchanged size returns before anything is written. Otherwise the size is stored in the
		// model and scaled down for the canvas.
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		LabelFieldBSI.FieldIdentifier field_iden = labelFieldBSI.getFieldIdentifier();
		// -1 serves as the failure marker, so a typed "-1" is rejected the same way as non-numeric
		// text.
		int fontSize = -1;
		String s = fontSizeField.getText();
		try {
		  fontSize = Integer.parseInt(s);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			fontSize = -1;
		}
		if (fontSize == -1) {
			HandleUIMessge.showMessageFromKey("invalidFontSize", JOptionPane.ERROR_MESSAGE);
			fontSizeField.setText(String.valueOf(labelFieldBSI.getFont_size()));
			return;
		} else {
			if(labelFieldBSI.getFont_size() == fontSize) {
				return;
			}
			GlobalValues.isLabelEdited =true;
			labelFieldBSI.setFont_size(fontSize);
			// Integer division happens before Math.round sees the value, so the canvas size is
			// truncated; e.g. 13 gives 65/8 = 8 and 10 gives 50/8 = 6.
			fontSize = Math.round(fontSize * 5/8);				
		}	
		theEditor.setComponentProperties(labelFieldBSI);
		// Fields of type 1 with number 17 keep their canvas font; every other field's drag
		// component must be a LabelTextFieldComponent for the cast below.
		if (field_iden.field_type != 1 || field_iden.field_num != 17 )
		   ((LabelTextFieldComponent)theEditor.drag_component_ref).setFontSize(fontSize);
	}
	
	/**
	 * Unlike fontSizeChangedForUC, this version writes the size to the model even when it is
	 * unchanged, only raising the edited flag on a real change, and on invalid input resets the
	 * combo to its first entry.
	 */
	void fontSizeChangedForBasic(JComboBox fontSizeCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		LabelFieldBSI.FieldIdentifier field_iden = labelFieldBSI.getFieldIdentifier();
		// The combo items must be Strings for this cast; with no selection parseInt receives null,
		// which throws NumberFormatException and is caught below, leaving fontSize at -1.
		String s = (String)fontSizeCmb.getSelectedItem();
		int fontSize= -1;
		try {
		  fontSize = Integer.parseInt(s);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		if (fontSize == -1) {
			HandleUIMessge.showMessageFromKey("invalidFontSize", JOptionPane.ERROR_MESSAGE);
			fontSizeCmb.setSelectedIndex(0);
		} else {		
           if(labelFieldBSI.getFont_size() != fontSize ) GlobalValues.isLabelEdited = true;
		   labelFieldBSI.setFont_size(fontSize);
		   fontSize = Math.round(fontSize * 5/8);
		}
		theEditor.setComponentProperties(labelFieldBSI);
		if (field_iden.field_type != 1 || field_iden.field_num != 17 )
		   ((LabelTextFieldComponent)theEditor.drag_component_ref).setFontSize(fontSize);
	}
	
	/**
	 * Measures text in the font of the current drag component (comp only supplies getFontMetrics)
	 * and writes the size into the basic pane's spinners as pixels times LABEL_PROPORTION / 10,
	 * with 2 added to the width; e.g. a 40-pixel string with a proportion of 5 gives 40*5/10+2 =
	 * 22. Integer division truncates both results.
	 */
	private void alterWithHeightByFont(LabelTextFieldComponent comp, String text) {
		FontMetrics metrics = comp.getFontMetrics(((LabelTextFieldComponent)theEditor.drag_component_ref).getFont());
		int w = metrics.stringWidth(text);
		int h = metrics.getHeight();
		BasicPropertiesPane.getInstance().getWidth_spinner().setValue(w * theEditor.LABEL_PROPORTION / 10 + 2);
		BasicPropertiesPane.getInstance().getHeight_spinner().setValue(h * theEditor.LABEL_PROPORTION / 10);
	}
	
	/**
	 * The spinner model must hold Double values or the cast throws. The top is stored in tenths,
	 * e.g. 12.34 rounds to 123, and the canvas position is that value divided by LABEL_PROPORTION.
	 */
	public void compTopChanged(JSpinner spinner_top) {
		Double InputTop = (Double)spinner_top.getValue();
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		long top = Math.round(InputTop * 10);	
		long old_top = labelFieldBSI.getTop();
		if(old_top != top )GlobalValues.isLabelEdited = true;
		labelFieldBSI.setTop(top);	
		// WindowsUtils.warnUserIfInvalid is consulted only when the top grows; moving a field up
		// never triggers it.
		if (old_top < top) {
		    WindowsUtils.warnUserIfInvalid(labelFieldBSI);
		}
		theEditor.setComponentProperties(labelFieldBSI);
		// Integer division, so canvas positions snap to whole multiples of the proportion; with a
		// proportion of 4, a stored 123 lands at 30.
		long editor_top = top / theEditor.LABEL_PROPORTION;
		// rotated text in embedded formats is shifted up by its width
		if (isCurrentFormatEmbedded() && labelFieldBSI.getRotation() != 0) {
			int width_local = 0;
		    if (theEditor.drag_component_ref instanceof LabelTextFieldComponent) {
			   // In embedded formats the stored width of a text field is a character count (see
			   // compWidthChanged), so it is turned into a width before the shift; non-text
			   // components keep width_local at 0 and end at the plain top / LABEL_PROPORTION.
			   width_local = LabelFieldFonts.getWidthForNumChars_ST(labelFieldBSI, (int)labelFieldBSI.getWidth()); 
			}
		    // Same as top / LABEL_PROPORTION minus width_local when top is a multiple of the
		    // proportion; e.g. top 200, width 10, proportion 5 gives (200 - 50) / 5 = 30.
		    editor_top = (top - (width_local * theEditor.LABEL_PROPORTION)) / theEditor.LABEL_PROPORTION;
		}	
		// Only LabelComponent instances are moved; any other drag component keeps its canvas
		// position while the model has changed.
		if (theEditor.drag_component_ref instanceof LabelComponent) {
		    ((LabelComponent)theEditor.drag_component_ref).setTop(editor_top);								
		}	
		// Redraws the selected tree node so the tree shows the new position.
		LabelFormatTreeNode.refreshSelectedNode();
	}
	
	/**
	 * Same flow as compTopChanged, without the rotation adjustment: tenths in the model, warning
	 * only when the value grows, division by LABEL_PROPORTION for the canvas.
	 */
	public void compLeftChanged(JSpinner spinner_left) {
		Double InputLeft = (Double)spinner_left.getValue();
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		long left = Math.round(InputLeft * 10);	
		long old_left = labelFieldBSI.getLeft();
		if(old_left != left )GlobalValues.isLabelEdited = true;
		labelFieldBSI.setLeft(left);	
		if (old_left < left) {
		    WindowsUtils.warnUserIfInvalid(labelFieldBSI);
		}
		theEditor.setComponentProperties(labelFieldBSI);
		long editor_left = left / theEditor.LABEL_PROPORTION;
		if (theEditor.drag_component_ref instanceof LabelComponent) {
		    ((LabelComponent)theEditor.drag_component_ref).setLeft(editor_left);								
		}
		LabelFormatTreeNode.refreshSelectedNode();		
	}

	/**
	 * Dispatches on field type: 1, 2, 3 and 8 are text components, 5 shapes, 6 graphics images and
	 * 7 barcodes; any other type leaves model, flag and canvas untouched.
	 */
	public void compWidthChanged(JSpinner spinner_width) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		Object inputWidth = spinner_width.getValue();	  
		LabelFieldBSI.FieldIdentifier fieldIden = labelFieldBSI.getFieldIdentifier();
		// For text fields in rotation 1 or 3 the width goes to the component's height and the
		// other way round, matching the swap in compHeightChanged.
		if (fieldIden.field_type == 1 || fieldIden.field_type == 2 || fieldIden.field_type == 3
				|| fieldIden.field_type == 8) {
			int new_width_canvas = 0;
			if (isCurrentFormatEmbedded()) {
				// In embedded formats the spinner must hold an Integer character count; a Double
				// value here throws ClassCastException.
				int newNumChars = ((Integer)inputWidth).intValue();
				int new_width = LabelFieldFonts.getWidthForNumChars_ST(labelFieldBSI, newNumChars); 
				long oldNumChars = labelFieldBSI.getWidth();
				if (oldNumChars != newNumChars) {
					GlobalValues.isLabelEdited = true;
				}
			    labelFieldBSI.setWidth(newNumChars);				
				// Multiplying by the proportion and dividing again below returns new_width
				// unchanged, so the canvas width is exactly the width computed for the character
				// count.
				new_width_canvas = new_width *  theEditor.LABEL_PROPORTION;
			} else {
			    double newWidth = 0;
				if (inputWidth instanceof Integer) {
				    newWidth = ((Integer)inputWidth).intValue();
			    } else {
			        newWidth = ((Double)inputWidth).doubleValue();
			    }
				// Non-embedded widths are stored through setWidth_mm in tenths and truncated, not
				// rounded: 12.37 times ten is just under 123.7 and becomes 123.
				new_width_canvas = (int)(newWidth * 10);
				long old_width = labelFieldBSI.getWidth_mm();
				if (old_width != new_width_canvas) {
					GlobalValues.isLabelEdited = true;
				}
			    labelFieldBSI.setWidth_mm(new_width_canvas);
			}
			theEditor.setComponentProperties(labelFieldBSI);
		    int new_width = new_width_canvas / theEditor.LABEL_PROPORTION;				
		    if (labelFieldBSI.getRotation() == 1 || labelFieldBSI.getRotation() == 3) {	
			    ((LabelTextFieldComponent)theEditor.drag_component_ref).setHeight(new_width);		
			} else {
				((LabelTextFieldComponent)theEditor.drag_component_ref).setWidth(new_width);
			}
		} else if(fieldIden.field_type == 5) {
			double newWidth = 0;
			if (inputWidth instanceof Integer) {
			    newWidth = ((Integer)inputWidth).intValue();
		    } else {
		        newWidth = ((Double)inputWidth).doubleValue();
		    }
			// In basic formats a shape thicker than 1 has its width multiplied by twice the
			// thickness; e.g. 10 with thickness 3 becomes 60, stored as 600.
			if(SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
				if(labelFieldBSI.getThickness() > 1){
				   newWidth = newWidth*labelFieldBSI.getThickness()*2;
				}				
			}
			// Shapes round where the other branches truncate, so 12.37 is stored as 124 here and
			// as 123 for images and barcodes.
			int	new_width_canvas = (int)Math.round(newWidth * 10);
			long old_width = labelFieldBSI.getWidth();
			if (old_width != new_width_canvas) {
				GlobalValues.isLabelEdited = true;
			}
	        labelFieldBSI.setWidth(new_width_canvas);
			theEditor.setComponentProperties(labelFieldBSI);
		    int new_width = new_width_canvas / theEditor.LABEL_PROPORTION;		
			((GeometricShapesComponent)theEditor.drag_component_ref).setWidth(new_width);
		} else if(fieldIden.field_type == 6) {
			double newWidth = 0;
			if (inputWidth instanceof Integer) {
			    newWidth = ((Integer)inputWidth).intValue();
		    } else {
		        newWidth = ((Double)inputWidth).doubleValue();
		    }
			// Graphics images store plain tenths with no thickness factor; the canvas gets tenths
			// / LABEL_PROPORTION.
			int	new_width_canvas = (int)(newWidth * 10);
			long old_width = labelFieldBSI.getWidth();
			if (old_width != new_width_canvas) {
				GlobalValues.isLabelEdited = true;
			}
	        labelFieldBSI.setWidth(new_width_canvas);
			theEditor.setComponentProperties(labelFieldBSI);
		    int new_width = new_width_canvas / theEditor.LABEL_PROPORTION;		
			((GraphicsImageComponent)theEditor.drag_component_ref).setWidth(new_width);			
		}	
		else if(fieldIden.field_type == 7) {
			double newWidth = 0;
			if (inputWidth instanceof Integer) {
			    newWidth = ((Integer)inputWidth).intValue();
		    } else {
		        newWidth = ((Double)inputWidth).doubleValue();
		    }
			// Barcodes follow the image branch exactly but cast to BarcodeComponent.
			int	new_width_canvas = (int)(newWidth * 10);
			long old_width = labelFieldBSI.getWidth();
			if (old_width != new_width_canvas) {
				GlobalValues.isLabelEdited = true;
			}
	        labelFieldBSI.setWidth(new_width_canvas);
			theEditor.setComponentProperties(labelFieldBSI);
		    int new_width = new_width_canvas / theEditor.LABEL_PROPORTION;		
			((BarcodeComponent)theEditor.drag_component_ref).setWidth(new_width);			
		}	
	}
	
	/**
	 * isBarcode() is checked before the field type, so a barcode of any type takes the first
	 * branch; the rest dispatch on type: 1 to 3 text, 6 images, 8 text in tenths, any other type a
	 * shape.
	 */
	public void compHeightChanged(JSpinner spinner_height) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		Object inputHeight = spinner_height.getValue();	  
		LabelFieldBSI.FieldIdentifier fieldIden = labelFieldBSI.getFieldIdentifier();
		if (labelFieldBSI.isBarcode()) {
			double newHeight = 0;
			if (inputHeight instanceof Integer) {
			    newHeight = ((Integer)inputHeight).intValue();
		    } else {
		        newHeight = ((Double)inputHeight).doubleValue();
		    }
			int	new_height_canvas = (int)(newHeight * 10);
			long old_height = labelFieldBSI.getHeight();
			if (old_height != new_height_canvas) {
				GlobalValues.isLabelEdited = true;
			}
	        labelFieldBSI.setHeight(new_height_canvas);
			theEditor.setComponentProperties(labelFieldBSI);
		    int new_height = new_height_canvas / theEditor.LABEL_PROPORTION;		
			((BarcodeComponent)theEditor.drag_component_ref).setHeight(new_height);			
		}
		else if (fieldIden.field_type == 1 || fieldIden.field_type == 2 || fieldIden.field_type == 3) {
		    int new_height_canvas = 0;
			int new_height = 0;
			if (inputHeight instanceof Integer) {
			    // Text heights are used as given, without the factor of ten, and a Double is
			    // truncated by intValue, e.g. 7.9 becomes 7.
			    new_height_canvas = ((Integer)inputHeight).intValue();
			} else {
		        new_height_canvas = ((Double)inputHeight).intValue();
			}  
			// The canvas height depends on the current format type and the text component, so it
			// comes from LabelFieldFonts rather than from dividing by LABEL_PROPORTION.
			new_height = LabelFieldFonts.getHeightForTextComponent(SmartLabelApp.currentTree.getCurrentFormatType(),
					(LabelTextFieldComponent)theEditor.drag_component_ref, new_height_canvas);
			long old_height = labelFieldBSI.getHeight();
			if (old_height != new_height_canvas) {
				GlobalValues.isLabelEdited = true;
			}
	        labelFieldBSI.setHeight(new_height_canvas);
			theEditor.setComponentProperties(labelFieldBSI);
		    if (labelFieldBSI.getRotation() == 1 || labelFieldBSI.getRotation() == 3) {		
				((LabelTextFieldComponent)theEditor.drag_component_ref).setWidth(new_height);		
			} else {
			    ((LabelTextFieldComponent)theEditor.drag_component_ref).setHeight(new_height);
			}
		} else if (fieldIden.field_type == 6){
		    double newHeight = 0;
		    if (inputHeight instanceof Integer) {
		        newHeight = ((Integer)inputHeight).intValue();
			} else {
		        newHeight = ((Double)inputHeight).doubleValue();
		    }
		    int	new_height_canvas = (int)(newHeight * 10);
			long old_height = labelFieldBSI.getHeight();
			if (old_height != new_height_canvas) {
				GlobalValues.isLabelEdited = true;
			}
		    labelFieldBSI.setHeight(new_height_canvas);
			theEditor.setComponentProperties(labelFieldBSI);
		    ((GraphicsImageComponent)theEditor.drag_component_ref).setHeight(new_height_canvas / theEditor.LABEL_PROPORTION);
		} else if (fieldIden.field_type != 8){
		    double newHeight = 0;
		    if (inputHeight instanceof Integer) {
		        newHeight = ((Integer)inputHeight).intValue();
			} else {
		        newHeight = ((Double)inputHeight).doubleValue();
		    }
			// Same thickness factor as for widths: height 5 with thickness 2 becomes 20 and is
			// stored as 200.
			if(SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
					if(labelFieldBSI.getThickness() > 1){
					   newHeight = newHeight*labelFieldBSI.getThickness()*2;
				}
			}		    
		    int	new_height_canvas = (int)Math.round(newHeight * 10);
			long old_height = labelFieldBSI.getHeight();
			if (old_height != new_height_canvas) {
				GlobalValues.isLabelEdited = true;
			}
		   labelFieldBSI.setHeight(new_height_canvas);
			theEditor.setComponentProperties(labelFieldBSI);
		    ((GeometricShapesComponent)theEditor.drag_component_ref).setHeight(new_height_canvas / theEditor.LABEL_PROPORTION);
		} else {
		    // Type 8 is a text component whose height, unlike types 1 to 3, is stored in tenths
		    // and divided by LABEL_PROPORTION, with the same width and height swap for rotation 1
		    // or 3.
		    double newHeight = 0;
		    if (inputHeight instanceof Integer) {
		        newHeight = ((Integer)inputHeight).intValue();
			} else {
		        newHeight = ((Double)inputHeight).doubleValue();
		    }
		    int	new_height_canvas = (int)(newHeight * 10);
			long old_height = labelFieldBSI.getHeight();
			if (old_height != new_height_canvas) {
				GlobalValues.isLabelEdited = true;
			}
		    labelFieldBSI.setHeight(new_height_canvas);
			theEditor.setComponentProperties(labelFieldBSI);
			int new_height = new_height_canvas / theEditor.LABEL_PROPORTION;
			if (labelFieldBSI.getRotation() == 1 || labelFieldBSI.getRotation() == 3) {		
				((LabelTextFieldComponent)theEditor.drag_component_ref).setWidth(new_height);		
		    } else {
			    ((LabelTextFieldComponent)theEditor.drag_component_ref).setHeight(new_height);
		    }
		}
	}
		
	/**
	 * The model gets rounded tenths while the canvas gets the spinner value rounded to a whole
	 * number without the proportion; e.g. 2.46 stores 25 and draws an arc height of 2.
	 */
	public void arcHeightChanged(JSpinner spinner_arc_height) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		Double inputArcheight = (Double)spinner_arc_height.getValue();
		long arc_height = Math.round(inputArcheight * 10);
		long old_height = labelFieldBSI.getArcHeight();
		if (old_height != arc_height) {
			GlobalValues.isLabelEdited = true;
		}
        labelFieldBSI.setArcHeight(arc_height);
		theEditor.setComponentProperties(labelFieldBSI);
		((GeometricShapesComponent)theEditor.drag_component_ref).setArcHeight(Math.round(inputArcheight));		
	}
	
	/**
	 * Same split as arcHeightChanged: rounded tenths in the model, rounded raw value on the
	 * canvas.
	 */
	public void arcWidthChanged(JSpinner spinner_arc_width) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		Double inputArcWidth = (Double)spinner_arc_width.getValue();
		long arc_width = Math.round(inputArcWidth * 10);
		long old_width = labelFieldBSI.getArcWidth();
		if (old_width != arc_width) {
			GlobalValues.isLabelEdited = true;
		}
        labelFieldBSI.setArcWidth(arc_width);
		theEditor.setComponentProperties(labelFieldBSI);
		((GeometricShapesComponent)theEditor.drag_component_ref).setArcWidth(Math.round(inputArcWidth));		
		
	}
	
	public void thicknessChanged(JComboBox thickNessCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// The thickness is the selected index; the valueOf, toString and parseInt round trip
		// yields that same int, so selecting no entry gives -1.
		int new_thickness = Integer.parseInt((Integer.valueOf(thickNessCmb.getSelectedIndex())).toString());
		long old_thickness = labelFieldBSI.getThickness();
		if (old_thickness != new_thickness) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setThickness(new_thickness);
		theEditor.setComponentProperties(labelFieldBSI);
		((GeometricShapesComponent)theEditor.drag_component_ref).setThickness(new_thickness);
		
	}
	
	
	/**
	 * The style is stored as the selected index and pushed to the shape component.
	 */
	public void styleChanged(JComboBox styleCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		int new_style = Integer.parseInt((Integer.valueOf(styleCmb.getSelectedIndex())).toString());
		long old_style = labelFieldBSI.getStyle();
		if (old_style != new_style) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setStyle(new_style);
		theEditor.setComponentProperties(labelFieldBSI);
		((GeometricShapesComponent)theEditor.drag_component_ref).setStyle(new_style);
	}
	
	/**
	 * Indices 1 and 3 set canvas direction 3 and the vertical orientation flag; every other index
	 * sets direction 0 and clears the flag.
	 */
	public void orientationChanged(JComboBox orientationCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		LabelFieldBSI.FieldIdentifier fieldIden = labelFieldBSI.getFieldIdentifier();
		int new_rotation = orientationCmb.getSelectedIndex();
		long old_rotation = labelFieldBSI.getRotation();
		if (old_rotation != new_rotation) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setRotation(new_rotation);
		theEditor.setComponentProperties(labelFieldBSI);
		boolean flag = new_rotation == 1 || new_rotation == 3;
		if (flag)
			theEditor.drag_component_ref.setDirection(3);
		else
		    theEditor.drag_component_ref.setDirection(0);
		// Barcodes come first; images cover type 6 and type 4 with field number 4 or 5; shapes are
		// type 5; anything else is drawn as text.
		if (labelFieldBSI.isBarcode()) {
			((BarcodeComponent)theEditor.drag_component_ref).setOrientation(flag);				
		} else if (fieldIden.field_type == 6 ||
				(fieldIden.field_type == 4 && 
				(fieldIden.field_num == 4 || fieldIden.field_num == 5)) ) {
			((GraphicsImageComponent)theEditor.drag_component_ref).setOrientation(flag);	
		} else if (fieldIden.field_type == 5) {
			((GeometricShapesComponent)theEditor.drag_component_ref).setOrientation(flag);					
		} else {
		    ((LabelTextFieldComponent)theEditor.drag_component_ref).setOrientation(flag);	
	   		
		}
	}
	
	/**
	 * Unlike orientationChanged, the raw index goes to setDirection, so all four rotations reach
	 * the canvas, while the orientation flag is still true only for 1 and 3.
	 */
	public void basicCompRotationChanged(JComboBox orientationCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		LabelFieldBSI.FieldIdentifier fieldIden = labelFieldBSI.getFieldIdentifier();
		int new_rotation = orientationCmb.getSelectedIndex();
		long old_rotation = labelFieldBSI.getRotation();
		if (old_rotation != new_rotation) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setRotation(new_rotation);
		theEditor.setComponentProperties(labelFieldBSI);
		boolean flag = new_rotation == 1 || new_rotation == 3;
		theEditor.drag_component_ref.setDirection(new_rotation);
		// Every type except 5 and 6 is taken by the text branch, so the last two branches only
		// ever see types 6 and 5.
		if (labelFieldBSI.isBarcode()) {
			((BarcodeComponent)theEditor.drag_component_ref).setOrientation(flag);				
		}
	    else if (fieldIden.field_type != 6 && fieldIden.field_type != 5) {
		    ((LabelTextFieldComponent)theEditor.drag_component_ref).setOrientation(flag);	   		
		} else if (fieldIden.field_type == 6) {
			((GraphicsImageComponent)theEditor.drag_component_ref).setOrientation(flag);	
		} else if (fieldIden.field_type == 5) {
			((GeometricShapesComponent)theEditor.drag_component_ref).setOrientation(flag);					
		}
	}
	
	public void fontSizeChanged(JComboBox fontSizeCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// The combo index is mapped to a font size through the embedded font table.
		int new_FontSize = LabelFieldFonts.getFontFromEmbeddedIndex(fontSizeCmb.getSelectedIndex());
		// Only embedded formats store the size in the model; other formats only redraw, yet the
		// model is still handed back below.
		if (isCurrentFormatEmbedded()) {
		    long old_fontSize = labelFieldBSI.getFont_size();
		    if (old_fontSize != new_FontSize) {
			    GlobalValues.isLabelEdited = true;
		    }
		    labelFieldBSI.setFont_size(new_FontSize);
		} 
	    theEditor.setComponentProperties(labelFieldBSI);
	    // Barcodes have no text component, so only non-barcode fields are redrawn.
	    if (!labelFieldBSI.isBarcode()) {
		    ((LabelTextFieldComponent)theEditor.drag_component_ref).setFontSize(new_FontSize);
	     }
	}
	
	void fontNameChanged(JComboBox fontNameCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// A missing model skips the whole update.
		if (labelFieldBSI != null) {
		    LabelFieldBSI.FieldIdentifier fieldIde = labelFieldBSI.getFieldIdentifier();
			String newFontName = fontNameCmb.getSelectedItem().toString();
		    String oldFontName = labelFieldBSI.getFontname();
		    if (oldFontName != newFontName){
			    GlobalValues.isLabelEdited = true;
		    }
		    labelFieldBSI.setFontname(newFontName);	
		    theEditor.setComponentProperties(labelFieldBSI);
		    // Fields of type 1 with number 17 keep their canvas font, as in the font size
		    // handlers.
		    if (fieldIde.field_type != 1 || fieldIde.field_num != 17) {
		    	// The model keeps the combo text, but the canvas font is taken from the scale font
		    	// list at the same index as the combo, so both lists must share one order.
		    	if(SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
		    		// scale formats draw with the font mapped in the scale font configuration
		    		newFontName = BasicPropertiesPane.getInstance().getScaleInstance().getFont().get(fontNameCmb.getSelectedIndex()).getName().getSmartLabel();
		    		if(newFontName == null || newFontName.length() <=0) {
		    			newFontName = BasicPropertiesPane.getInstance().getScaleInstance().getFont().get(fontNameCmb.getSelectedIndex()).getName().getScale();
		    		}
		    	}
		       ((LabelTextFieldComponent)theEditor.drag_component_ref).setFontName(newFontName,labelFieldBSI.getFont_style());
		    }
		}
		if(SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
		}
	}
	
	public void fontStyleChanged(JComboBox fontStyleCmb) {
		// Returns when no field is selected; the canvas is only updated when the drag component is
		// a text component.
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		if (labelFieldBSI == null)
			return;
		int newFontStyle = fontStyleCmb.getSelectedIndex();
		long oldFontStyle = labelFieldBSI.getFont_style();
		if (oldFontStyle != newFontStyle) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setFont_style(newFontStyle);
		theEditor.setComponentProperties(labelFieldBSI);
		if (theEditor.drag_component_ref instanceof LabelTextFieldComponent)
		    ((LabelTextFieldComponent)theEditor.drag_component_ref).setFontStyle(newFontStyle);
	}
	
	public void pgmTextChanged(JComboBox textCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		String sampleText = textCmb.getSelectedItem().toString();
		String oldSampleText = labelFieldBSI.getBarcode_format();
		if (oldSampleText != sampleText) {
			GlobalValues.isLabelEdited = true;
		}
		theEditor.setComponentProperties(labelFieldBSI);
		// Only embedded formats and FORMAT_TYPE_UC_WINDOWS_V2 store the chosen sample text, in the
		// barcode-format slot; other formats only raise the edited flag.
		int currentFormatType = SmartLabelApp.currentFormatType;
		if (LabelFormatConstants.isEmbedded(currentFormatType) ||
		    currentFormatType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {
			labelFieldBSI.setBarcode_format(sampleText);
		
		}
	}
	
	public void horizontalJustificationChanged(JComboBox hjustCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		int newHJust = hjustCmb.getSelectedIndex();
		long oldHJust = labelFieldBSI.getH_just();
		if (oldHJust != newHJust) {
			GlobalValues.isLabelEdited = true;
		}
		// The same index is written as both the horizontal justification and the alignment.
		labelFieldBSI.setH_just(newHJust);
		labelFieldBSI.setAlignment(newHJust);//align style 
		theEditor.setComponentProperties(labelFieldBSI);
		((LabelTextFieldComponent)theEditor.drag_component_ref).setHorizontalJustification(newHJust);
	}
	
	public void verticalJustificationChanged(JComboBox vjustCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		int newVTJust = vjustCmb.getSelectedIndex();
		long oldVTJust = labelFieldBSI.getV_just();
		if (oldVTJust != newVTJust) {
			GlobalValues.isLabelEdited = true;
		}
		// Vertical justification is stored as the selected index and forwarded to the text
		// component.
		labelFieldBSI.setV_just(newVTJust);
		theEditor.setComponentProperties(labelFieldBSI);
		((LabelTextFieldComponent)theEditor.drag_component_ref).setVerticalJustification(newVTJust);
	}
	
	public void lineStyleChanged(JComboBox lineStyleCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		int newLineStyle = lineStyleCmb.getSelectedIndex();
		long oldLineStyle = labelFieldBSI.getLine_style();
		if (oldLineStyle != newLineStyle) {
			GlobalValues.isLabelEdited = true;
		}
		// The line style is stored as the selected index and the drag component must be a shape.
		labelFieldBSI.setLine_style(newLineStyle);
		theEditor.setComponentProperties(labelFieldBSI);
		((GeometricShapesComponent)theEditor.drag_component_ref).setLineStyle(newLineStyle);
	}

	public void barcodeFormatChanged(JTextField barcodeFormatTxt) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// Compared after trimming both sides, so added spaces alone never mark the label edited;
		// getBarcode_format must not return null here.
		String newBarcodeFormat = barcodeFormatTxt.getText().trim();
		if (!labelFieldBSI.getBarcode_format().trim().equals(newBarcodeFormat)) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setBarcode_format(newBarcodeFormat);
		theEditor.setComponentProperties(labelFieldBSI);
		// For impact formats the new format is copied to the other barcode fields; see
		// updateAllBarcode.
		updateAllBarcode(labelFieldBSI);
	}
	
	public void barcodeTypeChanged(JComboBox barcodeTypeCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		int newBarcodeType = barcodeTypeCmb.getSelectedIndex();
		long old_barcodeType = labelFieldBSI.getBarcode_type();
		if (old_barcodeType != newBarcodeType) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setBarcode_type(newBarcodeType);
		theEditor.setComponentProperties(labelFieldBSI);
		// The barcode type is the selected index and is copied to the other barcode fields the
		// same way.
		updateAllBarcode(labelFieldBSI);
	}

	public void barcodeTextPrintChanged(JComboBox barcodeTextCmb) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		int newBarcodetext =  barcodeTextCmb.getSelectedIndex();
		long old_barcodeTextPrint = labelFieldBSI.getBarcode_text_Print();
		if (old_barcodeTextPrint != newBarcodetext) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setBarcode_text_Print(newBarcodetext);
		theEditor.setComponentProperties(labelFieldBSI);
		// The text-print option is the selected index; it is also followed by updateAllBarcode,
		// which copies only type and format.
		updateAllBarcode(labelFieldBSI);
	}	
	
	/**
	 * Reads the format type from the current tree, while most handlers read the static
	 * SmartLabelApp.currentFormatType.
	 */
	private boolean isCurrentFormatEmbedded() {		
		return  LabelFormatConstants.isEmbedded(SmartLabelApp.currentTree.getCurrentFormatType());
	}
	
	public void xMagnitudeChangeForBasic(JTextField xMagnitudeTxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// parseInt throws NumberFormatException on blank or non-numeric text, which is not caught;
		// the value is only written to the model and nothing is redrawn.
		int xMagnitude = Integer.parseInt(xMagnitudeTxt.getText().trim());
		if(xMagnitude != labelFieldBSI.getXmagnitude()) {
			labelFieldBSI.setXmagnitude(xMagnitude);
			GlobalValues.isLabelEdited = true;
		}
	}
	public void yMagnitudeChangeForBasic(JTextField yMagnitudeTxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// Same as the X magnitude: model only, written and flagged only when the value changes.
		int yMagnitude = Integer.parseInt(yMagnitudeTxt.getText().trim());
		if(yMagnitude != labelFieldBSI.getYmagnitude()) {
			labelFieldBSI.setYmagnitude(yMagnitude);
			GlobalValues.isLabelEdited = true;
		}
	}
	public void interLineDistanceTxtChangeForBasic(JTextField interLineDistanceTxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// Same pattern for the line distance: an uncaught parse, model only, flagged only on
		// change.
		int interlineDistance = Integer.parseInt(interLineDistanceTxt.getText().trim());
		if(interlineDistance != labelFieldBSI.getInterlineDistance()) {
			labelFieldBSI.setInterlineDistance(interlineDistance);
			GlobalValues.isLabelEdited = true;
		}
	}
	public void imageIndexTxtChangeForBasic(JTextField imageIndexTxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();		
		// The image index, scale factor, image and source setters below store the value without
		// raising the edited flag or redrawing.
		labelFieldBSI.setImageIndex(Integer.parseInt(imageIndexTxt.getText().trim()));
	}
	public void scaleFactorTxtChangeForBasic(JTextField scaleFactorTxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();		
		labelFieldBSI.setScaleFactor(Integer.parseInt(scaleFactorTxt.getText().trim()));
	}
	public void imageTxtChangeForBasic(JTextField imagetxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();		
		labelFieldBSI.setImage(imagetxt.getText().trim());
	}
	public void sourceTxtChangeForBasic(JTextField sourcetxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();		
		labelFieldBSI.setSource(sourcetxt.getText().trim());
	}
	public void barcodeIDtxtChangeForBasic(JTextField barcodeIDtxt){
		// Barcode ID and inline definition are exclusive: setting one clears the other, and blank
		// input is ignored, so emptying the field keeps the previous value.
		if (barcodeIDtxt.getText().trim().isEmpty()) {
			return;
		}
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		labelFieldBSI.setBarcodeID(barcodeIDtxt.getText().trim());
		labelFieldBSI.setInlineDefinition("");
	}
	public void inLineDefSymbologytxtChangeForBasic(JTextField inLineDefSymbologytxt){
		// Mirror of barcodeIDtxtChangeForBasic: a non-blank inline definition clears the barcode
		// ID.
		if (inLineDefSymbologytxt.getText().trim().isEmpty()) {
			return;
		}
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();		
		labelFieldBSI.setInlineDefinition(inLineDefSymbologytxt.getText().trim());	
		labelFieldBSI.setBarcodeID("");
	}
	public void symbologyChangeForBasic(JComboBox symbologyCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		int newSymbology =  symbologyCmb.getSelectedIndex();
		long oldSymbology = labelFieldBSI.getSymbology();
		if (oldSymbology != newSymbology) {
			GlobalValues.isLabelEdited = true;
		}
		// The symbology is the selected index; only the model changes, with no redraw.
		labelFieldBSI.setSymbology(newSymbology);
		theEditor.setComponentProperties(labelFieldBSI);
	}
	public void arcWidthTxtChangeForBasic(JTextField arcWidthTxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// The arc sizes typed here are stored as whole numbers without the factor of ten used by
		// arcWidthChanged and arcHeightChanged.
		labelFieldBSI.setArcWidth(Integer.parseInt(arcWidthTxt.getText().trim()));
	}
	public void arcHeightTxtChangeForBasic(JTextField arcHeightTxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		labelFieldBSI.setArcHeight(Integer.parseInt(arcHeightTxt.getText().trim()));
	}
	public void styleChangeForBasic(JComboBox styleCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// The style index goes to the model only, with no redraw.
		int newStyle =  styleCmb.getSelectedIndex();
		long oldStyle = labelFieldBSI.getStyle();
		if (oldStyle != newStyle) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setStyle(newStyle);
		theEditor.setComponentProperties(labelFieldBSI);
	}
	public void thicknessCmbChangeForBasic(JComboBox thicknessCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		try{
			// The selected item must be an Integer; a null or non-Integer selection throws inside
			// the try and the thickness falls back to 0. An unchanged value returns before the
			// shape is redrawn.
			if(labelFieldBSI.getThickness() == (Integer)thicknessCmb.getSelectedItem()) {
				return;
			}
			GlobalValues.isLabelEdited = true;
			labelFieldBSI.setThickness((Integer)thicknessCmb.getSelectedItem());
		} catch (Exception e) {
			labelFieldBSI.setThickness(0);
		}	
		((GeometricShapesComponent)theEditor.drag_component_ref).setThickness(labelFieldBSI.getThickness());
	}
	public void templateTypeTxtChangeForBasic(JTextField templateTypeTxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();		
		labelFieldBSI.setTemplateType(templateTypeTxt.getText().trim());
	}
	public void enableTxtChangeForBasic(JTextField enableCheckTxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();		
	    String newValue = enableCheckTxt.getText().trim();
		// The enable text is compared and stored trimmed, and flags the label only when it
		// changes.
		if (!newValue.equals(labelFieldBSI.getEnabel())) {
			labelFieldBSI.setEnabel(newValue);
			GlobalValues.isLabelEdited = true;
		}		
	}
	public void horizontalJustificationChangedBasic(JComboBox hjustCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		int newHJust = hjustCmb.getSelectedIndex();
		long oldHJust = labelFieldBSI.getH_just();
		if (oldHJust != newHJust) {
			GlobalValues.isLabelEdited = true;
		}
		// Only the alignment is written, while the edited flag compares the index with the stored
		// horizontal justification.
		labelFieldBSI.setAlignment(newHJust);
		theEditor.setComponentProperties(labelFieldBSI);
		((LabelTextFieldComponent)theEditor.drag_component_ref).setHorizontalJustification(newHJust);
	}
	public void boldStyleChangeBasic(JComboBox boldStyleCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// Index 0 means off and any other index on; the bold, italic, underline and reverse-video
		// handlers store their flag and let setFontStyle rebuild the combined style, without
		// raising the edited flag.
		labelFieldBSI.setBold(boldStyleCmb.getSelectedIndex());
		theEditor.setComponentProperties(labelFieldBSI);
		setFontStyle(labelFieldBSI);
	}
	public void italicStyleChangeBasic(JComboBox italicStyleCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		labelFieldBSI.setItalic(italicStyleCmb.getSelectedIndex());
		theEditor.setComponentProperties(labelFieldBSI);
		setFontStyle(labelFieldBSI);
	}
	public void underLineStyleChangeBasic(JComboBox underLineStyleCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		labelFieldBSI.setUnderline(underLineStyleCmb.getSelectedIndex());
		theEditor.setComponentProperties(labelFieldBSI);
		setFontStyle(labelFieldBSI);
	}
	public void reverseVideoStyleChangeBasic(JComboBox reverseVideoCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		labelFieldBSI.setReversevideo(reverseVideoCmb.getSelectedIndex());
		theEditor.setComponentProperties(labelFieldBSI);
		setFontStyle(labelFieldBSI);
	}
	
	/**
	 * Folds the four flags into the text component: reverse video and underline are set directly,
	 * and bold and italic become one style value that is written to both the canvas and the model.
	 */
	private void setFontStyle(LabelFieldBSI labelFieldBSI) {
		boolean isBold = getBooleanValue(labelFieldBSI.getBold());
		boolean isItalic = getBooleanValue(labelFieldBSI.getItalic());
		boolean isUnderLine = getBooleanValue(labelFieldBSI.getUnderline());
		boolean isReverseVideo = getBooleanValue(labelFieldBSI.getReversevideo());
		((LabelTextFieldComponent)theEditor.drag_component_ref).setReverseVid(isReverseVideo);
		((LabelTextFieldComponent)theEditor.drag_component_ref).setUnderLine(isUnderLine);
		// Bold and italic give 3, bold alone 1, italic alone 2 and neither 0, the same numbers as
		// java.awt.Font's PLAIN, BOLD, ITALIC and BOLD|ITALIC.
		if(isBold && isItalic) {
			((LabelTextFieldComponent)theEditor.drag_component_ref).setFontStyle(3);
			labelFieldBSI.setFont_style(3);
		}
		else if(isBold) {
			((LabelTextFieldComponent)theEditor.drag_component_ref).setFontStyle(1);
			labelFieldBSI.setFont_style(1);
		}
		else if(isItalic) {
			((LabelTextFieldComponent)theEditor.drag_component_ref).setFontStyle(2);
			labelFieldBSI.setFont_style(2);
		}
		else {
			((LabelTextFieldComponent)theEditor.drag_component_ref).setFontStyle(0);
			labelFieldBSI.setFont_style(0);
		}
	}
	
	/**
	 * Only 0 is false; any other index, negative ones included, counts as set.
	 */
	private boolean getBooleanValue(int index) {
		if(index==0) {
			return false;
		}	
		return true;
	}
	public void autoSizeChangeBasic(JComboBox autoSizeCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// Autosize goes to the model and to the text component as a boolean, without raising the
		// edited flag.
		int value = autoSizeCmb.getSelectedIndex();
		labelFieldBSI.setAutosize(value);
		theEditor.setComponentProperties(labelFieldBSI);
		((LabelTextFieldComponent)theEditor.drag_component_ref).setAutoSize(value == 0 ? false : true);
	}
	public void autoHeightChangeBasic(JComboBox autoHeightCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// Auto height is stored in the model only and is not reflected on the canvas.
		labelFieldBSI.setAutoHeight(autoHeightCmb.getSelectedIndex());
		theEditor.setComponentProperties(labelFieldBSI);
	}
	public void wordBreakChangeBasic(JComboBox wordBreakCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// Word break is stored as an index and drawn as a boolean, index 0 meaning off.
		int newWordBreak =  wordBreakCmb.getSelectedIndex();
		labelFieldBSI.setWordBreak(newWordBreak);
		theEditor.setComponentProperties(labelFieldBSI);
		((LabelTextFieldComponent)theEditor.drag_component_ref).setWordBreak(newWordBreak == 0 ? false : true);
	}
	public void fitToSizeChangeBasic(JComboBox fitToSizeCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		int new_FitToSize =  fitToSizeCmb.getSelectedIndex();
		long old_FitToSize = labelFieldBSI.getFitToSize();
		if (old_FitToSize != new_FitToSize) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setFitToSize(new_FitToSize);
		theEditor.setComponentProperties(labelFieldBSI);
		// Only text components take fit-to-size; other components keep only the model value.
		if (theEditor.drag_component_ref instanceof LabelTextFieldComponent) {
			((LabelTextFieldComponent)theEditor.drag_component_ref).setIs_fitToSize(new_FitToSize == 0 ? false : true);
		}
	}
	public void textPositionChangeForBasic(JComboBox textPositionCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		int new_textPosition =  textPositionCmb.getSelectedIndex();
		long old_textPosition = labelFieldBSI.getTextposition();
		if (old_textPosition != new_textPosition) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setTextposition(new_textPosition);
		theEditor.setComponentProperties(labelFieldBSI);
		// setTextPosition is called on drag_component_ref without a cast, so it applies to any
		// component type.
		theEditor.drag_component_ref.setTextPosition(new_textPosition);
	}
	public void userTxtChange(JTextField userTxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// Only the first presented-name entry whose language equals the current language key is
		// updated; when none matches, the model keeps its names but the canvas still shows the new
		// text.
		for(int count=0; count<labelFieldBSI.getComponent().getPresentedName().size(); count++){
			String lang = labelFieldBSI.getComponent().getPresentedName().get(count).getLanguage();
			if(lang.equals(SmartLabelConstants.current_Lang_Key)){
				labelFieldBSI.getComponent().getPresentedName().get(count).setValue(userTxt.getText().trim());
				break;						
			}
		}		
		((LabelTextFieldComponent)theEditor.drag_component_ref).setBasicComponentList(labelFieldBSI.getComponent().getPresentedName());
		((LabelTextFieldComponent)theEditor.drag_component_ref).setText(userTxt.getText().trim());
		((LabelTextFieldComponent)theEditor.drag_component_ref).autoComponentSize();
		LabelFormatTreeNode.refreshSelectedNode();	
	}
	public void dataSourceTxtChange(JTextField dataSourcetxt){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		// Returns when there is no component or the trimmed texts already match; otherwise the
		// untrimmed text is stored, and the edited flag is not raised.
		if(labelFieldBSI.getComponent() == null) return;
		if(labelFieldBSI.getComponent().getTextField().getText().trim().equals(dataSourcetxt.getText().trim())) return;
		labelFieldBSI.getComponent().getTextField().setText(dataSourcetxt.getText());
		LabelFormatTreeNode.refreshSelectedNode();
	}	
	public void updateAllBarcode(LabelFieldBSI labelFieldBSI) {
		int currentFormatType = SmartLabelApp.currentFormatType;
		// Only the three impact format types share barcode settings; every other format returns at
		// once.
		if (!(currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
				|| currentFormatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) ) {
			return;
		}
		// Works on the tree selection: when it is not a field node nothing is copied, and the
		// parent of a field node must be a LabelFormatTreeNode.
		Object node = SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();
		if (node instanceof LabelFieldTreeNode) {
			LabelFormatBSI lformatBSI = ((LabelFormatTreeNode)(((LabelFieldTreeNode)node).getParent())).getLformatBSI();
			int listSize = lformatBSI.getLabelFieldList().size();
			for (int i =0;i < listSize;i++) {
				LabelFieldBSI lieldBsi = lformatBSI.getLabelFieldList().get(i);
				// Skips the source field by identity and every field whose number is not 17, so
				// only the other number-17 fields receive the barcode type and format.
				if (labelFieldBSI == lieldBsi || lieldBsi.field_num != 17) {
					continue;
				}
				lieldBsi.setBarcode_type(labelFieldBSI.getBarcode_type());	
				lieldBsi.setBarcode_format(labelFieldBSI.getBarcode_format());	
			}
		}
		
	}
	
	private void setComponentSizeUIonly(LabelFieldBSI labelFieldBSI, boolean isAutoSizeOn) {
	}
	
	public void characterWarapChanged(JTextField warapTxt) {
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		String newCharacter_warap = warapTxt.getText().trim();
		// Blank input counts as 0; non-numeric text makes parseInt throw NumberFormatException,
		// which is not caught.
		if(newCharacter_warap.equals("")|| newCharacter_warap==null) newCharacter_warap = "0";
		if (labelFieldBSI.getCharacter_wrap() != Integer.parseInt(newCharacter_warap)) {
			GlobalValues.isLabelEdited = true;
		}
		labelFieldBSI.setCharacter_wrap(Integer.parseInt(newCharacter_warap));
		theEditor.setComponentProperties(labelFieldBSI);	
	}
	/**
	 *  Changes the orientation of the label format.
	 */
	public void  basicFrameRotationChanged (JComboBox orientationCmb, LabelFormatBSI labelFormatBSI ){
			// Acts on the whole label format rather than on a field: the rotation index is stored
			// and passed to the format editor only when it differs.
			int newDir = orientationCmb.getSelectedIndex();
			if( labelFormatBSI.getRotation() != newDir){
				GlobalValues.isLabelEdited = true;
				labelFormatBSI.setRotation(newDir);
				FormatEditor.getInstance().setDirection(newDir);			
			}
			
	}
	public void StrikeThroughChangeBasic(JComboBox strikeThroughCmb){
		LabelFieldBSI labelFieldBSI = theEditor.getComponentProperties();
		int value = strikeThroughCmb.getSelectedIndex();
		// Only a changed value is stored, drawn as a boolean on the text component, handed back to
		// the editor and flagged as an edit.
		if(value != labelFieldBSI.getStrikeThrough()){
			labelFieldBSI.setStrikeThrough(value);
			((LabelTextFieldComponent)theEditor.drag_component_ref).setStrikeThrough(value == 0 ? false : true);
			theEditor.setComponentProperties(labelFieldBSI);
			GlobalValues.isLabelEdited = true;
		}
	}	
	

	
}
