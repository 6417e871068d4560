/*
 * Holds one chapter record as private fields reached only through getters and setters, with no
 * logic beyond assignment. Until set, status and pluginType are -1; markPage, totalPage, indexId,
 * contentLength, quality, channelId and the free flag are 0; savePath is an empty string; and the
 * remaining strings are null.
 */
package com.melvenia.android.model.bean.table;

public class ContentInfoTableDto {
	/** opus_id */
	private String opusId;
	/** content_id */
	private String contentId;
	/** content_name */
	private String contentName;
	/** download_url */
	private String downloadUrl;
	/** quality */
	private int quality;
	/** add_date */
	private String addDate;
	/** opus_autoid */
	private String opusAutoId;
	/** content_autoid */
	private String contentAutoId;
	/** markpage */
	private int markPage = 0;
	/** total */
	private int totalPage = 0;

	/** finish_date */
	private String finishDate;
	/** status */
	private int status = -1;
	/** save_path */
	private String savePath = "";
	/** channel_id */
	private int channelId;

	/**
	 * Defaults to 0 and changes only through setIndexId.
	 */
	private int indexId = 0;
	private int pluginType = -1;

	/**
	 * A long, so values beyond the int range fit; it is 0 until set.
	 */
	private long contentLength = 0;
	
	/**
	 * Starts at 0, so a record never given a value reads as not free under the rule documented on
	 * getIsFree.
	 */
	private int mIsFree = 0;

	public String getOpusId() {
		return opusId;
	}

	public void setOpusId(String opusId) {
		this.opusId = opusId;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public void setOpusAutoId(String opusAutoId) {
		this.opusAutoId = opusAutoId;
	}

	public String getOpusAutoId() {
		return opusAutoId;
	}

	public void setContentAutoId(String contentAutoId) {
		this.contentAutoId = contentAutoId;
	}

	public String getContentAutoId() {
		return contentAutoId;
	}

	/**
	 * No range check is made, so any int, including one above totalPage, is stored as given.
	 */
	public void setMarkPage(int markPage) {
		this.markPage = markPage;
	}

	public int getMarkPage() {
		return markPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public String getFinishDate() {
		return finishDate;
	}

	/**
	 * Starts at -1 until set; the setter accepts any int.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Passing null here replaces the empty-string default with null.
	 */
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setIndexId(int indexId) {
		this.indexId = indexId;
	}

	public int getIndexId() {
		return indexId;
	}

	public void setPluginType(int pluginType) {
		this.pluginType = pluginType;
	}

	public int getPluginType() {
		return pluginType;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public long getContentLength() {
		return contentLength;
	}

	/**
	 * 是否免费 0不免费 非0 免费
	 * @return
	 */
	public int getIsFree() {
		return mIsFree;
	}
	
	/**
	 * Any non-zero value counts as free, and the value is stored as given rather than reduced to
	 * 1.
	 */
	public void setIsFree(int nIsFree) {
		mIsFree = nIsFree;
	}
}
