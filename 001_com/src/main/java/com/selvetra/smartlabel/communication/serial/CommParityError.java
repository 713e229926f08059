/*
 * IOException subtype that the serial event handler throws on parity-error (PE) events.
 */
package com.selvetra.smartlabel.communication.serial;

import java.io.IOException;

public class CommParityError extends IOException
{
	public CommParityError(String msg) {
	}
}
