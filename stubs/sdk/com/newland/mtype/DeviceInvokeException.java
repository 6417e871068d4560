/*
 * Stand-in for the Newland ME card-reader SDK's DeviceInvokeException (com.newland.mtype), which
 * no registry serves: the reader refused a call.
 */
package com.newland.mtype;

public class DeviceInvokeException extends RuntimeException {

	public DeviceInvokeException(String message) {
		super(message);
	}

	/** The reader's own status code; null, as no reader answered. */
	public String getNativeCode() {
		return null;
	}
}
