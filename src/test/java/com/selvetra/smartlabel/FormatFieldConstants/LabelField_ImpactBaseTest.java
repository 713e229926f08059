package com.selvetra.smartlabel.FormatFieldConstants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.FormatFieldConstants.LabelField_Generic.FieldEntry;
import com.selvetra.smartlabel.Impact.ImpactXlate;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class LabelField_ImpactBaseTest {

	@Test
	void impactFieldTablesResolveToImpactFieldNumbers() {
		// the same legend has the same field number on the Smart Touch FL5 tables
		Map<String, Integer> fl5 = new HashMap<>();
		for (FieldEntry e : LabelField_ST_FL5.fieldEntries) {
			fl5.put(e.legendText, e.fieldNum);
		}
		int[] impactTypes = {10, 11, 6};
		FieldEntry[][] tables = {LabelField_ImpactBase.fieldEntries, LabelField_ImpactBase.fieldEntries,
				LabelField_Impact.fieldEntries};
		for (int t = 0; t < impactTypes.length; t++) {
			for (FieldEntry e : tables[t]) {
				String where = impactTypes[t] + "/" + e.legendText;
				// found again by its number in the list of its scale type: numbers are unique there
				assertEquals(e.legendText, LabelFieldConstants.getLegendDisplayString(e.fieldNum, impactTypes[t]), where);
				// an Impact XML field name exists for the number
				assertNotNull(ImpactXlate.getInstance().getSourceForFieldNumber(e.fieldNum, 0), where);
				// justification codes are L/C/R (top/center/bottom) = 0/1/2
				assertTrue(e.h_just >= 0 && e.h_just <= 2 && e.v_just >= 0 && e.v_just <= 2, where);
				if (fl5.containsKey(e.legendText)) {
					assertEquals(fl5.get(e.legendText), e.fieldNum, where);
				}
			}
		}
		// the tracking fields have no FL5 counterpart
		assertEquals("trackingnumber1", ImpactXlate.getInstance().getSourceForFieldNumber(LabelField_ImpactBase.FN_TRACING1, 0));
		assertEquals("trackingnumber2", ImpactXlate.getInstance().getSourceForFieldNumber(LabelField_ImpactBase.FN_TRACING2, 0));
	}
}
