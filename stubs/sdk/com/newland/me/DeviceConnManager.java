/*
 * Stand-in for the Newland ME card-reader SDK's DeviceConnManager (com.newland.me), which no
 * registry serves: the link to a reader. A device: no reader is ever found, so the link stays down
 * and there is no Device.
 */
package com.newland.me;

import android.content.Context;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.conn.BluetoothConnectListener;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.bluetooth.BlueToothBLEConnParams;

public class DeviceConnManager {

	public enum DeviceConnState {
		CONNECTED, DISCONNECTED
	}

	public void init(Context context, DeviceDriver driver, BlueToothBLEConnParams params,
			DeviceEventListener<ConnectionCloseEvent> closeListener) {
	}

	public void init(Context context, String driverClassName, BlueToothBLEConnParams params,
			DeviceEventListener<ConnectionCloseEvent> closeListener) {
	}

	public void connect(BluetoothConnectListener listener) {
	}

	public void disconnect() {
	}

	public Device getDevice() {
		return null;
	}

	public DeviceConnState getDeviceConnState() {
		return DeviceConnState.DISCONNECTED;
	}
}
