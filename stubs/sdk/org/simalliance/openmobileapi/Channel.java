/*
 * Stand-in for the SIM Alliance Open Mobile API's Channel (org.simalliance.openmobileapi), which
 * no registry serves: a channel to an applet, over android.se.omapi.Channel.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Channel {

	private final android.se.omapi.Channel channel;

	Channel(android.se.omapi.Channel channel) {
		this.channel = channel;
	}

	/** Sends one APDU and returns the answer, status word included. */
	public byte[] transmit(byte[] command) throws IOException {
		return channel.transmit(command);
	}

	public void close() {
		channel.close();
	}
}
