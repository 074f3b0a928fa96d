/*
 * Shows an activity whose window is cut down to one pixel in the top-left corner and hands it to
 * ScreenManager on creation. On destruction it checks, via SystemUtils.isAppAlive, whether the
 * package "com.belvaro.driver" is still running. Both outcomes are only logged.
 */
package com.belvaro.driver.updateLocation.protectlocation;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.belvaro.common.utils.logUtils.LoggerCapture;

public class SinglePixelActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoggerCapture.saveLocation("SinglePixelActivity onCreate");
        super.onCreate(savedInstanceState);
        // 设定为1个像素
        Window window = getWindow();
        // Top-left gravity with x and y at 0 pins the window to the corner, so the 1x1 size below
        // yields a single pixel there.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        // Registers this activity with the screen manager once the window is sized.
        ScreenManager.getScreenManagerInstance(this).setSingleActivity(this);
    }

    @Override
    public void onDestroy() {
        LoggerCapture.saveLocation("SinglePixelActivity onDestroy");
        // Neither branch starts anything; both only record the state in the log.
        if(!SystemUtils.isAppAlive(this, "com.belvaro.driver")){
            LoggerCapture.saveLocation("SinglePixelActivity---->APP被干掉了，我要重启它");
        }else{
            LoggerCapture.saveLocation("APP还在");
        }
        super.onDestroy();
    }
}
