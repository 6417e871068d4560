package com.melvenia.android.model.bean.space;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 我的空间信息项：type 1积分，2漫币；num 为数量
 */
public class MyZoneItem {
	@JsonProperty("type")
	public int type;
	@JsonProperty("num")
	public String num;
}
