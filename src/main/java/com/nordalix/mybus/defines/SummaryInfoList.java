/*
 * Holds SummaryInfo records and converts them to and from bytes: an int count, then each record's
 * length and bytes. The items field is package-private, and getItems returns the live Vector, so
 * callers fill the list in place before calling toBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

/**
 * 摘要信息对象列表
 * 
 */
public final class SummaryInfoList implements ByteSerializable {
	Vector<SummaryInfo> items = new Vector<SummaryInfo>();

	public final Vector<SummaryInfo> getItems() {
		return this.items;
	}

	@Override
	public final byte[] toBytes() {
		final ByteArrayOutputStream bios = new ByteArrayOutputStream();
		final DataOutputStream dios = new DataOutputStream(bios);
		try {
			dios.writeInt(this.items.size());
			for (int i = 0; i < this.items.size(); ++i) {
				final SummaryInfo info = this.items.elementAt(i);
				// Each record is serialized twice, once for its length prefix and once for its
				// data.
				dios.writeInt(info.toBytes().length);
				dios.write(info.toBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bios.toByteArray();
	}

	/**
	 * Returns an empty list if any read fails, because items is replaced only after the loop. An
	 * input holding just the int 0 also gives an empty list.
	 */
	public static SummaryInfoList fromBytes(final byte[] src) {
		final ByteArrayInputStream bis = new ByteArrayInputStream(src);
		final DataInputStream dis = new DataInputStream(bis);
		final SummaryInfoList result = new SummaryInfoList();
		try {
			final int size = dis.readInt();
			final Vector<SummaryInfo> list = new Vector<SummaryInfo>();
			for (int i = 0; i < size; ++i) {
				final int len = dis.readInt();
				if (len < 0 || len > dis.available()) {
					throw new EOFException();
				}
				final byte[] buf = new byte[len];
				dis.read(buf, 0, len);
				list.addElement(SummaryInfo.fromBytes(buf));
			}
			result.items = list;
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
