/*
 * Holds one route summary in public fields. toBytes() writes two ints followed by five UTF
 * strings, and fromBytes() reads them back in the same order.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 路线信息
 */
public final class RouteInfo implements ByteSerializable {
	/**
	 * 路线索引
	 */
	public int index;
	/**
	 * 记录数
	 */
	public int count;
	/**
	 * 起点站名称
	 */
	public String startStation;
	/**
	 * 终点站名称
	 */
	public String endStation;
	/**
	 * 头班车时间
	 */
	public String startTime;
	/**
	 * 末班车时间
	 */
	public String endTime;
	/**
	 * 路线名称
	 */
	public String lineNumber;

	/**
	 * All strings start empty because writeUTF throws on null. The fields are public, so a caller
	 * that assigns null makes toBytes stop at that field.
	 */
	public RouteInfo() {
		index = 0;
		count = 0;
		startStation = "";
		endStation = "";
		startTime = "";
		endTime = "";
		lineNumber = "";
	}
	
	/**
	 * 序列化
	 */
	@Override
	public final byte[] toBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
        	// Worked size: with every string empty, the record is 4 + 4 + 5*2 = 18 bytes.
        	dos.writeInt(index);
        	dos.writeInt(count);
        	dos.writeUTF(startStation);
        	dos.writeUTF(endStation);
        	dos.writeUTF(startTime);
        	dos.writeUTF(endTime);
        	dos.writeUTF(lineNumber);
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
	 * @return RouteInfo
	 */
	public final static RouteInfo fromBytes(byte[] bytes) {
		RouteInfo item = new RouteInfo();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
	    DataInputStream dis = new DataInputStream(bais);
	    // Reading stops at the first field that fails. Later fields keep their constructor
	    // defaults, and the partly filled object is returned with no error reported to the caller.
	    try {
	    	item.index = dis.readInt();
	    	item.count = dis.readInt();
	    	item.startStation = dis.readUTF();
	    	item.endStation = dis.readUTF();
	    	item.startTime = dis.readUTF();
	    	item.endTime = dis.readUTF();
	    	item.lineNumber = dis.readUTF();
		    bais.close();
		    dis.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return item;
	}
}
