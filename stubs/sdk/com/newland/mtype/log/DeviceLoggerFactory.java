/*
 * Stand-in for the Newland ME card-reader SDK's DeviceLoggerFactory (com.newland.mtype.log), which
 * no registry serves: hands out the logger of a class.
 */
package com.newland.mtype.log;

public class DeviceLoggerFactory {

	public static DeviceLogger getLogger(Class<?> cls) {
		return new DeviceLogger(cls.getSimpleName());
	}
}
