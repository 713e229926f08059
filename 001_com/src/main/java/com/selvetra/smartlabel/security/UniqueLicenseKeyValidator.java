/*
 * Modal dialog that asks for a product ID key and checks it through ProductID; a static method
 * also checks a stored key. showLicenseKeyDialog shows the dialog again and again while the shared
 * static continueToValidate flag stays true. The cancel button and an accepted entry clear that
 * flag, and each constructor sets it back to true. Button presses and Enter in the text field all
 * reach one action handler, which routes them by source to validateLicenseKey or to the cancel
 * path. Lazy getters build the components and cache them in fields, and initialize assembles them
 * and wires the listeners.
 */
package com.selvetra.smartlabel.security;

import com.mt.UC.LicenseValidation.ProductID;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.WindowsUtils;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class UniqueLicenseKeyValidator extends javax.swing.JDialog {
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JButton ivjcancel_button = null;
    private javax.swing.JButton ivjvalidate_button = null;
    /**
     * Static, so every instance shares it. Creating any instance, including the hidden one used by
     * validate, resets it to true.
     */
    private static boolean continueToValidate = true;

    /**
     * Result of the last entry, which showLicenseKeyDialog reads after its loop ends.
     */
    private boolean valid_key = false;

	private IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private javax.swing.JPanel ivjbottom_panel = null;
    private javax.swing.JLabel ivjkey_label = null;
    private javax.swing.JPanel ivjkey_panel = null;
    private javax.swing.JTextField ivjkey_tf = null;

	/**
	 * One listener serves all three sources. The getters return cached components, so comparing
	 * them with the event source by identity works.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == UniqueLicenseKeyValidator.this.getcancel_button())
				connEventToCancelButton(e);
			if (e.getSource() == UniqueLicenseKeyValidator.this.getvalidate_button())
				connEventToValidateButton(e);
			if (e.getSource() == UniqueLicenseKeyValidator.this.getkey_tf())
				connEventToKeyButton(e);
		};
	};
    private javax.swing.JLabel ivjuid_disp_lab = null;
    private javax.swing.JLabel ivjuid_lab = null;
  
   /**
    * Each setVisible(true) blocks while the modal dialog is up, and the loop tests the flag again
    * once the dialog is hidden or disposed. Closing the window with its close control changes no
    * flag, so the dialog appears again; only cancel or an accepted entry end the loop.
    */
   public static boolean showLicenseKeyDialog()  {
	int retryCount = 0;
	UniqueLicenseKeyValidator dlg = new UniqueLicenseKeyValidator(SmartLabelApp.theSmartLabelFrame, true);
	boolean valid = false;

	while (UniqueLicenseKeyValidator.continueToValidate) {
		valid = dlg.valid_key;
		dlg.setVisible(true);

	}
	valid = dlg.valid_key;
	dlg.dispose();
	return valid;
    }
	/**
	 * Checks a stored key without showing anything: a hidden instance only supplies validateKey
	 * and is then disposed. A failure reason from ProductID is still shown as an error message.
	 */
	static public boolean validate (String key) {
		UniqueLicenseKeyValidator uiValidator = new UniqueLicenseKeyValidator();
		boolean validateKey = uiValidator.validateKey(key);

		uiValidator.dispose();
		return validateKey;
	}


	private UniqueLicenseKeyValidator() {
		super();
		continueToValidate = true;
		initialize();
	}

	private UniqueLicenseKeyValidator(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
		continueToValidate = true;
		initialize();
	}

	private void cancel_button_ActionPerformed() {
		continueToValidate = false;
		this.setVisible(false);
		this.dispose();
	}

	private void validate_button_ActionPerformed() {
		validateLicenseKey();
	}

	/**
	 * Keys starting with UU are checked here. On success the flag ends the dialog loop, a success
	 * message is shown and the key is saved as the local UNIQUE_LICENSE_KEY property. On failure
	 * the field is cleared, an error is shown and the dialog stays open for another try. Any other
	 * entry goes to LicenseKeyValidator.validateEnterpriseKey, and the dialog closes.
	 */
	private void validateLicenseKey() {
		String licenseKey = getkey_tf().getText();
		//check for enterprise key.
		if (licenseKey.startsWith("UU")) {
			if (validateKey(licenseKey) == true) {
			    valid_key = true;
				continueToValidate = false;
				HandleUIMessge.showMessageFromKey("licenseSuccess", -1);
				this.setVisible(false);
				SmartProperties.setLocalProperty("UNIQUE_LICENSE_KEY", licenseKey);
				this.dispose();
			} else {
				getkey_tf().setText(""); //clear out the bad entry
				licenseError(LangResource.getString("licenceCurrupted"));
				valid_key = false;
				continueToValidate = true;
				this.setVisible(true);
			}
		}
		else {
			LicenseKeyValidator.validateEnterpriseKey(licenseKey);
			valid_key = true;
			continueToValidate = false;
			this.setVisible(false);
			this.dispose();
		}
	}

	private void licenseError(String errorMessage) {
		HandleUIMessge.showMessage(errorMessage, JOptionPane.ERROR_MESSAGE);
	}

	private void key_tf_ActionPerformed() {
		validateLicenseKey();
	}

	/**
	 * Tries the SmartLabel-specific check first and ignores its exception. If that check does not
	 * return true, the general check decides, and only a failure from the general check shows its
	 * reason. A key that passes either check is accepted.
	 */
	private boolean validateKey (String key) {
		ProductID pid = new ProductID();
		try {
			if(pid.validateKey(key, ProductID.APPL_SMARTLABEL)) {
				return true;
			}
		} catch (ProductID.ProductIDInvalid pid1) {
		}
		try {
			return(pid.validateKey(key));
		} catch (ProductID.ProductIDInvalid pid1) {
			licenseError(pid1.getReason());
			return false;
		}
	}

	/**
	 * Each of these methods catches any Throwable from its action and passes it to
	 * handleException, so the failure does not leave the event handler.
	 */
	private void connEventToCancelButton(java.awt.event.ActionEvent e) {
		try {
			cancel_button_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEventToValidateButton(java.awt.event.ActionEvent e) {
		try {
			validate_button_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEventToKeyButton(java.awt.event.ActionEvent e) {
		try {
			key_tf_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

    private javax.swing.JPanel getbottom_panel() {
		if (ivjbottom_panel == null) {
			try {
			    ivjbottom_panel = new javax.swing.JPanel();
			    ivjbottom_panel.setName("bottom_panel");
			    ivjbottom_panel.setLayout(new java.awt.GridBagLayout());
			    java.awt.GridBagConstraints constraintsvalidate_button = new java.awt.GridBagConstraints();
			    constraintsvalidate_button.gridx = 0; constraintsvalidate_button.gridy = 0;
			    constraintsvalidate_button.insets = new java.awt.Insets(4, 4, 4, 4);
			    // Calling the getter again here is harmless, because the field is already assigned
			    // and the null test is skipped.
			    getbottom_panel().add(getvalidate_button(), constraintsvalidate_button);

			    java.awt.GridBagConstraints constraintscancel_button = new java.awt.GridBagConstraints();
			    constraintscancel_button.gridx = 1; constraintscancel_button.gridy = 0;
			    constraintscancel_button.insets = new java.awt.Insets(4, 4, 4, 4);
			    getbottom_panel().add(getcancel_button(), constraintscancel_button);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbottom_panel;
    }

    protected JButton getcancel_button() {
		if (ivjcancel_button == null) {
			try {
			    ivjcancel_button = new javax.swing.JButton();
			    ivjcancel_button.setName("cancel_button");
				// The cancel label shows the remaining trial days for product code LS; a negative
				// count produces the expired wording.
				int daysLeft =  new ProductID().getTrialDaysRemaining("LS");
				if (daysLeft >= 0)
					ivjcancel_button.setText("Cancel (Trial Expires in " + daysLeft + " Days)");
				else
					ivjcancel_button.setText("Cancel (Trial Has Expired)");
			    ivjcancel_button.setBounds(499, 233, 73, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcancel_button;
    }

    /**
     * The key panel on top takes 90% of extra vertical space and the button panel below it takes
     * 10%.
     */
    protected javax.swing.JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
			    ivjJDialogContentPane = new javax.swing.JPanel();
			    ivjJDialogContentPane.setName("JDialogContentPane");
			    ivjJDialogContentPane.setLayout(new java.awt.GridBagLayout());
			    java.awt.GridBagConstraints constraintskey_panel = new java.awt.GridBagConstraints();
			    constraintskey_panel.gridx = 0; constraintskey_panel.gridy = 0;
			    constraintskey_panel.fill = java.awt.GridBagConstraints.BOTH;
				constraintskey_panel.weightx = 1.0;
				constraintskey_panel.weighty = 0.9;
			    constraintskey_panel.insets = new java.awt.Insets(4, 4, 4, 4);
			    getJDialogContentPane().add(getkey_panel(), constraintskey_panel);

			    java.awt.GridBagConstraints constraintsbottom_panel = new java.awt.GridBagConstraints();
			    constraintsbottom_panel.gridx = 0; constraintsbottom_panel.gridy = 1;
			    constraintsbottom_panel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsbottom_panel.weightx = 1.0;
				constraintsbottom_panel.weighty = 0.1;
			    constraintsbottom_panel.insets = new java.awt.Insets(4, 4, 4, 4);
			    getJDialogContentPane().add(getbottom_panel(), constraintsbottom_panel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
    }

    private javax.swing.JLabel getkey_label() {
		if (ivjkey_label == null) {
			try {
			    ivjkey_label = new javax.swing.JLabel();
			    ivjkey_label.setName("key_label");
			    ivjkey_label.setText("ENTER Product ID");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjkey_label;
    }

    /**
     * Row 0 holds the UID label and the format hint, and row 1 holds the prompt and the text
     * field. Only the field and the hint stretch horizontally, and the field takes all the extra
     * width.
     */
    private javax.swing.JPanel getkey_panel() {
		if (ivjkey_panel == null) {
			try {
			    ivjkey_panel = new javax.swing.JPanel();
			    ivjkey_panel.setName("key_panel");
			    ivjkey_panel.setLayout(new java.awt.GridBagLayout());
			    java.awt.GridBagConstraints constraintskey_label = new java.awt.GridBagConstraints();
			    constraintskey_label.gridx = 0; constraintskey_label.gridy = 1;
			    constraintskey_label.insets = new java.awt.Insets(4, 4, 4, 4);
			    getkey_panel().add(getkey_label(), constraintskey_label);

			    java.awt.GridBagConstraints constraintskey_tf = new java.awt.GridBagConstraints();
			    constraintskey_tf.gridx = 1; constraintskey_tf.gridy = 1;
			    constraintskey_tf.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintskey_tf.weightx = 1.0;
			    constraintskey_tf.insets = new java.awt.Insets(4, 4, 4, 4);
			    getkey_panel().add(getkey_tf(), constraintskey_tf);

			    java.awt.GridBagConstraints constraintsuid_lab = new java.awt.GridBagConstraints();
			    constraintsuid_lab.gridx = 0; constraintsuid_lab.gridy = 0;
			    constraintsuid_lab.anchor = java.awt.GridBagConstraints.WEST;
			    constraintsuid_lab.insets = new java.awt.Insets(4, 4, 4, 4);
			    getkey_panel().add(getuid_lab(), constraintsuid_lab);

			    java.awt.GridBagConstraints constraintsuid_disp_lab = new java.awt.GridBagConstraints();
			    constraintsuid_disp_lab.gridx = 1; constraintsuid_disp_lab.gridy = 0;
			    constraintsuid_disp_lab.fill = java.awt.GridBagConstraints.HORIZONTAL;
			    constraintsuid_disp_lab.insets = new java.awt.Insets(4, 4, 4, 4);
			    getkey_panel().add(getuid_disp_lab(), constraintsuid_disp_lab);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjkey_panel;
    }

    protected javax.swing.JTextField getkey_tf() {
		if (ivjkey_tf == null) {
			try {
			    ivjkey_tf = new javax.swing.JTextField();
			    ivjkey_tf.setName("key_tf");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjkey_tf;
    }

    private javax.swing.JLabel getuid_disp_lab() {
		if (ivjuid_disp_lab == null) {
			try {
			    ivjuid_disp_lab = new javax.swing.JLabel();
			    ivjuid_disp_lab.setName("uid_disp_lab");
			    ivjuid_disp_lab.setText("UU - xx - xx - xx - xx - xx  or  UC-aaaa-bbbb-cccc-dddd");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjuid_disp_lab;
    }

    private javax.swing.JLabel getuid_lab() {
		if (ivjuid_lab == null) {
			try {
			    ivjuid_lab = new javax.swing.JLabel();
			    ivjuid_lab.setName("uid_lab");
			    ivjuid_lab.setText("UID");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjuid_lab;
    }

    protected javax.swing.JButton getvalidate_button() {
		if (ivjvalidate_button == null) {
			try {
			    ivjvalidate_button = new javax.swing.JButton();
			    ivjvalidate_button.setName("validate_button");
			    ivjvalidate_button.setText("OK");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvalidate_button;
    }

/**
 * Prints the stack trace to standard output and lets the caller continue, so a getter that failed
 * returns whatever its field holds, which may be null.
 */
protected void handleException(java.lang.Throwable exception) {
	exception.printStackTrace(System.out);
}

private void initConnections() throws java.lang.Exception {
	getcancel_button().addActionListener(ivjEventHandler);
    getvalidate_button().addActionListener(ivjEventHandler);
	getkey_tf().addActionListener(ivjEventHandler);
}

/**
 * The content pane is built before the listeners are wired, and initConnections calls the same
 * getters, so it gets the components already placed. Centering runs after setSize so that it uses
 * the final size.
 */
private void initialize() {
	try {
	    setName("UniqueLicenseKeyValidator");
	    setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
	    setSize(444, 130);
	    setContentPane(getJDialogContentPane());
	    initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

	WindowsUtils.centerWindow(this);
}


	// Requests focus for the component on the event dispatch thread.
	private void setFocusTo(final JComponent comp) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				comp.grabFocus();
			}
		});
	}

}
