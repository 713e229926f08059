/*
 * IOException subtype that the serial event handler throws on break-interrupt events.
 */
package com.selvetra.smartlabel.communication.serial;

import java.io.IOException;

public class CommBreakException extends IOException
{
    public CommBreakException ( String s )
    {
    }

}
