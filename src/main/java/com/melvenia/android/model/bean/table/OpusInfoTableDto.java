package com.melvenia.android.model.bean.table;

/**
 * 作品信息表opus_info的一条记录（下载与浏览共用的列）
 */
public class OpusInfoTableDto {
	/** opus_autoid */
	private String opusAutoId;
	/** channel_id */
	private int channelId;
	/** opus_id */
	private String opusId;
	/** opus_name */
	private String opusName;
	/** author */
	private String author;
	/** star */
	private int star;
	/** description */
	private String description;
	/** thumbnail_save_path */
	private String thumbnailSavePath;
	/** thumbnail_url */
	private String thumbnailUrl;
	/** total_num */
	private int totalNum;
	/** downloaded_num */
	private int downloadedNum;
	/** add_date */
	private String addDate;

	public String getOpusAutoId() {
		return opusAutoId;
	}

	public void setOpusAutoId(String opusAutoId) {
		this.opusAutoId = opusAutoId;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getOpusId() {
		return opusId;
	}

	public void setOpusId(String opusId) {
		this.opusId = opusId;
	}

	public String getOpusName() {
		return opusName;
	}

	public void setOpusName(String opusName) {
		this.opusName = opusName;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumbnailSavePath() {
		return thumbnailSavePath;
	}

	public void setThumbnailSavePath(String thumbnailSavePath) {
		this.thumbnailSavePath = thumbnailSavePath;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getDownloadedNum() {
		return downloadedNum;
	}

	public void setDownloadedNum(int downloadedNum) {
		this.downloadedNum = downloadedNum;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
}
