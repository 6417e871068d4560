/*
 * Stand-in for the Newland ME card-reader SDK's ConnUtils (com.newland.me), which no registry
 * serves: hands out the one link manager.
 */
package com.newland.me;

public class ConnUtils {

	private static final DeviceConnManager manager = new DeviceConnManager();

	public static DeviceConnManager getDeviceManager() {
		return manager;
	}
}
