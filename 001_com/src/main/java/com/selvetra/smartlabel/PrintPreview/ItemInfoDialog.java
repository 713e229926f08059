/*
 * A modal dialog that asks for a PLU number and a department number before a basic-format print
 * preview. One shared instance is reached through getInstance, and its widgets are built lazily by
 * the getters and laid out by init in a two-column grid. When OK is pressed and both fields are
 * non-empty, the dialog closes, both values go to BasicPPRequestHandler, and a scale selection
 * dialog opens in print-preview mode. Each call to setVisible reloads the localized texts and
 * repacks, so a reused instance shows the current language.
 */
package com.selvetra.smartlabel.PrintPreview;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.Basic.Import.BasicImportScalesDialog;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.swingsControl.JTextFieldFilter;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ItemInfoDialog extends JDialog
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * Filled in on the first getInstance call and never cleared here, so dispose releases the
	 * window but later calls reuse the same object.
	 */
	public static ItemInfoDialog dialog = null;
	private JLabel plulbl = null;
	private JTextField pluTxt = null;
	private JLabel departmentlbl = null;
	private JTextField departmentTxt = null;
	private JButton okbtn = null;
	private JButton canclebtn = null;
	private JPanel btnPanel = null;
	/**
	 * Created together with the dialog so getOkbtn can attach this one listener when the button is
	 * first built.
	 */
	private OkbtnListener okbtnListener = new OkbtnListener();
	
	/**
	 * Builds the dialog on the first call and returns the stored one after that.
	 */
	public static ItemInfoDialog getInstance()
	{
		if (dialog == null) {
			dialog = new ItemInfoDialog();
		}
		return dialog;
	}
	
	public ItemInfoDialog() {
		// Modal and owned by the application window, so setVisible(true) blocks the caller until
		// the dialog is hidden or disposed.
		super(SmartLabelApp.getInstance(), true);
		init();
	}

	public JLabel getPlulbl() {
		if (plulbl == null) {
			plulbl = SwingComponentsUtill.getInstance().createLabel("lbl.plu");
			// Adds a colon to the localized text; setVisible later rebuilds the same text from the
			// resource key.
			plulbl.setText(plulbl.getText() + ":");
		}
		return plulbl;
	}

	public JTextField getPluTxt() {
		if (pluTxt == null) {
			pluTxt = SwingComponentsUtill.getInstance().createTextField("pluTxt");
			pluTxt.setColumns(15);
			// The document is replaced by a JTextFieldFilter built from the digit set and 5;
			// setColumns only sets the preferred width.
			pluTxt.setDocument(new JTextFieldFilter("0123456789", 5));
		}
		return pluTxt;
	}

	public JLabel getDepartmentlbl() {
		if (departmentlbl == null) {
			departmentlbl = SwingComponentsUtill.getInstance().createLabel("lbl.department");
			departmentlbl.setText(departmentlbl.getText() + ":");
		}
		return departmentlbl;
	}

	public JTextField getDepartmentTxt() {
		if (departmentTxt == null) {
			departmentTxt = SwingComponentsUtill.getInstance().createTextField("departmentTxt");
			departmentTxt.setColumns(15);
			departmentTxt.setDocument(new JTextFieldFilter("0123456789", 5));
		}
		return departmentTxt;
	}

	public JButton getOkbtn() {
		if (okbtn == null) {
			okbtn = SwingComponentsUtill.getInstance().createButton("btn.ok");
			okbtn.addActionListener(okbtnListener);
		}
		return okbtn;
	}
	
	public JButton getCanclebtn() {
		if(canclebtn == null){
			canclebtn = SwingComponentsUtill.getInstance().createButton("btn.cancel");
			// Cancel closes the dialog and never touches BasicPPRequestHandler.
			canclebtn.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					dispose();
				}
			});
		}
		return canclebtn;
	}

	public JPanel getBtnPanel() {
		if (btnPanel == null) {
			btnPanel = new JPanel();
			btnPanel.add(getOkbtn());
			btnPanel.add(getCanclebtn());
		}
		return btnPanel;
	}

	private void init() {
		setTitle(LangResource.getString("iteminfo"));
		setLayout(new BorderLayout());
		
		JPanel contentPanel =new JPanel( new GridBagLayout());
		contentPanel.add(getPlulbl(),getConstrains(0, 0));
		contentPanel.add(getPluTxt(),getConstrains(1, 0));
		contentPanel.add(getDepartmentlbl(),getConstrains(0, 1));
		contentPanel.add(getDepartmentTxt(),getConstrains(1, 1));
		// The button panel sits under the text field in column 1, row 2, and its anchor is changed
		// from the LINE_START set by getConstrains to LINE_END so it is right-aligned.
		final GridBagConstraints gbc =getConstrains(1, 2);
		gbc.anchor = GridBagConstraints.LINE_END; 
		contentPanel.add(getBtnPanel(),gbc);
		add(contentPanel,BorderLayout.CENTER);
		
		// Packing before WindowsUtils.centerWindow gives the window its real size before it is
		// placed.
		pack();
		setResizable(false);
		addWindowListener(new WindowListener() {

			@Override
			public void windowOpened(WindowEvent e) {
			}

			@Override
			public void windowIconified(WindowEvent e) {
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
			}

			@Override
			public void windowClosing(WindowEvent e) {
				// Disposes on close instead of the JDialog default of hiding.
				dispose();
			}

			@Override
			public void windowClosed(WindowEvent e) {
			}

			@Override
			public void windowActivated(WindowEvent e) {
			}
		});

		// If the icon resource is missing, getResource returns null and new ImageIcon throws a
		// NullPointerException, which is caught here and logged. The dialog then keeps its default
		// icon.
		try {
			URL iconUrl = getClass().getResource("/icons/smart.jpg");
			ImageIcon icon = new ImageIcon(iconUrl);
			setIconImage(icon.getImage());
		} catch (Exception exp) {
			Logger.getInstance().log(50, 40, "File or path not found (smart.jpg) ");
		}
		
		WindowsUtils.centerWindow(this);
		pack();
	}

	/**
	 * Every cell gets the same padding, weights, left alignment and a 5 px top and 10 px left
	 * inset. For example, (1, 0) places the PLU field to the right of its label in the first row.
	 */
	private GridBagConstraints getConstrains(int xPos, int yPos){
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = xPos;
		gbc.gridy = yPos;
		gbc.ipadx = 20;
		gbc.ipady = 8;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.weightx = 0.5;
		gbc.weighty = 0.08;
		gbc.insets = new Insets(5, 10, 0, 0);
		return gbc;
	}
	
	class OkbtnListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (validateOKbtn()) {
				// The modal item dialog is disposed first so it is closed before the scale dialog
				// opens.
				dispose();
				/* Pass PLU & Department to the print preview request handler */
				int plu = Integer.parseInt(getPluTxt().getText().trim());
				// Integer.parseInt throws NumberFormatException on text that is not numeric, so
				// this step depends on the field documents keeping the text numeric. validateOKbtn
				// only checks for empty text.
				int dID = Integer.parseInt(getDepartmentTxt().getText().trim());
				BasicPPRequestHandler.getInstance().setPlu(plu);
				BasicPPRequestHandler.getInstance().setdID(dID);
				
				// A new scale selection dialog is built each time, then retitled, its read-all
				// button relabeled and given the preview icon, and is_printPreview is set before
				// it is shown.
				BasicImportScalesDialog importScalesDialog = new BasicImportScalesDialog();
				importScalesDialog.setTitle(LangResource.getString("title.PPScaleSelection"));
				importScalesDialog.getReadall_button().setText(LangResource.getString("btn.printPreview"));
				importScalesDialog.getReadall_button().setIcon(new ImageIcon(getClass().getResource("/images/print_preview.gif")));
				importScalesDialog.is_printPreview = true;
				importScalesDialog.setVisible(true);
			}
		}
	}

	/**
	 * Trims both fields and rejects the input if either is empty. On rejection it shows an error
	 * whose title joins the localized "smartLabel" and "btn.printPreview" strings with a hyphen,
	 * and returns false.
	 */
	public boolean validateOKbtn() {
		String plu, deptID;
		plu = getPluTxt().getText().trim();
		deptID = getDepartmentTxt().getText().trim();

		if (plu.isEmpty() || deptID.isEmpty()) {
			HandleUIMessge.showMessage(LangResource.getString("invalidPPdata"), JOptionPane.ERROR_MESSAGE,
					LangResource.getString("smartLabel")+"-"+LangResource.getString("btn.printPreview"));
			return false;
		}
		return true;
	}
	
	@Override
	public void setVisible(boolean b) {
		// The texts are read again from LangResource on every show because the same instance is
		// reused.
		setTitle(LangResource.getString("iteminfo"));
		getPlulbl().setText(LangResource.getString("lbl.plu") + ":");
		getDepartmentlbl().setText(LangResource.getString("lbl.department") + ":");
		getOkbtn().setText(LangResource.getString("btn.ok"));
		getCanclebtn().setText(LangResource.getString("btn.cancel"));
		pack();
		super.setVisible(b);
	}
}
