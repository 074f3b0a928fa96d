/* Stand-in for the IM SDK's V2TIMSDKListener (IM SDK not served): the account was logged in on
 * another device. */
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onKickedOffline() {
    }
}
