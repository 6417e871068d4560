/*
 * Reads a titled list of LineDetail records from bytes in this order: title, subtitle, record
 * count, then for each record an int length and that many bytes, which LineDetail.fromBytes
 * decodes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * 线路列表
 */
public final class LineDetailList {
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 提示
	 */
	private String subtitle;
	/**
	 * 线路集合
	 */
	private Vector<LineDetail> lines;

	public LineDetailList() {
		title = "";
		subtitle = "";
		lines = new Vector<LineDetail>();
	}
	
	/**
	 * 从二进制中数据中构造一个实例
	 * @param bytes
	 * @return LineDetailList
	 */
	public final static LineDetailList fromBytes(byte[] bytes) {
		LineDetailList items = new LineDetailList();
		Vector<LineDetail> v = new Vector<LineDetail>();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
	    DataInputStream dis = new DataInputStream(bais);
	    try {
	    	items.title = dis.readUTF();
	    	items.subtitle = dis.readUTF();
	    	// A count of 0 gives an empty list that still has its title and subtitle set.
	    	int size = dis.readInt();
	    	byte[] buf = null;
	    	for (int i = 0; i < size; i++) {
	    		int length = dis.readInt();
	    		buf = new byte[length];
	    		dis.read(buf);
				LineDetail item = LineDetail.fromBytes(buf);
				v.addElement(item);
			}
	    	// If reading fails midway, lines keeps the empty initial Vector, while a title and
	    	// subtitle already read stay set.
	    	items.lines = v;
		    bais.close();
		    dis.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return items;
	}

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @return the subtitle
	 */
	public final String getSubtitle() {
		return subtitle;
	}

	/**
	 * @return the lines
	 */
	public final Vector<LineDetail> getLines() {
		// Returns the internal Vector itself, not a copy.
		return lines;
	}
}
