/*
 * An event that carries only its source. It is delivered to DataReceiveListener implementations.
 */
package com.selvetra.smartlabel.communication;

import java.util.EventObject;

public class DataReceiveEvent extends EventObject {

    public DataReceiveEvent(Object source) {
        super(source);
    }
}
