/*
 * Writes a vector of AccountRecord as an int count, then each record's length and bytes, and
 * finally the label string.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class RecordList implements ByteSerializable {

	public final Vector<AccountRecord> getItems() {
		return items;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(items.size());
			for (int i = 0; i < items.size(); i++) {

				AccountRecord r = items.elementAt(i);

				dos.writeInt(r.toBytes().length);
				dos.write(r.toBytes());

			}
			// label comes after all items, so a reader has to skip every length-prefixed record
			// before reaching it.
			dos.writeUTF(label);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return baos.toByteArray();
	}

	private Vector<AccountRecord> items = new Vector<AccountRecord>();

	private String label = "";

}
