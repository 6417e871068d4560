/*
 * Holds three short identifiers, a name, and a latitude and longitude, written as three two-byte
 * shorts, one writeUTF string and two eight-byte doubles; fromBytes reads them back in that order.
 * Shorts keep the identifiers within -32768 to 32767.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StationRecord {

	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeShort(lineId);
			dos.writeShort(stopId);
			dos.writeShort(zone);
			dos.writeUTF(name);
			dos.writeDouble(latitude);
			dos.writeDouble(longitude);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * Returns the record even on truncated input, with unread fields left at their Java defaults
	 * of 0, null or 0.0.
	 */
	public static StationRecord fromBytes(byte[] value) {
		StationRecord r = new StationRecord();
		ByteArrayInputStream bais = new ByteArrayInputStream(value);
		DataInputStream dis = new DataInputStream(bais);
		try {
			r.lineId = dis.readShort();
			r.stopId = dis.readShort();
			r.zone = dis.readShort();
			r.name = dis.readUTF();
			r.latitude = dis.readDouble();
			r.longitude = dis.readDouble();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return r;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final void setLatitude(double la) {
		this.latitude = la;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final void setLongitude(double lo) {
		this.longitude = lo;
	}

	private short lineId, stopId, zone;

	/**
	 * name has no default, so it must be set before toBytes, since writeUTF cannot write null.
	 */
	private String name;

	private double latitude, longitude;

	public final short getStopId() {
		return stopId;
	}

	public final void setStopId(short stopId) {
		this.stopId = stopId;
	}

	public final void setZone(short z) {
		this.zone = z;
	}

}
