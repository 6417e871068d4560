/*
 * Holds a name, a code and a vector of StationRecord, serialised as two writeUTF strings, an int
 * station count and, for each station, an int length followed by its own bytes. fromBytes reads
 * the same layout, checking each length with readLength before copying the bytes for
 * StationRecord.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class RouteRecord {

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final Vector<StationRecord> getStations() {
		return stations;
	}

	public final void setStations(Vector<StationRecord> stations) {
		this.stations = stations;
	}

	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(name);
			dos.writeUTF(code);
			dos.writeInt(stations.size());
			for (int i = 0; i < stations.size(); i++) {
				StationRecord r = stations.elementAt(i);
				dos.writeInt(r.toBytes().length);
				dos.write(r.toBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	public static RouteRecord fromBytes(byte[] value) {
		RouteRecord r = new RouteRecord();
		ByteArrayInputStream bais = new ByteArrayInputStream(value);
		DataInputStream dis = new DataInputStream(bais);
		try {
			r.name = dis.readUTF();
			r.code = dis.readUTF();
			int size = dis.readInt();
			Vector<StationRecord> stations = new Vector<StationRecord>();
			for (int i = 0; i < size; i++) {
				int length = readLength(dis);
				byte[] bytes = new byte[length];
				dis.read(bytes, 0, length);
				stations.addElement(StationRecord.fromBytes(bytes));
			}
			// stations is assigned only after the loop completes; if any length check fails, it
			// stays at its null default and getStations returns null.
			r.stations = stations;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return r;
	}

	private static int readLength(DataInputStream dis) throws IOException {
		int length = dis.readInt();
		if (length < 0 || length > dis.available()) {
			throw new IOException("Invalid length: " + length);
		}
		return length;
	}

	private String name = "", code = "";

	/**
	 * Starts as null, so setStations or a successful fromBytes has to supply a vector before
	 * toBytes, which calls stations.size().
	 */
	private Vector<StationRecord> stations = null;

}
