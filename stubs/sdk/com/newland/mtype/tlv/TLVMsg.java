/*
 * Stand-in for the Newland ME card-reader SDK's TLVMsg (com.newland.mtype.tlv), which no registry
 * serves: one BER-TLV item (tag, length, value), as EMV cards and the reader use them.
 */
package com.newland.mtype.tlv;

import com.newland.mtype.util.ISOUtils;

public class TLVMsg {

	private final int tag;
	private final byte[] value;

	public TLVMsg(int tag, byte[] value) {
		this.tag = tag;
		this.value = value;
	}

	public int getTag() {
		return tag;
	}

	public byte[] getValue() {
		return value;
	}

	/** The length as encoded: one byte below 0x80, else 0x81 or 0x82 and one or two bytes. */
	public byte[] getL() {
		int len = value == null ? 0 : value.length;
		if (len < 0x80) {
			return new byte[] { (byte) len };
		} else if (len < 0x100) {
			return new byte[] { (byte) 0x81, (byte) len };
		}
		return new byte[] { (byte) 0x82, (byte) (len >> 8), (byte) len };
	}

	/** Tag, length and value, encoded. */
	public byte[] getTLV() {
		byte[] t = ISOUtils.intToBytes(tag, true);
		byte[] l = getL();
		byte[] v = value == null ? new byte[0] : value;
		byte[] out = new byte[t.length + l.length + v.length];
		System.arraycopy(t, 0, out, 0, t.length);
		System.arraycopy(l, 0, out, t.length, l.length);
		System.arraycopy(v, 0, out, t.length + l.length, v.length);
		return out;
	}
}
