/*
 * Describes one downloaded chapter, built either empty or from a stored JSON record. The JSON
 * constructor fills every field through the setters and derives a reading-status text from the
 * saved mark page and the total page count. That status text changes only when setStatus is called
 * again, not when the page setters run.
 */
package com.melvenia.android.model.bean.download;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已下载的内容
 * 
 *
 */
public class DownloadedContentInfo {
	/** 频道ID */
	private int channelId;
	private String contentId;
	private String contentName;
	private int markPage = 0;
	private int totoalPage = 0;
	private String status = "";
	private String loadTime = "";
	private String savePath = "";
	private int quality = 1;
	public boolean isChecked = false;
	public boolean isCanCheck = false;

	public DownloadedContentInfo() {

	}

	/**
	 * Keys read with get* are required and throw JSONException when missing; chann_id, save_path
	 * and quality use opt* and give 0, an empty string and 0 when absent, so quality becomes 0
	 * rather than the field default of 1.
	 */
	public DownloadedContentInfo(JSONObject object) throws JSONException {
		setChannelId(object.optInt("chann_id"));
		setContentId(object.getString("content_id"));
		setContentName(object.getString("content_name"));
		setMarkPage(object.getInt("mark_value"));
		setTotoalPage(object.getInt("total_page"));
		// Must come after the two page setters, because it is passed the fields they have just
		// set.
		setStatus(markPage, totoalPage);
		setLoadTime(object.getString("load_time"));
		setSavePath(object.optString("save_path"));
		setQuality(object.optInt("quality"));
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

	public int getMarkPage() {
		return markPage;
	}

	public void setMarkPage(int markPage) {
		this.markPage = markPage;
	}

	public int getTotoalPage() {
		return totoalPage;
	}

	public void setTotoalPage(int totoalPage) {
		this.totoalPage = totoalPage;
	}

	public String getLoadTime() {
		return loadTime;
	}

	public void setLoadTime(String loadTime) {
		this.loadTime = loadTime;
	}

	public void setStatus(int markPage, int totalPage) {
		// Examples: a mark of 0 or a total of 0 gives not watched; mark 12 of 12 gives watched to
		// the end; mark 5 of 12 gives watched up to page 5. A negative mark with a nonzero total
		// leaves status unchanged.
		if (markPage == 0 || totalPage == 0) {
			status = "未观看";
		} else if (markPage > 0) {
			if (markPage == totalPage) {
				status = "已观看完";
			} else {
				status = "观看到第" + markPage + "页";
			}
		}
	}

	public String getStatus() {
		return status;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getQuality() {
		return quality;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getChannelId() {
		return channelId;
	}
}
