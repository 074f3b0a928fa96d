/*
 * Writes a transformed `buffer` into `extraBuffer`; `SyncClient` uses one to encode and one to
 * decode.
 */
package com.socket.interfac;

import com.fenleno.core.FenleNo;

public interface IoFilter {

    public void doFilter(FenleNo buffer, FenleNo extraBuffer);

}
