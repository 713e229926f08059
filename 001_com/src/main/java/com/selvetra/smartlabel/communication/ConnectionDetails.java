/*
 * Describes how to reach one scale: its address, whether Ethernet or serial is used, and the
 * settings for that link. Import and Export read isEthernet to choose a handler, and then use only
 * the matching settings object. A shared instance can also be loaded once from ScaleConfigDetails.
 */
package com.selvetra.smartlabel.communication;

import com.selvetra.smartlabel.communication.eth.EthernetSettings;
import com.selvetra.smartlabel.communication.serial.CommPortSettings;

import java.io.Serializable;

public class ConnectionDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	public int scaleAddress;
    public boolean isEthernet;
    public EthernetSettings ethSettings;
    public CommPortSettings commSettings;
    /**
     * Copied into every instance; no code in this class reads it.
     */
    public int transactionTimeout = 3000;
     /**
      * These instance fields are set before any constructor body runs, so the no-argument
      * constructor can use them.
      */
     private String DEFAULT_IP="127.0.0.1";
     private int DEFAULT_PORT = 2305;

    public static ConnectionDetails cdetails = null;

    /**
     * The default is scale address 0 over Ethernet to the loopback address on port 2305.
     * commSettings stays null.
     */
    public ConnectionDetails() {
        scaleAddress = 0;
        isEthernet = true;

        ethSettings = new EthernetSettings();
        ethSettings.setPort(DEFAULT_PORT);
        ethSettings.setIPAddress(DEFAULT_IP);
    }

    /**
     * Only ethSettings is filled, so commSettings stays null on this path.
     */
    public ConnectionDetails(int scaleAddress, EthernetSettings ethSettings) {
        this.scaleAddress = scaleAddress;
        this.isEthernet = true;
        this.ethSettings = ethSettings;
    }

    /**
     * Only commSettings is filled, so ethSettings stays null on this path.
     */
    public ConnectionDetails(int scaleAddress, CommPortSettings commSettings) {
        this.scaleAddress = scaleAddress;
        this.isEthernet = false;
        this.commSettings = commSettings;
    }

    /**
     * The first call caches whatever ScaleConfigDetails returns. Later calls return that cached
     * object even if the configuration has changed since.
     */
    public static ConnectionDetails getInstance() {
        if (cdetails == null)
            cdetails = ScaleConfigDetails.getInstance().getConnectionDetails();
        return cdetails;
    }


}
