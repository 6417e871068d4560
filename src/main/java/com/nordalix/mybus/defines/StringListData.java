/*
 * Serializes a list of strings as a 4-byte count followed by each element in writeUTF form, and
 * fromBytes rebuilds the list from that layout. Every element must be a String, or the cast in
 * toBytes throws.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class StringListData implements ByteSerializable {
	
	Vector<Object> items = new Vector<Object>();
	
	/**
	 * Keeps the caller's Vector itself, so later changes to it show up in the next toBytes.
	 */
	public final void setItems(Vector<Object> items){
		this.items = items;
	}
	
	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);
		try {
			daos.writeInt(items.size());
			for(int i=0;i<items.size();i++){							
				daos.writeUTF((String)items.elementAt(i));								
			}			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	public static StringListData fromBytes(byte[] data) {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dais = new DataInputStream(bais);
		StringListData param = new StringListData();
		try {
			// On truncated data the read throws, items stays the empty default, and elements
			// already read are dropped because itemsx is only assigned at the end.
			int siteSize = dais.readInt();
			Vector<Object> itemsx = new Vector<Object>();
			for(int i=0;i<siteSize;i++){				
				itemsx.addElement(dais.readUTF());				
			}
			
			param.items = itemsx;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return param;

	}
	
}
