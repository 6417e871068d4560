/*
 * A record of four ints, two strings and a flag that round-trips through bytes. toBytes writes
 * startPos, endPos, order, count, label, detail and selected in that order. fromBytes reads the
 * same order back, so both methods must change together. Each int takes four bytes, each string
 * two length bytes plus its modified UTF-8, and the flag one byte. For example, empty label and
 * detail give 16 + 2 + 2 + 1 = 21 bytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 记录类。
 */
public final class SegmentRecord implements ByteSerializable {

	/**
	 * startPos and endPos travel through toBytes and fromBytes but have no accessors here.
	 */
	private int startPos;
	private int endPos;
	private int order;
	private int count ;
	
	/**
	 * These must stay non-null for toBytes, because writeUTF throws on null. setLabel and
	 * setDetail do not check their argument.
	 */
	private String label = "";
	private String detail = "";
	private boolean selected = false; // 选择标记

	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(startPos);
			dos.writeInt(endPos);
			dos.writeInt(order);
			dos.writeInt(count);
			dos.writeUTF(label);
			dos.writeUTF(detail);
			dos.writeBoolean(selected);
			baos.close();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}
	
	/**
	 * 从字节数组转换至记录对象。
	 * @param bytes 字节数组
	 * @return 记录对象
	 */
	public static SegmentRecord fromBytes(byte[] bytes) {

		// If a read fails partway, the fields not yet reached keep their defaults. A short array
		// therefore yields a partly filled record instead of an error.
		SegmentRecord commandRecord = new SegmentRecord();
		
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);
		try {
			commandRecord.startPos = dis.readInt();
			commandRecord.endPos = dis.readInt();
			commandRecord.order = dis.readInt();
			commandRecord.count = dis.readInt();
			commandRecord.label = dis.readUTF();
			commandRecord.detail = dis.readUTF();
			commandRecord.selected = dis.readBoolean();
			bais.close();
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return commandRecord;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getDetail() {
		return detail;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getOrder() {
		return order;
	}

	public final void setOrder(int order) {
		this.order = order;
	}
}
