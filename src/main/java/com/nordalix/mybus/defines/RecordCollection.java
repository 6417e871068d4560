/*
 * Holds a vector of BusLineRecord and converts it to and from bytes as an int count followed, for
 * each record, by an int length and the record's own toBytes output. fromBytes reads each length
 * through readLength, cuts out that many bytes and hands them to BusLineRecord.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class RecordCollection {

	public final Vector<BusLineRecord> getItems() {
		return items;
	}

	public final void setItems(Vector<BusLineRecord> items) {
		this.items = items;
	}

	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(items.size());
			for (int i = 0; i < items.size(); i++) {

				BusLineRecord r = items.elementAt(i);

				// toBytes is called twice per record; both calls serialise the same fields, so the
				// length written matches the bytes that follow.
				dos.writeInt(r.toBytes().length);
				dos.write(r.toBytes());

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	public static RecordCollection fromBytes(byte[] source) {
		ByteArrayInputStream bais = new ByteArrayInputStream(source);
		DataInputStream dis = new DataInputStream(bais);
		RecordCollection r = new RecordCollection();
		try {
			int size = dis.readInt();
			Vector<BusLineRecord> lines = new Vector<BusLineRecord>();
			for (int i = 0; i < size; i++) {
				int sourceLen = readLength(dis);
				byte[] b = new byte[sourceLen];
				dis.read(b, 0, sourceLen);
				lines.addElement(BusLineRecord.fromBytes(b));
			}
			// items is replaced only after every entry has parsed, so when readLength throws, the
			// returned collection keeps its empty default vector rather than a partial list.
			r.items = lines;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return r;
	}

	private static int readLength(DataInputStream dis) throws IOException {
		int length = dis.readInt();
		if (length < 0 || length > dis.available()) {
			throw new IOException("Invalid length: " + length);
		}
		return length;
	}

	private Vector<BusLineRecord> items = new Vector<BusLineRecord>();

}
