/*
 * Shows a modal wizard step where the user picks label formats from one source scale to import.
 * The constructor builds a tree of that scale's formats. Next, Back and Cancel each close the
 * dialog in their own way. Next passes the checked leaves, the source scale, the scale array and
 * the format type on to UCScaleCommOps. Back reopens WizardOptionScreen with the same scale array
 * and format type. Cancel closes the dialog only after a yes answer, and the window close box goes
 * through the same confirmation.
 */
package com.selvetra.smartlabel.uccomm;

import com.mt.genx.remote.Scale;
import com.selvetra.smartlabel.ImportExport.UCScaleCommOps;
import com.selvetra.smartlabel.ImportExport.WizardOptionScreen;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class UCCWImportOptionScreen extends JDialog {
    /**
     * The dialog itself never reads scales and format_Type; it only hands them on to the next or
     * the previous wizard step.
     */
    public Scale[] scales;
    public int format_Type;
    public Scale importFromScale;
    /**
     * Filled from importFromScale in the constructor; nextButtonPressed reads the user's choice
     * from its selected leaves.
     */
    public SelectTree formatsTree;

    public UCCWImportOptionScreen(Scale scale, Scale[] scales, int format_Type) {
        // Modal and owned by the main application frame, so the frame is blocked until this step
        // is closed.
        super(SmartLabelApp.theSmartLabelFrame , true);
        this.format_Type = format_Type;
        importFromScale = scale;
        this.scales = scales;
        getContentPane().setLayout(new BorderLayout());
        // The close box does nothing by itself. The windowClosing handler below calls
        // cancelButtonPressed, so the user still gets the confirmation and can answer no.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JLabel jlabel = new JLabel(LangResource.getString("selectLF2Imp"));
        jlabel.setFont(new Font("Courier", Font.BOLD, 14));
        jlabel.setForeground(new Color(102, 102, 153));
        jlabel.setHorizontalAlignment(JLabel.CENTER);
        jlabel.setVerticalAlignment(JLabel.CENTER);
       // The tree is filled from the single source scale passed in, not from the scales array.
       LabelFormatTreeModel labelformattreemodel =  new LabelFormatTreeModel(scale);
        formatsTree = new SelectTree(labelformattreemodel);
        formatsTree.setEditable(false);
        JScrollPane jscrollpane = new JScrollPane(formatsTree);
        JPanel jpanel = new JPanel();
        jpanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        JButton jbutton = new JButton(LangResource.getString("btn.back"));//Back
        jbutton.setIcon(new ImageIcon(getClass().getResource("/images/previous.gif")));
        jbutton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                backButtonPressed();
            }
        });
        JButton jbutton1 = new JButton(LangResource.getString("btn.next"));//Next
        jbutton1.setIcon(new ImageIcon(getClass().getResource("/images/next.gif")));
        jbutton1.setHorizontalTextPosition(JButton.LEFT);
        jbutton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                nextButtonPressed();
            }
        });
        JButton jbutton2 = new JButton(LangResource.getString("btn.cancel"));//Cancel
        jbutton2.setIcon(new ImageIcon(getClass().getResource("/images/cancel.gif")));
        jbutton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                cancelButtonPressed();
            }
        });
        // Next is added first, so the buttons read Next, Back, Cancel from left to right.
        jpanel.add(jbutton1);
        jpanel.add(jbutton);
        jpanel.add(jbutton2);
        jpanel.setBorder(new EtchedBorder());
        jlabel.setBorder(new EtchedBorder());
        getContentPane().add(jlabel, BorderLayout.NORTH);
        getContentPane().add(jscrollpane, BorderLayout.CENTER);
        getContentPane().add(jpanel, BorderLayout.SOUTH);
        setSize(345, 340);
        addWindowListener(new WindowListener() {

            public void windowOpened(WindowEvent windowevent) {
            }

            public void windowIconified(WindowEvent windowevent) {
            }

            public void windowDeiconified(WindowEvent windowevent) {
            }

            public void windowDeactivated(WindowEvent windowevent) {
            }

            public void windowClosing(WindowEvent windowevent) {
                cancelButtonPressed();
            }

            public void windowClosed(WindowEvent windowevent) {
            }

            public void windowActivated(WindowEvent windowevent) {
            }


        });
        WindowsUtils.centerWindow(this);

    }/// end of UCCWImportOptionScreen(...)

    public void nextButtonPressed() {
        ArrayList selectedFormats = formatsTree.getSelectedLeaves();
        // With nothing selected, the dialog stays open and shows a warning, and the user can pick
        // again.
        if (selectedFormats.size() > 0) {

            // The dialog is hidden and disposed before the next step is built.
            setVisible(false);
            dispose();
            new UCScaleCommOps(importFromScale,selectedFormats,scales, format_Type);
                
        } else {
            HandleUIMessge.showMessageFromKey("noFormatSelected", JOptionPane.WARNING_MESSAGE);
          return;
        }

    }//end of nextButtonPressed

    public void cancelButtonPressed() {
        int goToLabelManager = HandleUIMessge.getConfirmationDialog(LangResource.getString("sureToExit"),LangResource.getString("smartLabel"),JOptionPane.YES_NO_OPTION);
        // Any answer other than yes leaves this dialog open.
        if (goToLabelManager ==  JOptionPane.YES_OPTION) {
            setVisible(false);
            dispose();
        }

    }//end of cancelButtonPressed

    public void backButtonPressed() {
        setVisible(false);
        dispose();
        // Builds a fresh WizardOptionScreen from the stored scales and format type; the chosen
        // source scale and the tree selection are not passed back.
        JDialog dlg = new WizardOptionScreen(scales,format_Type);
        dlg.setVisible(true);

    }//end of backButtonPressed


}//// end of UCCWImportOptionScreen class
