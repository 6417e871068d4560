package com.melvenia.android.model.bean.table;

/**
 * 请求缓存表cache_data的一条记录
 */
public class CacheDataDto {
	/** auto_id */
	private int autoId;
	/** method_name */
	private String methodName;
	/** save_path */
	private String savePath;
	/** create_time */
	private long createTime;
	/** valid_time */
	private long validTime;
	/** 写入缓存文件的json，不入表 */
	private String json;

	public int getAutoId() {
		return autoId;
	}

	public void setAutoId(int autoId) {
		this.autoId = autoId;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getValidTime() {
		return validTime;
	}

	public void setValidTime(long validTime) {
		this.validTime = validTime;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
