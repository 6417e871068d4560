/*
 * Decodes a framed byte array into a Vector of MapSearchRecord, which callers read back through
 * getRoutes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.util.Vector;

public final class RouteList {
    private Vector<MapSearchRecord> routes = new Vector<>();

    /**
     * Format: count, then length-prefixed MapSearchRecord blocks. On error the list stays empty.
     */
    public static RouteList fromBytes(byte[] data) {
        RouteList routeList = new RouteList();
        Vector<MapSearchRecord> routes = new Vector<>();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            // A count of zero or less gives an empty list without reading further.
            int count = dataInputStream.readInt();
            for (int i = 0; i < count; i++) {
                int length = dataInputStream.readInt();
                // Comparing against available() stops a corrupt length from allocating an
                // oversized buffer or reading past the end.
                if (length < 0 || length > dataInputStream.available()) {
                    throw new EOFException();
                }
                byte[] buffer = new byte[length];
                // A single read is enough here: on a ByteArrayInputStream it fills the whole
                // buffer once available() has covered the length.
                dataInputStream.read(buffer);
                // A truncated block still yields a MapSearchRecord with default trailing fields.
                routes.addElement(MapSearchRecord.fromBytes(buffer));
            }
            routeList.routes = routes;
            byteArrayInputStream.close();
            dataInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return routeList;
    }

    public final Vector<MapSearchRecord> getRoutes() {
        return this.routes;
    }
}
