/*
 * Reads the first value of each sensor event as an azimuth, corrects it for the screen rotation,
 * and compares it with the map camera's current bearing. When the two differ by more than half a
 * degree, it sends the difference as message 1 to the compass helper's handler.
 */
package com.nordalix.mybus.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Display;
import android.view.WindowManager;

final class CompassListener implements SensorEventListener {
    final CompassHelper compass;

    CompassListener(CompassHelper compass) {
        this.compass = compass;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float azimuth = event.values[0];
        WindowManager windowManager = ((WindowManager) CompassListener.this.compass.activity
                .getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        int displayRot = display.getRotation();
        if(event.accuracy >= 0) {
            // 按屏幕旋转方向修正方位角。
            if(displayRot == 0) {

            }
            else if(displayRot == 1) {
                azimuth += 90f;
                azimuth = azimuth % 360f;

            }
            else if(displayRot == 2) {
                azimuth += 180f;
                azimuth = azimuth % 360f;
            }
            else if(displayRot == 3) {
                azimuth += 270f;
                azimuth = azimuth % 360f;
            }

            CompassListener.this.compass.lastValue = CompassListener.this.compass.map
                    .getCameraPosition().bearing;
            if(Math.abs(azimuth - CompassListener.this.compass.lastValue) > 0.5) {
                // The int cast truncates toward zero, so a difference of 10.7 sends 10 and -3.9
                // sends -3.
                int bearing_difference = (int) (azimuth - CompassListener.this.compass.lastValue);
                CompassListener.this.compass.handler.obtainMessage(1, Integer.valueOf
                        (bearing_difference)).sendToTarget();
            }
        }
    }
}
