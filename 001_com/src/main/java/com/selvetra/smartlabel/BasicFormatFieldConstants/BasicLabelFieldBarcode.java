/*
 * Copies a barcode component's trimmed ID, its definition and its presented names into a new
 * Component, then wraps that copy in a LabelFieldBSI built with the fixed values 300 and 70 and
 * zero trailing arguments.
 */
package com.selvetra.smartlabel.BasicFormatFieldConstants;

import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component;
import com.selvetra.smartlabel.LabelFieldBSI;

public class BasicLabelFieldBarcode {

	 public static LabelFieldBSI getBarcodeBSIFrom(Component comp){
		 
	  		 Component barcode = new Component();
	   		 Component.BarcodeField barcodeField = new Component.BarcodeField();
	   		 
	   		 barcodeField.setBarcodeID(comp.getBarcodeField().getBarcodeID().trim()); 
	   		 barcodeField.setDefinition(comp.getBarcodeField().getDefinition());
	   		 
	   		 barcode.setBarcodeField(barcodeField);
		     
	   		 //presented name
			 for(int i=0; i< comp.getPresentedName().size(); i++){
			 	// Adds the same PresentedName objects, so the copy shares them with the source
			 	// component.
			 	barcode.getPresentedName().add( comp.getPresentedName().get(i));

			 }
	  		 return new LabelFieldBSI(barcode, 300,70, comp.getBarcodeField().getBarcodeID(), comp.getBarcodeField().getDefinition(), 0,0);
	 }

}
