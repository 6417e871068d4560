/*
 * Parses a list of RouteRecord from bytes laid out as an int count, then for each route an int
 * length and that many bytes passed to RouteRecord.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class RouteRecordList {

	public static RouteRecordList fromBytes(byte[] value) {
		RouteRecordList r = new RouteRecordList();
		Vector<RouteRecord> routes = new Vector<RouteRecord>();

		ByteArrayInputStream bais = new ByteArrayInputStream(value);
		DataInputStream dis = new DataInputStream(bais);

		try {
			final int size = dis.readInt();
			for (int i = 0; i < size; i++) {
				final byte[] b = new byte[readLength(dis)];
				dis.read(b);
				routes.addElement(RouteRecord.fromBytes(b));
			}
			// routes is replaced only when every entry parses; on any failure the list keeps its
			// empty default vector, so getRoutes never returns null.
			r.routes = routes;
			bais.close();
			dis.close();
		} catch (Exception e) {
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

	public final Vector<RouteRecord> getRoutes() {
		return routes;
	}

	private Vector<RouteRecord> routes = new Vector<RouteRecord>();

}
