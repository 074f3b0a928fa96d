/* Stand-in for the ad SDK's TTAdLoadType (ad SDK not served). */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, LOAD, PRELOAD
}
