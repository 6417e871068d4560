/*
 * Detects a shake from the accelerometer for the activity. The constructor registers for readings
 * at game rate. Each reading taken at least 70 ms after the last is compared with the previous
 * one. A fast enough change vibrates the device, unregisters the activity's detector and schedules
 * a ShakeDismissTask 2000 ms later.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

final class ShakeDetector implements SensorEventListener {
	final YaoYiYaoActivity activity;
	private Context context;
	private SensorManager sensorManager;
	private Sensor sensor;

	private long lastTime;
	private float lastX;
	private float lastY;
	private float lastZ;

	public ShakeDetector(YaoYiYaoActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		register();
	}

	public final void register() {
		sensorManager = (SensorManager) this.context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			this.sensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			sensorManager.registerListener(this, this.sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public final void unregister() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long diffTime = currentTime - this.lastTime;
		// Readings under 70 ms apart are dropped without updating the stored values, so the next
		// delta spans the whole gap.
		if (diffTime < 70) {
			return;
		}

		this.lastTime = currentTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float dx = x - this.lastX;
		float dy = y - this.lastY;
		float dz = z - this.lastZ;
		this.lastX = x;
		this.lastY = y;
		this.lastZ = z;
		// Example: a change of (3, 4, 0) has magnitude 5, and over 100 ms gives 5 / 100 * 10000 =
		// 500, below 3000; a magnitude of 30 over 100 ms would trigger. On the first reading
		// lastTime is 0, so diffTime is huge and speed is tiny.
		double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / diffTime * 10000;
		if (speed >= 3000) {
			activity.vibrate();
			activity.shakeDetector.unregister();
			// The Handler is bound to the calling thread's looper, so the task runs there.
			new Handler().postDelayed(new ShakeDismissTask(this), 2000);
		}
	}
}
