/*
 * Callback contract for connection outcomes: success with address, failure with message, stop.
 */
package com.belvaro.jtt808.interfaces;

import java.net.InetSocketAddress;

public interface IJT808ConnectionListener
{
    void onConnectionSuccess(InetSocketAddress socketAddress);
    void onConnectionFail(String errorMessage);
    void onConnectionStop();
}
