/*
 * Maps one points record from JSON. Unlike ComicCoinsRecord, it extends BaseBean and has no
 * deadline or effective-date fields.
 */
package com.melvenia.android.model.bean.space;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 积分消费记录
 * 
 * 
 */
public class JfRecord extends BaseBean {
	@JsonProperty("type")
	public String CostType;
	@JsonProperty("num")
	public String costNum;
	@JsonProperty("date")
	public String jfRecordTime;
	@JsonProperty("recharge_date")
	public String date;// 充值日期
}
