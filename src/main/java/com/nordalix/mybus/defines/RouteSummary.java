/*
 * Pairs a route name with a RecordCollection. The name is written with writeUTF, followed by an
 * int length and the collection's own bytes. fromBytes reads both back and passes the nested part
 * to RecordCollection.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

public final class RouteSummary implements ByteSerializable
{
	private String routeName = "";
	/**
	 * Initialized so getRouteData returns a collection on a fresh instance.
	 */
	private RecordCollection routeData = new RecordCollection();

	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			dos.writeUTF(routeName);
			dos.writeInt(routeData.toBytes().length);
			dos.write(routeData.toBytes());
			bos.close();
			dos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	public static final RouteSummary fromBytes(final byte[] bytes)
	{
		RouteSummary result = new RouteSummary();
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bis);
		try
		{
			result.routeName = dis.readUTF();
			int count = dis.readInt();
			// If the length is negative or larger than the remaining bytes, decoding stops with
			// routeName set and routeData still the empty initial collection.
			if (count < 0 || count > dis.available())
			{
				throw new EOFException();
			}
			byte[] buf = new byte[count];
			dis.read(buf);
			result.routeData = RecordCollection.fromBytes(buf);
			bis.close();
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public final String getRouteName()
	{
		return routeName;
	}

	public final RecordCollection getRouteData()
	{
		return routeData;
	}
}
