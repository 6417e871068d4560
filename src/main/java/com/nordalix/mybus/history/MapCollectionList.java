/*
 * Holds a Vector of MapCollectionItem and converts it to and from a length-prefixed binary form:
 * an int count, then for each item an int byte length followed by that item's own bytes. toBytes
 * and fromBytes round-trip as long as MapCollectionItem's own serialization does.
 */
package com.nordalix.mybus.history;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public final class MapCollectionList {
	private Vector<MapCollectionItem> items;

	public MapCollectionList() {
		this.items = new Vector<MapCollectionItem>();
	}

	public final byte[] toBytes() {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(
				byteStream);
		try {
			// Two items of 10 and 7 bytes serialize to 4 + (4 + 10) + (4 + 7) = 29 bytes.
			out.writeInt(this.items.size());
			for (int i = 0; i < this.items.size(); i++) {
				MapCollectionItem item = (MapCollectionItem) this.items
						.elementAt(i);
				// item.toBytes() is called twice, once for the length and once for the data, so
				// both calls must yield the same bytes.
				out.writeInt(item.toBytes().length);
				out.write(item.toBytes());
			}
			byteStream.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteStream.toByteArray();
	}

	public static MapCollectionList fromBytes(byte[] paramArrayOfByte) {
		MapCollectionList list = new MapCollectionList();
		Vector<MapCollectionItem> readItems = new Vector<MapCollectionItem>();
		ByteArrayInputStream byteStream = new ByteArrayInputStream(
				paramArrayOfByte);
		DataInputStream in = new DataInputStream(
				byteStream);
		try {
			int count = in.readInt();
			for (int j = 0;; j++) {
				if (j >= count) {
					// Items are assigned only after all count entries are read, so on a truncated
					// or corrupt blob the exception is logged and an empty list is returned, not a
					// partial one.
					list.items = readItems;
					byteStream.close();
					in.close();
					break;
				}
				// The length is checked against the bytes remaining, so a single read fills the
				// whole buffer.
				int length = in.readInt();
				if (length < 0 || length > in.available()) {
					throw new java.io.EOFException();
				}
				byte[] itemBytes = new byte[length];
				in.read(itemBytes);
				readItems.addElement(MapCollectionItem.fromBytes(itemBytes));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the live Vector, so callers such as HistoryManager edit it in place before
	 * serializing.
	 */
	public final Vector<MapCollectionItem> getItems() {
		return this.items;
	}
}
