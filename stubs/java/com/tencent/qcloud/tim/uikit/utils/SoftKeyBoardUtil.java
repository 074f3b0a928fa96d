/* Stand-in for the IM UI kit's SoftKeyBoardUtil (UI kit not served): measures the soft keyboard height
 * from the window's visible frame once the content is laid out. */
package com.tencent.qcloud.tim.uikit.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class SoftKeyBoardUtil {
    private static int softKeyBoardHeight;

    public static void calculateHeight(Activity activity) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r);
                int height = decor.getRootView().getHeight() - r.bottom;
                if (height > 0) {
                    softKeyBoardHeight = height;
                }
            }
        });
    }
}
