package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 路线的站点信息
 */
public final class BusStopInfo implements ByteSerializable {
	/**
	 * 站点所在路线编号
	 */
	private String lineCode;
	/**
	 * 站点所在路线名称
	 */
	private String lineName;
	/**
	 * 起始站名称
	 */
	private String startName;
	/**
	 * 终点站名称
	 */
	private String endName;
	/**
	 * 线路方向
	 */
	private String direction;
	/**
	 * 站点在路线中的序号
	 */
	private int index;
	/**
	 * 首末班车时间
	 */
	private String firstTime;
	/**
	 * lastTime
	 */
	private String lastTime;
	
	/**
	 * 平日首末班车信息
	 */
	private String weekTime;
	/**
	 * 节假日假日首末班车信息
	 */
	private String holidayTime;
	/**
	 * 特殊说明
	 */
	private String remark;
	/**
	 * 票制信息
	 */
	private String ticket;
	/**
	 * 票制描述
	 */
	private String ticketDesc;

	public BusStopInfo() {
		lineCode = "";
		lineName = "";
		startName = "";
		endName = "";
		direction = "";
		// -1 means no position in the line was given; the other fields start empty.
		index = -1;
		firstTime = "";
		lastTime = "";
		weekTime = "";
		holidayTime = "";
		remark = "";
		ticket = "";
		ticketDesc = "";
	}

	/**
	 * 序列化
	 */
	@Override
	public final byte[] toBytes() {
        // Thirteen fields: five strings, index as an int, then seven strings. fromBytes reads them
        // in the same order.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
        	dos.writeUTF(lineCode);
        	dos.writeUTF(lineName);
        	dos.writeUTF(startName);
        	dos.writeUTF(endName);
        	dos.writeUTF(direction);
        	dos.writeInt(index);
        	dos.writeUTF(firstTime);
        	dos.writeUTF(lastTime);
        	dos.writeUTF(weekTime);
        	dos.writeUTF(holidayTime);
        	dos.writeUTF(remark);
        	dos.writeUTF(ticket);
        	dos.writeUTF(ticketDesc);
        	baos.close();
        	dos.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return baos.toByteArray();
	}

	/**
	 * @return the lineName
	 */
	public final String getLineName() {
		return lineName;
	}

	/**
	 * @param lineName the lineName to set
	 */
	public final void setLineName(String lineName) {
		this.lineName = lineName;
	}

	/**
	 * @return the remark
	 */
	public final String getRemark() {
		return remark;
	}

	/**
	 * @param remark the remark to set
	 */
	public final void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @param ticketDesc the ticketDesc to set
	 */
	public final void setTicketDesc(String ticketDesc) {
		this.ticketDesc = ticketDesc;
	}
	
	/**
	 * @return the weekTime
	 */
	public final String getWeekTime() {
		return weekTime;
	}

	/**
	 * @param weekTime the weekTime to set
	 */
	public final void setWeekTime(String weekTime) {
		this.weekTime = weekTime;
	}

	/**
	 * @return the holidayTime
	 */
	public final String getHolidayTime() {
		return holidayTime;
	}

	/**
	 * @param holidayTime the holidayTime to set
	 */
	public final void setHolidayTime(String holidayTime) {
		this.holidayTime = holidayTime;
	}

	/**
	 * 从二进制中数据中构造一个实例
	 * @param bytes
	 * @return BusStopInfo
	 */
	public final static BusStopInfo fromBytes(byte[] bytes) {
		BusStopInfo item = new BusStopInfo();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
	    DataInputStream dis = new DataInputStream(bais);
	    try {
	    	item.lineCode = dis.readUTF();
	    	item.lineName = dis.readUTF();
	    	item.startName = dis.readUTF();
	    	item.endName = dis.readUTF();
	    	item.direction = dis.readUTF();
	    	item.index = dis.readInt();
	    	item.firstTime = dis.readUTF();
	    	item.lastTime = dis.readUTF();
	    	// 以下字段可能不存在, 读取失败时保留默认值
	    	try {
	        	// Fields read before the failure are kept, later ones stay empty, so a blob cut
	        	// partway still gives a partial result.
	        	item.weekTime = dis.readUTF();
	        	item.holidayTime = dis.readUTF();
	        	item.remark = dis.readUTF();
	        	item.ticket = dis.readUTF();
	        	item.ticketDesc = dis.readUTF();
			} catch (Exception e) {
			}
		    // Reached even when the optional block failed, because its exception does not go to
		    // the outer catch.
		    bais.close();
		    dis.close();
	    } catch (Exception e) {
	    	// Only failures in the required first eight fields end up here; the fields read so far
	    	// are kept.
	    	e.printStackTrace();
	    }
	    return item;
	}

	/**
	 * @return the ticket
	 */
	public final String getTicket() {
		return ticket;
	}

	/**
	 * @param ticket the ticket to set
	 */
	public final void setTicket(String ticket) {
		this.ticket = ticket;
	}

	/**
	 * @return the index
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 * @param endName the endName to set
	 */
	public final void setEndName(String endName) {
		this.endName = endName;
	}

	/**
	 * @return the endName
	 */
	public final String getEndName() {
		return endName;
	}

	/**
	 * @param direction the direction to set
	 */
	public final void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * @return the direction
	 */
	public final String getDirection() {
		return direction;
	}

	/**
	 * @param firstTime the firstTime to set
	 */
	public final void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}

	/**
	 * @return the firstTime
	 */
	public final String getFirstTime() {
		return firstTime;
	}

	/**
	 * @return the lastTime
	 */
	public final String getLastTime() {
		return lastTime;
	}
}
