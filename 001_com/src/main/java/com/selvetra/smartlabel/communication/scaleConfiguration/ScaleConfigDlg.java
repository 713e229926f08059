/*
 * Builds and runs a modal Swing dialog where the user chooses how the application reaches the
 * scale: over TCP/IP (IP address and port) or over a serial port (port, baud rate, parity, data
 * bits, stop bits), together with a numeric scale address. showConfigurationDialog creates the
 * panel, whose constructor builds every widget through lazily caching get… methods, puts the panel
 * in a modal JDialog owned by the main application window, and fills the fields from the
 * connection details held by ScaleConfigDetails. Showing the dialog blocks until OK or Cancel
 * disposes it. OK validates the fields, writes them into the connectionDetails field and saves
 * them through ScaleConfigDetails, and the caller then receives that field. The two radio buttons
 * share a ButtonGroup, and only the TCP/IP button has an item listener, so its SELECTED and
 * DESELECTED events decide which group of fields is enabled.
 */
package com.selvetra.smartlabel.communication.scaleConfiguration;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import com.selvetra.smartlabel.communication.eth.EthernetSettings;
import com.selvetra.smartlabel.communication.serial.CommPortSettings;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * This class implements the Scale Configuration properties dialog.
 */
public class ScaleConfigDlg extends JPanel {
    private JPanel comm_panel = null;

    private JPanel eth_panel = null;

    private JPanel main_panel = null;

    private JLabel scaleid_lab = null;

    private JTextField scaleid_txt = null;

    private JLabel title_lab = null;

    private JRadioButton eth_button = null;

    private JLabel ipaddress_lab = null;

    private JTextField ipaddress_tf = null;

    private JLabel port_lab = null;

    private JTextField port_tf = null;

    /**
     * For this and the other four combo boxes, only the selected index is read back into
     * CommPortSettings, never the displayed text, so the item order set in initializeComboBoxData
     * is what gets saved.
     */
    private JComboBox<String> baudrate_combo = null;

    private JLabel baudrate_lab = null;

    private JRadioButton comm_button = null;

    private JComboBox<String> databits_combo = null;

    private JLabel databits_lab = null;

    private JComboBox<String> parity_combo = null;

    private JLabel parity_lab = null;

    private JComboBox<String> stopbits_combo = null;

    private JLabel stopbits_lab = null;

    private JComboBox<String> commport_combo = null;

    private JLabel commport_lab = null;

    private JPanel button_panel = null;

    private JButton cancel_button = null;

    private JButton ok_button = null;

    /**
     * One shared listener for the three buttons and the TCP/IP radio button; it routes each event
     * by comparing its source with the cached widgets.
     */
    private EventHandler eventHandler = new EventHandler();

    private JButton default_button = null;

    /**
     * Empty labels that fill row 7 of the serial grid below the stop-bits and data-bits combos;
     * they show nothing.
     */
    private JLabel dummy_label1 = null;

    private JLabel dummy_label2 = null;

    /**
     * The modal dialog whose content pane is this panel; disposing it ends the blocking call in
     * setVisible and lets showConfigurationDialog return.
     */
    private JDialog dlg_reference = null;

    /**
     * Starts as the object ScaleConfigDetails returned, which may be null; OK writes the entered
     * settings into it (creating one if null) and it is handed back to the caller on both OK and
     * Cancel.
     */
    private ConnectionDetails connectionDetails;

    /**
     * Show dialog to configure the network settings.
     * 
     * @param isInitializeConnection
     *            false restricts the dialog to the TCP/IP settings
     * @return ConnectionDetails
     */
    public static ConnectionDetails showConfigurationDialog(boolean isInitializeConnection) {

        // The constructor builds the widgets, fills them from the stored settings and creates the
        // dialog, but nothing is shown until the next call.
        ScaleConfigDlg configurationDlg = new ScaleConfigDlg(isInitializeConnection);

        // show the modal dialog holding the panel
        configurationDlg.setVisible(true);

        // Read only after the modal dialog has closed; after Cancel this is the object loaded at
        // construction, untouched by the dialog and possibly null.
        return configurationDlg.connectionDetails;

    }

