/*
 * Paged list reply that Jackson fills from the annotated keys: a generic item list, page and item
 * totals, title, cost total, an empty flag and a timestamp.
 */
package com.melvenia.android.base.bean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class BaseListBean<T> extends BaseBean {

	/**
	 * <p>总页数</p>
	 */
	@JsonProperty(value = "sum_page")
	public int sumPage = 0;

	/**
	 * <p>总条数</p>
	 */
	@JsonProperty(value = "sum_line")
	public int sumLine = 0;

	/**
	 * Has no annotation, so Jackson matches this public field by its own name, spell_check.
	 */
	public String spell_check = "";
	
	@JsonProperty(value = "title")
	public String title = "";

	@JsonProperty(value = "list")
	public ArrayList<T> list;

	@JsonProperty(value = "cost_total")
	public String cost_total = "";
	
	@JsonProperty(value = "is_empty")
	public int is_empty;
	
	@JsonProperty(value = "timestamp")
	public long timestamp = 0;
}
