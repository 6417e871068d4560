/*
 * Wraps a single string, which toBytes writes with writeUTF and fromBytes reads back with readUTF.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class Remark implements ByteSerializable
{
	private String content = "";

	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			// The output is two length bytes followed by the characters, so "abc" becomes 5 bytes;
			// a string whose encoding exceeds 65535 bytes makes writeUTF throw before writing, and
			// an empty array is returned.
			dos.writeUTF(this.content);
			bos.close();
			dos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bos.toByteArray();
	}
	public static final Remark fromBytes(final byte[] bytes)
	{
		Remark result = new Remark();
		try
		{
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(bis);
			result.content = dis.readUTF();
			bis.close();
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	public final String getContent()
	{
		return content;
	}
	public final void setContent(String content)
	{
		this.content = content;
	}
}
