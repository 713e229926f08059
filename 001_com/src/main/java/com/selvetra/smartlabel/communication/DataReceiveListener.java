/*
 * A callback registered through addDataReceiveListener. Import answers each call by sending an
 * acknowledgement.
 */
package com.selvetra.smartlabel.communication;

import java.util.EventListener;

public interface DataReceiveListener extends EventListener {

    void updateData(DataReceiveEvent env) throws Exception;
}
