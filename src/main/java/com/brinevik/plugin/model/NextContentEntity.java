/*
 * Plain holder for a channel number, work id, episode id, string index, view mode and quality,
 * plus a result code, a message and a previous id. It only stores and returns values.
 */
package com.brinevik.plugin.model;

/**
 * 获取下一集请求的参数对象
 *
 *
 */
public class NextContentEntity {
	private String mIndexId = "";
	private int mChannelId = 0;
	/**
	 * mOpusId, msg and mPrevID start as null while the other strings start empty, so callers
	 * reading them must allow for null.
	 */
	private String mOpusId;
	private String mContentId = "";
	private int mViewMode = 0;
	private int mQuality = 0;
	private int code = 0;
	private String msg;
	private String mPrevID;
	
	public NextContentEntity(){
		
	}
	
	/**
	 * Sets the six request fields only; code, msg and the previous id keep their defaults (0,
	 * null, null) until their setters are called.
	 */
	public NextContentEntity(String indexId, int channelId, String opusId, String contentId, int viewMode, int quality){
		this.mIndexId = indexId;
		this.mChannelId = channelId;
		this.mOpusId = opusId;
		this.mContentId = contentId;
		this.mViewMode = viewMode;
		this.mQuality = quality;
	}
	
	public int getViewMode() {
		return mViewMode;
	}

	public void setViewMode(int viewMode) {
		this.mViewMode = viewMode;
	}

	public int getChannelId() {
		return mChannelId;
	}

	public void setChannelId(int channelId) {
		this.mChannelId = channelId;
	}

	public String getOpusId() {
		return mOpusId;
	}

	public void setOpusId(String opusId) {
		this.mOpusId = opusId;
	}

	public String getContentId() {
		return mContentId;
	}

	public void setContentId(String contentId) {
		this.mContentId = contentId;
	}
	
	public String getPrevId() {
		return mPrevID;
	}

	public void setPrevId(String prevID) {
		this.mPrevID = prevID;
	}
	
	/**
	 * The index is a String here, whereas ContentEntity and WatchOpusInfo keep indexId as an int.
	 */
	public String getIndexId() {
		return mIndexId;
	}

	public void setIndexId(String indexId) {
		this.mIndexId = indexId;
	}

	public int getQuality() {
		return mQuality;
	}

	public void setQuality(int quality) {
		this.mQuality = quality;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
	
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