    @Override
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
        // The dialog is modal, so this call does not return until the dialog is disposed by OK or
        // Cancel, or hidden by closing its window.
        this.dlg_reference.setVisible(true);

    }

    /**
     * The order matters: initialize builds the widgets and fills the combo lists before
     * loadProperties selects indices in them, and the dialog needs the finished panel as its
     * content pane.
     */
    private ScaleConfigDlg(boolean isInitializeConnection) {
        initialize();
        this.dlg_reference = new JDialog(SmartLabelApp.getInstance(), true);
        this.dlg_reference.setTitle(LangResource.getString("lbl.networkConfiguration"));
        this.dlg_reference.setContentPane(this);
        this.dlg_reference.setSize(new Dimension(420, 350));
        WindowsUtils.centerWindow(this.dlg_reference);

        // loadProperties handles a null result by only selecting the TCP/IP radio button.
        connectionDetails = ScaleConfigDetails.getInstance().getConnectionDetails();
        loadProperties(connectionDetails);

        // When false, TCP/IP is forced on even if the stored settings were serial; selecting
        // eth_button fires its SELECTED event, which enables the Ethernet fields and disables the
        // serial ones.
        if (!isInitializeConnection) {
            geteth_button().setSelected(true);
            getcomm_button().setSelected(false);
            // The argument is false in this branch, so the serial radio button is greyed out and
            // the user cannot switch to serial.
            getcomm_button().setEnabled(isInitializeConnection);
        }

    }

    /**
     * Closes the dialog without touching connectionDetails, so nothing is saved.
     */
    private void cancel_button_ActionPerformed() {
        this.dlg_reference.dispose();

    }

    /**
     * This and the three wrappers below catch every Throwable from the handler and only log it, so
     * a failure never propagates out of the Swing event callback.
     */
    private void processEthernetBtnChange(ItemEvent e) {
        try {
            eth_button_ItemStateChanged(e);
        } catch (Throwable t) {
            handleException(t);
        }
    }

    private void processOKButton(ActionEvent e) {
        try {
            ok_button_ActionPerformed();
        } catch (Throwable t) {
            handleException(t);
        }
    }

    private void processCancelButton(ActionEvent e) {
        try {
            cancel_button_ActionPerformed();
        } catch (Throwable t) {
            handleException(t);
        }
    }

    private void processDefaultButton(ActionEvent e) {
        try {
            default_button_ActionPerformed();
        } catch (Throwable t) {
            handleException(t);
        }
    }

    /**
     * Resets only the transport that is selected; the scale address is left as typed.
     */
    public void default_button_ActionPerformed() {
        if (geteth_button().isSelected()) {

            // TCP/IP defaults come from a freshly constructed ConnectionDetails, not from the
            // initial text the fields were built with.
            ConnectionDetails propDefault = new ConnectionDetails();
            getipaddress_tf().setText(propDefault.ethSettings.getIPAddress());
            getport_tf().setText(Integer.toString(propDefault.ethSettings.getPort()));

        } else {
            // The indices point into the lists from initializeComboBoxData: port 0 is COM1, baud 3
            // is 9600, stop bits 0 is 1, data bits 2 is 7, parity 0 is Even.
            getcommport_combo().setSelectedIndex(0);
            getbaudrate_combo().setSelectedIndex(3);
            getstopbits_combo().setSelectedIndex(0);
            getdatabits_combo().setSelectedIndex(2);
            getparity_combo().setSelectedIndex(0);
        }

    }

    /**
     * Handles action events from OK, Cancel and Defaults and item events from the TCP/IP radio
     * button; each event goes to the matching process… wrapper.
     */
    class EventHandler implements ActionListener, ItemListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Comparing by identity works because each getter returns its cached instance after
            // the first call.
            if (e.getSource() == getok_button()) {
                processOKButton(e);
            }
            if (e.getSource() == getcancel_button()) {
                processCancelButton(e);
            }
            if (e.getSource() == getdefault_button()) {
                processDefaultButton(e);
            }
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            // The serial radio button has no listener of its own; selecting it deselects
            // eth_button through the ButtonGroup, and that DESELECTED event arrives here.
            if (e.getSource() == geteth_button()) {
                processEthernetBtnChange(e);
            }
        }


    };

    /**
     * SELECTED enables the Ethernet fields; DESELECTED (serial chosen) enables the serial fields
     * instead.
     */
    private void eth_button_ItemStateChanged(ItemEvent e) {
        // Determine if ethernet interface is selected
        if (e.getStateChange() == ItemEvent.SELECTED) {
            this.enableEthernetSettings(true);
            // Puts the cursor in the IP field so the user can type right after switching to
            // TCP/IP.
            this.getipaddress_tf().grabFocus();
        } else {
            this.enableEthernetSettings(false);
        }
    }

    /**
     * Every call enables one transport's labels and inputs and disables the other's, so exactly
     * one group is editable; the radio buttons themselves are not changed.
     */
    private void enableEthernetSettings(boolean isEnabled) {
        this.getipaddress_lab().setEnabled(isEnabled);
        this.getipaddress_tf().setEnabled(isEnabled);
        this.getport_lab().setEnabled(isEnabled);
        this.getport_tf().setEnabled(isEnabled);

        this.getcommport_lab().setEnabled(!isEnabled);
        this.getbaudrate_lab().setEnabled(!isEnabled);
        this.getstopbits_lab().setEnabled(!isEnabled);
        this.getdatabits_lab().setEnabled(!isEnabled);
        this.getparity_lab().setEnabled(!isEnabled);
        this.getcommport_combo().setEnabled(!isEnabled);
        this.getbaudrate_combo().setEnabled(!isEnabled);
        this.getstopbits_combo().setEnabled(!isEnabled);
        this.getdatabits_combo().setEnabled(!isEnabled);
        this.getparity_combo().setEnabled(!isEnabled);
    }

    /**
     * Like the other widget getters, this creates the component on first call and caches it, so
     * later calls return the same instance; if construction throws, the error is only logged and
     * the field may stay null.
     */
    private JComboBox<String> getbaudrate_combo() {
        if (baudrate_combo == null) {
            try {
                baudrate_combo = new JComboBox<String>();
                baudrate_combo.setName("baudrate_combo");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return baudrate_combo;
    }

    private JLabel getbaudrate_lab() {
        if (baudrate_lab == null) {
            try {
                baudrate_lab = new JLabel();
                // The component name is the same resource key used to look up the localized text.
                baudrate_lab.setName("lbl.baudRate");
                baudrate_lab.setText(LangResource.getString("lbl.baudRate"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return baudrate_lab;
    }

    /**
     * Holds OK, Defaults and Cancel from left to right in that order, inside an etched border.
     */
    private JPanel getbutton_panel() {
        if (button_panel == null) {
            try {
                button_panel = new JPanel();
                button_panel.setName("button_panel");
                button_panel.setBorder(new EtchedBorder());
                button_panel.setLayout(getbutton_panelFlowLayout());
                // This nested getbutton_panel() call returns the field assigned just above rather
                // than building a new panel; FlowLayout ignores the name passed as the constraint.
                getbutton_panel().add(getok_button(), getok_button().getName());
                getbutton_panel().add(getdefault_button(), getdefault_button().getName());
                getbutton_panel().add(getcancel_button(), getcancel_button().getName());
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return button_panel;
    }

    /**
     * Unlike the widget getters, this builds a new FlowLayout on each call, with a 5-pixel gap
     * between buttons.
     */
    private FlowLayout getbutton_panelFlowLayout() {
        FlowLayout flowLayout = null;
        try {
            flowLayout = new FlowLayout();
            flowLayout.setHgap(5);
        } catch (Throwable e) {
            handleException(e);
        }
        return flowLayout;
    }

    private JButton getcancel_button() {
        if (cancel_button == null) {
            try {
                cancel_button = new JButton();
                cancel_button.setName("btn.cancel");
                // If the image is not found on the classpath, the ImageIcon constructor throws;
                // that is logged, the button stays cached, and the following text is then never
                // set.
                cancel_button.setIcon(new ImageIcon(this.getClass().getResource("/images/cancel.gif")));
                cancel_button.setText(LangResource.getString("btn.cancel"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return cancel_button;
    }

    private JRadioButton getcomm_button() {
        if (comm_button == null) {
            try {
                comm_button = new JRadioButton();
                comm_button.setName("rio.serialPort");
                comm_button.setText(LangResource.getString("rio.serialPort"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return comm_button;
    }

    /**
     * Lays out the serial section as a two-column grid: radio button (row 0), COM port label and
     * combo (rows 1–2), baud rate and parity (rows 3–4), stop bits and data bits (rows 5–6), and
     * the two empty labels (row 7).
     */
    private JPanel getcomm_panel() {
        if (comm_panel == null) {
            try {
                comm_panel = new JPanel();
                comm_panel.setName("comm_panel");
                comm_panel.setLayout(new GridBagLayout());
                GridBagConstraints constraintsComm_button1 = new GridBagConstraints();
                constraintsComm_button1.gridx = 0;
                constraintsComm_button1.gridy = 0;
                constraintsComm_button1.gridwidth = 2;
                constraintsComm_button1.anchor = GridBagConstraints.WEST;
                constraintsComm_button1.weightx = 0.5D;
                constraintsComm_button1.insets = new Insets(4, 4, 4, 4);
                // The nested getter returns the comm_panel already assigned above.
                getcomm_panel().add(getcomm_button(), constraintsComm_button1);
                GridBagConstraints constraintsbaudrate_lab = new GridBagConstraints();
                constraintsbaudrate_lab.gridx = 0;
                constraintsbaudrate_lab.gridy = 3;
                constraintsbaudrate_lab.anchor = GridBagConstraints.WEST;
                constraintsbaudrate_lab.weightx = 0.5D;
                // Labels in column 0 use a 40-pixel left inset so they sit indented under the
                // radio button; each label has no bottom inset and its combo no top inset, so the
                // pair stays close together.
                constraintsbaudrate_lab.insets = new Insets(4, 40, 0, 4);
                getcomm_panel().add(getbaudrate_lab(), constraintsbaudrate_lab);
                GridBagConstraints constraintsBaudrate_Combo = new GridBagConstraints();
                constraintsBaudrate_Combo.gridx = 0;
                constraintsBaudrate_Combo.gridy = 4;
                constraintsBaudrate_Combo.anchor = GridBagConstraints.WEST;
                constraintsBaudrate_Combo.weightx = 0.5D;
                constraintsBaudrate_Combo.insets = new Insets(0, 40, 4, 4);
                getcomm_panel().add(getbaudrate_combo(), constraintsBaudrate_Combo);
                GridBagConstraints constraintsDatabits_lab = new GridBagConstraints();
                constraintsDatabits_lab.gridx = 1;
                constraintsDatabits_lab.gridy = 5;
                constraintsDatabits_lab.anchor = GridBagConstraints.WEST;
                constraintsDatabits_lab.weightx = 0.5D;
                constraintsDatabits_lab.insets = new Insets(4, 4, 0, 4);
                getcomm_panel().add(getdatabits_lab(), constraintsDatabits_lab);
                GridBagConstraints constraintsDataBits_Combo = new GridBagConstraints();
                constraintsDataBits_Combo.gridx = 1;
                constraintsDataBits_Combo.gridy = 6;
                constraintsDataBits_Combo.anchor = GridBagConstraints.WEST;
                constraintsDataBits_Combo.weightx = 0.5D;
                constraintsDataBits_Combo.insets = new Insets(0, 4, 4, 4);
                getcomm_panel().add(getdatabits_combo(), constraintsDataBits_Combo);
                GridBagConstraints constraintsStopBits_lab = new GridBagConstraints();
                constraintsStopBits_lab.gridx = 0;
                constraintsStopBits_lab.gridy = 5;
                constraintsStopBits_lab.anchor = GridBagConstraints.WEST;
                constraintsStopBits_lab.weightx = 0.5D;
                constraintsStopBits_lab.insets = new Insets(4, 40, 0, 4);
                getcomm_panel().add(getstopbits_lab(), constraintsStopBits_lab);
                GridBagConstraints constraintsParity_lab = new GridBagConstraints();
                constraintsParity_lab.gridx = 1;
                constraintsParity_lab.gridy = 3;
                constraintsParity_lab.anchor = GridBagConstraints.WEST;
                constraintsParity_lab.weightx = 0.5D;
                constraintsParity_lab.insets = new Insets(4, 4, 0, 4);
                getcomm_panel().add(getparity_lab(), constraintsParity_lab);
                GridBagConstraints constraintsStopBits_Combo = new GridBagConstraints();
                constraintsStopBits_Combo.gridx = 0;
                constraintsStopBits_Combo.gridy = 6;
                constraintsStopBits_Combo.anchor = GridBagConstraints.WEST;
                constraintsStopBits_Combo.weightx = 0.5D;
                constraintsStopBits_Combo.insets = new Insets(0, 40, 4, 4);
                getcomm_panel().add(getstopbits_combo(), constraintsStopBits_Combo);
                GridBagConstraints constraintsCommport_lab = new GridBagConstraints();
                constraintsCommport_lab.gridx = 0;
                constraintsCommport_lab.gridy = 1;
                constraintsCommport_lab.gridwidth = 2;
                constraintsCommport_lab.anchor = GridBagConstraints.WEST;
                constraintsCommport_lab.weightx = 0.5D;
                // The COM port pair spans both columns and uses a 110-pixel left inset, which
                // moves it toward the middle of the panel.
                constraintsCommport_lab.insets = new Insets(4, 110, 0, 4);
                getcomm_panel().add(getcommport_lab(), constraintsCommport_lab);
                GridBagConstraints constraintsCommport_Combo = new GridBagConstraints();
                constraintsCommport_Combo.gridx = 0;
                constraintsCommport_Combo.gridy = 2;
                constraintsCommport_Combo.gridwidth = 2;
                constraintsCommport_Combo.anchor = GridBagConstraints.WEST;
                constraintsCommport_Combo.weightx = 0.5D;
                constraintsCommport_Combo.insets = new Insets(0, 110, 4, 4);
                getcomm_panel().add(getcommport_combo(), constraintsCommport_Combo);
                GridBagConstraints constraintsParity_Combo = new GridBagConstraints();
                constraintsParity_Combo.gridx = 1;
                constraintsParity_Combo.gridy = 4;
                constraintsParity_Combo.anchor = GridBagConstraints.WEST;
                constraintsParity_Combo.weightx = 0.5D;
                constraintsParity_Combo.insets = new Insets(0, 4, 4, 4);
                getcomm_panel().add(getparity_combo(), constraintsParity_Combo);
                // Row 7 gives the grid an extra padded row below the last combos.
                GridBagConstraints constraintsDummy1 = new GridBagConstraints();
                constraintsDummy1.gridx = 0;
                constraintsDummy1.gridy = 7;
                constraintsDummy1.insets = new Insets(4, 4, 4, 4);
                getcomm_panel().add(getdummy_label1(), constraintsDummy1);
                GridBagConstraints constraintsDummy2 = new GridBagConstraints();
                constraintsDummy2.gridx = 1;
                constraintsDummy2.gridy = 7;
                constraintsDummy2.insets = new Insets(4, 4, 4, 4);
                getcomm_panel().add(getdummy_label2(), constraintsDummy2);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return comm_panel;
    }

    private JComboBox<String> getcommport_combo() {
        if (commport_combo == null) {
            try {
                commport_combo = new JComboBox<String>();
                commport_combo.setName("commport_combo");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return commport_combo;
    }

    private JLabel getcommport_lab() {
        if (commport_lab == null) {
            try {
                commport_lab = new JLabel();
                commport_lab.setName("lbl.comPort");
                commport_lab.setText(LangResource.getString("lbl.comPort"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return commport_lab;
    }

    private JComboBox<String> getdatabits_combo() {
        if (databits_combo == null) {
            try {
                databits_combo = new JComboBox<String>();
                databits_combo.setName("databits_combo");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return databits_combo;
    }

    private JLabel getdatabits_lab() {
        if (databits_lab == null) {
            try {
                databits_lab = new JLabel();
                databits_lab.setName("lbl.dataBits");
                databits_lab.setText(LangResource.getString("lbl.dataBits"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return databits_lab;
    }

    private JButton getdefault_button() {
        if (default_button == null) {
            try {
                default_button = new JButton();
                default_button.setName("btn.defaultSettings");
                default_button.setIcon(new ImageIcon(this.getClass().getResource("/images/prop.gif")));
                default_button.setText(LangResource.getString("btn.defaultSettings"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return default_button;
    }

    private JLabel getdummy_label1() {
        if (dummy_label1 == null) {
            try {
                dummy_label1 = new JLabel();
                dummy_label1.setName("dummy_label1");
                dummy_label1.setText("");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return dummy_label1;
    }

    private JLabel getdummy_label2() {
        if (dummy_label2 == null) {
            try {
                dummy_label2 = new JLabel();
                dummy_label2.setName("dummy_label2");
                dummy_label2.setText("");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return dummy_label2;
    }

    private JRadioButton geteth_button() {
        if (eth_button == null) {
            try {
                eth_button = new JRadioButton();
                eth_button.setName("rio.tcpip");
                eth_button.setText(LangResource.getString("rio.tcpip"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return eth_button;
    }

    /**
     * Lays out the TCP/IP section: radio button across row 0 with the scale address label and
     * field at columns 2 and 3, the IP address on row 1 and the port on row 2, with labels
     * weighted 0.25 and fields 0.75 for sharing extra width.
     */
    private JPanel geteth_panel() {
        if (eth_panel == null) {
            try {
                eth_panel = new JPanel();
                eth_panel.setName("eth_panel");
                eth_panel.setLayout(new GridBagLayout());
                GridBagConstraints constraintsIpAddress_lab = new GridBagConstraints();
                constraintsIpAddress_lab.gridx = 0;
                constraintsIpAddress_lab.gridy = 1;
                constraintsIpAddress_lab.anchor = GridBagConstraints.WEST;
                constraintsIpAddress_lab.weightx = 0.25D;
                constraintsIpAddress_lab.insets = new Insets(4, 40, 4, 4);
                // Uses the field directly, since eth_panel was already assigned just above.
                eth_panel.add(getipaddress_lab(), constraintsIpAddress_lab);
                GridBagConstraints constraintsIpAddress_tf = new GridBagConstraints();
                constraintsIpAddress_tf.gridx = 1;
                constraintsIpAddress_tf.gridy = 1;
                constraintsIpAddress_tf.gridwidth = 2;
                constraintsIpAddress_tf.anchor = GridBagConstraints.WEST;
                constraintsIpAddress_tf.weightx = 0.75D;
                constraintsIpAddress_tf.insets = new Insets(4, 4, 4, 4);
                eth_panel.add(getipaddress_tf(), constraintsIpAddress_tf);
                GridBagConstraints constraintsEth_button = new GridBagConstraints();
                constraintsEth_button.gridx = 0;
                constraintsEth_button.gridy = 0;
                constraintsEth_button.gridwidth = 4;
                constraintsEth_button.anchor = GridBagConstraints.WEST;
                constraintsEth_button.weightx = 0.25D;
                constraintsEth_button.insets = new Insets(4, 4, 4, 4);
                eth_panel.add(geteth_button(), constraintsEth_button);
                GridBagConstraints constraintsPort_lab = new GridBagConstraints();
                constraintsPort_lab.gridx = 0;
                constraintsPort_lab.gridy = 2;
                constraintsPort_lab.anchor = GridBagConstraints.WEST;
                constraintsPort_lab.weightx = 0.25D;
                constraintsPort_lab.insets = new Insets(4, 40, 4, 4);
                eth_panel.add(getport_lab(), constraintsPort_lab);
                GridBagConstraints constraintsPort_tf = new GridBagConstraints();
                constraintsPort_tf.gridx = 1;
                constraintsPort_tf.gridy = 2;
                constraintsPort_tf.anchor = GridBagConstraints.WEST;
                constraintsPort_tf.weightx = 0.75D;
                constraintsPort_tf.insets = new Insets(4, 4, 4, 4);
                eth_panel.add(getport_tf(), constraintsPort_tf);
                GridBagConstraints constraintsLblScaleAddress = new GridBagConstraints();
                constraintsLblScaleAddress.gridx = 2;
                constraintsLblScaleAddress.gridy = 0;
                constraintsLblScaleAddress.anchor = GridBagConstraints.WEST;
                constraintsLblScaleAddress.weightx = 0.25D;
                constraintsLblScaleAddress.insets = new Insets(4, 4, 4, 4);
                // The scale address sits in the TCP/IP section but is read and validated for both
                // transports.
                eth_panel.add(getscaleid_lab(), constraintsLblScaleAddress);
                GridBagConstraints constraintsScaleTxt = new GridBagConstraints();
                constraintsScaleTxt.gridx = 3;
                constraintsScaleTxt.gridy = 0;
                constraintsScaleTxt.anchor = GridBagConstraints.WEST;
                constraintsScaleTxt.weightx = 0.75D;
                constraintsScaleTxt.insets = new Insets(4, 4, 4, 4);
                eth_panel.add(getscaleid_txt(), constraintsScaleTxt);

            } catch (Throwable e) {
                handleException(e);
            }
        }
        return eth_panel;
    }

    private JLabel getipaddress_lab() {
        if (ipaddress_lab == null) {
            try {
                ipaddress_lab = new JLabel();
                ipaddress_lab.setName("lbl.ipAddress");
                ipaddress_lab.setText(LangResource.getString("lbl.ipAddress"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ipaddress_lab;
    }

    private JTextField getipaddress_tf() {
        if (ipaddress_tf == null) {
            try {
                ipaddress_tf = new JTextField();
                ipaddress_tf.setName("ipaddress_tf");
                // Initial text only; loadProperties replaces it when the stored settings are
                // Ethernet.
                ipaddress_tf.setText("127.0.0.1");
                ipaddress_tf.setColumns(10);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ipaddress_tf;
    }

    /**
     * The TCP/IP section goes at the top and the serial section fills the centre.
     */
    private JPanel getmain_panel() {
        if (main_panel == null) {
            try {
                main_panel = new JPanel();
                main_panel.setName("main_panel");
                main_panel.setBorder(new EtchedBorder());
                main_panel.setLayout(new BorderLayout());
                main_panel.add(geteth_panel(), BorderLayout.NORTH);
                main_panel.add(getcomm_panel(), BorderLayout.CENTER);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return main_panel;
    }

    private JButton getok_button() {
        if (ok_button == null) {
            try {
                ok_button = new JButton();
                ok_button.setName("btn.ok");
                ok_button.setIcon(new ImageIcon(this.getClass().getResource("/images/ok.gif")));
                ok_button.setText(LangResource.getString("btn.ok"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ok_button;
    }

    private JComboBox<String> getparity_combo() {
        if (parity_combo == null) {
            try {
                parity_combo = new JComboBox<String>();
                parity_combo.setName("parity_combo");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return parity_combo;
    }

    private JLabel getparity_lab() {
        if (parity_lab == null) {
            try {
                parity_lab = new JLabel();
                parity_lab.setName("lbl.parity");
                parity_lab.setText(LangResource.getString("lbl.parity"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return parity_lab;
    }

    private JLabel getport_lab() {
        if (port_lab == null) {
            try {
                port_lab = new JLabel();
                port_lab.setName("lbl.port");
                port_lab.setText(LangResource.getString("lbl.port"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return port_lab;
    }

    private JTextField getport_tf() {
        if (port_tf == null) {
            try {
                port_tf = new JTextField();
                port_tf.setName("port_tf");
                // Initial text only; loadProperties or the Defaults button can replace it.
                port_tf.setText("2305");
                port_tf.setColumns(4);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return port_tf;
    }

    /**
     * @return JLabel
     */
    private JLabel getscaleid_lab() {
        if (scaleid_lab == null) {
            try {
                scaleid_lab = new JLabel();
                scaleid_lab.setName("lbl.scaleAddress");
                scaleid_lab.setText(LangResource.getString("lbl.scaleAddress"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return scaleid_lab;
    }

    /**
     * This method initializes scaleid_txt
     * 
     * @return JTextField
     */
    private JTextField getscaleid_txt() {
        if (scaleid_txt == null) {
            try {
                scaleid_txt = new JTextField();
                scaleid_txt.setName("scaleid_txt");
                // Starts empty, so OK fails validation until a number is typed, because parseInt
                // of an empty string throws NumberFormatException.
                scaleid_txt.setText("");
                scaleid_txt.setColumns(3);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return scaleid_txt;
    }

    private JComboBox<String> getstopbits_combo() {
        if (stopbits_combo == null) {
            try {
                stopbits_combo = new JComboBox<String>();
                stopbits_combo.setName("stopbits_combo");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return stopbits_combo;
    }

    private JLabel getstopbits_lab() {
        if (stopbits_lab == null) {
            try {
                stopbits_lab = new JLabel();
                stopbits_lab.setName("lbl.stopBits");
                stopbits_lab.setText(LangResource.getString("lbl.stopBits"));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return stopbits_lab;
    }

    /**
     * Banner across the top of the panel, using the same resource key as the dialog title.
     */
    private JLabel gettitle_lab() {
        if (title_lab == null) {
            try {
                title_lab = new JLabel();
                title_lab.setName("lbl.networkConfiguration");
                title_lab.setBorder(new EtchedBorder());
                title_lab.setText(LangResource.getString("lbl.networkConfiguration"));
                title_lab.setHorizontalTextPosition(JLabel.CENTER);
                title_lab.setHorizontalAlignment(JLabel.CENTER);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return title_lab;
    }

    private void handleException(Throwable t) {
        // Failures are only logged as text and are never shown to the user.
        Logger.getInstance().log(5, 30, t.toString());
    }

    /**
     * Only the TCP/IP radio button gets the item listener; serial selection is seen through its
     * DESELECTED event.
     */
    private void initListeners() throws Exception {
        this.geteth_button().addItemListener(eventHandler);
        this.getok_button().addActionListener(eventHandler);
        this.getcancel_button().addActionListener(eventHandler);
        this.getdefault_button().addActionListener(eventHandler);
    }

    /**
     * Panel size here is a preferred layout size; the dialog size is set separately in the
     * constructor.
     */
    private void initialize() {
        try {
            setName("ScaleConfigDlg");
            setLayout(new BorderLayout());
            setSize(340, 340);
            add(gettitle_lab(), BorderLayout.NORTH);
            add(getmain_panel(), BorderLayout.CENTER);
            add(getbutton_panel(), BorderLayout.SOUTH);
            initListeners();
        } catch (Throwable e) {
            handleException(e);
        }
        // Outside the try, so the button group, mnemonics and combo lists are set up even if
        // building the layout failed.
        initView();
    }

    /**
     * Item positions are the saved values, so inserting or reordering items changes what stored
     * indices mean; a stored index outside these lists makes setSelectedIndex throw
     * IllegalArgumentException. For example, a stored baud index of 3 shows 9600.
     */
    private void initializeComboBoxData() {
        getbaudrate_combo().addItem("1200");
        getbaudrate_combo().addItem("2400");
        getbaudrate_combo().addItem("4800");
        getbaudrate_combo().addItem("9600");
        getbaudrate_combo().addItem("19200");
        getbaudrate_combo().addItem("38400");
        getbaudrate_combo().addItem("57600");
        getbaudrate_combo().addItem("115200");
        getdatabits_combo().addItem("5     ");
        getdatabits_combo().addItem("6     ");
        getdatabits_combo().addItem("7     ");
        getdatabits_combo().addItem("8     ");

        getstopbits_combo().addItem("1     ");
        getstopbits_combo().addItem("1.5   ");
        getstopbits_combo().addItem("2     ");
        getparity_combo().addItem("Even  ");
        getparity_combo().addItem("Odd   ");
        getparity_combo().addItem("None  ");
        getcommport_combo().addItem("COM1  ");
        getcommport_combo().addItem("COM2  ");
        getcommport_combo().addItem("COM3  ");
        getcommport_combo().addItem("COM4  ");
    }

    /**
     * The ButtonGroup lets only one of TCP/IP and serial be selected, and selecting one deselects
     * the other.
     */
    private void initView() {
        ButtonGroup buttongroup1 = new ButtonGroup();
        buttongroup1.add(geteth_button());
        buttongroup1.add(getcomm_button());
        setMnemonicForButtons();
        initializeComboBoxData();
    }

    /**
     * The argument is a message key resolved by HandleUIMessge, not the text shown.
     */
    private void showError(String errKey) {
        HandleUIMessge.showMessageFromKey(errKey, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Checks in order and stops at the first failure: it shows an error keyed by the problem,
     * moves focus to that field and returns false. Serial settings need no check because they are
     * picked from fixed lists.
     */
    private boolean isConfigurationComplete() {
        // Validate the inputs --- Check if inputs are valid or not
        try {
            // Any integer that parses is accepted, including negatives; the value is discarded
            // here and parsed again in ok_button_ActionPerformed.
            Integer.parseInt(getscaleid_txt().getText());
        } catch (NumberFormatException e) {
            this.showError("invalidScaleAddress");
            this.getscaleid_txt().grabFocus();
            return false;
        }

        /* Validating Ethernet connection settings */
        if (geteth_button().isSelected()) {
            try {
                int itemp = Integer.parseInt(getport_tf().getText());
                // A valid number at or below 1024 is sent to the same catch as non-numeric text,
                // so both show invalidPort: 1024 is rejected, 1025 and 2305 pass.
                if (itemp <= 1024) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e) {
                this.showError("invalidPort");
                getport_tf().grabFocus();
                return false;
            }
            // Only emptiness is checked; the address format is not validated, so a single space
            // passes.
            if (getipaddress_tf().getText().length() <= 0) {
                this.showError("ipAddressEmpty");
                getipaddress_tf().grabFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Parses the port again and relies on isConfigurationComplete having accepted it already;
     * called on unchecked text it would throw NumberFormatException.
     */
    private EthernetSettings getEthernetSettings() {
        String ipAddress = getipaddress_tf().getText();
        int port = Integer.parseInt(getport_tf().getText());
        return new EthernetSettings(ipAddress, port);
    }

    private CommPortSettings getCommPortSettings() {
        int baudIndex = getbaudrate_combo().getSelectedIndex();
        int parity = getparity_combo().getSelectedIndex();
        int stopbit = getstopbits_combo().getSelectedIndex();
        int databit = getdatabits_combo().getSelectedIndex();
        int port_combo_idx = getcommport_combo().getSelectedIndex();

        // The constructor order is port, baud, parity, data bits, stop bits, which differs from
        // the order the indices are read above.
        return new CommPortSettings(port_combo_idx, baudIndex, parity, databit, stopbit);
    }

    /**
     * After validation, only the selected transport's settings are overwritten; the other
     * transport's settings stay as they were in connectionDetails, along with the new scale
     * address and isEthernet flag.
     */
    private void ok_button_ActionPerformed() {
        int rawScaleAddress;

        /* Validating inputs */
        if (!isConfigurationComplete()) {
            return;
        }

        /* Getting Scale Address */
        rawScaleAddress = Integer.parseInt(getscaleid_txt().getText());

        // no connection saved yet (fresh install): keep the settings in a new one
        if (connectionDetails == null)
            connectionDetails = new ConnectionDetails();

        /* Getting Ethernet connection settings */
        if (this.geteth_button().isSelected()) {
            // Safe to parse here only because isConfigurationComplete has already checked the
            // port.
            EthernetSettings ethernetSettings = getEthernetSettings();
            // Setting values into ConnectionDetail
            connectionDetails.ethSettings = ethernetSettings;
            connectionDetails.scaleAddress = rawScaleAddress;
            connectionDetails.isEthernet = true;

        } else {

            // Stores combo indices, for example baud index 3 for 9600, not the displayed strings.
            CommPortSettings commPortSettings = getCommPortSettings();
            // Setting values into ConnectionDetail
            connectionDetails.commSettings = commPortSettings;
            connectionDetails.scaleAddress = rawScaleAddress;
            connectionDetails.isEthernet = false;
        }

        // Sets the details as current in ScaleConfigDetails before saving; a save failure is only
        // logged, and the dialog still closes with the new values in connectionDetails.
        try {
            if (connectionDetails != null) {
                ScaleConfigDetails.getInstance().setConnectionDetails(connectionDetails);
                ScaleConfigDetails.getInstance().saveConnectionDetails();
            }
        } catch (Exception e) {
            Logger.getInstance().log(5, 30, e.toString());
        }
        // Ends the modal wait, so showConfigurationDialog returns the updated connectionDetails.
        this.dlg_reference.dispose();
    }

    /**
     * Loads the network settings and Scale Address to the respective fields.
     * 
     * @param properties
     *            ConnectionDetails
     */
    private void loadProperties(ConnectionDetails properties) {

        // With no stored settings, the fields keep their initial text; selecting eth_button fires
        // a SELECTED event that enables the Ethernet fields.
        if (properties == null) {
            this.geteth_button().setSelected(true);
            this.geteth_button().setSelected(false);
            return;
        }

        // Load the scale address loaded from the Properties file to the
        // ScaleAddress field.
        getscaleid_txt().setText(String.valueOf(properties.scaleAddress));

        // For Ethernet, the combos are not touched and keep their first items.
        if (properties.isEthernet) {
            EthernetSettings ethSettings = properties.ethSettings;
            getipaddress_tf().setText(ethSettings.getIPAddress());
            getport_tf().setText(String.valueOf(ethSettings.getPort()));
            geteth_button().setSelected(true);
            getcomm_button().setSelected(false);
        }
        else {
            // Each stored index must fall within the list built in initializeComboBoxData, or
            // setSelectedIndex throws.
            CommPortSettings commSettings = properties.commSettings;
            getparity_combo().setSelectedIndex(commSettings.parity_idx);
            getcommport_combo().setSelectedIndex(commSettings.port_idx);
            getbaudrate_combo().setSelectedIndex(commSettings.baud_idx);
            getdatabits_combo().setSelectedIndex(commSettings.data_idx);
            getstopbits_combo().setSelectedIndex(commSettings.stop_idx);
            // Selecting eth first makes sure that selecting comm next deselects eth through the
            // ButtonGroup, so a DESELECTED event runs enableEthernetSettings(false) even if eth
            // was not selected before.
            this.geteth_button().setSelected(true);
            this.geteth_button().setSelected(false);
            this.getcomm_button().setSelected(true);
        }

    }

    /**
     * Gives Alt-key shortcuts: T for TCP/IP, S for serial, O for OK, D for defaults and C for
     * Cancel.
     */
    private void setMnemonicForButtons() {
        geteth_button().setMnemonic(KeyEvent.VK_T);
        getcomm_button().setMnemonic(KeyEvent.VK_S);
        getok_button().setMnemonic(KeyEvent.VK_O);
        getdefault_button().setMnemonic(KeyEvent.VK_D);
        getcancel_button().setMnemonic(KeyEvent.VK_C);
    }

}
