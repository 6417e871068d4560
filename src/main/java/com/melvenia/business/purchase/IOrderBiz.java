package com.melvenia.business.purchase;

import android.content.Context;

/**
 * 交易接口
 * 
 */
public interface IOrderBiz {
	/**
	 * 界面的操作按钮被点击
	 * 
	 * @param id
	 * @param productType
	 */
	public void clickOperator(Context context, String id, String productType, boolean isAuto, boolean isCombo);
}
