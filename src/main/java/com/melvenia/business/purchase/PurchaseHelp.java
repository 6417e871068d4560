/*
 * Submits a product subscription by passing every argument unchanged to PurchaseBiz and returning
 * its response.
 */
package com.melvenia.business.purchase;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.brinevik.framwork.ResponseBean;

public class PurchaseHelp {
	// 用户ID
	private String md5UserId = "";

	/**
	 * 订购产品
	 * 
	 * @return 返回结果
	 */
	public ResponseBean<BaseBean> purchase(String productId, int payChannel, String payCode, int orderId,
			String payFee, String opusId, String type) {
		// A new PurchaseBiz is made on every call.
		return new PurchaseBiz().subscribeProduct(productId, payChannel,
				payCode, orderId, payFee, opusId, type);
	}
}
