/*
 * Reply bean that adds the jf_hint string to the shared code and msg fields.
 */
package com.melvenia.android.base.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class BaseJfBean extends BaseBean {

	@JsonProperty(value = "jf_hint")
	public String jfHint;
}
