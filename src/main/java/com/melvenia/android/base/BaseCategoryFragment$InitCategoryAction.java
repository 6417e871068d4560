/*
 * Action bound to a BaseCategoryFragment that sends its String[] request to the fragment's logic
 * asynchronously and passes the reply, keyed by the same action id, to the fragment's view.
 */
package com.melvenia.android.base;

import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

/**
 * 
 * 加载分类数据<br>
 * 此处支持类中OperatorLogActionFactory.createAction()函数
 */
class BaseCategoryFragment$InitCategoryAction extends ActionBase<Object, Object> {
	final BaseCategoryFragment fragment;

	public BaseCategoryFragment$InitCategoryAction(BaseCategoryFragment baseCategoryFragment, int tag) {
		super(tag);
		this.fragment = baseCategoryFragment;
	}

	@Override
	public void action(Object data) {
		// Data must be a String[], or the cast throws; the fragment passes channel id, query, page
		// and page size.
		this.fragment.baseLogic.excuteAsync(getActionId(), (String[]) data);
	}

	@Override
	public void actionBack(ResponseBean<Object> backData) {
		// The action id lets baseView tell this reply apart from the other registered actions.
		this.fragment.baseView.response(getActionId(), backData);
	}
}
