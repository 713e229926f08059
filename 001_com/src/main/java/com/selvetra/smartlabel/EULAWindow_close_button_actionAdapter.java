/*
 * Forwards each Close-button click on an EULAWindow to that dialog's close handler, which hides
 * and disposes the dialog.
 */
package com.selvetra.smartlabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EULAWindow_close_button_actionAdapter implements ActionListener {
    EULAWindow adaptee;

    EULAWindow_close_button_actionAdapter(EULAWindow adaptee) {
       this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
       adaptee.close_button_actionPerformed(e);
    }
}
