/*
 * A record of six text fields and an int version that round-trips through a byte array. toBytes
 * writes the strings with writeUTF in declaration order and then the version as a four-byte int.
 * fromBytes reads them back in that same order, so any change to the layout must be made in both
 * methods. A new record holds empty strings and version 1.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 记录类。
 */
public final class PlanRecord implements ByteSerializable {

	public String name;
	public String code;
	public String address;
	public String phone;
	public String url;
	public String remark;
	public int version;

	public PlanRecord() {
		name = "";
		code = "";
		address = "";
		phone = "";
		url = "";
		remark = "";
		version = 1;
	}

	@Override
	public final byte[] toBytes() {

		// writeUTF throws on a null field or on text longer than 65535 encoded bytes. The catch
		// below prints the error, and the bytes written up to that point are still returned.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(name);
			dos.writeUTF(code);
			dos.writeUTF(address);
			dos.writeUTF(phone);
			dos.writeUTF(url);
			dos.writeUTF(remark);
			dos.writeInt(version);
			baos.close();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}
	
	/**
	 * 从字节数组转换至记录。
	 * @param bytes 字节数组
	 * @return 记录
	 */
	public static PlanRecord fromBytes(byte[] bytes) {
		
		PlanRecord stopRecord = new PlanRecord();
		
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);
		
		try {
			stopRecord.name = dis.readUTF();
			stopRecord.code = dis.readUTF();
			stopRecord.address = dis.readUTF();
			stopRecord.phone = dis.readUTF();
			stopRecord.url = dis.readUTF();
			stopRecord.remark = dis.readUTF();
			// The version read has its own try block. Data that ends right after remark still
			// yields all six strings with the default version 1.
			try {
				stopRecord.version = dis.readInt();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			bais.close();
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return stopRecord;
	}

}
