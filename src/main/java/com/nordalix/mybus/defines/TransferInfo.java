package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 一个乘车方案：直达或一次换乘。字段按下列顺序写入（int 用 writeInt，其余 writeUTF），
 * fromBytes 按同一顺序读回。
 */
public final class TransferInfo implements ByteSerializable
{
	// 0 为直达，1 为一次换乘
	private int transferType = 0;
	// 起点、终点名称（地点检索时为空，用 placeName）
	private String startName = "";
	private String endName = "";
	private String placeName = "";
	// 上车站、换乘站、下车站
	private String startStation = "";
	private String transferStation = "";
	private String endStation = "";
	// 第一段：线路、方向、上下车站序、票价、首末班、乘车距离、线路起点站（名称与原文）
	private String firstRoute = "";
	private String firstDirection = "";
	private int firstStartOrder = 0;
	private int firstEndOrder = 0;
	private String firstFare = "";
	private String firstStartTime = "";
	private String firstEndTime = "";
	private String firstDistance = "";
	private String firstStopName = "";
	private String firstStopText = "";
	// 第二段（换乘时）：同上，终点站（名称与原文）
	private String secondRoute = "";
	private String secondDirection = "";
	private int secondStartOrder = 0;
	private int secondEndOrder = 0;
	private String secondFare = "";
	private String secondStartTime = "";
	private String secondEndTime = "";
	private String secondDistance = "";
	private String lastStopName = "";
	private String lastStopText = "";
	// 两段的乘车时间（分钟），上车站与下车站坐标
	private String onTime = "";
	private String offTime = "";
	private String boardLat = "";
	private String boardLng = "";
	private String alightLat = "";
	private String alightLng = "";

	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			dos.writeInt(this.transferType);
			dos.writeUTF(this.startName);
			dos.writeUTF(this.endName);
			dos.writeUTF(this.placeName);
			dos.writeUTF(this.startStation);
			dos.writeUTF(this.transferStation);
			dos.writeUTF(this.endStation);
			dos.writeUTF(this.firstRoute);
			dos.writeUTF(this.firstDirection);
			dos.writeInt(this.firstStartOrder);
			dos.writeInt(this.firstEndOrder);
			dos.writeUTF(this.firstFare);
			dos.writeUTF(this.firstStartTime);
			dos.writeUTF(this.firstEndTime);
			dos.writeUTF(this.firstDistance);
			dos.writeUTF(this.firstStopName);
			dos.writeUTF(this.firstStopText);
			dos.writeUTF(this.secondRoute);
			dos.writeUTF(this.secondDirection);
			dos.writeInt(this.secondStartOrder);
			dos.writeInt(this.secondEndOrder);
			dos.writeUTF(this.secondFare);
			dos.writeUTF(this.secondStartTime);
			dos.writeUTF(this.secondEndTime);
			dos.writeUTF(this.secondDistance);
			dos.writeUTF(this.lastStopName);
			dos.writeUTF(this.lastStopText);
			dos.writeUTF(this.onTime);
			dos.writeUTF(this.offTime);
			dos.writeUTF(this.boardLat);
			dos.writeUTF(this.boardLng);
			dos.writeUTF(this.alightLat);
			dos.writeUTF(this.alightLng);
			bos.close();
			dos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	/**
	 * Never returns null; fields not reached on short input keep their defaults.
	 */
	public static final TransferInfo fromBytes(final byte[] bytes)
	{
		TransferInfo result = new TransferInfo();
		try
		{
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(bis);
			result.transferType = dis.readInt();
			result.startName = dis.readUTF();
			result.endName = dis.readUTF();
			result.placeName = dis.readUTF();
			result.startStation = dis.readUTF();
			result.transferStation = dis.readUTF();
			result.endStation = dis.readUTF();
			result.firstRoute = dis.readUTF();
			result.firstDirection = dis.readUTF();
			result.firstStartOrder = dis.readInt();
			result.firstEndOrder = dis.readInt();
			result.firstFare = dis.readUTF();
			result.firstStartTime = dis.readUTF();
			result.firstEndTime = dis.readUTF();
			result.firstDistance = dis.readUTF();
			result.firstStopName = dis.readUTF();
			result.firstStopText = dis.readUTF();
			result.secondRoute = dis.readUTF();
			result.secondDirection = dis.readUTF();
			result.secondStartOrder = dis.readInt();
			result.secondEndOrder = dis.readInt();
			result.secondFare = dis.readUTF();
			result.secondStartTime = dis.readUTF();
			result.secondEndTime = dis.readUTF();
			result.secondDistance = dis.readUTF();
			result.lastStopName = dis.readUTF();
			result.lastStopText = dis.readUTF();
			result.onTime = dis.readUTF();
			result.offTime = dis.readUTF();
			result.boardLat = dis.readUTF();
			result.boardLng = dis.readUTF();
			result.alightLat = dis.readUTF();
			result.alightLng = dis.readUTF();
			bis.close();
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	public final int getTransferType()
	{
		return transferType;
	}
	public final String getStartName()
	{
		return startName;
	}
	public final String getEndName()
	{
		return endName;
	}
	public final String getPlaceName()
	{
		return placeName;
	}
	public final String getStartStation()
	{
		return startStation;
	}
	public final String getTransferStation()
	{
		return transferStation;
	}
	public final String getEndStation()
	{
		return endStation;
	}
	public final String getFirstRoute()
	{
		return firstRoute;
	}
	public final void setFirstRoute(String firstRoute)
	{
		this.firstRoute = firstRoute;
	}
	public final String getFirstDirection()
	{
		return firstDirection;
	}
	public final int getFirstStartOrder()
	{
		return firstStartOrder;
	}
	public final int getFirstEndOrder()
	{
		return firstEndOrder;
	}
	public final String getFirstFare()
	{
		return firstFare;
	}
	public final String getFirstStartTime()
	{
		return firstStartTime;
	}
	public final String getFirstEndTime()
	{
		return firstEndTime;
	}
	public final String getFirstDistance()
	{
		return firstDistance;
	}
	public final String getFirstStopName()
	{
		return firstStopName;
	}
	public final String getFirstStopText()
	{
		return firstStopText;
	}
	public final String getSecondRoute()
	{
		return secondRoute;
	}
	public final void setSecondRoute(String secondRoute)
	{
		this.secondRoute = secondRoute;
	}
	public final String getSecondDirection()
	{
		return secondDirection;
	}
	public final int getSecondStartOrder()
	{
		return secondStartOrder;
	}
	public final int getSecondEndOrder()
	{
		return secondEndOrder;
	}
	public final String getSecondFare()
	{
		return secondFare;
	}
	public final String getSecondStartTime()
	{
		return secondStartTime;
	}
	public final String getSecondEndTime()
	{
		return secondEndTime;
	}
	public final String getSecondDistance()
	{
		return secondDistance;
	}
	public final String getLastStopName()
	{
		return lastStopName;
	}
	public final String getLastStopText()
	{
		return lastStopText;
	}
	public final String getOnTime()
	{
		return onTime;
	}
	public final String getOffTime()
	{
		return offTime;
	}
	public final String getBoardLat()
	{
		return boardLat;
	}
	public final String getBoardLng()
	{
		return boardLng;
	}
	public final String getAlightLat()
	{
		return alightLat;
	}
	public final String getAlightLng()
	{
		return alightLng;
	}
}
