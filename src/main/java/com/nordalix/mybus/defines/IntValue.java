/*
 * Holds one int and converts it to and from a four-byte array with DataOutputStream and
 * DataInputStream.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 整数值类
 */
public final class IntValue implements ByteSerializable {
	private int value;

	public IntValue() {
	}

	
	/**
	 * @return the value
	 */
	public final int getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public final void setValue(int value) {
		this.value = value;
	}

	/**
	 * 序列化
	 */
	@Override
	public final byte[] toBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
        	// Always four bytes, high byte first. For example, 258 becomes 00 00 01 02.
        	dos.writeInt(value);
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
	 * @return IntValue
	 */
	public final static IntValue fromBytes(byte[] bytes) {
		IntValue item = new IntValue();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
	    DataInputStream dis = new DataInputStream(bais);
	    try {
	    	// An array shorter than four bytes makes readInt throw. The exception is printed, and
	    	// the value stays 0.
	    	item.value = dis.readInt();
		    bais.close();
		    dis.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return item;
	}
}
