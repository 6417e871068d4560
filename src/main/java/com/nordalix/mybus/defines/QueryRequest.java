/*
 * Builds an outgoing query that is encoded here but never decoded. Setters fill some fields, and
 * toBytes writes eight UTF strings, seven ints and a trailing remark string in declaration order.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class QueryRequest implements ByteSerializable
{
	private String cityCode = "", channel = "", fromStop = "", toStop = "", date = "", time = "", type = "", keyword = "";
	/**
	 * pageSize starts at 10 and the other ints start at 0; each is sent with that value unless a
	 * setter changes it.
	 */
	private int pageIndex = 0, sortOrder = 0, minCount = 0, maxCount = 0, status = 0, pageSize = 10, mode = 0;
	private String remark = "";
	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		// With all defaults the output is 46 bytes: nine empty strings at two bytes each plus
		// seven four-byte ints.
		try
		{
			dos.writeUTF(this.cityCode);
			dos.writeUTF(this.channel);
			dos.writeUTF(this.fromStop);
			dos.writeUTF(this.toStop);
			dos.writeUTF(this.date);
			dos.writeUTF(this.time);
			dos.writeUTF(this.type);
			dos.writeUTF(keyword);
			dos.writeInt(this.pageIndex);
			dos.writeInt(this.sortOrder);
			dos.writeInt(this.minCount);
			dos.writeInt(this.maxCount);
			dos.writeInt(this.status);
			dos.writeInt(this.pageSize);
			// mode and pageSize are written as plain ints, so any value passed to their setters is
			// sent unchanged.
			dos.writeInt(this.mode);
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
	public final void setRemark(String remark)
	{
		this.remark = remark;
	}
	public final void setType(String type)
	{
		this.type = type;
	}
	public final void setFromStop(String fromStop)
	{
		this.fromStop = fromStop;
	}
	public final void setToStop(String toStop)
	{
		this.toStop = toStop;
	}
	public final void setMode(int mode)
	{
		this.mode = mode;
	}
	public final void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
	public final void setDate(String date)
	{
		this.date = date;
	}
	public final void setTime(String time)
	{
		this.time = time;
	}
}
