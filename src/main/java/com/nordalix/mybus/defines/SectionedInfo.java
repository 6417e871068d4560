/*
 * Bundles three record lists and serializes them as three length-prefixed blocks. toBytes writes
 * the blocks in the order basic, extended, extra, which differs from the field order. fromBytes
 * must read them in that same order with readBlock. Each block holds the bytes from that list's
 * own toBytes, so each nested type decides its inner layout.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * 复合信息型
 * 
 */
public final class SectionedInfo implements ByteSerializable {
	private SegmentRecordList basic = new SegmentRecordList();
	private LineRecordList extra = new LineRecordList();
	private ContactInfoList extended = new ContactInfoList();

	public final SegmentRecordList getBasic() {
		return this.basic;
	}

	public final void setBasic(final SegmentRecordList basic) {
		this.basic = basic;
	}

	public final LineRecordList getExtra() {
		return this.extra;
	}

	public final void setExtra(final LineRecordList extraList) {
		this.extra = extraList;
	}

	public final ContactInfoList getExtended() {
		return this.extended;
	}

	public final void setExtended(final ContactInfoList extended) {
		this.extended = extended;
	}

	@Override
	public final byte[] toBytes() {
		final ByteArrayOutputStream rawOut = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(rawOut);
		try {
			// Each list is serialized twice, once for its length and once for its bytes, so both
			// calls must give the same result.
			out.writeInt(this.basic.toBytes().length);
			out.write(this.basic.toBytes());
			out.writeInt(this.extended.toBytes().length);
			out.write(this.extended.toBytes());
			out.writeInt(this.extra.toBytes().length);
			out.write(this.extra.toBytes());
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return rawOut.toByteArray();
	}

	public static SectionedInfo fromBytes(final byte[] src) {
		final ByteArrayInputStream rawIn = new ByteArrayInputStream(src);
		final DataInputStream in = new DataInputStream(rawIn);
		final SectionedInfo result = new SectionedInfo();
		// Lists are replaced one at a time. If a later block fails, the earlier ones stay parsed
		// and the rest keep their empty defaults.
		try {
			byte[] tmp = readBlock(in);
			result.basic = SegmentRecordList.fromBytes(tmp);
			tmp = readBlock(in);
			result.extended = ContactInfoList.fromBytes(tmp);
			tmp = readBlock(in);
			result.extra = LineRecordList.fromBytes(tmp);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads an int length, then that many bytes. A negative length, or one beyond the remaining
	 * input, throws EOFException, which fromBytes catches.
	 */
	private static byte[] readBlock(final DataInputStream in) throws IOException {
		final int len = in.readInt();
		if (len < 0 || len > in.available()) {
			throw new EOFException();
		}
		final byte[] tmp = new byte[len];
		in.read(tmp);
		return tmp;
	}
}
