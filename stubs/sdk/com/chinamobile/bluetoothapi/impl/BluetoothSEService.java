/*
 * Stand-in for the China Mobile Bluetooth SE API's BluetoothSEService
 * (com.chinamobile.bluetoothapi.impl), which no registry serves: the secure element of a Bluetooth
 * band. A device: no band is ever linked, so the service never connects and has no reader.
 */
package com.chinamobile.bluetoothapi.impl;

import android.content.Context;

import com.chinamobile.bluetoothapi.IReader;
import com.chinamobile.bluetoothapi.ISEService;

public class BluetoothSEService implements ISEService {

	public BluetoothSEService(Context context, ISEService.CallBack callback) {
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public IReader[] getReaders() {
		return new IReader[0];
	}

	@Override
	public void shutdown() {
	}
}
