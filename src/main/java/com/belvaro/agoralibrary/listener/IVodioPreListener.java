/*
 * Host callbacks: a boolean openVidio check, a SurfaceView sink, and a Context.
 */
package com.belvaro.agoralibrary.listener;

import android.content.Context;
import android.view.SurfaceView;

public interface IVodioPreListener  {
    boolean openVidio();

    void addVodioFrameToUI(SurfaceView view);

    Context getRunContext();
}
