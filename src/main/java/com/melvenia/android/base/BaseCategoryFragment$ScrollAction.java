/*
 * Paging action for a category list: given a page number it asks the fragment's logic for that
 * page with the fragment's channel and the shared query, and hands the reply to the fragment's
 * view.
 */
package com.melvenia.android.base;

import com.melvenia.common.Constants;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

/**
 * 
 * @function 每次滚动自动加载下一页内容处理
 *
 */
class BaseCategoryFragment$ScrollAction  extends ActionBase<Object,Object> {
	final BaseCategoryFragment fragment;
	
	public BaseCategoryFragment$ScrollAction(BaseCategoryFragment fragment,int actionEnum){
		super(actionEnum);
		this.fragment = fragment;
	}
	
	@Override
	public void action(Object data) {
		// A null page is ignored, so no request is sent.
		if(data != null){
			String query = Constants.sQueryConditionString;
			String currPage = (String)data;
			// Same order as the first-page request: channel id, query, page, and a fixed page size
			// of "12"; page "3" on channel 5 sends {"5", query, "3", "12"}.
			String[] param = {fragment.mChannelId+"",query,currPage,"12"};
			fragment.baseLogic.excuteAsync(this.getActionId(), param);
		}
	}

	@Override
	public void actionBack(ResponseBean<Object> data) {
		fragment.baseView.response(this.getActionId(), data);
	}
	
}
