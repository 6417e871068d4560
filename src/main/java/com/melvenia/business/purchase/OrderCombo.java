/*
 * Records the order chosen by a button press into OrderValueDP, or clears it when the id is empty.
 */
package com.melvenia.business.purchase;

import android.content.Context;

import com.melvenia.android.model.bean.purchase.OrderValue;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.brinevik.android.help.PrintLog;

/**
 * 适用于：自定义套餐订购或套餐消费者
 * 
 */
public class OrderCombo implements IOrderBiz {

	@Override
	public void clickOperator(Context context, String orderId,
			String productType, boolean isAuto, boolean autoConsumption) {
		PrintLog.i("clickOperator", "orderId==" + orderId);
		
		// Cleared first so a stale choice never survives this call.
		OrderValueDP.setOrderValueForButton(null);

		OrderValue value = new OrderValue();
		// A null orderId also takes this branch, since only the empty string is rejected; isAuto
		// becomes isCombo.
		if (!"".equals(orderId)) {
			value.id = orderId;
			value.isCombo = isAuto;
			OrderValueDP.setOrderValueForButton(value);
			OrderValueDP.setProductTypeForButton(productType);
		} else {
			value.id = "";
			OrderValueDP.setOrderValueForButton(null);
			OrderValueDP.setProductTypeForButton("");
		}
	}

}
