/* Stand-in for ShareSDK (not served): nothing to set up; sharing is answered as cancelled. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
