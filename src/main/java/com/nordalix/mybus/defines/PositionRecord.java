/*
 * Serialises eight public strings via writeUTF, then latitude, longitude, offsetX and offsetY as
 * eight-byte doubles, then the includeReverse flag.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class PositionRecord implements ByteSerializable {

	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// The handler catches Exception, so a public string field set to null makes writeUTF throw
		// NullPointerException here, and the bytes written before it are returned.
		try {
			dos.writeUTF(sessionId);
			dos.writeUTF(busNumber);
			dos.writeUTF(address);
			dos.writeUTF(phone);
			dos.writeUTF(city);
			dos.writeUTF(district);
			dos.writeUTF(type);
			dos.writeUTF(remark);
			dos.writeDouble(latitude);
			dos.writeDouble(longitude);
			dos.writeDouble(offsetX);
			dos.writeDouble(offsetY);
			dos.writeBoolean(includeReverse);
			baos.close();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	public String sessionId = "", busNumber = "", address = "", phone = "", city = "",
			district = "", type = "", remark = "";

	public double latitude = 0D, longitude = 0D, offsetX = 0D, offsetY = 0D;

	public boolean includeReverse = true;

}
