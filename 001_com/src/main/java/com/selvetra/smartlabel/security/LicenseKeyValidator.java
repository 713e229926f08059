/*
 * A modal Swing dialog and three static entry points that check a license key through
 * FeatureKeyManager. validateEnterpriseKey builds the dialog but never shows it, and runs the same
 * validation on a given key. showLicenseKeyDialog shows the dialog and returns valid_key once it
 * is hidden. validate checks a key on a bare instance that has no UI components. A key that passes
 * is saved as the local LICENSE_KEY property and sets valid_key. On the dialog path it also writes
 * a timestamp to the registry and closes the dialog. Components are created lazily by the get*
 * methods, and initialize builds the layout and attaches the single listener.
 */
package com.selvetra.smartlabel.security;

import com.mt.UC.LicenseValidation.FeatureKeyManager;
import com.mt.UC.LicenseValidation.ProductID;
import com.mt.UC.LicenseValidation.RegistryRWUtil;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.util.Calendar;
import java.util.Date;

public class LicenseKeyValidator extends javax.swing.JDialog {
	private javax.swing.JPanel ivjJDialogContentPane = null;
	
	private javax.swing.JButton ivjcancel_button = null;
	
	private javax.swing.JButton ivjvalidate_button = null;
	
	private final int SUM_OF_ALL = 11;
	
	private final int SUM_OF_THREE = 12;
	
	private final int SUM_OF_FOUR = 13;
	
	/**
	 * Starts false and is changed only by a successful validateKey or by the cancel handler; the
	 * static entry points read it after validation or after the modal dialog returns.
	 */
	private boolean valid_key = false;
	
	/**
	 * Both constructors copy this from SmartLabelMode.DEMO_LENGTH; it is the number of days added
	 * to today in updateRegistryDates.
	 */
	private int demo_length;
	
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	private javax.swing.JPanel ivjbottom_panel = null;
	
	/**
	 * One listener is shared by the cancel button, the OK button and the key field, and it tells
	 * them apart by comparing the event source with the lazily created components. Pressing Enter
	 * in the field runs the same validation as OK.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == LicenseKeyValidator.this.getcancel_button()) {
				cbCancelBtn(e);
			}
			if (e.getSource() == LicenseKeyValidator.this.getvalidate_button()) {
				cbValidateBtn(e);
			}
			if (e.getSource() == LicenseKeyValidator.this.getkey_tf()) {
				cbKeyBtn(e);
			}
		}
	}

	private javax.swing.JLabel ivjkey_label = null;

	private javax.swing.JPanel ivjkey_panel = null;

	private javax.swing.JTextField ivjkey_tf = null;

	private javax.swing.JLabel ivjuid_disp_lab = null;

	private javax.swing.JLabel ivjuid_lab = null;
	
	/**
	 * The dialog is fully built but never made visible, so the only output is valid_key. Messages
	 * for an empty or rejected key are still shown, and a focus request is still queued.
	 */
	public static boolean validateEnterpriseKey(String key){
		LicenseKeyValidator lkv = new LicenseKeyValidator(SmartLabelApp.theSmartLabelFrame);
		lkv.validateLicenseKey(key);
		return lkv.valid_key;
	}
	
	/**
	 * setVisible on a modal dialog blocks until the dialog is hidden or disposed, so valid_key
	 * already holds the outcome of validate or cancel. Closing the window uses DISPOSE_ON_CLOSE
	 * and leaves valid_key false.
	 */
	public static boolean showLicenseKeyDialog(int demo_length) {
		LicenseKeyValidator lkv = new LicenseKeyValidator(SmartLabelApp.theSmartLabelFrame);
		lkv.setVisible(true);
		return lkv.valid_key;
	}

	/**
	 * The no-argument constructor skips initialize, so no components exist. A valid key still
	 * stores LICENSE_KEY, but no registry date is written and no success message is shown.
	 */
	public static boolean validate(String key){
		LicenseKeyValidator lkv = new LicenseKeyValidator();
		boolean ret = lkv.validateKey(key);
		lkv.dispose();
		return ret;
	}
	
	private LicenseKeyValidator(java.awt.Frame parentFrame){
		super(parentFrame, true);
		this.demo_length = SmartLabelMode.DEMO_LENGTH;
		initialize();
	}

	/**
	 * Without initialize the get* methods are never called, so only validateKey is usable on this
	 * instance.
	 */
	private LicenseKeyValidator(){
		this.demo_length = SmartLabelMode.DEMO_LENGTH;
	}
	
	private void validateLicenseKey(){
		String key = getkey_tf().getText();
		validateLicenseKey(key);
	}
	
