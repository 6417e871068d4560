/*
 * Holds one coin record mapped from JSON by Jackson. Each public String field takes the value of
 * the JSON key named in its annotation.
 */
package com.melvenia.android.model.bean.space;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 漫画币消费记录
 * 
 */
public class ComicCoinsRecord {
	@JsonProperty("type")
	public String CostType;
	@JsonProperty("num")
	public String costNum;
	@JsonProperty("date")
	public String jfRecordTime;
	@JsonProperty("recharge_date")
	public String date;// 充值日期
	@JsonProperty("deadline")
	public String deadLine;// 有效期至
	@JsonProperty("effective_date")
	public String effectiveDate;// 生效日期
}
