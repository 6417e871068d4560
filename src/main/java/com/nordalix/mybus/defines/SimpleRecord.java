/*
 * Stores four strings, code, label, note and extra, and converts them to and from bytes as four
 * consecutive writeUTF values in that order. Only code and extra have getters.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 简单记录
 */
public final class SimpleRecord implements ByteSerializable{

	private String code;
	private String label;
	private String note;
	
	private String extra;

	/**
	 * Empty defaults keep toBytes from passing null to writeUTF.
	 */
	public SimpleRecord() {
		code = "";
		note = "";
		label = "";
		extra = "";
	}
	
	/**
	 * 序列化
	 */
	@Override
	public final byte[] toBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
        	// Example: four empty strings give 8 bytes, two length bytes each; a label "ab" adds
        	// 2, for 10 bytes.
        	dos.writeUTF(code);
        	dos.writeUTF(label);
        	dos.writeUTF(note);
        	dos.writeUTF(extra);
        	baos.close();
        	dos.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return baos.toByteArray();
	}

	/**
	 * 反序列化
	 * @param bytes
	 * @return SimpleRecord
	 */
	public final static SimpleRecord fromBytes(byte[] bytes) {
		SimpleRecord item = new SimpleRecord();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
	    DataInputStream dis = new DataInputStream(bais);
	    // If the array ends early, fields after the failure stay empty, and the item is still
	    // returned.
	    try {
	    	item.code = dis.readUTF();
	    	item.label = dis.readUTF();
	    	item.note = dis.readUTF();
	    	item.extra = dis.readUTF();
		    bais.close();
		    dis.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return item;
	}

	/**
	 * @return the code
	 */
	public final String getCode() {
		return code;
	}

	/**
	 * @return the extra
	 */
	public final String getExtra() {
		return extra;
	}
}
