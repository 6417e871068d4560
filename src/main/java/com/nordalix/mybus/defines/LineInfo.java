/*
 * Carries one line's timetable and real-time fields, and LineInfoList stores many of these, each
 * behind a length prefix. fromBytes needs every field through fare. It accepts records that end
 * after fare or after extra and keeps empty strings for whatever is missing. Apart from the stop
 * list, which BusPositionList.deserialize decodes, every field is a string.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

/**
 * Record for one line, encoded with DataOutputStream: seven UTF strings, a length-prefixed stop
 * list, then six more UTF strings, then the real-time part (station names, latitudes and longitudes
 * as delimited lists, next departure, station index). fromBytes reads the same order, so fields can
 * only be added at the end.
 */
public final class LineInfo
{
	/**
	 * These seven strings are written before the stop list; reordering them would change the byte
	 * layout of every existing record.
	 */
	private String lineCode = "", lineName = "", startStop = "", endStop = "", company = "", firstTime = "", lastTime = "";
	private String direction = "", remark = "", phone = "", fare = "", note = "", extra = "";
	private String stationNames = "", latitudes = "", longitudes = "", nextDeparture = "", stationIndex = "";
	/**
	 * Starts as an empty list, so getStops does not return null on an instance that was never
	 * decoded.
	 */
	private BusPositionList stops = new BusPositionList();
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			dos.writeUTF(this.lineCode);
			dos.writeUTF(this.lineName);
			dos.writeUTF(this.startStop);
			dos.writeUTF(this.endStop);
			dos.writeUTF(this.company);
			dos.writeUTF(this.firstTime);
			dos.writeUTF(this.lastTime);
			// The stop list is encoded once here and reused for both the length prefix and the
			// body.
			byte[] info = this.stops.toBytes();
			dos.writeInt(info.length);
			dos.write(info);
			dos.writeUTF(this.direction);
			dos.writeUTF(this.remark);
			dos.writeUTF(this.phone);
			dos.writeUTF(this.fare);
			dos.writeUTF(this.note);
			dos.writeUTF(this.extra);
			dos.writeUTF(this.stationNames);
			dos.writeUTF(this.latitudes);
			dos.writeUTF(this.longitudes);
			dos.writeUTF(this.nextDeparture);
			dos.writeUTF(this.stationIndex);
			bos.close();
			dos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	public static final LineInfo fromBytes(final byte[] bytes)
	{
		LineInfo result = new LineInfo();
		try
		{
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(bis);
			result.lineCode = dis.readUTF();
			result.lineName = dis.readUTF();
			result.startStop = dis.readUTF();
			result.endStop = dis.readUTF();
			result.company = dis.readUTF();
			result.firstTime = dis.readUTF();
			result.lastTime = dis.readUTF();
			// The check rejects a corrupt or truncated prefix before a negative or oversized array
			// is allocated; failing it throws EOFException into the outer catch, which leaves
			// every field after lastTime at its default.
			int length = dis.readInt();
			if (length < 0 || length > dis.available())
			{
				throw new EOFException();
			}
			byte[] info = new byte[length];
			dis.read(info);
			// Only the declared number of bytes is handed on, so the stream resumes exactly at
			// direction afterwards.
			result.stops = BusPositionList.deserialize(info);
			result.direction = dis.readUTF();
			result.remark = dis.readUTF();
			result.phone = dis.readUTF();
			result.fare = dis.readUTF();
			// 这两个字段可能不存在，读取失败时保留默认值
			try
			{
				result.note = dis.readUTF();
				result.extra = dis.readUTF();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// 实时部分，只有实时查询的回包带有
			try
			{
				// The empty catch makes a missing real-time part silent, unlike the note and extra
				// block, which prints a trace; a record that ends after extra decodes with all
				// five of these fields empty.
				result.stationNames = dis.readUTF();
				result.latitudes = dis.readUTF();
				result.longitudes = dis.readUTF();
				result.nextDeparture = dis.readUTF();
				result.stationIndex = dis.readUTF();
			}
			catch (Exception e)
			{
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
	// 备注
	public final String getNote()
	{
		return note;
	}
	// 更多数据
	public final String getExtra()
	{
		return extra;
	}
	// 票价信息
	public final String getFare()
	{
		return fare;
	}
	// 电话信息
	public final String getPhone()
	{
		return phone;
	}
	public final String getDirection()
	{
		return direction;
	}
	public final void setDirection(String direction)
	{
		this.direction = direction;
	}
	public final String getRemark()
	{
		return remark;
	}
	public final void setRemark(String remark)
	{
		this.remark = remark;
	}
	public final String getStartStop()
	{
		return startStop;
	}
	public final void setStartStop(String startStop)
	{
		this.startStop = startStop;
	}
	public final String getEndStop()
	{
		return endStop;
	}
	public final String getLineCode()
	{
		return lineCode;
	}
	public final String getLineName()
	{
		return lineName;
	}
	public final String getCompany()
	{
		return company;
	}
	public final String getFirstTime()
	{
		return firstTime;
	}
	public final String getLastTime()
	{
		return lastTime;
	}
	public final BusPositionList getStops()
	{
		return stops;
	}
	// 各站名称，以 DisplayDefaults.EMPTY_PLACEHOLDER 分隔
	public final String getStationNames()
	{
		return stationNames;
	}
	public final void setStationNames(String stationNames)
	{
		this.stationNames = stationNames;
	}
	public final String getLatitudes()
	{
		return latitudes;
	}
	public final void setLatitudes(String latitudes)
	{
		this.latitudes = latitudes;
	}
	public final String getLongitudes()
	{
		return longitudes;
	}
	public final void setLongitudes(String longitudes)
	{
		this.longitudes = longitudes;
	}
	// 下次发车时间
	public final String getNextDeparture()
	{
		return nextDeparture;
	}
	public final void setNextDeparture(String nextDeparture)
	{
		this.nextDeparture = nextDeparture;
	}
	/**
	 * Returned exactly as decoded; this class does not parse it into a number.
	 */
	public final String getStationIndex()
	{
		return stationIndex;
	}
	public final void setStationIndex(String stationIndex)
	{
		this.stationIndex = stationIndex;
	}
}
