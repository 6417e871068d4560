/*
 * Stand-in for the SIM Alliance Open Mobile API's Reader (org.simalliance.openmobileapi), which no
 * registry serves: a secure element reader, over android.se.omapi.Reader.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Reader {

	private final android.se.omapi.Reader reader;

	Reader(android.se.omapi.Reader reader) {
		this.reader = reader;
	}

	public Session openSession() throws IOException {
		return new Session(reader.openSession());
	}
}
