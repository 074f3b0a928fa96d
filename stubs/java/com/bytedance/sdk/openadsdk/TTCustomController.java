/* Stand-in for the ad SDK's TTCustomController (ad SDK not served): privacy switches the app may override. */
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }
}
