/*
 * Holds one route segment, made of route, station and direction names plus a stop count and a
 * sequence number. toBytes and deserialize convert it to and from bytes in a fixed field order
 * that both must keep identical.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class RouteSegment implements ByteSerializable{

	private String routeName;
	private String stationName;
	private String direction;
	private int stopCount;
	private int sequence;
	
	/**
	 * A default segment encodes to 14 bytes: three 2-byte empty-string prefixes and two 4-byte
	 * ints.
	 */
	public RouteSegment(){
		routeName = "";
		stationName = "";
		direction = "";
		stopCount = 0;
		sequence = 0;
	}
	
	
	
	@Override
	public final byte[] toBytes(){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		
		try{
			out.writeUTF(routeName);
			out.writeUTF(stationName);
			out.writeUTF(direction);
			out.writeInt(stopCount);
			out.writeInt(sequence);
			
			bos.close();
			out.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return bos.toByteArray();
	}
	
	/**
	 * On a short or malformed buffer the exception is printed and the segment keeps the fields
	 * read so far, with defaults for the rest; an empty buffer gives a default segment.
	 */
	public static RouteSegment deserialize(byte[] buffer){
		RouteSegment info = new RouteSegment();
		
		ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
		DataInputStream in = new DataInputStream(bis);
		
		try{
			
			info.routeName = in.readUTF();
			info.stationName = in.readUTF();
			info.direction = in.readUTF();
			info.stopCount = in.readInt();
			info.sequence = in.readInt();

			bis.close();
			in.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return info;
	}

	public final String getRouteName() {
		return routeName;
	}

	public final String getStationName() {
		return stationName;
	}

	public final String getDirection() {
		return direction;
	}

	public final int getStopCount() {
		return stopCount;
	}

	public final int getSequence() {
		return sequence;
	}
	
	
}
