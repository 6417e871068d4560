/*
 * Hosts two ticket pages in a ViewPager with one tab above each page, and the first tab starts
 * highlighted in tomato. Tapping a tab turns both tabs light gray, then highlights the tapped one
 * and jumps to its page without animation. Page swipes go to a PageChangeListener built with this
 * activity.
 */
package com.nordalix.mybus.custombus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.util.ArrayList;
import java.util.List;

public class Custombus_TicketMainActivity extends FragmentActivity implements
		OnClickListener {

	TextView completeTab, failedTab;

	private ViewPager viewPager;

	List<Fragment> fragments = new ArrayList<Fragment>();

	private FragmentPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById returns null when no
		// content view exists.
		setContentView(R.layout.custombus_activity_bus_ticket_main);
		initViews();
		setupViewPager();
		bindListeners();
	}

	private void setupViewPager() {
		pagerAdapter = new TicketPagerAdapter(this,
				getSupportFragmentManager());
		// With only two pages, a limit of 2 keeps both pages attached while the other is shown.
		viewPager.setOffscreenPageLimit(2);// 缓存两页
		viewPager.setAdapter(pagerAdapter);
		// 初始化第1页的TabButton
		completeTab.setBackgroundColor(getResources().getColor(R.color.tomato));
	}

	private void bindListeners() {
		completeTab.setOnClickListener(this);
		failedTab.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_ticketmain_vp);
		// 获取TabButton
		completeTab = (TextView) findViewById(R.id.tv_ticketmain_complete);
		failedTab = (TextView) findViewById(R.id.tv_ticketmain_failed);
	}

	@Override
	public void onClick(View view) {

		// Both tabs are reset first, so after a click exactly one of them is tomato.
		resetTabColors();
		switch (view.getId()) {
		case R.id.tv_ticketmain_complete:
			completeTab.setBackgroundColor(getResources()
					.getColor(R.color.tomato));
			// setCurrentItem(0, false), 即跳到page1，false代表不需要页面切换动画。
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.tv_ticketmain_failed:
			failedTab.setBackgroundColor(getResources()
					.getColor(R.color.tomato));
			// setCurrentItem(1, false), 即跳到page2，false代表不需要页面切换动画。
			viewPager.setCurrentItem(1, false);
			break;
		}
	}

	/**
	 * Not private, so other code in this package can call it too.
	 */
	final void resetTabColors() {
		completeTab.setBackgroundColor(getResources()
				.getColor(R.color.lightgray));
		failedTab.setBackgroundColor(getResources()
				.getColor(R.color.lightgray));
	}
}
