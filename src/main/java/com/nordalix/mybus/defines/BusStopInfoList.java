/*
 * Converts a list of BusStopInfo records to bytes and back using a length-prefixed layout: an int
 * count, then for each record an int byte length followed by that record's own BusStopInfo.toBytes
 * output. fromBytes reads the same layout. It assigns the parsed items only after every record has
 * been read, so any read error returns an empty list.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.Vector;

public final class BusStopInfoList {
	private Vector<BusStopInfo> items = new Vector<BusStopInfo>();

	public final byte[] toBytes() {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteArrayOutputStream);
		try {
			dataOutputStream.writeInt(this.items.size());
			for (int i = 0; i < this.items.size(); i++) {
				BusStopInfo busStopInfo = this.items.elementAt(i);
				// Each record is serialized twice, once for its length and once for its data. The
				// length prefix is what lets fromBytes cut the stream into per-record buffers.
				dataOutputStream.writeInt(busStopInfo.toBytes().length);
				dataOutputStream.write(busStopInfo.toBytes());
			}

			byteArrayOutputStream.close();
			dataOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteArrayOutputStream.toByteArray();
	}

	public static BusStopInfoList fromBytes(byte[] data) {
		BusStopInfoList busStopInfoList = new BusStopInfoList();
		Vector<BusStopInfo> list = new Vector<BusStopInfo>();
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				data);
		DataInputStream dataInputStream = new DataInputStream(
				byteArrayInputStream);
		try {
			int count = dataInputStream.readInt();
			for (int i = 0; i < count; i++) {
				int length = dataInputStream.readInt();
				// Negative lengths, or lengths longer than the remaining input, are rejected
				// before allocating. A corrupt count or length therefore ends parsing through the
				// catch.
				if (length < 0 || length > dataInputStream.available()) {
					throw new EOFException();
				}
				byte[] buffer = new byte[length];
				dataInputStream.read(buffer);
				list.addElement(BusStopInfo.fromBytes(buffer));
			}
			busStopInfoList.items = list;
			byteArrayInputStream.close();
			dataInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return busStopInfoList;
	}

	public final Vector<BusStopInfo> getItems() {
		return this.items;
	}
}
