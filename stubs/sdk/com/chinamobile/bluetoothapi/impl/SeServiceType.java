/*
 * Stand-in for the China Mobile Bluetooth SE API's SeServiceType
 * (com.chinamobile.bluetoothapi.impl), which no registry serves: where the secure element is: in a
 * Bluetooth band or in the phone.
 */
package com.chinamobile.bluetoothapi.impl;

public enum SeServiceType {
	BLUETOOTH,
	ORIGINAL
}
