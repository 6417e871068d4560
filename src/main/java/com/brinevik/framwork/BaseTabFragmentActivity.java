package com.brinevik.framwork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import com.brinevik.android.R;

import java.util.HashMap;

/**
 * A fragment screen whose view is a row of text tabs, each showing one fragment.
 */
public abstract class BaseTabFragmentActivity extends BaseFragmentActivity {

	@Override
	protected abstract BaseTabFragmentView getBaseView();

	/**
	 * The tab view: subclasses add their tabs in setupTabs. The fragment of the selected tab is
	 * attached in the content area, the one left is detached.
	 */
	public abstract static class BaseTabFragmentView extends BaseView implements
			TabHost.OnTabChangeListener, TabHost.TabContentFactory {

		protected TabHost mTabHost;
		private final BaseTabFragmentActivity mActivity;
		private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
		private TabInfo mLastTab;

		public BaseTabFragmentView(BaseTabFragmentActivity activity, ICallBack callBack) {
			super(activity, callBack);
			mActivity = activity;
		}

		@Override
		protected int getLayoutId() {
			return R.layout.base_tab_fragment;
		}

		@Override
		protected void findViews() {
			mTabHost = (TabHost) findViewById(android.R.id.tabhost);
			mTabHost.setup();
			mTabHost.setOnTabChangedListener(this);
			setupTabs();
		}

		@Override
		protected void setListensers() {
		}

		protected abstract void setupTabs();

		public void addTextTab(String tag, String label, Class<?> cls, Bundle args) {
			TabInfo info = new TabInfo(cls, args);
			// A fragment left from a saved state is detached, so that only the selected tab shows.
			FragmentManager fm = mActivity.getSupportFragmentManager();
			info.fragment = fm.findFragmentByTag(tag);
			if (info.fragment != null && !info.fragment.isDetached()) {
				fm.beginTransaction().detach(info.fragment).commit();
			}
			mTabs.put(tag, info);
			mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(label).setContent(this));
		}

		public void setCurrentTabByTag(String tag) {
			mTabHost.setCurrentTabByTag(tag);
		}

		/**
		 * Tabs show nothing of their own; the fragments go to the content area.
		 */
		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

		@Override
		public void onTabChanged(String tag) {
			TabInfo newTab = mTabs.get(tag);
			if (mLastTab == newTab) {
				return;
			}
			FragmentManager fm = mActivity.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			if (mLastTab != null && mLastTab.fragment != null) {
				ft.detach(mLastTab.fragment);
			}
			if (newTab.fragment == null) {
				newTab.fragment = Fragment.instantiate(mActivity, newTab.cls.getName(), newTab.args);
				ft.add(R.id.realtabcontent, newTab.fragment, tag);
			} else {
				ft.attach(newTab.fragment);
			}
			mLastTab = newTab;
			ft.commit();
			fm.executePendingTransactions();
		}

		private static final class TabInfo {
			final Class<?> cls;
			final Bundle args;
			Fragment fragment;

			TabInfo(Class<?> cls, Bundle args) {
				this.cls = cls;
				this.args = args;
			}
		}
	}
}
