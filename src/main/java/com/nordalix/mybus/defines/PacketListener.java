/*
 * Callback that receives integer status updates and byte payloads tagged with an integer.
 */
package com.nordalix.mybus.defines;

public interface PacketListener {
	public void onStatus(int status);

	public void onData(int pc, byte[] data);
}
