/*
 * Same title-bar frame as BaseAcitvity, but on a support FragmentActivity so subclasses can host
 * fragments; setContentView(String) and setTitle rely on fields set by setMainView in onCreate.
 */
package com.melvenia.loginlib.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvenia.loginlib.R;

/**
 * 所有FragmentActivity的父类,实现标题返回
 */
public class BaseFragmentAcitvity extends FragmentActivity {

	/** 内容区域 */
	private FrameLayout mContentLayout;
	/** 标题区域 */
	private TextView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainView("dm_base");
	}

	/** 设置主要内容:加载并初始化 onclick 事件 */
	protected void setMainView(String layoutName) {
		// The layout is looked up by name at run time; an unknown name gives id 0 and
		// setContentView then fails.
		setContentView(getResources().getIdentifier(layoutName, "layout", getPackageName()));
		mContentLayout = (FrameLayout) findViewById(R.id.dm_content);
		mTitleView = (TextView) findViewById(R.id.dm_title_text);
		findViewById(R.id.dm_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	protected void setContentView(String layoutName) {
		int layoutId = getResources().getIdentifier(layoutName, "layout", getPackageName());
		// Clearing first means each call replaces the current content rather than adding to it.
		mContentLayout.removeAllViews();
		getLayoutInflater().inflate(layoutId, mContentLayout);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
	}
}
