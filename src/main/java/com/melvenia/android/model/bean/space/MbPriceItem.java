/*
 * Holds one price option. The checked field is local selection state with no JSON key, and only
 * the value 1 counts as selected.
 */
package com.melvenia.android.model.bean.space;

import org.codehaus.jackson.annotate.JsonProperty;

public class MbPriceItem {
	@JsonProperty("mb_num")
	public String mbNum = "0";
	@JsonProperty("price")
	public String price = "0";
	public int checked = 0;// 1-选中

	public boolean isChecked() {
		return checked == 1;
	}
}
