/*
 * Holds a name, address, enabled flag and note and flattens them into bytes with toBytes, writing
 * name, address, enabled, note in that order, so any reader has to take them back in the same
 * order.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AccountRecord implements ByteSerializable {

	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(name);
			dos.writeUTF(address);
			dos.writeBoolean(enabled);
			dos.writeUTF(note);
		} catch (IOException ex) {
			// writeUTF throws UTFDataFormatException for a string whose encoding exceeds 65535
			// bytes; the trace is printed and the bytes written before it are still returned.
			ex.printStackTrace();
		}
		return baos.toByteArray();
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	private String name = "", address = "";

	private boolean enabled = false;

	private String note = "", extra = "";

}
