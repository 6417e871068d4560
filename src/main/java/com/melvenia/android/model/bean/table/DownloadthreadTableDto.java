/*
 * Holds one download-thread record: its own autoid, a thread id, a long position, and the
 * contentAutoId string that ContentInfoTableDto also uses.
 */
package com.melvenia.android.model.bean.table;

/**
 * 下载线程数据库表
 * 
 * 
 */
public class DownloadthreadTableDto {

	private int autoid;
	private int threadid;
	private long position;
	private String contentAutoId;

	public int getAutoid() {
		return this.autoid;
	}

	public void setAutoid(int autoid) {
		this.autoid = autoid;
	}

	public int getThreadid() {
		return this.threadid;
	}

	public void setThreadid(int threadid) {
		this.threadid = threadid;
	}

	public long getPosition() {
		return this.position;
	}

	/**
	 * Stored as given; the long type allows offsets beyond the int range.
	 */
	public void setPosition(long position) {
		this.position = position;
	}

	public void setContentAutoId(String contentAutoId) {
		this.contentAutoId = contentAutoId;
	}

	public String getContentAutoId() {
		return contentAutoId;
	}
}
