/*
 * Reply bean that adds a generic list plus hint and now_date strings. Both strings default to
 * empty, while list stays null when its key is absent.
 */
package com.melvenia.android.base.bean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class BaseJifenBean<T> extends BaseBean {

	@JsonProperty(value = "list")
	public ArrayList<T> list;

	@JsonProperty(value = "hint")
	public String hint = "";

	@JsonProperty(value = "now_date")
	public String now_date = "";
}
