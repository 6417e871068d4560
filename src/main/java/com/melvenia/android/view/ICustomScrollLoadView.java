/*
 * Declares what a list view with paged scroll loading must offer. It covers page and item totals
 * and a reset, plus two ways to register the load callback with its adapter and page size. It also
 * has hooks for a successful or failed load, and pass-throughs for visibility, adapter and item
 * clicks.
 */
package com.melvenia.android.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.melvenia.android.view.adapter.BaseListViewAdapter;
import com.brinevik.framwork.ICallBack;

import java.util.ArrayList;

/**
 * 滚动加载需要的方法
 *
 */
public interface ICustomScrollLoadView {
	// 设置总页数
	public void setTotalPageNumber(int totalPageNumber);

	// 设置总条数
	public void setTotalNumber(int totalNumber);

	// 重置参数
	public void resetParams();

	// 设置滚动加载监听
	public void setOnScrollListener(View view, ICallBack callBack,
			BaseListViewAdapter mAdapter, int pageSize);

	// 设置滚动加载监听
	public void setOnScrollListener(ICallBack callBack,
			BaseListViewAdapter mAdapter, boolean isRefresh, int pageSize);

	// 成功加载的时候回调
	public void handleSuccessAndAddData(ArrayList<?> partList);

	// 成功加载的时候回调
	public void handleSuccess();

	// 失败加载的时候回调
	public void handleFailure();
	/**
	 * 设置显示隐藏
	 * @param visibility
	 */
	public void setVisibility(int visibility);
    public void setAdapter(ListAdapter adapter);
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener);
}
