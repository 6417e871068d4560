package com.nordalix.mybus.history;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * Blob layout: an int count, then for each item an int length followed by that many item bytes.
 */
public final class MapCollectionList {
	private Vector<MapCollectionItem> items;

	public MapCollectionList() {
		this.items = new Vector<MapCollectionItem>();
	}

	public final byte[] toBytes() {
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream localDataOutputStream = new DataOutputStream(
				localByteArrayOutputStream);
		try {
			localDataOutputStream.writeInt(this.items.size());
			for (int i = 0; i < this.items.size(); i++) {
				MapCollectionItem localHistoryItem = (MapCollectionItem) this.items
						.elementAt(i);
				// The item is serialized twice, once for its length and once for its bytes, so
				// both calls must give the same output.
				localDataOutputStream.writeInt(localHistoryItem.toBytes().length);
				localDataOutputStream.write(localHistoryItem.toBytes());
			}
			localByteArrayOutputStream.close();
			localDataOutputStream.close();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localByteArrayOutputStream.toByteArray();
	}

	/**
	 * If reading fails partway, the error is printed and the returned list stays empty, because
	 * items are replaced only after every entry has been read.
	 */
	public static MapCollectionList fromBytes(byte[] paramArrayOfByte) {
		MapCollectionList localHistoryList = new MapCollectionList();
		Vector<MapCollectionItem> localVector = new Vector<MapCollectionItem>();
		ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(
				paramArrayOfByte);
		DataInputStream localDataInputStream = new DataInputStream(
				localByteArrayInputStream);
		try {
			int i = localDataInputStream.readInt();
			for (int j = 0;; j++) {
				if (j >= i) {
					localHistoryList.items = localVector;
					localByteArrayInputStream.close();
					localDataInputStream.close();
					break;
				}
				// The length is checked against the bytes remaining, so a single read fills the
				// whole buffer.
				int k = localDataInputStream.readInt();
				if (k < 0 || k > localDataInputStream.available()) {
					throw new java.io.EOFException();
				}
				byte[] arrayOfByte = new byte[k];
				localDataInputStream.read(arrayOfByte);
				localVector.addElement(MapCollectionItem.fromBytes(arrayOfByte));
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localHistoryList;
	}

	public final Vector<MapCollectionItem> getItems() {
		return this.items;
	}
}
