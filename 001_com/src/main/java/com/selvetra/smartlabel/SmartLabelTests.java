/*
 * Holds package-level consistency checks on legend field numbers.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.Impact.ImpactXlate;

import java.util.Vector;

/**
* 
* @pre  package level access tests for SmartLabel are provided in this class.
*/
public class SmartLabelTests {
	
	public static boolean testAll() {
		
		boolean allInternalTestsSucceeded = false;

		return (allInternalTestsSucceeded);
	}

	
	/**
	 * Compares the field number at each index below lv.size() with every later index; lv itself is
	 * used only for its size. A duplicate sets the result to true and ends the scan. A field with
	 * no ImpactXlate source, or any other exception, ends the scan with the result still false. An
	 * empty vector returns false.
	 */
	private static boolean checkfordups(Vector lv, int currDisplayType) {
		boolean retV = false;
		
		try {
			
			ImpactXlate imx = ImpactXlate.getInstance();
			
			for (int iNext = 0; iNext < lv.size(); iNext++) {
				long  fNum = LabelFieldConstants.getLegendBSIFromIndex(iNext, currDisplayType).field_num;
				for(int iNextNext = iNext + 1; iNextNext < lv.size(); iNextNext ++) 
					if (LabelFieldConstants.getLegendBSIFromIndex(iNextNext, currDisplayType).field_num == fNum) {
						// duplicate field number found
						retV = true;
						throw new Exception("Found dup");
					}
			

				if (imx.getSourceForFieldNumber((int) fNum, currDisplayType) == null) {
					throw new Exception("Missing field");
				}

			}
		}
		catch (Exception e) {
			String s = "PROGRAMMING ERROR";
		}
		return retV;
	}
	
}