	/**
	 * A null or empty key only prompts for input. A rejected key shows an error and refocuses the
	 * field, leaving the dialog open for another try. An accepted key writes the registry date and
	 * hides the dialog, which releases the blocked setVisible caller.
	 */
	private void validateLicenseKey(String key) {
		if (key != null && key.length() > 0){
			if (!validateKey(key)){
				HandleUIMessge.showMessageFromKey("invalidlicense", 1);
				setFocusTo(getkey_tf());
				return;
			}
			updateRegistryDates();
			HandleUIMessge.showMessageFromKey("licenseSuccess", 1);
			this.setVisible(false);
			this.dispose();
		}else{
			HandleUIMessge.showMessageFromKey("enterLicensekey", 1);
			setFocusTo(getkey_tf());
		}
	}
	
	/**
	 * Calendar is lenient by default, so the day overflows into later months. For example, day 28
	 * plus 30 days lands about a month later. The expiry instant is stored as decimal epoch
	 * milliseconds.
	 */
	private void updateRegistryDates(){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)+demo_length);
		Date expires = cal.getTime();
		String regKey = new Long(expires.getTime()).toString();
		RegistryRWUtil regObj = new RegistryRWUtil();
        regObj.writeRegistryValue("HKEY_CLASSES_ROOT\\LSConfig.1", "LS", regKey);
	}
	
	
	/**
	 * The system property is set from the ENTERPRISE_STRING setting on every call, before the key
	 * is handed to FeatureKeyManager with the current date.
	 */
	private boolean validateKey(String key){
		System.setProperty("Enterprise.Text", SmartProperties.getProperty("ENTERPRISE_STRING"));
		FeatureKeyManager fkm = new FeatureKeyManager(key, new Date(), null);
		// A key that does not enable the SmartLabel GUI feature returns false and stores nothing.
		if (fkm.isFeatureEnabled(FeatureKeyManager.FEATUREID_SMARTLABEL_GUI)){
			// A non-null expiration marks a time-limited key, and the remaining trial days for
			// "LS" decide the result. For example, -1 rejects the key, while 0 shows a message
			// with 0 days and accepts it.
			if (fkm.getExpiration(FeatureKeyManager.FEATUREID_SMARTLABEL_GUI) != null){
				int expiryDays = new ProductID().getTrialDaysRemaining("LS");
				if (expiryDays < 0){
					return false;
				}else{
					HandleUIMessge.showMessage (LangResource.getString("trialLicenseExp_1") 
							+ " "+ expiryDays  
							+ " "+ LangResource.getString("trialLicenseExp_2"), 1);
				}
			}
			// Keys without an expiration, and time-limited keys that are still within the trial,
			// are both stored and accepted here.
			SmartProperties.setLocalProperty("LICENSE_KEY", key);
			valid_key = true;
			return true;
		}
		return false;
	}
	
	
	
	
	private void cbCancelBtn(java.awt.event.ActionEvent newEvent) {
		try{
			// Cancel reports true when the editor is already visible, so showLicenseKeyDialog does
			// not signal failure to a session that is already running.
			this.valid_key = SmartEditor.getInstance().isVisible();
			setVisible(false);
			dispose();
		}catch( Throwable t ){
			handleException(t);
		} 
	}

	
	private void cbValidateBtn(java.awt.event.ActionEvent newEvent) {
		try{
			validateLicenseKey();
		}catch( Throwable t ){
			handleException(t);
		}
	}

	
	private void cbKeyBtn(java.awt.event.ActionEvent newEvent) {
		try{
			validateLicenseKey();
		}catch( Throwable t ){
			handleException(t);
		}
	}


	/**
	 * Each get* method creates its component on the first call and caches it in the field. Any
	 * exception is only printed, so the field may stay null. Here the inner getbottom_panel() call
	 * returns the field that was just assigned, so it does not recurse.
	 */
	private javax.swing.JPanel getbottom_panel() {
		if (ivjbottom_panel == null) {
			try {
				ivjbottom_panel = new javax.swing.JPanel();
				ivjbottom_panel.setName("bottom_panel");
				ivjbottom_panel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsvalidate_button = new java.awt.GridBagConstraints();
				constraintsvalidate_button.gridx = 0;
				constraintsvalidate_button.gridy = 0;
				constraintsvalidate_button.insets = new java.awt.Insets(4, 4, 4, 4);
				
				getbottom_panel().add(getvalidate_button(),
						constraintsvalidate_button);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbottom_panel;
	}

	private javax.swing.JButton getcancel_button() {
		if (ivjcancel_button == null) {
			try {
				ivjcancel_button = new javax.swing.JButton();
				ivjcancel_button.setName("cancel_button");
				ivjcancel_button.setText("Cancel");
				ivjcancel_button.setBounds(499, 233, 73, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcancel_button;
	}

	/**
	 * The key panel in row 0 has weighty 0.9 and the bottom panel in row 1 has 0.1, so most extra
	 * height goes to the key panel.
	 */
	private javax.swing.JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintskey_panel = new java.awt.GridBagConstraints();
				constraintskey_panel.gridx = 0;
				constraintskey_panel.gridy = 0;
				constraintskey_panel.fill = java.awt.GridBagConstraints.BOTH;
				constraintskey_panel.weightx = 1.0;
				constraintskey_panel.weighty = 0.9;
				constraintskey_panel.insets = new java.awt.Insets(4, 4, 4, 4);
				getJDialogContentPane().add(getkey_panel(),
						constraintskey_panel);

				java.awt.GridBagConstraints constraintsbottom_panel = new java.awt.GridBagConstraints();
				constraintsbottom_panel.gridx = 0;
				constraintsbottom_panel.gridy = 1;
				constraintsbottom_panel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsbottom_panel.weightx = 1.0;
				constraintsbottom_panel.weighty = 0.1;
				constraintsbottom_panel.insets = new java.awt.Insets(4, 4, 4, 4);
				getJDialogContentPane().add(getbottom_panel(),
						constraintsbottom_panel);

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
				ivjkey_label.setText("ENTER KEY");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjkey_label;
	}

	/**
	 * Row 0 holds the UID label and its display label, and row 1 holds the key label and the text
	 * field. The field has weightx 1.0, so it takes the extra width.
	 */
	private javax.swing.JPanel getkey_panel() {
		if (ivjkey_panel == null) {
			try {
				ivjkey_panel = new javax.swing.JPanel();
				ivjkey_panel.setName("key_panel");
				ivjkey_panel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintskey_label = new java.awt.GridBagConstraints();
				constraintskey_label.gridx = 0;
				constraintskey_label.gridy = 1;
				constraintskey_label.insets = new java.awt.Insets(4, 4, 4, 4);
				getkey_panel().add(getkey_label(), constraintskey_label);

				java.awt.GridBagConstraints constraintskey = new java.awt.GridBagConstraints();
				constraintskey.gridx = 1;
				constraintskey.gridy = 1;
				constraintskey.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintskey.weightx = 1.0;
				constraintskey.insets = new java.awt.Insets(4, 4, 4, 4);
				getkey_panel().add(getkey_tf(), constraintskey);

				java.awt.GridBagConstraints constraintsuid_lab = new java.awt.GridBagConstraints();
				constraintsuid_lab.gridx = 0;
				constraintsuid_lab.gridy = 0;
				constraintsuid_lab.anchor = java.awt.GridBagConstraints.WEST;
				constraintsuid_lab.insets = new java.awt.Insets(4, 4, 4, 4);
				getkey_panel().add(getuid_lab(), constraintsuid_lab);

				java.awt.GridBagConstraints constraintsuid_disp_lab = new java.awt.GridBagConstraints();
				constraintsuid_disp_lab.gridx = 1;
				constraintsuid_disp_lab.gridy = 0;
				constraintsuid_disp_lab.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsuid_disp_lab.insets = new java.awt.Insets(4, 4, 4, 4);
				getkey_panel().add(getuid_disp_lab(), constraintsuid_disp_lab);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjkey_panel;
	}

	private javax.swing.JTextField getkey_tf() {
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
				ivjuid_disp_lab.setText("UC-aaaa-bbbb-cccc-dddd");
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

	private javax.swing.JButton getvalidate_button() {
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
	 * Exceptions are printed to standard output and not rethrown, so every caller carries on after
	 * a failure.
	 */
	private void handleException(java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	private void initConnections() throws java.lang.Exception {
		getcancel_button().addActionListener(ivjEventHandler);
		getvalidate_button().addActionListener(ivjEventHandler);
		getkey_tf().addActionListener(ivjEventHandler);
	}

	/**
	 * Setup failures are printed and skipped, and the window is centered afterwards either way,
	 * using the size set here.
	 */
	private void initialize() {
		try {
			setName("LicenseKeyValidator");
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setSize(398, 130);
			setContentPane(getJDialogContentPane());

			initConnections();

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		WindowsUtils.centerWindow(this);
	}


	/**
	 * The focus request is deferred with invokeLater so it runs after the current event, such as
	 * the message dialog just shown, has been handled.
	 */
	private void setFocusTo(final javax.swing.JComponent comp) {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				comp.grabFocus();
			}
		});
	}
	
}
