/* Stand-in for the IM UI kit's IMEventListener (UI kit not served): connection and account events,
 * each with an empty default. */
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {
    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onConnected() {
    }

    public void onDisconnected(int code, String desc) {
    }
}
