/*
 * Handles a single decoded `FenleNo` buffer, without a result callback.
 */
package com.socket.interfac;

import com.fenleno.core.FenleNo;

public interface IoCallbackHandler {

    public void handle(FenleNo buffer);

}
