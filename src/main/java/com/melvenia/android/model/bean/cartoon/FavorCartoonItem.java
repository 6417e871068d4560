package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 收藏漫画的item实体
 * 
 */
public class FavorCartoonItem extends CartoonItem {

	/** 收藏Id */
	@JsonProperty("favor_id")
	public String favorId = "";

	/** 收藏时间 */
	@JsonProperty("favor_time")
	public String favorTime = "";
}
