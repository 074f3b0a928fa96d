/*
 * Registers itself for accelerometer events between start and stop, reports a shake when any axis
 * exceeds the threshold, and rate-limits reports through lastShakeTime. Callers must pair start
 * with stop, because while registered the sensor manager holds a reference to this helper.
 */
package com.belvaro.common.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度超过阈值时回调，两次回调至少间隔 SHAKE_INTERVAL 毫秒
 */
public class OnShakeHelper implements SensorEventListener {

    // 单轴加速度阈值(m/s²)
    public static final float SHAKE_THRESHOLD = 17f;
    /**
     * Minimum milliseconds between two shake callbacks.
     */
    public static final long SHAKE_INTERVAL = 1500L;

    public interface OnShakeFinishListener {
        void onShakeFinish();
    }

    private final SensorManager sensorManager;
    private final OnShakeFinishListener listener;
    /**
     * Starts at 0, so the first shake always fires.
     */
    private long lastShakeTime;

    public OnShakeHelper(Context context, OnShakeFinishListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void start() {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // With no sensor service or no accelerometer, start registers nothing and reports
                // no error.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // A single axis is enough; gravity alone is about 9.8 m/s², below the threshold of 17, so
        // a phone lying still never triggers.
        if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD || Math.abs(values[2]) > SHAKE_THRESHOLD) {
            long now = System.currentTimeMillis();
            // Shakes at t, t+1000 and t+1600 ms: the first fires, the second is dropped (1000 <
            // 1500), and the third fires (1600 ≥ 1500).
            if (now - lastShakeTime >= SHAKE_INTERVAL) {
                lastShakeTime = now;
                if (listener != null) {
                    listener.onShakeFinish();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
