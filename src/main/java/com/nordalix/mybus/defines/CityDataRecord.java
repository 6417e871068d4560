/*
 * Bundles a version number, a list of WalkInfo entries, a list of TransferInfo entries and six
 * city text fields into one byte array and back. The layout is an int version, an int count of
 * WalkInfo entries each written as an int length followed by that entry's own bytes, the same for
 * TransferInfo, then six writeUTF strings. fromBytes mirrors toBytes step by step and uses
 * readLength to reject an entry length that could not fit in the remaining input.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class CityDataRecord {

	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(version);
			dos.writeInt(lines.size());
			for (int i = 0; i < lines.size(); i++) {
				WalkInfo r = lines.elementAt(i);
				dos.writeInt(r.toBytes().length);
				dos.write(r.toBytes());
			}
			dos.writeInt(stops.size());
			for (int i = 0; i < stops.size(); i++) {
				TransferInfo r = stops.elementAt(i);
				dos.writeInt(r.toBytes().length);
				dos.write(r.toBytes());
			}
			dos.writeUTF(cityName);
			dos.writeUTF(cityCode);
			dos.writeUTF(province);
			dos.writeUTF(phone);
			dos.writeUTF(website);
			dos.writeUTF(notice);
			// Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
			// everything written.
			baos.close();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	public static CityDataRecord fromBytes(byte[] value) {
		CityDataRecord r = new CityDataRecord();
		ByteArrayInputStream bais = new ByteArrayInputStream(value);
		DataInputStream dis = new DataInputStream(bais);
		try {
			r.version = dis.readInt();
			int lineSize = dis.readInt();
			for (int i = 0; i < lineSize; i++) {
				int source_len = readLength(dis);
				byte[] b = new byte[source_len];
				// readLength has already checked the length against available(), so this single
				// read fills b completely from the in-memory stream.
				dis.read(b);
				r.lines.addElement(WalkInfo.fromBytes(b));
			}
			int stopSize = dis.readInt();
			for (int i = 0; i < stopSize; i++) {
				int source_len = readLength(dis);
				byte[] b = new byte[source_len];
				dis.read(b);
				r.stops.addElement(TransferInfo.fromBytes(b));
			}
			r.cityName = dis.readUTF();
			r.cityCode = dis.readUTF();
			r.province = dis.readUTF();
			r.phone = dis.readUTF();
			r.website = dis.readUTF();
			r.notice = dis.readUTF();
			bais.close();
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * On a stream over a byte array, available() is the count of unread bytes, so a length of 500
	 * with 120 bytes left throws here; the caller's handler then returns the record with only the
	 * entries parsed so far.
	 */
	private static int readLength(DataInputStream dis) throws IOException {
		int length = dis.readInt();
		if (length < 0 || length > dis.available()) {
			throw new IOException("Invalid length: " + length);
		}
		return length;
	}

	public final int getVersion() {
		return version;
	}

	public final Vector<TransferInfo> getStops() {
		return stops;
	}

	public final Vector<WalkInfo> getLines() {
		return lines;
	}

	// 数据版本号
	private int version = 0;
	// 线路数据集合
	private Vector<WalkInfo> lines = new Vector<WalkInfo>();
	// 换乘站集合
	private Vector<TransferInfo> stops = new Vector<TransferInfo>();

	public String cityName = "", cityCode = "", province = "", phone = "",
			website = "", notice = "";

}
