/*
 * Wraps a Vector of GeoPlace and serializes it as a count followed by length-prefixed GeoPlace
 * records, so that GeoPlace.fromBytes decodes each record on its own.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public final class GeoPlaceList {
	/**
	 * 地点列表
	 */
	private Vector<GeoPlace> items;

	public GeoPlaceList() {
		items = new Vector<GeoPlace>();
	}
	
	/**
	 * 序列化
	 * @return byte[]
	 */
	public final byte[] toBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
        	// Layout: an int count, then for each place an int byte length and that many bytes.
        	// Example: two 25-byte places give 4 + 2*(4+25) = 62 bytes, and an empty list gives
        	// only the four-byte count 0.
        	dos.writeInt(items.size());
        	GeoPlace item = null;
        	byte[] buf = null;
        	for (int i = 0; i < items.size(); i++) {
        		item = items.elementAt(i);
        		buf = item.toBytes();
        		dos.writeInt(buf.length);
        		dos.write(buf);
			}
        	baos.close();
        	dos.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return baos.toByteArray();
	}

	/**
	 * 从二进制中数据中构造一个实例
	 * @param bytes
	 * @return GeoPlaceList
	 */
	public final static GeoPlaceList fromBytes(byte[] bytes) {
		GeoPlaceList items = new GeoPlaceList();
		Vector<GeoPlace> v = new Vector<GeoPlace>();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
	    DataInputStream dis = new DataInputStream(bais);
	    try {
	    	int size = dis.readInt();
	    	byte[] buf = null;
	    	// Each buffer is sized from its own length prefix, which keeps each place's fields
	    	// within its own record.
	    	for (int i = 0; i < size; i++) {
	    		int length = dis.readInt();
	    		buf = new byte[length];
	    		dis.read(buf);
				GeoPlace item = GeoPlace.fromBytes(buf);
				v.addElement(item);
			}
	    	// The decoded list is set only after every record has been read. If reading fails
	    	// midway, the result keeps its empty initial Vector.
	    	items.items = v;
		    bais.close();
		    dis.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return items;
	}
	/**
	 * @return the items
	 */
	public final Vector<GeoPlace> getItems() {
		// Returns the internal Vector itself, so changes made by callers show up in a later
		// toBytes().
		return items;
	}
}
