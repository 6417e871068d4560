/*
 * Public data holder for one content item, mapped by Jackson through the annotated names. Fields
 * start with defaults: flags and counts at 0, which the comments read as failure, not playable or
 * not done. viewMode and contentPluginType start at -1 and quality at 1. String fields start empty
 * rather than null.
 */
package com.brinevik.pluginInterface;

import org.codehaus.jackson.annotate.JsonProperty;

public class ContentEntity {
	/**
	 * 是否成功0失败1成功
	 */
	@JsonProperty("isSuccess")
	public int isSuccess = 0;
	/**
	 * 是否可播放0不可播1可播放
	 */
	@JsonProperty("isCanPlay")
	public int isCanPlay = 0;
	@JsonProperty("contentId")
	public String contentId = "";
	@JsonProperty("contentName")
	public String contentName = "";
	@JsonProperty("url")
	public String url = "";

	/**
	 * 阅读方式，-1为默认
	 */
	@JsonProperty("viewMode")
	public int viewMode = -1;

	/**
	 * 画质
	 */
	@JsonProperty("quality")
	public int quality = 1;
	@JsonProperty("nextContentId")
	public String nextContentId = "";

	@JsonProperty("indexId")
	public int indexId = 0;
	/**
	 * 0为不支持画质切换，1为支持画质切换
	 */
	@JsonProperty("hasMultipleQuality")
	public int hasMultipleQuality = 0;
	/**
	 * 是否已经鲜花0:否 1:是
	 */
	@JsonProperty("isFlower")
	public int isFlower = 0;
	/**
	 * 鲜花次数
	 */
	@JsonProperty("flowerNum")
	public int flowerNum = 0;
	/**
	 * 是否已经鸡蛋 0:否 1:是
	 */
	@JsonProperty("isEgg")
	public int isEgg = 0;
	/**
	 * 鸡蛋次数
	 */
	@JsonProperty("eggNum")
	public int eggNum = 0;
	/**
	 * 是否已经收藏 0:否 1:是
	 */
	@JsonProperty("isClt")
	public int isClt = 0;
	/**
	 * 收藏次数
	 */
	@JsonProperty("cltNum")
	public int cltNum = 0;
	/**
	 * 内容类型
	 */
	@JsonProperty("contentPluginType")
	public int contentPluginType = -1;

	@JsonProperty("shareText")
	public String shareText = "";

	/**
	 * 上一章节Id
	 */
	@JsonProperty("prevContentId")
	public String prevContentId = "";

	/**
	 * 当前章节收费类型
	 */
	@JsonProperty("isFree")
	public int isFree = 0;

}
