/*
 * Stand-in for the China Mobile Bluetooth SE API's ISEService (com.chinamobile.bluetoothapi),
 * which no registry serves: the secure element service.
 */
package com.chinamobile.bluetoothapi;

public interface ISEService {

	boolean isConnected();

	IReader[] getReaders();

	void shutdown();

	interface CallBack {
		void serviceConnected(ISEService service);
	}
}
