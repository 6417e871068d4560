/*
 * Loads and posts cartoon comments: loadData picks a CartoonBiz call from the action code and
 * returns its ResponseBean, or null for codes it does not handle.
 */
package com.melvenia.android.model.logic;

import android.text.TextUtils;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.CartoonCommentItem;
import com.melvenia.android.model.biz.CartoonBiz;
import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

/**
 * 评论数据加载逻辑
 */
public class LoadDataComment extends BaseLogic {

	public LoadDataComment(ICallBack callBack) {
		super(callBack);
	}

	@Override
	protected ResponseBean loadData(int param, String[] paramsvStrings) {
		ResponseBean result = null;
		switch (param) {
		case ActivityConstants.INIT_ACTION://获取评论
			result = getCommentData(paramsvStrings);
			break;
		case ActivityConstants.ACTION_SCROLL://获取更多评论
			result = getMoreCommentData(paramsvStrings);
			break;
		case ActivityConstants.SUBMIT_COMMENT_ACTION: // 发表评论
			// Posting uses the first three strings as given and a fixed 1 as the last argument.
			result = new CartoonBiz().addComment(
					paramsvStrings[0],
					paramsvStrings[1],
					paramsvStrings[2],
					1);
			break;
		}
		return result;
	}

	private ResponseBean<BaseListBean<CartoonCommentItem>> getCommentData(
			String[] paramsvStrings) {
		ResponseBean<BaseListBean<CartoonCommentItem>> result = null;
		CartoonBiz cartoonbiz = new CartoonBiz();
		// Index 1 is a flag: "true" asks for subject comments using indexes 0, 2 and 3.
		if (paramsvStrings[1].equals("true")) {//true时获取专题评论
			result = cartoonbiz.getSubjectCommentList(paramsvStrings[0], paramsvStrings[2], paramsvStrings[3]);
		} else if (paramsvStrings != null && paramsvStrings.length == 5
				&& !TextUtils.isEmpty(paramsvStrings[4])) {
			// Otherwise a list query needs exactly five strings with a non-empty fifth; "0" there
			// means newest first and any other value gives isLatest false. If neither branch
			// applies, null is returned.
			boolean isLatest = false;
			if (paramsvStrings[4].equals("0")) {//"0" 表示获取最新评论
				isLatest = true;
			}
			result = cartoonbiz.getCommentList(paramsvStrings[0],
					paramsvStrings[1], paramsvStrings[2], paramsvStrings[3],
					isLatest);
		}
		return result;
	}

	/**
	 * 获取更多评论
	 * @param paramsvStrings
	 * @return ResponseBean
	 */
	private ResponseBean<BaseListBean<CartoonCommentItem>> getMoreCommentData(
			String[] paramsvStrings) {
		ResponseBean<BaseListBean<CartoonCommentItem>> result = null;
		CartoonBiz cartoonbiz = new CartoonBiz();
		// Same subject test as getCommentData but with no length check, and index 1 is passed on
		// to getMoreCommentList as well.
		if (paramsvStrings[1].equals("true")) 
			result = cartoonbiz.getSubjectCommentList(paramsvStrings[0],paramsvStrings[2], paramsvStrings[3]);
		else
			result = cartoonbiz.getMoreCommentList(paramsvStrings[0],paramsvStrings[1], paramsvStrings[2], paramsvStrings[3]);
		return result;
	}

}
