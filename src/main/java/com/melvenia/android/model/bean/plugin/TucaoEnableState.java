/*
 * Reads the integer is_can flag from JSON and keeps it as the boolean canUse.
 */
package com.melvenia.android.model.bean.plugin;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonSetter;

public class TucaoEnableState extends BaseBean {
	public boolean canUse;

	@JsonSetter("is_can")
	public void setCanUse(int canUse) {
		this.canUse = (canUse == 1);
	}
}
