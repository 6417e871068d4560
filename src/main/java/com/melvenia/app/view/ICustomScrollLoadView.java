/*
 * Paging contract for a scroll-loading list. The owner supplies a callback, adapter and totals
 * through setOnScrollListener and the setters, the view requests pages through that callback, and
 * the owner reports each result with handleSuccess, handleSuccessAndAddData or handleFailure.
 * setOnItemClickListener, setAdapter and setVisibility share ListView's signatures, so a ListView
 * subclass meets them by inheritance.
 */
package com.melvenia.app.view;

import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.melvenia.android.view.adapter.BaseListViewAdapter;
import com.brinevik.framwork.ICallBack;

import java.util.ArrayList;

public interface ICustomScrollLoadView {
	/**
	 * 设置数据总个数
	 * 
	 * @param total
	 */
	public void setTotalNumber(int total);

	/**
	 * 设置数据总页数
	 * 
	 * @param pageNumber
	 */
	public void setTotalPageNumber(int pageNumber);

	/**
	 * 重置数据
	 */
	public void resetParams();

	/**
	 * 给ListView设置点击事件
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener);

	/**
	 * 处理成功的回调
	 */
	public void handleSuccess();

	/**
	 * 处理失败的回调
	 */
	public void handleFailure();

	/**
	 * 添加数据
	 * 
	 * @param msgAddResult
	 */
	public void handleSuccessAndAddData(ArrayList<?> msgAddResult);

	/**
	 * 设置分页定义参数
	 * 
	 * @param callback
	 * @param adapter
	 * @param isNumLimited
	 * @param actionId
	 */
	public void setOnScrollListener(ICallBack callback, BaseListViewAdapter adapter, boolean isNumLimited, int actionId);

	/**
	 * 设置适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(ListAdapter adapter);

	/**
	 * 设置可见性
	 * 
	 * @param visibility
	 */
	public void setVisibility(int visibility);
}
