/*
 * Base activity that builds the "dm_base" frame, a title bar with a back button over a content
 * area, and lets subclasses fill it; setContentView(String) and setTitle use fields that
 * setMainView sets, so they work only after onCreate has run.
 */
package com.melvenia.loginlib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvenia.loginlib.R;

/**
 * 所有Activity的父类,实现标题返回
 */
public class BaseAcitvity extends Activity {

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
		// Clearing first makes a second call replace the content instead of stacking layouts.
		mContentLayout.removeAllViews();
		getLayoutInflater().inflate(layoutId, mContentLayout);
	}

	/**
	 * Activity.setTitle(int) also ends up here, so resource titles go to the bar's text view.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
	}
}
