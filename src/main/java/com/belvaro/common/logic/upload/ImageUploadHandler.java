/*
 * Turns messages posted from any thread into upload callbacks: what selects MSG_START, MSG_SUCCESS
 * or MSG_FAILURE, and the empty callbacks are there for a subclass to override.
 */
package com.belvaro.common.logic.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程接收上传过程：开始、成功（图片地址）、失败（提示信息）。
 */
public class ImageUploadHandler extends Handler {

    public static final int MSG_START = 1;
    public static final int MSG_SUCCESS = 2;
    public static final int MSG_FAILURE = 3;

    public ImageUploadHandler() {
        // Binding to the main looper here makes every callback run on the main thread, whichever
        // thread builds the handler.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                onStartUpload();
                break;
            case MSG_SUCCESS:
                // obj must be a String or null, or the cast throws ClassCastException.
                onUploadSuccess((String) msg.obj);
                break;
            case MSG_FAILURE:
                onUploadFailure((String) msg.obj);
                break;
            default:
                super.handleMessage(msg);
        }
    }

    public void onStartUpload() {
    }

    public void onUploadSuccess(String imageUrl) {
    }

    public void onUploadFailure(String message) {
    }
}
