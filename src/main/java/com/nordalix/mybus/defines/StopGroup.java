/*
 * Groups StopPoint entries under an area name. It encodes the name, a count, and for each stop an
 * int length plus that stop's bytes; fromBytes follows the same order and decodes each stop with
 * StopPoint.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

public final class StopGroup implements ByteSerializable
{
	private String areaName = "";
	/**
	 * A List is used here instead of a Vector, but the bytes follow the same count-and-length
	 * layout as the Vector-based lists.
	 */
	private List<StopPoint> stops = new ArrayList<StopPoint>();

	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			dos.writeUTF(areaName);
			dos.writeInt(stops.size());
			for (int i = 0; i < stops.size(); i++)
			{
				StopPoint item = stops.get(i);
				dos.writeInt(item.toBytes().length);
				dos.write(item.toBytes());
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

	public static final StopGroup fromBytes(final byte[] bytes)
	{
		StopGroup result = new StopGroup();
		List<StopPoint> vec = new ArrayList<StopPoint>();
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bis);
		try
		{
			result.areaName = dis.readUTF();
			int count = dis.readInt();
			for (int i = 0; i < count; i++)
			{
				int len = dis.readInt();
				// A bad length leaves areaName set but keeps the empty initial list, since stops
				// is replaced only after every entry decodes.
				if (len < 0 || len > dis.available())
				{
					throw new EOFException();
				}
				byte[] buf = new byte[len];
				dis.read(buf);
				vec.add(StopPoint.fromBytes(buf));
			}
			result.stops = vec;
			bis.close();
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	public final List<StopPoint> getStops()
	{
		return stops;
	}
}
