/*
 * A list of WalkInfo records that converts to and from bytes. toBytes writes the count, then each
 * record's length and bytes. fromBytes reads that format back, checks each length against the
 * bytes remaining, and decodes each blob with WalkInfo.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * 记录列表类。
 */
public final class WalkInfoList implements ByteSerializable {

	private Vector<WalkInfo> records = new Vector<WalkInfo>();

	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(records.size());
			for (int i = 0; i < records.size(); i++)
			{
				WalkInfo record = records.elementAt(i);
				dos.writeInt(record.toBytes().length);
				dos.write(record.toBytes());
			}
			
			baos.close();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return baos.toByteArray();
	}
	
	/**
	 * 从字节数组转换至记录列表。
	 * @param bytes 字节数组
	 * @return 记录列表
	 */
	public static WalkInfoList fromBytes(byte[] bytes) {
		WalkInfoList walkInfoList = new WalkInfoList();
		Vector<WalkInfo> records = new Vector<WalkInfo>();
		
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);
		
		try {
			int count = dis.readInt();
				for (int i = 0; i < count; i++) {
					int length = dis.readInt( );
					// For example, with count 2 and a first length of 16 but only 10 bytes left,
					// EOFException is thrown and printed. The result then keeps its empty initial
					// list.
					if (length > dis.available()) {
						throw new java.io.EOFException();
					}
					byte[] tbds = new byte[length];
					// The length has been checked against the bytes remaining, so a single
					// read(byte[]) fills the whole array.
					dis.read(tbds);
					WalkInfo record = WalkInfo.fromBytes(tbds);
					records.addElement(record);
				}
			// The new Vector replaces the old one only after every record has decoded, so a
			// failure never leaves a partial list.
			walkInfoList.records = records;
			bais.close();
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return walkInfoList;
	}
	
	/**
	 * Returns the live Vector, so edits made through it appear in the next toBytes.
	 */
	public final Vector<WalkInfo> getRecords() {
		return records;
	}

	public final void setRecords(Vector<WalkInfo> records) {
		this.records = records;
	}

}
