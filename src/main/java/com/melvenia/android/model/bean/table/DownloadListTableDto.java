package com.melvenia.android.model.bean.table;

/**
 * 下载列表表downloadlist的一条记录
 */
public class DownloadListTableDto {
	/** autoid */
	private int autoid;
	/** content_autoid */
	private String contentAutoId;
	/** content_length */
	private long contentLength;
	/** progress */
	private int progress;
	/** save_path */
	private String savePath;
	/** status */
	private int status = 1;
	/** add_date */
	private String addDate;
	/** finish_date */
	private String finishDate;
	/** 下载地址，不入表 */
	private String downloadUrl;

	public int getAutoid() {
		return autoid;
	}

	public void setAutoid(int autoid) {
		this.autoid = autoid;
	}

	public String getContentAutoId() {
		return contentAutoId;
	}

	public void setContentAutoId(String contentAutoId) {
		this.contentAutoId = contentAutoId;
	}

	public long getContentLength() {
		return contentLength;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
