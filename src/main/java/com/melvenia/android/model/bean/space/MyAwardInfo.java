/*
 * Holds one prize won, parsed from JSON, plus isExpand, a UI flag with no JSON key.
 */
package com.melvenia.android.model.bean.space;

import android.text.TextUtils;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 获奖信息
 * 
 * 
 */
public class MyAwardInfo {
	@JsonProperty("prize_name")
	public String name;// 奖品名称
	@JsonProperty("create_time")
	public String createTime;// 中奖日期
	@JsonProperty("indate")
	public String indate;// 有效期
	@JsonProperty("is_exceed")
	public int outDate;// 是否超过有效期 0: 否 1: 是
	@JsonProperty("prize_info")
	public String info;// 领取方式
	@JsonProperty("prize_get_way")
	public String prize_get_way;// 领取方式
	@JsonProperty("prize_desc")
	public String desc;// 奖品详情
	public boolean isExpand;
	
	public boolean isExpandable(){
	
		// Only an unexpired prize (outDate 0) with a non-empty description can expand; outDate 1
		// or an empty desc gives false.
		return !TextUtils.isEmpty(desc)&&outDate==0;
	}
}
