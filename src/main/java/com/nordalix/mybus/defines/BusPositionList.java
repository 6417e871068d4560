/*
 * Packs a list of BusPosition records into one byte array: a 4-byte count, then for each record a
 * 4-byte length and that record's serialized bytes. deserialize reads the same layout back.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class BusPositionList implements ByteSerializable{

	private Vector<BusPosition> stations = new Vector<BusPosition>();
	
	@Override
	public final byte[] toBytes(){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		
		try{
			// An empty list encodes to just the 4-byte zero count, and one default station gives 4
			// + 4 + 44 = 52 bytes.
			out.writeInt(stations.size());
			
			for(int i=0; i<stations.size(); i++){
				BusPosition station = stations.elementAt(i);
				out.writeInt(station.serialize().length);
				out.write(station.serialize());
			}
			
			bos.close();
			out.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return bos.toByteArray();
	}
	
	public static BusPositionList deserialize(byte[] buffer){
		BusPositionList info = new BusPositionList();
		Vector<BusPosition> stops = new Vector<BusPosition>();
		
		ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
		DataInputStream in = new DataInputStream(bis);
		
		try{
			int size = in.readInt();
			for(int i=0; i<size; i++){
				int l = in.readInt();
				// available() on a ByteArrayInputStream is the number of unread bytes, so a
				// negative length or one that runs past the end stops parsing before the array is
				// allocated.
				if (l < 0 || l > in.available()) {
					throw new IOException("Invalid station length: " + l);
				}
				byte[] b = new byte[l];
				in.read(b);
				stops.addElement(BusPosition.deserialize(b));
			}
			
			// This is assigned only after every entry has been parsed, so any failure leaves the
			// result with an empty list rather than a partial one.
			info.stations = stops;

			bis.close();
			in.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return info;
	}
	
	public final Vector<BusPosition> getStations(){
		return stations;
	}
}
