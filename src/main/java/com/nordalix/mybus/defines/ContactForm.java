/*
 * Builds a contact submission that is only ever encoded: setters fill four strings, each starting
 * empty, and toBytes writes them with writeUTF in the order name, phone, address, remark.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class ContactForm implements ByteSerializable
{
	private String name = "", phone = "", address = "", remark = "";

	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		// Each writeUTF emits a two-byte length and then the characters, so an untouched form
		// yields 8 bytes; a null field throws, the trace is printed, and only the bytes already
		// written are returned.
		try
		{
			dos.writeUTF(this.name);
			dos.writeUTF(this.phone);
			dos.writeUTF(this.address);
			dos.writeUTF(this.remark);
			bos.close();
			dos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bos.toByteArray();
	}
	public final void setAddress(String address)
	{
		this.address = address;
	}

	public final void setPhone(String phone)
	{
		this.phone = phone;
	}
	public final void setName(String name)
	{
		this.name = name;
	}
	public final void setRemark(String remark)
	{
		this.remark = remark;
	}
}
