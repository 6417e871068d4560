/*
 * Stand-in for the China Mobile Bluetooth SE API's IChannel (com.chinamobile.bluetoothapi), which
 * no registry serves: a channel to an applet on the secure element.
 */
package com.chinamobile.bluetoothapi;

import java.io.IOException;

public interface IChannel {

	byte[] transmit(byte[] command) throws IOException;

	byte[] getSelectResponse();

	void close();
}
