/*
 * Inflates the subclass layout unattached, then, once the view exists, passes it to findViews
 * before setListeners, so listeners are set on views already found.
 */
package com.melvenia.loginlib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类
 * <p>
 * 约束了fragment的方法调用流程: 加载 {@link #getLayoutId} 所指的布局,
 * 之后调用 {@link #findViews} 查找控件, 再调用 {@link #setListeners} 设置控件监听
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViews(view);
		setListeners();
	}

	/**
	 * getView() is null before onCreateView returns and after the view is destroyed, so this works
	 * only from onViewCreated onward.
	 */
	protected View findViewById(int id) {
		return getView().findViewById(id);
	}

	/** 子类返回当前Fragment所持的View布局id */
	protected abstract int getLayoutId();

	/** 子类查找并且初始化控件 */
	protected abstract void findViews(View view);

	/** 子类设置控件监听 */
	protected abstract void setListeners();
}
