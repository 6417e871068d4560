/*
 * Holds an int that can be set with setValue and written by toBytes as four big-endian bytes; the
 * class has no getter or reader.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class WritableInt implements ByteSerializable {
	private int value;

	public WritableInt() {
		value = 0;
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
        	// For example, the default 0 gives four zero bytes and -1 gives FF FF FF FF.
        	dos.writeInt(value);
        	baos.close();
        	dos.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return baos.toByteArray();
	}
}
