/*
 * Fills the front panel's programmable text entry when the list selection changes, but only while
 * the programmable text tab is selected. The text comes from the selected format at the panel's
 * current index and is shown in localized form when a resource for it exists.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;

import java.util.MissingResourceException;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * @pre this handles selection changes in the programmable text list
 */
class SmartLabelListSelectionListener implements ListSelectionListener {

    public void valueChanged(ListSelectionEvent event) {
        SmartLabelFrontPanel tlfp = SmartLabelApp.slFrontPanel;
        if (!tlfp.isProgrammableTextTabSelected()) {
            return;
        }

        // A negative index, such as -1 when nothing is selected, is clamped to 0 and written back
        // so that the panel and the lookup agree.
        int pgmTextIndex = tlfp.getProgrammableTextIndex();
        // sanity check this index
        if (pgmTextIndex < 0) {
            pgmTextIndex = 0;
            tlfp.setProgrammableTextIndex(pgmTextIndex);
        }

        String pgmText;
        pgmText = LabelFieldPgmText
                        .getProgrammableTextStringFromSelectedFormat(pgmTextIndex);

        if (pgmText == null
                        || pgmText.equals("__________________________________")) {
            pgmText = "";
        }

        try {
            // Non-blank text becomes a resource key, so ABC looks up pt.ABC; a missing key falls
            // back to showing the raw text.
            if (!pgmText.trim().equals(""))
                tlfp.setProgrammableTextEntry(LangResource.getString("pt."
                                + pgmText));
            else
                tlfp.setProgrammableTextEntry(pgmText);
        } catch (MissingResourceException mre) {
            tlfp.setProgrammableTextEntry(pgmText);

        }

        return;
    }
}
