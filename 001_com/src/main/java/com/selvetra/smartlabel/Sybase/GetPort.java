package com.selvetra.smartlabel.Sybase;

import com.mt.genx.util.Logger;

import java.net.ServerSocket;

public class GetPort {

	static int port = 2638;
	static int maxAttempts = 20;

	/**
	 * Returns the first port, counting up from the static port value, that a ServerSocket can
	 * bind, trying at most maxAttempts ports, e.g. 2638, then 2639.
	 */
	public static int getAFreePortToLaunchSybase() {
		boolean foundAWorkableOneAlready = false;
		int attempts = 0;
		// probe upwards from the default port until one can be bound or the attempts run out
		while (!foundAWorkableOneAlready && attempts < maxAttempts) {
			try {
				ServerSocket s = new ServerSocket(port);
				foundAWorkableOneAlready = true;
				s.close();
				s = null;
			} catch (Exception cnfExp) {
				foundAWorkableOneAlready = false;
				port++;
				attempts++;
			}
		}
		Logger.getInstance().log(5, 30, "Selected port : "+port);
		return port;
	}
}
