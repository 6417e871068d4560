/*
 * Holds one station's name, code, level, coordinates, offsets and two text fields, and turns it
 * into bytes and back with DataOutputStream and DataInputStream; serialize and deserialize must
 * handle the fields in the same order, so a field added to one has to go at the same position in
 * the other.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A station record with a fixed binary layout that BusPositionList embeds as length-prefixed entries.
 */
public final class BusPosition {

	private String name;
	private String code;
	private int level;
	private double latitude;
	private double longitude;
	private double offsetX;
	private double offsetY;
	private String comments;
	private String extra;
	
	/**
	 * Strings start empty and the doubles at 0.0, so a default instance serializes to 44 bytes:
	 * four 2-byte empty-string prefixes, one 4-byte int and four 8-byte doubles.
	 */
	public BusPosition(){
		name = "";
		code = "";
		level = 999;
		comments = "";
		extra = "";
	}
	
	public final byte[] serialize(){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		
		try{
			out.writeUTF(name);
			out.writeUTF(code);
			out.writeInt(level);
			out.writeDouble(latitude);
			out.writeDouble(longitude);
			out.writeDouble(offsetX);
			out.writeDouble(offsetY);
			out.writeUTF(comments);
			out.writeUTF(extra);
			
			// Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
			// everything written.
			bos.close();
			out.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return bos.toByteArray();
	}
	
	/**
	 * On a short or malformed buffer a read throws and the exception is printed; the instance
	 * comes back with the fields read so far and constructor defaults for the rest.
	 */
	public static BusPosition deserialize(byte[] buffer){
		BusPosition info = new BusPosition();
		
		try{
			ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
			DataInputStream in = new DataInputStream(bis);
			
			info.name = in.readUTF();
			info.code = in.readUTF();
			info.level = in.readInt();
			info.latitude = in.readDouble();
			info.longitude = in.readDouble();
			info.offsetX = in.readDouble();
			info.offsetY = in.readDouble();
			info.comments = in.readUTF();
			info.extra = in.readUTF();
			
			bis.close();
			in.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return info;
	}
	

	public final String getExtra() {
		return extra;
	}

	public final String getComments() {
		return comments;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final double getOffsetX() {
		return offsetX;
	}

	public final double getOffsetY() {
		return offsetY;
	}

	public final String getName() {
		return name;
	}

	public final String getCode() {
		return code;
	}

	public final int getLevel() {
		return level;
	}	
}
