/*
 * Names the chapter to show next or previous by view mode, channel, opus, content id, index id and
 * quality; Jackson maps each field to a JSON key with the same name.
 */
package com.brinevik.pluginInterface;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 上一章或下一章的内容实体
 */
public class NextOrPrevContentEntity {
	/** 阅读模式 */
	@JsonProperty("viewMode")
	public int viewMode;
	/** 频道 Id */
	@JsonProperty("channelId")
	public int channelId;
	/** 专辑 Id */
	@JsonProperty("opusId")
	public String opusId;
	/** 章节 Id */
	@JsonProperty("contentId")
	public String contentId = "";
	/** 索引Id,控制阅读界面左右滑动的参数 */
	@JsonProperty("indexId")
	public String indexId = "";
	/** 当前阅读内容的画质参数 */
	@JsonProperty("quality")
	public int quality;
	

	/**
	 * Replaces the empty-string defaults, so null arguments stay null.
	 */
	public NextOrPrevContentEntity(int viewMode, int channelId, String opusId, String contentId, String indexId, int quality) {
		this.viewMode = viewMode;
		this.channelId = channelId;
		this.opusId = opusId;
		this.contentId = contentId;
		this.indexId = indexId;
		this.quality = quality;
	}
}
