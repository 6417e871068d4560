/*
 * Stand-in for the China Mobile Bluetooth SE API's IReader (com.chinamobile.bluetoothapi), which
 * no registry serves: a secure element reader.
 */
package com.chinamobile.bluetoothapi;

import java.io.IOException;

public interface IReader {

	ISession openSession() throws IOException;
}
