/*
 * Stand-in for the Newland ME card-reader SDK's TLVPackage (com.newland.mtype.tlv), which no
 * registry serves: a list of BER-TLV items. unpack adds the items of encoded data to the list;
 * find and getValue look up the first item of a tag, findNextTLV the next item of the tag last
 * looked up.
 */
package com.newland.mtype.tlv;

import com.newland.mtype.util.ISOUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class TLVPackage {

	private final List<TLVMsg> tags = new ArrayList<TLVMsg>();
	private int tagToFind = -1;
	private int indexLastOccurrence = -1;

	/** Adds the items encoded in data; 0x00 and 0xFF bytes between items are padding. */
	public void unpack(byte[] data) {
		if (data == null) {
			return;
		}
		int i = 0;
		while (i < data.length) {
			int b = data[i] & 0xFF;
			if (b == 0x00 || b == 0xFF) {
				i++;
				continue;
			}
			int tag = b;
			i++;
			if ((b & 0x1F) == 0x1F) {
				do {
					if (i >= data.length) {
						throw new IllegalArgumentException("TLV tag runs past the data");
					}
					b = data[i++] & 0xFF;
					tag = (tag << 8) | b;
				} while ((b & 0x80) != 0);
			}
			if (i >= data.length) {
				throw new IllegalArgumentException("TLV length missing for tag " + Integer.toHexString(tag));
			}
			int len = data[i++] & 0xFF;
			if ((len & 0x80) != 0) {
				int n = len & 0x7F;
				len = 0;
				for (int k = 0; k < n; k++) {
					if (i >= data.length) {
						throw new IllegalArgumentException("TLV length runs past the data");
					}
					len = (len << 8) | (data[i++] & 0xFF);
				}
			}
			if (i + len > data.length) {
				throw new IllegalArgumentException("TLV value of tag " + Integer.toHexString(tag)
						+ " runs past the data");
			}
			byte[] value = new byte[len];
			System.arraycopy(data, i, value, 0, len);
			i += len;
			tags.add(new TLVMsg(tag, value));
		}
	}

	public void append(int tag, byte[] value) {
		tags.add(new TLVMsg(tag, value));
	}

	/** All items, encoded one after another. */
	public byte[] pack() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (TLVMsg msg : tags) {
			byte[] tlv = msg.getTLV();
			out.write(tlv, 0, tlv.length);
		}
		return out.toByteArray();
	}

	public Enumeration<TLVMsg> elements() {
		return Collections.enumeration(tags);
	}

	/** The first item of the tag, or null. */
	public TLVMsg find(int tag) {
		tagToFind = tag;
		for (int i = 0; i < tags.size(); i++) {
			if (tags.get(i).getTag() == tag) {
				indexLastOccurrence = i;
				return tags.get(i);
			}
		}
		indexLastOccurrence = -1;
		return null;
	}

	/** The next item of the tag last looked up, or null. */
	public TLVMsg findNextTLV() {
		for (int i = indexLastOccurrence + 1; i < tags.size(); i++) {
			if (tags.get(i).getTag() == tagToFind) {
				indexLastOccurrence = i;
				return tags.get(i);
			}
		}
		return null;
	}

	/** The value of the first item of the tag, or null. */
	public byte[] getValue(int tag) {
		TLVMsg msg = find(tag);
		return msg == null ? null : msg.getValue();
	}

	/** The value of the first item of the tag in hex, or null. */
	public String getString(int tag) {
		TLVMsg msg = find(tag);
		return msg == null ? null : ISOUtils.hexString(msg.getValue());
	}
}
