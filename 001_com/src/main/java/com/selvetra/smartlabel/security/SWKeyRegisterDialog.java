/*
 * Collects the two numeric registration codes for a software key from the user.
 * getTriggerValuesFromUser builds a prompt from the identifiers in the key-set context, shows a
 * modal dialog with two text areas, and reads those areas once the dialog closes, returning them
 * in a CryptedTriggerValues. The dialog, both input areas and the cancel flag are instance fields
 * shared by the builder methods, the button and window listeners and the reader, so
 * buildDialogWindow must run before the fields are read. A second reader parses a single
 * dash-separated entry from an input box instead.
 */
package com.selvetra.smartlabel.security;

import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SWKeyRegisterDialog {

	/**
	 * Public entry point: the prompt comes from the context, and the modal dialog path in
	 * getValuesFromUser2 supplies the values.
	 */
	public SWKey.CryptedTriggerValues getTriggerValuesFromUser(SWKey.KeySetContext keySetContext) {
		String msg = buildMessageFromInfo(keySetContext);
		return getValuesFromUser2(msg);
	}

	public static void informUserOfError(String msg, int msgType) {
		HandleUIMessge.showMessage(msg, msgType);
	}
	/**
	 * Builds the prompt by joining localized pieces. The unique, license and enterprise keys are
	 * added only when they are non-null and non-empty, while both numeric user keys are always
	 * added, so a fresh context still yields entries such as userkey_1 = 0. No separators are
	 * inserted between the pieces, so any line breaks have to come from the resource strings
	 * themselves.
	 */
	private String buildMessageFromInfo(SWKey.KeySetContext keySetContext) {
		String unique = keySetContext.uniqueKey;
		String licKey = keySetContext.licenseKey;
		String entKey = keySetContext.enterpriseKey;
		long userKey1 = keySetContext.userKey1;
		long userKey2 = keySetContext.userKey2;

		String msg = LangResource.getString("contactMettler_1");
		if ((unique != null) && (!unique.equals(""))) msg += LangResource.getString("uniqueKey") + " = " + unique;
		if ((licKey != null) && (!licKey.equals(""))) msg += LangResource.getString("licensekey") + " = " + licKey;
		if ((entKey != null) && (!entKey.equals(""))) msg += LangResource.getString("enterpriseStr") + " = " + entKey;
		msg += LangResource.getString("userkey_1") + " = " + userKey1;
		msg += LangResource.getString("userkey_2") + " = " + userKey2;
		msg += LangResource.getString("contactMettler_2");
		return msg;
	}

	@SuppressWarnings("unused")
	private SWKey.CryptedTriggerValues getValuesFromUser(String showMsg) {
		long cryptedCode = 0;
		long cryptedData = 0;
		SWKey.CryptedTriggerValues triggerValues = new SWKey.CryptedTriggerValues();
		triggerValues.valuesSet = false;

		String nwPassword = JOptionPane.showInputDialog(SmartLabelApp.theSmartLabelFrame, showMsg, LangResource.getString("title.licenseReg"));
                
                // A null reply means the input box was cancelled or closed, so valuesSet stays
                // false and callers can tell this apart from a typed entry.
                if (nwPassword == null)
				return triggerValues;
		else {
			try {
				String[] parts = nwPassword.split("[-]");
				String s1 = parts[0];
				String s2 = parts[1];
				cryptedCode = Long.parseLong(s1);
				cryptedData = Long.parseLong(s2);
			}
			catch (Exception e) {
				cryptedCode = 0;
				cryptedData = 0;
			}
			// Any typed entry, even an unparsable one, is reported as set, so callers receive 0
			// and 0 for bad input.
			triggerValues.valuesSet = true;
			triggerValues.cryptedCode = cryptedCode;
			triggerValues.cryptedData = cryptedData;
		}
		return triggerValues;
	}
        
        private SWKey.CryptedTriggerValues getValuesFromUser2(String showMsg) {
            long cryptedCode = 0;
            long cryptedData = 0;
            
            SWKey.CryptedTriggerValues triggerValues = new SWKey.CryptedTriggerValues();
            triggerValues.valuesSet = false;
                        
            // Reset before each showing, because the flag is an instance field and a previous
            // cancel would otherwise leave it true.
            canceledByUser = false;
            JDialog dlg = buildDialogWindow(showMsg);
            // The dialog is modal, so this call blocks until OK, Cancel or the close box disposes
            // it; only after that are code1 and code2 read.
            dlg.setVisible(true);
            
            // Cancel and the close box both set canceledByUser, but OK does not, so only OK
            // reaches the parsing below.
            if(canceledByUser) return triggerValues;
            try {
                // Surrounding whitespace, an empty field or any non-digit makes parseLong throw,
                // and the catch then zeroes both values. For example, "12345" and "abc" give 0 and
                // 0, not 12345 and 0.
                cryptedCode = Long.parseLong(code1.getText());
                cryptedData = Long.parseLong(code2.getText());
            }
            catch (Exception e) {
                cryptedCode = 0;
                cryptedData = 0;
            }
            triggerValues.valuesSet = true;
            triggerValues.cryptedCode = cryptedCode;
            triggerValues.cryptedData = cryptedData;

            return triggerValues;
	}
        /**
         * Replaced on every buildDialogWindow call; the OK and Cancel listeners dispose whichever
         * dialog this field holds at the moment they fire.
         */
        private JDialog GetRegistrationInfoFromUserDialog = new JDialog();
        /**
         * Assigned by getInputPanel each time the dialog is built, and read by getValuesFromUser2
         * after the dialog closes.
         */
        private JTextArea code1;
        private JTextArea code2;
        private boolean canceledByUser;
        
        private JDialog buildDialogWindow(String msg) {
            
            // Owned by the main frame, so the modal dialog stays in front of it.
            GetRegistrationInfoFromUserDialog = new JDialog(SmartLabelApp.getSmartLabelFrame());
            GetRegistrationInfoFromUserDialog.addWindowListener(new java.awt.event.WindowListener() { 
                public void windowOpened(java.awt.event.WindowEvent e) {}
                public void windowIconified(java.awt.event.WindowEvent e) {}
                public void windowDeiconified(java.awt.event.WindowEvent e) {}
                public void windowDeactivated(java.awt.event.WindowEvent e) {}
                // Closing the window with its close control counts as a cancel, and
                // DISPOSE_ON_CLOSE then ends the modal wait.
                public void windowClosing(java.awt.event.WindowEvent e) { canceledByUser = true; }
                public void windowClosed(java.awt.event.WindowEvent e) {}
                public void windowActivated(java.awt.event.WindowEvent e) {}
            });
            GetRegistrationInfoFromUserDialog.setName("RegisterDialog");
            GetRegistrationInfoFromUserDialog.setSize(500, 300);
            GetRegistrationInfoFromUserDialog.setTitle(LangResource.getString("title.regSmartLbl"));
            GetRegistrationInfoFromUserDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            GetRegistrationInfoFromUserDialog.setContentPane(getPanel(msg));
            // Modality is what makes setVisible(true) in getValuesFromUser2 block; the centering
            // below uses the size set above.
            GetRegistrationInfoFromUserDialog.setModal(true);
            WindowsUtils.centerWindow(GetRegistrationInfoFromUserDialog);
            return GetRegistrationInfoFromUserDialog;
        }
        /**
         * Stacks the message, the inputs and the buttons in one column. The gaps in gridy (0, 4,
         * 7) only fix their order, because empty rows take no height. Extra vertical space is
         * shared 60/20/20 among the three rows according to their weighty values.
         */
        private JPanel getPanel(String msg) {
            JPanel ret = new JPanel();
            ret.setLayout(new GridBagLayout());
            GridBagConstraints layoutConst = new GridBagConstraints();
            layoutConst.gridx = 0;
            layoutConst.gridy = 0;
            layoutConst.fill = GridBagConstraints.BOTH;
            layoutConst.weightx = 1;
            layoutConst.weighty = 0.6;
            layoutConst.insets = new Insets(4, 4, 0, 4);
            ret.add(getInfoLabelPanel(msg), layoutConst);

            layoutConst = new GridBagConstraints();
            layoutConst.gridx = 0;
            layoutConst.gridy = 4;
            layoutConst.fill = GridBagConstraints.BOTH;
            layoutConst.weightx = 1;
            layoutConst.weighty = 0.2;
            layoutConst.insets = new Insets(0, 4, 4, 4);
            ret.add(getInputPanel(), layoutConst);

            layoutConst = new GridBagConstraints();
            layoutConst.gridx = 0;
            layoutConst.gridy = 7;
            layoutConst.fill = GridBagConstraints.BOTH;
            layoutConst.weightx = 1;
            layoutConst.weighty = 0.2;
            layoutConst.insets = new Insets(0, 4, 4, 4);
            ret.add(getButtonPanel(), layoutConst);

            return ret;
        }
        /**
         * The text area is read-only and sits in a panel with the default flow layout, so it keeps
         * the preferred size of the message text.
         */
        private JPanel getInfoLabelPanel(String msg) {
            JTextArea textArea = new JTextArea();
            textArea.setText(msg);
            textArea.setEditable(false);
            textArea.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
            textArea.setBorder(new javax.swing.border.EtchedBorder());

            JPanel ret = new JPanel();
            ret.add(textArea);
            return ret;
        }
        /**
         * Puts the two labels and input areas in a 2x2 grid, then places that grid in the middle
         * cell of a 1x3 grid between two empty labels, so the inputs take the centre third of the
         * width.
         */
        private JPanel getInputPanel() {
            JLabel label1 = new JLabel();
            label1.setText("RegKey1");
            code1 = new JTextArea("");
            code1.setBorder(new javax.swing.border.EtchedBorder());
            JLabel label2 = new JLabel();
            label2.setText("RegKey2");
            code2 = new JTextArea("");
            code2.setBorder(new javax.swing.border.EtchedBorder());
            JPanel jPanel = new JPanel();
            jPanel.setLayout(new java.awt.GridLayout(2, 2));
            jPanel.add(label1);
            jPanel.add(code1);
            jPanel.add(label2);
            jPanel.add(code2);
            jPanel.setBorder(new javax.swing.border.EtchedBorder());

            JPanel jPanel2 = new JPanel();
            jPanel2.setLayout(new java.awt.GridLayout(1, 3));
            jPanel2.add(new JLabel(""));
            jPanel2.add(jPanel);
            jPanel2.add(new JLabel(""));
            return jPanel2;
        }
        private JPanel getButtonPanel() {
            JButton okBtn = new JButton();
            okBtn.setText(LangResource.getString("btn.ok"));
            okBtn.setMnemonic('o');
            okBtn.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        // OK only closes the dialog; getValuesFromUser2 reads the values once the
                        // modal wait ends.
                        GetRegistrationInfoFromUserDialog.dispose();
                    }
            });
            JButton cancelBtn = new JButton();
            cancelBtn.setText(LangResource.getString("btn.cancel"));
            cancelBtn.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        canceledByUser = true;
                        GetRegistrationInfoFromUserDialog.dispose();
                    }
            });

            JPanel jPanel2 = new JPanel();
            jPanel2.add(okBtn);
            jPanel2.add(cancelBtn);

            return jPanel2;
        }
        
        /**
         * Manual check: shows the dialog for a context that holds only the two user keys, so the
         * prompt leaves out the three string keys.
         */
        public static void main(String [] args) {
            SWKeyRegisterDialog obj = new SWKeyRegisterDialog();
            SWKey.KeySetContext c = new SWKey.KeySetContext();
            c.userKey1 = 12345678;
            c.userKey2 = 98765432;
            String str = obj.buildMessageFromInfo(c);
            obj.getValuesFromUser2(str);
        }
}
