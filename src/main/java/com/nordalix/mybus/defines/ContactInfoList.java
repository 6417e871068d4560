/*
 * Wraps a Vector of ContactInfo and encodes it as an int count followed by, for each entry, an int
 * byte length and that entry's toBytes output. fromBytes uses each length to cut out one entry and
 * passes it to ContactInfo.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public final class ContactInfoList implements ByteSerializable
{
	Vector<ContactInfo> contacts = new Vector<ContactInfo>();

	/**
	 * Returns the stored vector itself, so changes made through it appear in the next toBytes.
	 */
	public final Vector<ContactInfo> getContacts()
	{
		return contacts;
	}
	public final void setContacts(Vector<ContactInfo> contacts)
	{
		this.contacts = contacts;
	}
	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			dos.writeInt(contacts.size());
			for (int i = 0; i < contacts.size(); i++)
			{
				ContactInfo item = contacts.elementAt(i);
				// toBytes runs twice per entry; the prefix matches the body because both calls
				// encode the same fields. An empty list encodes to just the 4-byte count.
				dos.writeInt(item.toBytes().length);
				dos.write(item.toBytes());
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bos.toByteArray();
	}
	public static final ContactInfoList fromBytes(final byte[] bytes)
	{
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bis);
		ContactInfoList result = new ContactInfoList();
		try
		{
			int count = dis.readInt();
			Vector<ContactInfo> vec = new Vector<ContactInfo>();
			for (int i = 0; i < count; i++)
			{
				int len = dis.readInt();
				// A length that is negative or larger than the remaining bytes aborts the whole
				// decode; contacts is assigned only after the loop, so the result then holds an
				// empty list even when earlier entries decoded.
				if (len < 0 || len > dis.available())
				{
					throw new EOFException();
				}
				byte[] info = new byte[len];
				dis.read(info, 0, len);
				vec.addElement(ContactInfo.fromBytes(info));
			}
			result.contacts = vec;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
