/*
 * Stores five text fields and an enabled flag and round-trips them through bytes: toBytes writes
 * name, code, phone, address and remark with writeUTF and then the flag as one byte, and fromBytes
 * reads them back in the same order. Each getter and setter reads or replaces a single field.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SettingsRecord implements ByteSerializable {

	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(name);
			dos.writeUTF(code);
			dos.writeUTF(phone);
			dos.writeUTF(address);
			dos.writeUTF(remark);
			dos.writeBoolean(enabled);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * Returns a record even when parsing fails; fields read before the failing step keep their
	 * values and the rest keep their defaults, so input truncated after remark gives enabled
	 * false.
	 */
	public static SettingsRecord fromBytes(byte[] b) {
		SettingsRecord r = new SettingsRecord();
		ByteArrayInputStream bais = new ByteArrayInputStream(b);
		DataInputStream dis = new DataInputStream(bais);
		try {
			r.name = dis.readUTF();
			r.code = dis.readUTF();
			r.phone = dis.readUTF();
			r.address = dis.readUTF();
			r.remark = dis.readUTF();
			r.enabled = dis.readBoolean();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return r;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Defaults of "" keep writeUTF from meeting null on a record that was never filled in.
	 */
	private String name = "", code = "", phone = "", address = "", remark = "";

	private boolean enabled = false;

}
