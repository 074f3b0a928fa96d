/*
 * Counts whole seconds on the handler's looper and calls the listener once the count reaches
 * duration. The constructor posts tickRunnable at once, and each run adds one to elapsed and
 * reposts itself a second later until elapsed >= duration.
 */
package com.belvaro.module.dangjian.utils;

import android.os.Handler;

public class CountTimeUtil {

    public long elapsed;//用于记录秒钟
    public Handler handler = new Handler();//自己可在内部实例化
    public long duration;
    public OnTimeFinishListener listener;
    public Runnable tickRunnable = new Runnable() {//这个runnable可定义在任意处。
        @Override
        public void run() {
            elapsed++;//时间走了1秒钟。
            // The first run comes straight from the constructor. With duration 3, runs at 0s, 1s
            // and 2s give elapsed 1, 2 and 3, so the listener gets 3 about two seconds after
            // construction. A duration of 0 or less finishes on the first run with elapsed 1.
            if (elapsed>=duration){
                //时间结束了
                handler.removeCallbacks(tickRunnable);//记得及时取消掉runnable，否则无限循环。
                listener.onTimeFinish(elapsed);
            } else {
                handler.postDelayed(this,1000);
            }
        }
    };

    public CountTimeUtil(OnTimeFinishListener listener,long duration) {
        this.duration = duration;
        this.listener = listener;
        handler.post(tickRunnable);
    }

    /**
     * 倒计时结束回调监听
     */
    public interface OnTimeFinishListener {
        void onTimeFinish(long time);
    }

    /**
     * 销毁
     */
    public void destory() {
        // This only drops pending ticks: elapsed keeps its value and the listener is not called.
        handler.removeCallbacks(tickRunnable);
    }
}
