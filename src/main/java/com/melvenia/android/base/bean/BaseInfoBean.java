/*
 * Reply bean that adds one generic payload, read from the info key, to the shared code and msg.
 */
package com.melvenia.android.base.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class BaseInfoBean<T> extends BaseBean {

	@JsonProperty(value = "info")
	public T info;
}
