/*
 * Serialises a request as its int type followed by the user name and password as writeUTF strings,
 * in that order; the setters fill the three fields before toBytes is called.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class ServerRequest implements ByteSerializable {
	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(type);
			dos.writeUTF(userName);
			dos.writeUTF(password);
			// Closing these in-memory streams does not clear the buffer that toByteArray reads
			// below.
			baos.close();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	private int type = 0;

	private String userName = "";

	private String password = "";

}
