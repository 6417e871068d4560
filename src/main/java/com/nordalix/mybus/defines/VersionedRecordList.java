/*
 * Parses a version int, then a count and that many length-prefixed RouteInfo records. The version
 * is stored as soon as it is read, but records are replaced only after the loop. A failing record
 * therefore leaves the version filled in and an empty record list.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.util.Vector;

public final class VersionedRecordList {
	private int version = 0;
	private Vector<RouteInfo> records = new Vector<RouteInfo>();

	public static VersionedRecordList fromBytes(byte[] data) {
		VersionedRecordList result = new VersionedRecordList();
		Vector<RouteInfo> list = new Vector<RouteInfo>();
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				data);
		DataInputStream dataInputStream = new DataInputStream(
				byteArrayInputStream);
		try {
			result.version = dataInputStream.readInt();
			int count = dataInputStream.readInt();
			for (int i = 0; i < count; i++) {
				int length = dataInputStream.readInt();
				// Negative lengths, or lengths past the remaining input, are rejected before the
				// buffer is allocated; the catch then ends parsing.
				if (length < 0 || length > dataInputStream.available()) {
					throw new EOFException();
				}
				byte[] buffer = new byte[length];
				dataInputStream.read(buffer);
				list.addElement(RouteInfo.fromBytes(buffer));
			}
			result.records = list;
			byteArrayInputStream.close();
			dataInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final Vector<RouteInfo> getRecords() {
		return this.records;
	}
}
