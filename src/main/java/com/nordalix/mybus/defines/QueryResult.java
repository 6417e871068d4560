/*
 * Holds the result of one query, whose kind is given by an int type: 1 is a BusStopInfoList, 2 is
 * a CityDataRecord, 3 is a ScheduleList, and 0 means no result. toBytes writes the type and, for
 * kinds 1 to 3, the matching object's bytes prefixed by their length. fromBytes reads the type
 * back, checks the length against the bytes remaining, and decodes the payload with that kind's
 * fromBytes. setStopResult is the only public member that changes the type after construction.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

/**
 * 查询结果类。
 */
public final class QueryResult {

	/**
	 * Starts at 0. A type outside 1 to 3 is written alone with no payload, and fromBytes then
	 * leaves every result null.
	 */
	private int type;
	private BusStopInfoList lineResult;
	private CityDataRecord stopResult;
	private ScheduleList routeResult;
	
	public QueryResult() {
		type = 0;
		lineResult = null;
		stopResult = null;
		routeResult = null;
	}
	
	/**
	 * 转换为字节数组。
	 * @return 字节数组
	 */
	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeInt(type);
			// The result matching type must be non-null, because its toBytes is called directly.
			// Any exception is printed, and the array returned holds only what was written before
			// it.
			if (type == 1) {
				byte[] bytes = lineResult.toBytes();
				dos.writeInt(bytes.length);
				dos.write(bytes);
			} else if (type == 2) {
				byte[] bytes = stopResult.toBytes();
				dos.writeInt(bytes.length);
				dos.write(bytes);
			} else if (type == 3) {
				byte[] bytes = routeResult.toBytes();
				dos.writeInt(bytes.length);
				dos.write(bytes);
			}
			baos.close();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return baos.toByteArray();
	}
	
	/**
	 * 从字节数组转换至查询结果。
	 * @param bytes 字节数组
	 * @return 查询结果
	 */
	public static QueryResult fromBytes(byte[] bytes) {
		QueryResult ret = new QueryResult();
		
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);
		
		try {
			ret.type = dis.readInt();
			if (ret.type == 1) {
				int len = dis.readInt();
				// This rejects a bad length before allocating. For example, a length of 500 with
				// 40 bytes left throws EOFException, which is printed below, and the object comes
				// back with its type set but no result.
				if (len < 0 || len > dis.available())
					throw new EOFException();
				byte[] tds = new byte[len];
				dis.readFully(tds);
				ret.lineResult = BusStopInfoList.fromBytes(tds);
				if (ret.lineResult != null) {
					ret.type = 1;
				}
			}
			else if (ret.type == 2) {
				int len = dis.readInt();
				if (len < 0 || len > dis.available())
					throw new EOFException();
				byte[] tds = new byte[len];
				dis.readFully(tds);
				ret.setStopResult(CityDataRecord.fromBytes(tds));
			}
			else if (ret.type == 3) {
				int len = dis.readInt();
				if (len < 0 || len > dis.available())
					throw new EOFException();
				byte[] tds = new byte[len];
				dis.readFully(tds);
				ret.routeResult = ScheduleList.fromBytes(tds);
				if (ret.routeResult != null) {
					ret.type = 3;
				}
			}
			bais.close();
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	public final int getType() {
		return type;
	}

	public final BusStopInfoList getLineResult() {
		return lineResult;
	}

	public final CityDataRecord getStopResult() {
		return stopResult;
	}

	/**
	 * A non-null value also switches type to 2. A null value clears the stop result but leaves
	 * type unchanged.
	 */
	public final void setStopResult(CityDataRecord value) {
		stopResult = value;
		if (stopResult != null)
			type = 2;
	}

	public final ScheduleList getRouteResult() {
		return routeResult;
	}
	
}
