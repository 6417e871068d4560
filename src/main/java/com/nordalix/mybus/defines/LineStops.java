/*
 * Encodes a line's stops as two header ints, lineCode and direction, followed by a count and
 * length-prefixed ContentItem entries. fromBytes reads the same sequence and decodes each entry
 * with ContentItem.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public final class LineStops implements ByteSerializable
{
	private int lineCode = 0, direction = 0;
	/**
	 * Package-private, so other classes in this package can reach the vector directly as well as
	 * through getStops.
	 */
	Vector<ContentItem> stops = new Vector<ContentItem>();

	public final int getLineCode()
	{
		return lineCode;
	}

	public final int getDirection()
	{
		return direction;
	}

	public final Vector<ContentItem> getStops()
	{
		return stops;
	}

	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			// An empty instance encodes to 12 bytes, three ints of zero.
			dos.writeInt(lineCode);
			dos.writeInt(direction);
			dos.writeInt(stops.size());
			for (int i = 0; i < stops.size(); i++)
			{
				ContentItem item = stops.elementAt(i);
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

	public static final LineStops fromBytes(final byte[] bytes)
	{
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bis);
		LineStops result = new LineStops();
		try
		{
			result.lineCode = dis.readInt();
			result.direction = dis.readInt();
			int count = dis.readInt();
			Vector<ContentItem> vec = new Vector<ContentItem>();
			for (int i = 0; i < count; i++)
			{
				int len = dis.readInt();
				// A bad length raises EOFException; lineCode and direction are already set, but
				// stops keeps the empty initial vector.
				if (len < 0 || len > dis.available())
				{
					throw new EOFException();
				}
				byte[] info = new byte[len];
				dis.read(info, 0, len);
				vec.addElement(ContentItem.fromBytes(info));
			}
			result.stops = vec;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
