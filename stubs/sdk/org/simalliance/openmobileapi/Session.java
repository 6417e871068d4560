/*
 * Stand-in for the SIM Alliance Open Mobile API's Session (org.simalliance.openmobileapi), which
 * no registry serves: a session with a secure element, over android.se.omapi.Session.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Session {

	private final android.se.omapi.Session session;

	Session(android.se.omapi.Session session) {
		this.session = session;
	}

	/** Selects the applet aid on a new logical channel; null if the element has no channel free. */
	public Channel openLogicalChannel(byte[] aid) throws IOException {
		android.se.omapi.Channel channel = session.openLogicalChannel(aid);
		return channel == null ? null : new Channel(channel);
	}

	public boolean isClosed() {
		return session.isClosed();
	}

	public void close() {
		session.close();
	}
}
