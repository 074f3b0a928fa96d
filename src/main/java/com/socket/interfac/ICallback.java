/*
 * Receives one result code, plus optional data, for each reported outcome.
 */
package com.socket.interfac;

public interface ICallback {

    void onResult(int requestCode, Object data);

}
