/*
 * A record of name, description, count and index. It is serialized as two writeUTF strings
 * followed by two ints, and fromBytes reads them back in that same order.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 摘要信息型
 * 
 */
public final class SummaryInfo implements ByteSerializable {
	private String name = "";
	private String description = "";
	private int count = 0;
	private int index = 0;

	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream bios = new ByteArrayOutputStream();
		DataOutputStream dios = new DataOutputStream(bios);
		// A null set through setName or setDescription makes writeUTF throw; the catch logs it,
		// and the returned bytes end before that field.
		try {
			dios.writeUTF(this.name);
			dios.writeUTF(this.description);
			dios.writeInt(this.count);
			dios.writeInt(this.index);
			bios.close();
			dios.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bios.toByteArray();
	}

	public static SummaryInfo fromBytes(byte[] data) {
		SummaryInfo result = new SummaryInfo();
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);
		// Short input leaves the remaining fields at their defaults, e.g. two strings with no ints
		// after them give count 0 and index 0.
		try {
			result.name = dis.readUTF();
			result.description = dis.readUTF();
			result.count = dis.readInt();
			result.index = dis.readInt();
			bis.close();
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setCount(final int count) {
		this.count = count;
	}

	public final int getIndex() {
		return this.index;
	}

	public final void setIndex(final int newIndex) {
		this.index = newIndex;
	}
}
