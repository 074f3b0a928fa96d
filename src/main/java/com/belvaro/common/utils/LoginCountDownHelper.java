/*
 * Drives a lockout countdown from a static end time shared by all instances. onStart starts a
 * one-second CountDownTimer for the time remaining and does nothing once that time has passed.
 * onStop cancels the timer, and onSucceed clears the shared end time. Each getInstance call
 * creates a new helper with its own timer.
 */
package com.belvaro.common.utils;

import android.os.CountDownTimer;

/**
 * 登录失败过多后的锁定倒计时。锁定期间 onStart 开始倒计时，每秒回调 onTick，结束时 onFinish；
 * 登录成功后解除锁定。
 */
public class LoginCountDownHelper {

    public interface ILoginFailedTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    // 锁定结束的时间，0 为未锁定
    private static long lockUntil;

    private final ILoginFailedTimerListener listener;
    private CountDownTimer timer;

    private LoginCountDownHelper(ILoginFailedTimerListener listener) {
        this.listener = listener;
    }

    public static LoginCountDownHelper getInstance(ILoginFailedTimerListener listener) {
        return new LoginCountDownHelper(listener);
    }

    public void onStart() {
        // E.g. an end time 30 000 ms ahead gives a 30-second timer that ticks about once per
        // second.
        long remaining = lockUntil - System.currentTimeMillis();
        if (remaining <= 0) {
            return;
        }
        // Any running timer is cancelled first, so restarting never leaves two timers calling the
        // listener.
        onStop();
        timer = new CountDownTimer(remaining, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Clearing the shared end time makes later onStart calls return at once.
                lockUntil = 0;
                listener.onFinish();
            }
        };
        timer.start();
    }

    public void onStop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 登录成功：解除锁定
     */
    public void onSucceed(String account) {
        // The account argument is not used.
        lockUntil = 0;
        onStop();
    }
}
