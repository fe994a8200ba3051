/*
 * Turns accelerometer readings into shake callbacks. The constructor looks up the sensor and
 * builds one listener; startListening and stopListening register and unregister that listener with
 * the sensor service; setPaused silences callbacks without unregistering. If the device has no
 * sensor service or no accelerometer, no listener is built and startListening does nothing.
 */
package com.alranix.drivepro.utils.shakeUtils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import shake.ShakeListener;

public class ShakeUtils {
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private SensorEventListener sensorListener;
    private boolean paused;
    /**
     * Compared on each axis against raw accelerometer values in m/s². Gravity alone is about 9.8,
     * so a phone at rest never fires, while a reading of (3, 27, 9) fires on the y axis.
     */
    private final int shakeThreshold = 25;

    public ShakeUtils(Context context, ShakeListener listener) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager!= null){
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (sensorManager!=null&&accelerometer!=null&&sensorListener==null) {
            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Checked on each event, so pausing takes effect at once while the sensor
                    // keeps delivering events.
                    if (!paused) {
                        // 检测加速度的改变
                        if (Math.abs(event.values[0]) > shakeThreshold ||
                                Math.abs(event.values[1]) > shakeThreshold ||
                                Math.abs(event.values[2]) > shakeThreshold) {
                            // 在这里实现摇一摇的逻辑
                           if (listener!=null){
                               listener.onShake();
                           }
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    // 加速度传感器精度改变时的处理
                }
            };
        }
    }


    public void startListening(){
        if (sensorManager!=null&&accelerometer!=null){
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopListening(){
        if (sensorManager!=null&&sensorListener!=null){
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public void setPaused(boolean paused){
        this.paused = paused;
    }
}
