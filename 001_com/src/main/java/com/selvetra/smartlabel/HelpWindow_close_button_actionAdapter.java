/*
 * Relays Close button action events to HelpWindow.close_button_actionPerformed, which hides and
 * disposes the dialog.
 */
package com.selvetra.smartlabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpWindow_close_button_actionAdapter implements ActionListener {
    HelpWindow adaptee;

    HelpWindow_close_button_actionAdapter(HelpWindow adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.close_button_actionPerformed(e);
    }
}
