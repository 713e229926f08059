/*
 * IOException subtype that the serial event handler throws on overrun (OE) events.
 */
package com.selvetra.smartlabel.communication.serial;

import java.io.IOException;

public class CommOverflowException extends IOException
{
    public CommOverflowException ( String s )
    {
    }

}
