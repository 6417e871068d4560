/*
 * Represents a named place with an address, coordinates and an integer type, convertible to and
 * from bytes. toBytes() writes name, latitude, longitude, address and type in that order, and
 * fromBytes() reads them back in the same order, so the two methods must change together.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 地点
 */
public final class GeoPlace {
	/**
	 * 地点名称
	 */
	private String name;
	/**
	 * 地点地址
	 */
	private String address;
	/**
	 * 纬度
	 */
	private double latitude;
	/**
	 * 经度
	 */
	private double longitude;
	/**
	 * 地点类型
	 */
	private int type;

	/**
	 * Latitude and longitude stay 0.0. The strings start empty because writeUTF throws on null.
	 */
	public GeoPlace() {
		type = 0;
		name = "";
		address = "";
	}

	/**
	 * 序列化
	 * @return byte[]
	 */
	public final byte[] toBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
        	// Example: name "A", an empty address and any coordinates give 3 + 8 + 8 + 2 + 4 = 25
        	// bytes. A string longer than 65535 encoded bytes makes writeUTF throw, and the caught
        	// exception leaves only what was written before it.
        	dos.writeUTF(name);
        	dos.writeDouble(latitude);
        	dos.writeDouble(longitude);
        	dos.writeUTF(address);
        	dos.writeInt(type);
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
	 * @return GeoPlace
	 */
	public final static GeoPlace fromBytes(byte[] bytes) {
		GeoPlace item = new GeoPlace();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
	    DataInputStream dis = new DataInputStream(bais);
	    // On a short or corrupt array, reading stops at the failing field. Fields not yet read
	    // keep their constructor defaults, and the partly filled item is still returned.
	    try {
	    	item.name = dis.readUTF();
	    	item.latitude = dis.readDouble();
	    	item.longitude = dis.readDouble();
	    	item.address = dis.readUTF();
	    	item.type = dis.readInt();
		    bais.close();
		    dis.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return item;
	}
	/**
	 * @return the address
	 */
	public final String getAddress() {
		return address;
	}
	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}
	/**
	 * @return the latitude
	 */
	public final double getLatitude() {
		return latitude;
	}
	/**
	 * @return the longitude
	 */
	public final double getLongitude() {
		return longitude;
	}
	/**
	 * @return the type
	 */
	public final int getType() {
		return type;
	}
	
}
