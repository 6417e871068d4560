package com.melvenia.android.model.bean.download;

/**
 * 已下载的主题（作品）信息，由opus_info与downloadlist联查得出
 */
public class DownloadedThemeInfoDto {
	/** opus_id */
	private String id;
	/** opus_name */
	private String name;
	/** 下载状态 */
	private int status;
	/** add_date */
	private String loadTime;
	/** thumbnail_url */
	private String thumbnailUrl;
	/** thumbnail_save_path */
	private String thumbnailSavePath;
	/** save_path */
	private String savePath;
	/** star */
	private int star;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLoadTime() {
		return loadTime;
	}

	public void setLoadTime(String loadTime) {
		this.loadTime = loadTime;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getThumbnailSavePath() {
		return thumbnailSavePath;
	}

	public void setThumbnailSavePath(String thumbnailSavePath) {
		this.thumbnailSavePath = thumbnailSavePath;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}
}
