/*
 * Parses a byte array into a vector of RouteSegment entries, and getStatusList returns that vector
 * itself.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads the same count-plus-length-prefixed layout that BusPositionList writes, with RouteSegment
 * entries.
 */
public final class RouteSegmentList {
	private Vector<RouteSegment> segments = new Vector<RouteSegment>();
	
	public static RouteSegmentList deserialize(byte[] buffer){
		RouteSegmentList list = new RouteSegmentList();
		Vector<RouteSegment> stops = new Vector<RouteSegment>();
		
		ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
		DataInputStream in = new DataInputStream(bis);
		
		try{
			int size = in.readInt();
			for(int i=0; i<size; i++){
				int l = in.readInt();
				// available() counts the unread bytes, so a negative length or one past the end
				// stops parsing before the array is allocated.
				if (l < 0 || l > in.available()) {
					throw new IOException("Invalid segment length: " + l);
				}
				byte[] b = new byte[l];
				in.read(b);
				stops.addElement(RouteSegment.deserialize(b));
			}
			
			// This is set only after the whole loop, so any failure leaves the list empty rather
			// than partly filled.
			list.segments = stops;

			bis.close();
			in.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return list;
	}
	
	public final Vector<RouteSegment> getStatusList(){
		return segments;
	}
}
