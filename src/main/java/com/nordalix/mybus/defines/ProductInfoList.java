/*
 * Parses a byte array into a Vector of ProductInfo records, using an int count followed by an int
 * length and that many bytes per record. Items are assigned only after every record parses, so any
 * read error leaves the empty starting list. getItems returns that Vector itself.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.util.Vector;

/**
 * 产品型对象列表
 * 
 */
public final class ProductInfoList {
	private Vector items = new Vector();

	public static ProductInfoList fromBytes(byte[] data) {
		ProductInfoList result = new ProductInfoList();
		Vector<ProductInfo> list = new Vector<ProductInfo>();
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				data);
		DataInputStream dataInputStream = new DataInputStream(
				byteArrayInputStream);
		try {
			int count = dataInputStream.readInt();
			for (int i = 0; i < count; i++) {
				int length = dataInputStream.readInt();
				// Negative lengths, or lengths longer than the remaining input, are rejected
				// before the buffer is allocated.
				if (length < 0 || length > dataInputStream.available()) {
					throw new EOFException();
				}
				byte[] buffer = new byte[length];
				dataInputStream.read(buffer);
				list.addElement(ProductInfo.fromBytes(buffer));
			}
			result.items = list;
			byteArrayInputStream.close();
			dataInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final Vector getItems() {
		return this.items;
	}
}
