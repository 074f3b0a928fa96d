/* Stand-in for the voice SDK's VideoCanvas (voice SDK not served): the view a video stream would draw on. */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int uid;

    public VideoCanvas(View view) {
        this.view = view;
    }
}
