/*
 * Holds one stop's id, name and coordinates, all as strings, encoded as four writeUTF values in
 * the order id, name, longitude, latitude and read back in that same order.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class StopPoint implements ByteSerializable
{
	private String stopId = "", stopName = "", longitude = "", latitude = "";

	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			dos.writeUTF(stopId);
			dos.writeUTF(stopName);
			// Longitude comes before latitude in the byte layout; swapping these two writes would
			// exchange the coordinates of every decoded stop.
			dos.writeUTF(longitude);
			dos.writeUTF(latitude);
			bos.close();
			dos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	public static final StopPoint fromBytes(final byte[] bytes)
	{
		StopPoint result = new StopPoint();
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bis);
		// A truncated array keeps the fields read so far and leaves the rest as empty strings.
		try
		{
			result.stopId = dis.readUTF();
			result.stopName = dis.readUTF();
			result.longitude = dis.readUTF();
			result.latitude = dis.readUTF();
			bis.close();
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	public final String getStopName()
	{
		return stopName;
	}

	public final String getLongitude()
	{
		return longitude;
	}

	public final String getLatitude()
	{
		return latitude;
	}
}
