/*
 * Presents one category in two tabs, hosted in a ViewPager with a TabPageIndicator, both built
 * from the intent's "id", "title" and "action" extras. The tab list holds two entries for the same
 * category id: type "2" first, then type "0". Selecting any page other than the first records it
 * in currentTab and posts message 1000 to TypeImageHandler after switchDelayMs. onDestroy removes
 * pending 1000 messages so none are handled after the activity is gone.
 */
package com.android.gifsep.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.gifsep.api.ServerApi;
import com.android.gifsep.sdk.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主题入口类：成品图、背景图两个tab来分类显示主题。
 */
public class TheTypeImageActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	int screenWidth, screenHeight;

	/**
	 * currentTab changes only when a nonzero page is selected, so going back to page 0 keeps the
	 * previous value; switchDelayMs is in milliseconds.
	 */
	int currentTab = 0, switchDelayMs = 2000;

	List<SavedItemInfo> tabs;
	Map<String, TypeTheFragment> fragments;

	/**
	 * Receives the delayed message 1000 posted from onPageSelected.
	 */
	public TypeImageHandler scrollHandler;

	ServerApi api;

	int action;
	String categoryId, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* Remove the title bar. */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.type_activity_fragment_main);

		Intent intent = this.getIntent();
		categoryId = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		action = intent.getIntExtra("action", 0);

		scrollHandler = new TypeImageHandler(this);

		/* Store the screen dimensions. */
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		fragments = new HashMap<String, TypeTheFragment>();

		tabs = new ArrayList<SavedItemInfo>();
		// Both entries share the categoryId, which may be null if the extra is missing.
		tabs.add(new SavedItemInfo("2", "成品图", categoryId));
		tabs.add(new SavedItemInfo("0", "背景图", categoryId));
		api = new ServerApi();

		View titleBarLayout = findViewById(R.id.newcaiman_title_back_layout);
		Button titleBarBackBtn = (Button) findViewById(R.id.newcaiman_title_button_back);
		TextView titleBarText = (TextView) findViewById(R.id.newcaiman_title_back);
		if (title != null)
			titleBarText.setText(title);
		titleBarBackBtn.setOnClickListener(new TypeImageCloseListener(this));

		ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// setViewPager makes the indicator the pager's own listener, replacing this one;
		// registering the activity on the indicator afterwards keeps its callbacks coming.
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setAdapter(new TypeImagePagerAdapter(this, getSupportFragmentManager()));
		indicator.setViewPager(mViewPager);
		indicator.setOnPageChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending 1000 message so it cannot fire after the activity is destroyed.
		if (scrollHandler != null)
			scrollHandler.removeMessages(1000);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Page 0 posts nothing; each selection of another page queues one more delayed message
		// without removing earlier ones.
		if (arg0 != 0) {
			currentTab = arg0;
			scrollHandler.sendEmptyMessageDelayed(1000, switchDelayMs);
		}
	}
}
