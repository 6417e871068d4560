/*
 * Stand-in for the Newland ME card-reader SDK's DeviceRTException (com.newland.mtype), which no
 * registry serves: a reader call failed.
 */
package com.newland.mtype;

public class DeviceRTException extends RuntimeException {

	public DeviceRTException(int code, String message) {
		super(message + " (" + code + ")");
	}
}
