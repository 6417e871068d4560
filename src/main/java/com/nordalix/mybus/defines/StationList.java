/*
 * Parses a vector of StationRecord from bytes holding an int count and, per station, an int length
 * followed by that many bytes for StationRecord.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class StationList {

	public static StationList fromBytes(byte[] b) {
		StationList sl = new StationList();
		ByteArrayInputStream bais = new ByteArrayInputStream(b);
		DataInputStream dis = new DataInputStream(bais);
		try {
			int size = dis.readInt();
			Vector<StationRecord> records = new Vector<StationRecord>();
			for (int i = 0; i < size; i++) {
				int _b_length = readLength(dis);
				byte[] _b = new byte[_b_length];
				dis.read(_b, 0, _b_length);
				records.addElement(StationRecord.fromBytes(_b));
			}
			// The vector is stored only after every entry parses; on failure, and on a StationList
			// never given one through setStations, stations stays null.
			sl.setStations(records);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sl;
	}

	private static int readLength(DataInputStream dis) throws IOException {
		int length = dis.readInt();
		if (length < 0 || length > dis.available()) {
			throw new IOException("Invalid length: " + length);
		}
		return length;
	}

	public final Vector<StationRecord> getStations() {
		return stations;
	}

	public final void setStations(Vector<StationRecord> stations) {
		this.stations = stations;
	}

	private Vector<StationRecord> stations;

}
