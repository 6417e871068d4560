/*
 * Response giving a comic's whole-book order state and its price description.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 漫画的整本定制实体
 * 
 *
 */
public class CartoonWholeSubscription  extends BaseBean {

	/** 是否整本定制 1-整本定制,其他未定制 */
	@JsonProperty("is_whole_ordered")
	public int wholeOrdered = 0;

	/** 整本定制信息 */
	@JsonProperty("product_price_desc")
	public String productPriceDesc = "";

	/**
	 * True only for 1; the default 0 and any other value mean not ordered.
	 */
	public boolean isWholeOrdered() {
		return wholeOrdered == 1;
	}

}
