/*
 * Gives empty defaults for BaseView's hooks (no views, no title, layout id 0, no listeners,
 * ignored responses, no reload listener). It adds helpers that stretch the loading, reload and
 * no-data layouts to full width with wrapped height. They also apply the same vertical padding and
 * set a background color.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brinevik.android.R;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

public class baseDialogFragmentView extends BaseView {

	public baseDialogFragmentView(Context context, ICallBack callBack) {
		super(context, callBack);
	}

	@Override
	protected void findViews() {		
	}

	@Override
	protected void setTitle() {
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void setListensers() {
	}

	@Override
	public void response(int action, ResponseBean<?> response) {		
	}

	@Override
	protected View.OnClickListener getReloadListener() {
		return null;
	}
	
	/**
	 * Padding comes from the title_window_loading_margin dimension, truncated to whole pixels and
	 * applied to top and bottom only.
	 */
	public void setLoadingBGWhenLoading(int bgID){
		int padding = (int) getResources().getDimension(R.dimen.title_window_loading_margin);
		loading.setBackgroundColor(mContext.getResources().getColor(bgID));
		ViewGroup.LayoutParams layoutParams= loading.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		loading.setPadding(0, padding, 0, padding);
		loading.setLayoutParams(layoutParams);
		// The no-data layout also gets the same size and padding, so both helpers leave it in the
		// same shape.
		setNodataLayout(padding);
	}
	
	/**
	 * Same as the loading variant, but for the layout shown when loading fails.
	 */
	public void setReloadLayoutBGWhenLoadFail(int bgID){
		int padding = (int) mContext.getResources().getDimension(R.dimen.title_window_loading_margin);
		reloadLayout.setBackgroundColor(mContext.getResources().getColor(bgID));
		ViewGroup.LayoutParams layoutParams = reloadLayout.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		reloadLayout.setPadding(0, padding, 0, padding);
		reloadLayout.setLayoutParams(layoutParams);
		setNodataLayout(padding);
	}
	
	/**
	 * Only size and padding change here; the no-data background is left as it was.
	 */
	private void setNodataLayout(int padding) {
		ViewGroup.LayoutParams layoutParams = noDataLayout.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		noDataLayout.setPadding(0, padding, 0, padding);
		noDataLayout.setLayoutParams(layoutParams);
	}
	
}
