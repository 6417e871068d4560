/*
 * Holds a Vector of TransferInfo entries, written as a count followed by length-prefixed entry
 * bytes and rebuilt by fromBytes through TransferInfo.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.Vector;

public final class ScheduleList implements ByteSerializable
{
	private Vector<TransferInfo> schedules = new Vector<TransferInfo>();

	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			dos.writeInt(schedules.size());
			for (int i = 0; i < schedules.size(); i++)
			{
				TransferInfo item = schedules.elementAt(i);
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

	public static final ScheduleList fromBytes(final byte[] bytes)
	{
		ScheduleList result = new ScheduleList();
		Vector<TransferInfo> vec = new Vector<TransferInfo>();
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bis);
		try
		{
			int count = dis.readInt();
			for (int i = 0; i < count; i++)
			{
				int len = dis.readInt();
				// A negative or oversized length aborts the loop; schedules is assigned only
				// afterwards, so the result keeps an empty vector rather than a partial one.
				if (len < 0 || len > dis.available())
				{
					throw new EOFException();
				}
				byte[] info = new byte[len];
				dis.read(info);
				vec.addElement(TransferInfo.fromBytes(info));
			}
			result.schedules = vec;
			bis.close();
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the live vector rather than a copy, so edits to it affect the next toBytes call.
	 */
	public final Vector<TransferInfo> getSchedules()
	{
		return schedules;
	}

	/**
	 * Replaces the reference outright; with null, toBytes throws inside its try, prints the trace
	 * and returns an empty array.
	 */
	public final void setSchedules(Vector<TransferInfo> schedules)
	{
		this.schedules = schedules;
	}
}
