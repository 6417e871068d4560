/*
 * Describes one purchase record parsed from JSON. It adds purchase fields to those inherited from
 * CartoonItem.
 */
package com.melvenia.android.model.bean.space;

import com.melvenia.android.model.bean.cartoon.CartoonItem;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 消费记录
 * 
 * 
 */
public class ExpenseRecordItem extends CartoonItem {
	/**
	 * Every field here starts as an empty string, so a key missing from the JSON leaves "" rather
	 * than null.
	 */
	@JsonProperty("hw_content_id")
	public String hw_contentId = "";
	@JsonProperty("single_name")
	public String singleName = "";
	@JsonProperty("price")
	public String opusPrice = "";
	@JsonProperty("buy_type")
	public String buyType = "";
	@JsonProperty("buy_date")
	public String buyDate = "";
	@JsonProperty("buy_way")
	public String buyWay = "";
	@JsonProperty("wap_url")
	public String wapUrl = "";

}
