package com.selvetra.smartlabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event's action command unchanged to a new EULAWindow, one window per event.
 */
public class LicenseAgreementListener implements ActionListener
{

    /*
     * Opens the EULA window for the event's action command.
     */
    @Override
    public void actionPerformed(ActionEvent evt)
    {
	String desc = evt.getActionCommand();
	new EULAWindow(desc);
    }

}
