/*
 * A modal dialog, owned by the main frame, asks for an IPv4 address in four digit-only fields. On
 * OK it puts the resulting InetAddress under the key "InetAddress" in the map passed to the
 * constructor. Every insert or removal in any field rebuilds the shared ipAddrMap from all four
 * fields, and okButtonPressed reads only that map. Cancel closes without touching the caller's
 * map. An invalid entry opens a second modal window and leaves this dialog open for correction.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

@SuppressWarnings("unchecked")
public class GetIPAddress extends JDialog
{
    private JLabel IPLabel = new JLabel();
    /**
     * The argument is the field's minimum: the first octet may not be below 1, and the others may
     * not be below 0. All four share a maximum of 255.
     */
    private IPAddressField IP1 = new IPAddressField(1);
    private IPAddressField IP2 = new IPAddressField(0);
    private IPAddressField IP3 = new IPAddressField(0);
    private IPAddressField IP4 = new IPAddressField(0);
    private JPanel IPAddress = new JPanel();
    /**
     * Keys "1" to "4" map octet positions to Integer values. The field documents rebuild this map
     * after each insert and removal.
     */
    private HashMap ipAddrMap = new HashMap();
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    private JDialog errorWin = new JDialog();
    private JLabel errorMsg = null;
    private Map addrMap = null;

    public GetIPAddress(Map map)
    {
        super(SmartLabelApp.theSmartLabelFrame, true);
        addrMap = map;
        initDisplay();
        initErrorWindow();
    }

    private void initDisplay()
    {
        setSize(400, 120);
        // Closing the window frame does nothing, so the dialog ends only through OK with a valid
        // address or through Cancel.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setModal(true);
        WindowsUtils.centerWindow(this);

        
        getContentPane().setLayout( new BorderLayout() );
        
        IPLabel.setText( LangResource.getString("lbl.ipAddress") + ":  " );
        
        Dimension dim = new Dimension(50, 30);
        
        IP1.setPreferredSize(dim);
        IP2.setPreferredSize(dim);
        IP3.setPreferredSize(dim);
        IP4.setPreferredSize(dim);

        Font f = IPLabel.getFont();
        IP1.setFont(f);
        IP2.setFont(f);
        IP3.setFont(f);
        IP4.setFont(f);
        // Seven grid cells hold the four fields, with a dot label between each pair.
        IPAddress.setLayout( new GridLayout(1, 7) );
        IPAddress.add(IP1);
        IPAddress.add( new JLabel(".") );
        IPAddress.add(IP2);
        IPAddress.add( new JLabel(".") );
        IPAddress.add(IP3);
        IPAddress.add( new JLabel(".") );
        IPAddress.add(IP4);

        JPanel lblPanel = new JPanel();
        lblPanel.add(IPLabel);
        lblPanel.add(IPAddress);
        
        JButton btnCancel = new JButton(LangResource.getString("btn.cancel"));
        btnCancel.setIcon(new ImageIcon(getClass().getResource("/images/cancel.gif")));
        btnCancel.addActionListener(new ActionListener()
                                    {
                                        public void actionPerformed(ActionEvent e)
                                        {
                                            cancelButtonPressed();
                                        }
                                    });
        
        JButton btnOK = new JButton(LangResource.getString("btn.ok"));
        btnOK.setIcon(new ImageIcon(getClass().getResource("/images/ok.gif")));
        btnOK.addActionListener(new ActionListener()
                                {
                                    public void actionPerformed(ActionEvent e)
                                    {
                                        okButtonPressed();
                                    }
                                });
        
        JPanel btnPanel = new JPanel();
        btnPanel.add(btnOK);
        btnPanel.add(btnCancel);

        getContentPane().add(lblPanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);
    }

    private void initErrorWindow()
    {
        errorMsg = new JLabel( LangResource.getString("errorMes") );
        errorWin.setSize(300, 100);
        // The error window is built once and reused; showError only changes its title and message
        // before showing it.
        errorWin.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        errorWin.setModal(true);
        WindowsUtils.centerWindow( errorWin );
        errorWin.getContentPane().add(errorMsg, BorderLayout.CENTER);

        JButton btnOk = new JButton(LangResource.getString("btn.ok"));
        btnOk.setIcon(new ImageIcon(getClass().getResource("/images/ok.gif")));
        btnOk.addActionListener(new ActionListener()
                                {
                                    public void actionPerformed(ActionEvent e)
                                    {
                                        errorWin.setVisible(false);
                                        errorWin.dispose();
                                    }
                                });
        errorWin.getContentPane().add(btnOk, BorderLayout.SOUTH);
        errorWin.setVisible( false );
    }

    private void cancelButtonPressed()
    {
        // Exit the dialog
        setVisible(false);
        dispose();
    }

    private void okButtonPressed()
    {
        InetAddress addr;
        byte[] ipAddr = new byte[4];
        try{
            // A missing key returns null, and calling byteValue on it throws, which lands in the
            // catch. Key "1" is absent while the first field is empty or 0, so that case shows the
            // invalid-value message. byteValue keeps the low 8 bits, so 200 is stored as -56,
            // which InetAddress reads back as 200.
            ipAddr[0] = ((Integer)ipAddrMap.get("1")).byteValue();
            ipAddr[1] = ((Integer)ipAddrMap.get("2")).byteValue();
            ipAddr[2] = ((Integer)ipAddrMap.get("3")).byteValue();
            ipAddr[3] = ((Integer)ipAddrMap.get("4")).byteValue();
        }catch(Exception e){
        	showError(LangResource.getString("smartLabel"),LangResource.getString("invalidIPvalue"));
            return;
        }

        try{
            // Both getByAddress and the getHostName lookup are inside the try, so a failure in
            // either one reports the host as not found and keeps the dialog open.
            addr = InetAddress.getByAddress(ipAddr);
            addr.getHostName();
        }
        catch(Exception e){
        	// The bytes are concatenated as signed numbers, so an octet of 200 appears as -56 in
        	// this message.
        	showError(LangResource.getString("smartLabel"),LangResource.getString("cannotLocateHost")+
                    ipAddr[0] + "." + ipAddr[1] + "." +ipAddr[2] + "." +ipAddr[3]);
            return;
        }

        // Only a successful address is stored; a null map is allowed and is skipped.
        if( addrMap != null ) {
        	addrMap.put("InetAddress",addr);
        }
        // Exit the dialog
        setVisible(false);
        dispose();
    }

    /**
     * errorWin is modal, so setVisible(true) blocks until its OK button hides it. The caller then
     * returns without closing this dialog.
     */
    private void showError(String title, String message)
    {
        errorWin.setTitle( "ERROR" + ": " + title );
        errorMsg.setText( message );
        errorWin.setVisible( true );
    }

    private class IPAddressField extends JTextField
    {
        // Create a formatter
        private NumberFormat integerFormatter = NumberFormat.getNumberInstance();
        private Integer minIPValue;
        private Integer maxIPValue;

        public IPAddressField(int value)
        {
            // Three columns are enough for the widest octet, "255".
            super(3);
            minIPValue = new Integer(value);
            maxIPValue = new Integer(255);
            integerFormatter.setParseIntegerOnly(true);
        }

        public int getValue()
        {
            int retVal = 0;
            try
            {
                // Empty or unparseable text yields 0, so an empty field counts as 0.
                retVal = integerFormatter.parse( getText() ).intValue();
            } catch (ParseException e)
            {
            }
            return retVal;
        }

        public void setValue(int value)
        {
            setText( integerFormatter.format(value) );
        }

        protected Document createDefaultModel()
        {
            // With this document in place, every insert and removal, whether typed or made through
            // setText, passes through the digit filter and the map rebuild below.
            return new IPAddressFieldDocument();
        }

        protected class IPAddressFieldDocument extends PlainDocument
        {
            public void insertString( int offs, String str, AttributeSet a )
            throws BadLocationException
            {
                char[] source = str.toCharArray();
                char[] result = new char[source.length];
                int j = 0;

                // Each non-digit character is dropped with a beep, so pasting "1a2" inserts "12"
                // and beeps once.
                for( int i = 0; i < result.length; i++ )
                {
                    if( Character.isDigit( source[i] ) )
                        result[j++] = source[i];
                    else
                        toolkit.beep();
                }
                super.insertString( offs, new String( result, 0, j ), a );

                // After the insert, the whole field is checked. A value below the minimum is
                // replaced by the minimum, so typing 0 into the empty first field gives "1". A
                // value above 255 becomes "255", so "25" followed by "6" gives "255".
                if( getValue() < minIPValue.intValue() )
                {
                    toolkit.beep();
                    super.replace( super.getStartPosition().getOffset(), super.getLength(), minIPValue.toString(), a );
                }

                if( getValue() > maxIPValue.intValue() )
                {
                    toolkit.beep();
                    super.replace( super.getStartPosition().getOffset(), super.getLength(), maxIPValue.toString(), a );
                }

                // With three digits and a value under 255, focus moves to the next field. An entry
                // of exactly 255, or one clamped to 255, keeps focus.
                if( super.getLength() > 2 )
                {
                    if( getValue() < maxIPValue.intValue() )
                        transferFocus();
                }
                repopulateMap();
            }

            public void remove( int offs, int len )
            throws BadLocationException
            {
                super.remove( offs, len );
                repopulateMap();
            }

            /**
             * Clearing first means a field that no longer qualifies loses its key. Octets 2 to 4
             * are tested with >= 0, which digit-only text always meets, so only key "1" can be
             * missing.
             */
            public void repopulateMap()
            {
                ipAddrMap.clear();
                if( IP1.getValue() > 0 )
                    ipAddrMap.put("1", new Integer( IP1.getValue() ));
                if( IP2.getValue() >= 0 )
                    ipAddrMap.put("2", new Integer( IP2.getValue() ));
                if( IP3.getValue() >= 0 )
                    ipAddrMap.put("3", new Integer( IP3.getValue() ));
                if( IP4.getValue() >= 0 )
                    ipAddrMap.put("4", new Integer( IP4.getValue() ));
            }
        }
    }
}
