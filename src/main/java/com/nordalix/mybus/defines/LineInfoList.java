/*
 * Holds a Vector of LineInfo, written as an int count and then, for each line, an int length and
 * that line's bytes; fromBytes reverses this with LineInfo.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.Vector;

public final class LineInfoList implements ByteSerializable
{
	private Vector<LineInfo> items = new Vector<LineInfo>();

	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			dos.writeInt(items.size());
			for (int i = 0; i < items.size(); i++)
			{
				LineInfo info = items.elementAt(i);
				// The prefix is needed because LineInfo.fromBytes tolerates missing trailing
				// fields; without it, one record's reader could consume the bytes of the next
				// record.
				dos.writeInt(info.toBytes().length);
				dos.write(info.toBytes());
			}
			bos.close();
			dos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bos.toByteArray();
	}
	public static final LineInfoList fromBytes(final byte[] bytes)
	{
		LineInfoList result = new LineInfoList();
		Vector<LineInfo> ver = new Vector<LineInfo>();
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bis);
		try
		{
			int count = dis.readInt();
			for (int i = 0; i < count; i++)
			{
				int len = dis.readInt();
				// On a bad length the lines decoded so far are dropped, because items is replaced
				// only after the loop; a count of 0 yields an empty list.
				if (len < 0 || len > dis.available())
				{
					throw new EOFException();
				}
				byte[] buf = new byte[len];
				dis.read(buf);
				ver.addElement(LineInfo.fromBytes(buf));
			}
			result.items = ver;
			bis.close();
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	public final Vector<LineInfo> getItems()
	{
		return items;
	}
}
