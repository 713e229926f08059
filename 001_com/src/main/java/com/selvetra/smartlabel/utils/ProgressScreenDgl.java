/*
 * Shows a task's progress in a dialog, in one of two forms. The no-argument constructor builds a
 * modal status window owned by the main application frame: a status label and a determinate
 * progress bar on top, a read-only text area in a scroll pane below, and a hidden button row.
 * Callers then drive that window through setStatusLabel, setStatusAreaText and the progress-value
 * methods. The two-argument constructor instead builds a small undecorated window holding only an
 * indeterminate bar with a message, reachable through the public statusProgress field. Components
 * are created lazily by getters that cache them in fields, so each getter returns the same
 * component on every call. Errors during construction are logged by handleException rather than
 * thrown.
 */
package com.selvetra.smartlabel.utils;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

public class ProgressScreenDgl extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * The ivj-prefixed fields stay null until their getter first runs, and each getter then caches
	 * its component here.
	 */
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JPanel ivjbottom_panel = null;
	private javax.swing.JScrollPane ivjJScrollPane1 = null;
	private javax.swing.JPanel ivjtop_panel = null;
	private javax.swing.JProgressBar ivjprogressBar = null;
	private javax.swing.JLabel ivjstatus_lab = null;
	private JTextArea ivjstatus_ta = null;
	private JPanel pnlButtons = null;
	private JButton btnDone = null;
	private JButton btnBack = null;
	/**
	 * Only the two-argument constructor assigns this bar; in a dialog built by the no-argument
	 * constructor it stays null.
	 */
	public JProgressBar statusProgress = null;

	public ProgressScreenDgl() {
		// initialize runs first so the dialog already has its 450x600 size and content pane when
		// initView passes it to WindowsUtils.centerWindow.
		super(SmartLabelApp.theSmartLabelFrame, true);
		initialize();
		initView();
	}

	/**
	 * Builds the compact form: it sets no content pane and builds none of the lazily created
	 * panels, so the label, text-area and button methods belong to the other form. The message is
	 * shown inside the bar, padded with two spaces on each side, while the bar animates without a
	 * value.
	 */
	public ProgressScreenDgl(boolean modal, String Message) {
		setSize(150, 25);
		setUndecorated(true);
		setModal(modal);
		setLayout(new BorderLayout());
		setLocationRelativeTo(null);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		statusProgress = new JProgressBar();
		statusProgress.setString("  " + Message + "  ");
		statusProgress.setStringPainted(true);
		statusProgress.setAlignmentX(0);
		statusProgress.setOrientation(JProgressBar.HORIZONTAL);
		statusProgress.setIndeterminate(true);
		add(statusProgress, BorderLayout.CENTER);
		pack();
	}

	/**
	 * Needs the dialog from the no-argument constructor, since only that path builds pnlButtons
	 * and btnBack. Each call registers another pair of listeners, so calling it twice runs the
	 * caller's action twice per click.
	 */
	public void setupBackButton(ActionListener action) {
		pnlButtons.setVisible(true);
		btnBack.addActionListener(action);
		btnBack.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				ProgressScreenDgl.this.dispose();
			}

		});
	}
	
	/**
	 * The row holds Done and Back and starts hidden; only setupBackButton makes it visible.
	 */
	private JPanel getButtonPanel() {
		if (pnlButtons == null) {
			pnlButtons = new JPanel();
			pnlButtons.setBorder(new EtchedBorder());
			pnlButtons.add(getDoneBtn());
			pnlButtons.add(getBackBtn());
			pnlButtons.setVisible(false);
		}
		return pnlButtons;
	}

	private JButton getDoneBtn() {
		if (btnDone == null) {
			// The Done text is fixed, not looked up in LangResource like the dialog's other
			// strings.
			btnDone = new JButton("Done");
			btnDone.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ProgressScreenDgl.this.dispose();
				}

			});
		}
		return btnDone;
	}

	private JButton getBackBtn() {
		if (btnBack == null) {
			btnBack = new JButton("Back");
		}
		return btnBack;
	}

	/**
	 * Return the bottom_panel property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getbottom_panel() {
		// The scroll pane is the panel's only cell, and with both weights at 1.0 it takes all of
		// the panel's space inside a 4-pixel inset.
		if (ivjbottom_panel == null) {
			try {
				ivjbottom_panel = new javax.swing.JPanel();
				ivjbottom_panel.setName("bottom_panel");
				ivjbottom_panel.setBorder(new EtchedBorder());
				ivjbottom_panel.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
				constraintsJScrollPane1.gridx = 0;
				constraintsJScrollPane1.gridy = 0;
				constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
				constraintsJScrollPane1.weightx = 1.0;
				constraintsJScrollPane1.weighty = 1.0;
				constraintsJScrollPane1.insets = new java.awt.Insets(4, 4, 4, 4);
				ivjbottom_panel.add(getJScrollPane1(), constraintsJScrollPane1);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbottom_panel;
	}

	/**
	 * Return the JDialogContentPane property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsTopPanel = new java.awt.GridBagConstraints();
				constraintsTopPanel.gridx = 0;
				constraintsTopPanel.gridy = 0;
				constraintsTopPanel.fill = GridBagConstraints.BOTH;
				constraintsTopPanel.weightx = 1.0;
				// With weights of 0.2 here and 0.7 for the bottom panel, the log area receives 3.5
				// times as much of any extra height as the top panel.
				constraintsTopPanel.weighty = 0.2;
				constraintsTopPanel.insets = new java.awt.Insets(4, 4, 0, 4);
				ivjJDialogContentPane.add(gettop_panel(), constraintsTopPanel);
				java.awt.GridBagConstraints constraintsBottomPanel = new java.awt.GridBagConstraints();
				constraintsBottomPanel.gridx = 0;
				constraintsBottomPanel.gridy = 1;
				constraintsBottomPanel.fill = GridBagConstraints.BOTH;
				constraintsBottomPanel.weightx = 1.0;
				constraintsBottomPanel.weighty = 0.7;
				constraintsBottomPanel.insets = new java.awt.Insets(0, 4, 4, 4);
				ivjJDialogContentPane.add(getbottom_panel(), constraintsBottomPanel);
				
				java.awt.GridBagConstraints constraintsButtonPanel = new java.awt.GridBagConstraints();
				constraintsButtonPanel.gridx = 0;
				constraintsBottomPanel.gridy = 1;
				constraintsButtonPanel.fill = GridBagConstraints.BOTH;
				constraintsButtonPanel.weightx = 1.0;
				constraintsButtonPanel.weighty = 0.05;
				constraintsButtonPanel.insets = new java.awt.Insets(0, 4, 4, 4);
				ivjJDialogContentPane.add(getButtonPanel() , constraintsButtonPanel);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	/**
	 * Return the JScrollPane1 property value.
	 *
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new javax.swing.JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				// The field is already assigned at this point, so this call returns the new scroll
				// pane instead of recursing.
				getJScrollPane1().setViewportView(getstatus_ta());
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * Return the progressBar property value.
	 *
	 * @return javax.swing.JProgressBar
	 */
	private javax.swing.JProgressBar getprogressBar() {
		if (ivjprogressBar == null) {
			try {
				ivjprogressBar = new javax.swing.JProgressBar();
				ivjprogressBar.setName("progressBar");
				// With no string set, the painted text is the percent complete, over the default
				// range of 0 to 100 until setProgressMaximum changes it.
				ivjprogressBar.setStringPainted(true);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjprogressBar;
	}

	/**
	 * Return the status_lab property value.
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getstatus_lab() {
		if (ivjstatus_lab == null) {
			try {
				ivjstatus_lab = new javax.swing.JLabel();
				ivjstatus_lab.setName("status_lab");
				// The label starts with the localized "preparingTask" text until setStatusLabel
				// replaces it.
				ivjstatus_lab.setText(LangResource.getString("preparingTask"));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjstatus_lab;
	}

	/**
	 * Return the status_ta property value.
	 *
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getstatus_ta() {
		if (ivjstatus_ta == null) {
			try {
				ivjstatus_ta = new javax.swing.JTextArea();
				ivjstatus_ta.setName("status_ta");
				ivjstatus_ta.setBounds(0, 0, 160, 120);
				// The field is set just above, so this call returns the new area; font style 1 is
				// Font.BOLD.
				getstatus_ta().setFont(new java.awt.Font("Courier", 1, 12));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjstatus_ta;
	}

	/**
	 * Return the top_panel property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel gettop_panel() {
		if (ivjtop_panel == null) {
			try {
				ivjtop_panel = new javax.swing.JPanel();
				ivjtop_panel.setName("top_panel");
				ivjtop_panel.setBorder(new EtchedBorder());
				ivjtop_panel.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsProgressBar = new java.awt.GridBagConstraints();
				constraintsProgressBar.gridx = 0;
				// Row order comes from gridy, not from the order of add calls, so the bar sits
				// below the label even though it is added first.
				constraintsProgressBar.gridy = 1;
				constraintsProgressBar.fill = GridBagConstraints.HORIZONTAL;
				constraintsProgressBar.weightx = 1.0;
				constraintsProgressBar.insets = new java.awt.Insets(4, 4, 4, 4);
				gettop_panel().add(getprogressBar(), constraintsProgressBar);
				java.awt.GridBagConstraints constraintsStatusField = new java.awt.GridBagConstraints();
				constraintsStatusField.gridx = 0;
				constraintsStatusField.gridy = 0;
				constraintsStatusField.fill = GridBagConstraints.HORIZONTAL;
				constraintsStatusField.anchor = GridBagConstraints.WEST;
				constraintsStatusField.weightx = 1.0;
				constraintsStatusField.insets = new java.awt.Insets(4, 4, 4, 4);
				gettop_panel().add(getstatus_lab(), constraintsStatusField);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtop_panel;
	}

	private void handleException(Throwable e) {
		// Only the exception's string form is logged, with no stack trace, and the caller carries
		// on with whatever components already exist.
		Logger.getInstance().log(5, 30, e.toString());
	}

	private void initialize() {
		try {
			setName("ProgressScreen");
			// The title-bar close button does nothing, so the window closes only through Done,
			// Back or a caller's dispose.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			setSize(450, 600);
			setTitle(LangResource.getString("statusScreen"));
			setContentPane(getJDialogContentPane());
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void initView() {
		// The area is read-only, so callers add text only through setStatusAreaText.
		this.getstatus_ta().setEditable(false);
		WindowsUtils.centerWindow(this);
	}

	public void setStatusLabel(String msg) {
		getstatus_lab().setText(msg);
	}

	public void setStatusAreaText(String msg) {
		// A newline follows every message, so each call adds exactly one line.
		getstatus_ta().append(msg + "\n");
	}

	public void incrementProgressStatus() {
		// Adds one step to the current value; JProgressBar clamps values above the maximum, so
		// with a maximum of 5, a value of 4 becomes 5 and a further call leaves it at 5.
		int curValue = getprogressBar().getValue();
		getprogressBar().setValue(++curValue);
	}

	public void setProgressMaximum(int max) {
		// Sets how many increments make a full bar; with 20, each incrementProgressStatus call
		// advances it by 5 percent.
		getprogressBar().setMaximum(max);
	}

	public void setProgressToMaximum() {
		getprogressBar().setValue(getprogressBar().getMaximum());
	}

	public void resetProgressStatus() {
		getprogressBar().setValue(0);
	}

}
