/*
 * Parses the "is_new" flag. haveNew() returns true only for 1, so 0 or any other number means
 * nothing new.
 */
package com.melvenia.android.model.bean.space;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

public class QueryTaskHaveNew extends BaseBean {
	@JsonProperty("is_new")
	public int haveNew;

	public boolean haveNew() {
		return haveNew == 1;
	}
}
