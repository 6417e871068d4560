/*
 * Wraps the device's orientation sensor for the map search screen: the constructor looks the
 * sensor up, and setListening attaches or detaches a compass listener at game rate.
 * sensorAvailable records whether a sensor was found. The listener and the handler are both built
 * with this helper, so they can reach lastValue, the thresholds, the activity and the map stored
 * here.
 */
package com.nordalix.mybus.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.amap.api.maps.AMap;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

public final class CompassHelper {
	private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorListener = new CompassListener(this);
    public boolean sensorAvailable = false;
    public float lowThreshold = 0;
    public float threshold = 5;
    float lastValue;
    MapSearchActivity activity;
    AMap map;
    Handler handler = new BearingHandler(this);
	
	public CompassHelper(MapSearchActivity activity, AMap aMap) {
        try {
	        this.activity = activity;
	        this.map = aMap;
			sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
	        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        } catch (Exception e) {
    		e.printStackTrace();
        }
        
        if (sensor == null) {
        	sensorAvailable = false;
        } else {
        	sensorAvailable = true;
        }
	}
	
	public final boolean setListening(boolean status) {
		if (sensor == null) {
			sensorAvailable = false;
			return false;
		} else {
			if (status) {
				sensorManager.registerListener(sensorListener, sensor,
											SensorManager.SENSOR_DELAY_GAME);
			} else {
				sensorManager.unregisterListener(sensorListener);
			}
			sensorAvailable = true;
			return true;
		}
	}
}
