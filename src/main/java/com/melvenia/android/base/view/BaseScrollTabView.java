/*
 * Hosts a scrollable tab strip above a content frame inside a BaseScrollTabActivity. findViews
 * looks up both widgets and forwards only real tab changes to onTabSelect, which subclasses
 * override. showFragment hands fragment switching to the activity. The view loads no data, so
 * response, setTitle and setListensers stay empty.
 */
package com.melvenia.android.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.melvenia.android.base.BaseScrollTabActivity;
import com.brinevik.android.R;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.framwork.widget.ScrollTabWidget;
import com.brinevik.framwork.widget.ScrollTabWidget.OnTabChangeListener;

public class BaseScrollTabView extends BaseView {
	private ScrollTabWidget mTabWidget;
	private FrameLayout mContentLayout;
	private BaseScrollTabActivity mActivity;
	/**
	 * 初始化context和iCallBack
	 */
	public BaseScrollTabView(Context context, ICallBack iCallback) {
		super(context, iCallback);
		// The context must be a BaseScrollTabActivity; any other context throws ClassCastException
		// here.
		mActivity = (BaseScrollTabActivity)context;
	}

	public BaseScrollTabView(Context context){
		super(context);
		mActivity = (BaseScrollTabActivity)context;
	}
	
	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected View.OnClickListener getReloadListener() {
		return null;
	}

	@Override
	protected void setTitle() {
		
	}

	@Override
	protected void findViews() {
		// Drag-to-close is turned off before the tabs are wired up.
		setDragToClose(false);
		mTabWidget = (ScrollTabWidget) findViewById(R.id.scroll_tabs);
		mContentLayout = (FrameLayout)findViewById(R.id.content);
		mTabWidget.setOnTabChangeListener(new OnTabChangeListener() {
			public void onTabSelectionChanged(View tabView, int tabIndex, int from, boolean clicked) {
				// Selecting the tab that is already current is ignored, so onTabSelect fires only
				// when the index changes.
				if (tabIndex != from) {
				    onTabSelect(tabView, tabIndex, clicked);
				}
			}
		});
	}

	public int getContentLayoutId() {
		return R.id.content;
	}

	public ScrollTabWidget getTabWidget(){
		return mTabWidget;
	}
	
	@Override
	public FrameLayout getContentLayout() {
		return mContentLayout;
	}

	@Override
	protected void setListensers() {
		
	}

	@Override
	public void response(int action, ResponseBean<?> t) {
		
	}
	
	protected void onTabSelect(View tabView, int index, boolean clicked){
		
	}
	
	protected void showFragment(String tag, Class<?> clazz, Bundle bundle){
		mActivity.showFragment(tag, clazz, bundle);
	}
}
