/*
 * Stand-in for the Newland ME card-reader SDK's BlueToothBLEConnParams
 * (com.newland.mtypex.bluetooth), which no registry serves: where to link a reader over Bluetooth
 * LE.
 */
package com.newland.mtypex.bluetooth;

public class BlueToothBLEConnParams {

	private final String btAddress;

	public BlueToothBLEConnParams(String btAddress) {
		this.btAddress = btAddress;
	}
}
