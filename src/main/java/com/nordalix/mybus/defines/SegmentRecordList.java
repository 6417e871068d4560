/*
 * An ordered list of SegmentRecord values that converts to and from bytes. fromBytes reads the
 * element count, then each length-prefixed blob, decodes it with SegmentRecord.fromBytes and
 * collects the results in a fresh Vector. getSegments returns the live Vector, so a caller's edits
 * change what toBytes writes next.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 记录集合。
 */
public final class SegmentRecordList implements ByteSerializable {

	Vector<SegmentRecord> segments = new Vector<SegmentRecord>();
	
	public final Vector<SegmentRecord> getSegments() {
		return segments;
	}

	public final void setSegments(Vector<SegmentRecord> values) {
		this.segments = values;
	}
	

	@Override
	public final byte[] toBytes() {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			// Framing is the same as WalkInfoList: a count, then a length and bytes for each
			// segment.
			dos.writeInt(segments.size());
			for (int i = 0; i < segments.size(); i++) {
				SegmentRecord record = segments.elementAt(i);
				// The length is taken from the same record state as the bytes written next, so the
				// prefix matches the blob. For example, two records with empty strings give 4 + 2
				// × (4 + 21) = 54 bytes.
				dos.writeInt(record.toBytes().length);
				dos.write(record.toBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * 从字节数组转换至记录集合。
	 * @param bytes 字节数组
	 * @return 记录集合
	 */
	public static SegmentRecordList fromBytes(byte[] bytes) {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);
		SegmentRecordList scriptRecords = new SegmentRecordList();
		try {
			int count = dis.readInt();
			Vector<SegmentRecord> records = new Vector<SegmentRecord>();
			for (int i = 0; i < count; i++) {
				int record_lenth = dis.readInt();
				byte[] _tds = new byte[record_lenth];
				dis.read(_tds, 0, record_lenth);
				records.addElement(SegmentRecord.fromBytes(_tds));
			}
			// The list is replaced only after every element has been read. On an IOException, the
			// result keeps its empty initial Vector.
			scriptRecords.segments = records;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return scriptRecords;
	}
}
