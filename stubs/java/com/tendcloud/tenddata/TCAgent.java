/* Stand-in for the analytics SDK's TCAgent (analytics SDK not served): events are written to the log
 * only; nothing is sent. */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("TCAgent", "event: " + eventId);
    }
}
