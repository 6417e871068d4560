/*
 * Stand-in for the China Mobile Bluetooth SE API's SmartcardException
 * (com.chinamobile.bluetoothapi.impl.service), which no registry serves: the checked error of a
 * secure-element call, which SmartcardError carries across a binder call and rebuilds.
 */
package com.chinamobile.bluetoothapi.impl.service;

public class SmartcardException extends Exception {

	public SmartcardException() {
	}

	public SmartcardException(String message) {
		super(message);
	}
}
