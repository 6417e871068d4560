package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 线路详细
 */
public final class LineDetail implements ByteSerializable, Cloneable {
	/**
	 * 车次类型
	 */
	private int type;
	/**
	 * 车次ID
	 */
	private String id;
	/**
	 * 车次名称
	 */
	public String name;
	/**
	 * 车次代码
	 */
	public String code;
	/**
	 * 起始站
	 */
	public String startStop;
	/**
	 * 终点站
	 */
	public String endStop;
	/**
	 * 方向
	 */
	public String direction;
	/**
	 * 备注
	 */
	public String remark;
	/**
	 * 时间表
	 */
	private String timeTable;
	/**
	 * 票价
	 */
	private String price;
	/**
	 * 运营公司
	 */
	private String company;
	/**
	 * 客服电话
	 */
	private String phone;
	/**
	 * 行驶时间
	 */
	private String openTime;
	/**
	 * 数据版本
	 */
	private String version;
	
	private String lineColor; //线路颜色
	private String lineExtra;
	private String updateTime;//修改时间

	public LineDetail() {
		type = 0;
		id = "";
		name = "";
		code = "";
		startStop = "";
		endStop = "";
		direction = "";
		remark = "";
		timeTable = "";
		price = "";
		company = "";
		phone = "";
		openTime = "";
		// New instances default to version "3", not an empty string.
		version = "3";
		
		lineColor = "";
		lineExtra = "";
		updateTime = "";
	}
	
	/**
	 * 复制当前实例
	 * @return LineDetail
	 */
	public final LineDetail copy() {
		// clone is shallow, but every field is an int or an immutable String, so the copy shares
		// no mutable state. The first instance is used only when cloning fails.
		LineDetail detail = new LineDetail();
		try {
			detail = (LineDetail) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return detail;
	}
	
	/**
	 * 序列化
	 */
	@Override
	public final byte[] toBytes() {
        // Seventeen fields in fixed order: type, then sixteen strings ending with lineColor,
        // lineExtra and updateTime. fromBytes reads in the same order, so old blobs without the
        // last three fields fail to read them.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
        	dos.writeInt(type);
        	dos.writeUTF(id);
        	dos.writeUTF(name);
        	dos.writeUTF(code);
        	dos.writeUTF(startStop);
        	dos.writeUTF(endStop);
        	dos.writeUTF(direction);
        	dos.writeUTF(remark);
        	dos.writeUTF(timeTable);
        	dos.writeUTF(price);
        	dos.writeUTF(company);
        	dos.writeUTF(phone);
        	dos.writeUTF(openTime);
        	dos.writeUTF(version);
        	
        	dos.writeUTF(lineColor);
        	dos.writeUTF(lineExtra);
        	dos.writeUTF(updateTime);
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
	 * @return LineDetail
	 */
	public final static LineDetail fromBytes(byte[] bytes) {
		// The last three reads are not separately guarded as in BusStopInfo. If they are missing
		// the exception is printed and those fields stay empty, with version already taken from
		// the input.
		LineDetail item = new LineDetail();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
	    DataInputStream dis = new DataInputStream(bais);
	    try {
	    	item.type = dis.readInt();
	    	item.id = dis.readUTF();
	    	item.name = dis.readUTF();
	    	item.code = dis.readUTF();
	    	item.startStop = dis.readUTF();
	    	item.endStop = dis.readUTF();
	    	item.direction = dis.readUTF();
	    	item.remark = dis.readUTF();
	    	item.timeTable = dis.readUTF();
	    	item.price = dis.readUTF();
	    	item.company = dis.readUTF();
	    	item.phone = dis.readUTF();
	    	item.openTime = dis.readUTF();
	    	item.version = dis.readUTF();
	    	
	    	item.lineColor = dis.readUTF();
	    	item.lineExtra = dis.readUTF();
	    	item.updateTime = dis.readUTF();

		    bais.close();
		    dis.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return item;
	}

	/**
	 * @return the type
	 */
	public final int getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the code
	 */
	public final String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public final void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the startStop
	 */
	public final String getStartStop() {
		return startStop;
	}

	/**
	 * @param startStop the startStop to set
	 */
	public final void setStartStop(String startStop) {
		this.startStop = startStop;
	}

	/**
	 * @return the endStop
	 */
	public final String getEndStop() {
		return endStop;
	}

	/**
	 * @param endStop the endStop to set
	 */
	public final void setEndStop(String endStop) {
		this.endStop = endStop;
	}
	
	/**
	 * @return the direction
	 */
	public final String getDirection() {
		return direction;
	}

	/**
	 * @param direction the direction to set
	 */
	public final void setDirection(String direction) {
		this.direction = direction;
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
	 * @return the timeTable
	 */
	public final String getTimeTable() {
		return timeTable;
	}

	/**
	 * @param timeTable the timeTable to set
	 */
	public final void setTimeTable(String timeTable) {
		this.timeTable = timeTable;
	}

	/**
	 * @return the price
	 */
	public final String getPrice() {
		return price;
	}

	/**
	 * @param price the price to set
	 */
	public final void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the company
	 */
	public final String getCompany() {
		return company;
	}

	/**
	 * @param company the company to set
	 */
	public final void setCompany(String company) {
		this.company = company;
	}

	/**
	 * @return the phone
	 */
	public final String getPhone() {
		return phone;
	}

	/**
	 * @param phone the phone to set
	 */
	public final void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the openTime
	 */
	public final String getOpenTime() {
		return openTime;
	}

	/**
	 * @param openTime the openTime to set
	 */
	public final void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	/**
	 * @return the version
	 */
	public final String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public final void setVersion(String version) {
		this.version = version;
	}
	/**
	 * @return the lineColor
	 */
	public final String getLineColor() {
		return lineColor;
	}

	/**
	 * @param lineColor the lineColor to set
	 */
	public final void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}
	/**
	 * @return the lineExtra
	 */
	public final String getLineExtra() {
		return lineExtra;
	}

	/**
	 * @param lineExtra the lineExtra to set
	 */
	public final void setLineExtra(String lineExtra) {
		this.lineExtra = lineExtra;
	}

	/**
	 * @return the updateTime
	 */
	public final String getUpdateTime() {
		return updateTime;
	}

	/**
	 * @param updateTime the updateTime to set
	 */
	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
}
