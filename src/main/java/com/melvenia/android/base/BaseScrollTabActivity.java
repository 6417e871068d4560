/*
 * Shows one fragment at a time in the content area of a BaseScrollTabView. showFragment removes
 * the fragment found under the last recorded tag, adds a new instance of the given class under a
 * new tag and applies the transaction at once, so getCurrentFragment can find it by that tag right
 * away. closeFragment removes a fragment without changing the recorded tag.
 */
package com.melvenia.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvenia.android.base.view.BaseScrollTabView;
import com.brinevik.framwork.BaseFragmentActivity;
import com.brinevik.framwork.BaseView;

import java.util.Collections;
import java.util.List;

public abstract class BaseScrollTabActivity extends BaseFragmentActivity {

	private String mCurrentFragmentTag;

	@Override
	protected BaseView getBaseView() {
		return new BaseScrollTabView(this, this);
	}

	public void showFragment(String fragmentTag, Class<?> fragmentCls,
			Bundle args) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		Fragment currentFragment = getCurrentFragment();
		// Null on the first call, because no tag has been recorded yet.
		if (currentFragment != null) {
			ft.remove(currentFragment);
		}
		Fragment newFragment = Fragment.instantiate(this,
				fragmentCls.getName(), args);
		ft.add(((BaseScrollTabView) baseView).getContentLayoutId(), newFragment,
				fragmentTag);
		// Allowing state loss lets the switch go through even after the activity state is saved,
		// and executePendingTransactions applies it immediately.
		ft.commitAllowingStateLoss();
		getSupportFragmentManager().executePendingTransactions();
		mCurrentFragmentTag = fragmentTag;
	}


	public void closeFragment(Fragment fragment) {
		// Uses plain commit, which throws IllegalStateException if called after the activity state
		// is saved, unlike showFragment.
		getSupportFragmentManager().beginTransaction().remove(fragment).commit();
	}

	@Override
	public Fragment getCurrentFragment() {
		// Returns null until showFragment has run, or when the tagged fragment has since been
		// removed.
		return mCurrentFragmentTag != null ? getSupportFragmentManager()
				.findFragmentByTag(mCurrentFragmentTag) : null;
	}

	private void closeAllFragments() {
		// This support library lists no fragments; showFragment leaves at most one, in the content
		// area. The list can hold null entries, which are skipped.
		List<Fragment> list = Collections.singletonList(getSupportFragmentManager()
				.findFragmentById(((BaseScrollTabView) baseView).getContentLayoutId()));
		if (list != null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			for (Fragment f : list) {
				if (f != null) {
					ft.remove(f);
				}
			}
			ft.commit();
		}
	}

}
