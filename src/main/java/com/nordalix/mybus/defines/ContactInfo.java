/*
 * Holds one contact record, an int id plus six strings, and converts it to and from
 * DataOutputStream bytes. toBytes writes id, name, phone, address, zip, email and website in that
 * order, and fromBytes reads them back in the same order. ContactInfoList embeds each record's
 * bytes behind a length prefix.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ContactInfo implements ByteSerializable
{
	private int id;
	/**
	 * Every string starts empty, so a record that decodes only partly still returns non-null
	 * values from its getters.
	 */
	private String name = "", phone = "", address = "", zip = "", email = "", website = "";
	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			dos.writeInt(id);
			dos.writeUTF(name);
			dos.writeUTF(phone);
			dos.writeUTF(address);
			dos.writeUTF(zip);
			dos.writeUTF(email);
			dos.writeUTF(website);
			bos.close();
			dos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bos.toByteArray();
	}
	public static final ContactInfo fromBytes(final byte[] bytes)
	{
		ContactInfo result = new ContactInfo();
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bis);
		// If id, name or phone fails to read, decoding ends in the outer catch; fields already
		// read keep their values and the rest stay at their defaults.
		try
		{
			result.id = dis.readInt();
			result.name = dis.readUTF();
			result.phone = dis.readUTF();
			// 后续字段可能不存在，读取失败时保留默认值
			try
			{
				result.address = dis.readUTF();
				result.zip = dis.readUTF();
				result.email = dis.readUTF();
				result.website = dis.readUTF();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			bis.close();
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	public final String getAddress()
	{
		return address;
	}
	public final void setAddress(String address)
	{
		this.address = address;
	}
	public final String getZip()
	{
		return zip;
	}
	public final void setZip(String zip)
	{
		this.zip = zip;
	}
	public final String getEmail()
	{
		return email;
	}
	public final void setEmail(String email)
	{
		this.email = email;
	}
	public final String getWebsite()
	{
		return website;
	}
	public final void setWebsite(String website)
	{
		this.website = website;
	}
	public final String getPhone()
	{
		return phone;
	}
	public final void setPhone(String phone)
	{
		this.phone = phone;
	}
	public final String getName()
	{
		return name;
	}
	public final void setName(String name)
	{
		this.name = name;
	}
}
