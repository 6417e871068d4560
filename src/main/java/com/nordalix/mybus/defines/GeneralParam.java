/*
 * Carries a status, a description and six payload values; only the payload values go to and from
 * bytes, in the fixed order str1, str2, int1, int2, str3, str4, so status and desc are lost in a
 * byte round trip.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Serializable;

public class GeneralParam implements ByteSerializable, Serializable {

	private int status;
	private String desc;

	/**
	 * Strings default to empty, not null, because writeUTF cannot write null; with all defaults
	 * toBytes gives 16 bytes.
	 */
	private String str1 = "";
	private String str2 = "";
	private int int1 = 0;
	private int int2 = 0;
	private String str3 = "";
	private String str4 = "";

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(str1);
			dos.writeUTF(str2);
			dos.writeInt(int1);
			dos.writeInt(int2);
			dos.writeUTF(str3);
			dos.writeUTF(str4);
			baos.close();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// After a failed write, the bytes written so far are still returned.
		return baos.toByteArray();
	}

	public static GeneralParam deserialize(byte[] content) {
		GeneralParam reader = new GeneralParam();
		ByteArrayInputStream bais = new ByteArrayInputStream(content);
		DataInputStream dis = new DataInputStream(bais);
		try {
			reader.str1 = dis.readUTF();
			reader.str2 = dis.readUTF();
			reader.int1 = dis.readInt();
			reader.int2 = dis.readInt();
			// str3 and str4 are optional in older data
			try {
				// If the data ends after int2, str3 and str4 stay empty, so a 12-byte payload of
				// two empty strings and two ints still loads.
				reader.str3 = dis.readUTF();
				reader.str4 = dis.readUTF();
			} catch (Exception e) {
			}
			bais.close();
			dis.close();
		} catch (Exception e) {
			// Earlier failures are only printed; any field not yet read keeps its default.
			e.printStackTrace();
		}

		return reader;
	}

	public String get_str1() {
		return str1;
	}

	public void set_str1(String str1) {
		this.str1 = str1;
	}

	public String get_str2() {
		return str2;
	}

	public void set_str2(String str2) {
		this.str2 = str2;
	}

	public String getStr3() {
		return str3;
	}

	public void setStr3(String str3) {
		this.str3 = str3;
	}

	public String getStr4() {
		return str4;
	}

	public void setStr4(String str4) {
		this.str4 = str4;
	}

	public int get_int1() {
		return int1;
	}

	public void set_int1(int int1) {
		this.int1 = int1;
	}

	public int get_int2() {
		return int2;
	}

	public void set_int2(int int2) {
		this.int2 = int2;
	}
}
