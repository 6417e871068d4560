/*
 * Holds one bookmark parsed from JSON, together with a local selection flag. Its helpers report
 * whether the chapter is valid and turn the millisecond mark value into a minutes:seconds string
 * through CheckParamHelp.parseInt and timeFormat.
 */
package com.melvenia.android.model.bean.space;

import com.melvenia.android.model.biz.CheckParamHelp;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyMarkItem {
	// CONTENT_ID，漫画内容ID
	@JsonProperty("content_id")
	public String contentId;
	// OPUS_ID，漫画ID
	@JsonProperty("opus_id")
	public String opusId = "";
	// CONTENT_NAME，章节名称
	@JsonProperty("content_name")
	public String contentName;
	// CREATE_TIME，书签创建时间
	@JsonProperty("create_time")
	public String createTime;
	// MARK_VALUE，书签值
	@JsonProperty("mark_value")
	public String markValue = "0";
	/**
	 * Selection state kept on the client; no JSON key maps to it.
	 */
	public boolean isChecked = false;
	@JsonProperty("bookmark_id")
	public String bookmarkId;
	@JsonProperty("quality")
	public int quality;// 清晰度
	@JsonProperty("opus_name")
	public String opusName = "";
	@JsonProperty("opus_url")
	public String opusUrl = "";
	@JsonProperty("content_status")
	private int contentStatus = 1;//章节是否有效0无效，1有效
	
	@JsonProperty("last_index")
	public int lastIndex=0;
	@JsonProperty("wap_url")
	public String opusWapUrl = "";
	@JsonProperty("last_content_name")
	public String lastContentName = "";

	public boolean contentStatus() {
		return contentStatus == 1;
	}

	/**
	 * 将以毫秒为单位的书签值换算为"分:秒"格式的字符串
	 * 
	 * @return 无法解析时返回"00:00"
	 */
	public String markTime() {
		String result = "";
		int tempvalue = -1;
		int pointValue = CheckParamHelp.parseInt(markValue);
		// A parsed value of -1 takes the "00:00" branch.
		if (pointValue != tempvalue) {
			// Whole hours are dropped: 3,725,000 ms is 1 h 2 min 5 s, which gives min 2 and second
			// 5, so the result is "02:05".
			int min = (pointValue % (60 * 60 * 1000)) / (60 * 1000);
			int second = (pointValue % (60 * 1000)) / (1000);
			result = timeFormat(min) + ":" + timeFormat(second);
		} else {
			result = "00:00";
		}
		return result;
	}

	private String timeFormat(int time) {
		String result;
		// Pads single digits to two characters, so 5 becomes "05".
		if (time >= 10) {
			result = String.valueOf(time);
		} else {
			result = "0" + String.valueOf(time);
		}
		return result;
	}
	
}
