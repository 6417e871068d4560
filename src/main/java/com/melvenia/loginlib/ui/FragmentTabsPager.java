package com.melvenia.loginlib.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvenia.loginlib.R;

import java.util.ArrayList;

/**
 * 标签页+ViewPager的Fragment页面(布局 dm_tab_main): 子类在 setTabs 中用 addTextTab 加入各页。
 * 点标签翻到对应页, 滑动页面时标签随之切换。
 */
public abstract class FragmentTabsPager extends BaseFragmentAcitvity implements TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener {

	private TabHost mTabHost;
	private ViewPager mViewPager;
	private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView("dm_tab_main");
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		mViewPager = (ViewPager) findViewById(R.id.pager);
		setTabs();
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}
		});
		mTabHost.setOnTabChangedListener(this);
		mViewPager.setOnPageChangeListener(this);
	}

	/** 子类加入各标签页 */
	protected abstract void setTabs();

	protected void addTextTab(String tag, String label, Class<? extends Fragment> clss, Bundle args) {
		TextView indicator = (TextView) getLayoutInflater().inflate(R.layout.dm_tab_text, mTabHost.getTabWidget(), false);
		indicator.setText(label);
		final Context context = this;
		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(indicator).setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return new View(context);
			}
		}));
		mFragments.add(Fragment.instantiate(this, clss.getName(), args));
	}

	@Override
	public void onTabChanged(String tabId) {
		mViewPager.setCurrentItem(mTabHost.getCurrentTab());
	}

	@Override
	public void onPageSelected(int position) {
		mTabHost.setCurrentTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
