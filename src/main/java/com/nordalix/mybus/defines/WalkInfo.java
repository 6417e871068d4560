/*
 * A record of eight string fields that round-trips through bytes. toBytes writes city, lineName,
 * startStop, endStop, startTime, endTime, fare and remark with writeUTF in that order, and
 * fromBytes reads them back in the same order. Each string costs two length bytes plus its
 * modified UTF-8, so a record of eight empty strings serializes to 16 bytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 记录类。
 */
public final class WalkInfo implements ByteSerializable {

	/**
	 * Every field starts empty, not null, because writeUTF rejects null. setCity is the only
	 * setter, and it accepts whatever it is given.
	 */
	private String city = ""; // 城市
	private String lineName = ""; // 线路名称
	private String startStop = ""; // 起点站
	private String endStop = ""; // 终点站
	private String startTime = ""; // 首班车时间
	private String endTime = ""; // 末班车时间
	private String fare = ""; // 票价
	private String remark = ""; // 备注

	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// A string whose encoded form exceeds 65535 bytes makes writeUTF throw. The catch
			// prints the error, and the bytes written before the failure are returned.
			dos.writeUTF(city);
			dos.writeUTF(lineName);
			dos.writeUTF(startStop);
			dos.writeUTF(endStop);
			dos.writeUTF(startTime);
			dos.writeUTF(endTime);
			dos.writeUTF(fare);
			dos.writeUTF(remark);
			baos.close();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}
	
	/**
	 * 从字节数组转换至记录对象。
	 * @param bytes 字节数组
	 * @return 记录对象
	 */
	public static WalkInfo fromBytes(byte[] bytes) {

		// A truncated array stops at the first failed read. Later fields stay empty, and the
		// partial record is still returned.
		WalkInfo walkInfo = new WalkInfo();
		
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);
		try {
			walkInfo.city = dis.readUTF();
			walkInfo.lineName = dis.readUTF();
			walkInfo.startStop = dis.readUTF();
			walkInfo.endStop = dis.readUTF();
			walkInfo.startTime = dis.readUTF();
			walkInfo.endTime = dis.readUTF();
			walkInfo.fare = dis.readUTF();
			walkInfo.remark = dis.readUTF();
			bais.close();
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return walkInfo;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getLineName() {
		return lineName;
	}

	public final String getStartStop() {
		return startStop;
	}

	public final String getEndStop() {
		return endStop;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final String getFare() {
		return fare;
	}

	public final String getRemark() {
		return remark;
	}
}
