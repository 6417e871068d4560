/*
 * Carries ten text fields and converts them to and from bytes as a run of writeUTF strings in a
 * fixed order: code, name, startStop, endStop, firstTime, lastTime, interval, company, remark,
 * extra. fromBytes reads the same order back and always returns a record, leaving any field it
 * could not read at its empty-string default.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BusLineRecord {

	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(code);
			dos.writeUTF(name);
			dos.writeUTF(startStop);
			dos.writeUTF(endStop);
			dos.writeUTF(firstTime);
			dos.writeUTF(lastTime);
			dos.writeUTF(interval);
			dos.writeUTF(company);
			dos.writeUTF(remark);
			dos.writeUTF(extra);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * Parses with no length check of its own; if the input ends early, the strings read so far are
	 * kept and the rest stay "".
	 */
	public static BusLineRecord fromBytes(byte[] source) {
		ByteArrayInputStream bais = new ByteArrayInputStream(source);
		DataInputStream dis = new DataInputStream(bais);
		BusLineRecord r = new BusLineRecord();
		try {
			r.code = dis.readUTF();
			r.name = dis.readUTF();
			r.startStop = dis.readUTF();
			r.endStop = dis.readUTF();
			r.firstTime = dis.readUTF();
			r.lastTime = dis.readUTF();
			r.interval = dis.readUTF();
			r.company = dis.readUTF();
			// remark and extra sit in their own try, so input that stops after company still
			// yields a record: for bytes holding only eight strings, reading remark throws
			// EOFException, this inner handler prints it, and both fields stay "".
			try {
				r.remark = dis.readUTF();
				r.extra = dis.readUTF();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return r;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getExtra() {
		return extra;
	}

	public final String getCompany() {
		return company;
	}

	public final String getStartStop() {
		return startStop;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getEndStop() {
		return endStop;
	}

	public final String getFirstTime() {
		return firstTime;
	}

	public final void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}

	public final String getLastTime() {
		return lastTime;
	}

	public final String getInterval() {
		return interval;
	}

	public final void setInterval(String interval) {
		this.interval = interval;
	}

	private String code = "", name = "", startStop = "", endStop = "", firstTime = "", lastTime = "", interval = "", company = "", remark = "", extra = "";

}
