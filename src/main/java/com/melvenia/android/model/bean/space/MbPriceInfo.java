/*
 * Wraps a hint text and the list of price options parsed from JSON.
 */
package com.melvenia.android.model.bean.space;

import com.melvenia.android.base.bean.BaseBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 漫币价格信息
 * 
 */
public class MbPriceInfo extends BaseBean {

	@JsonProperty("hint")
	public String hint = "";

	/**
	 * Stays null if the JSON has no "list" key.
	 */
	@JsonProperty("list")
	public ArrayList<MbPriceItem> list;
}
