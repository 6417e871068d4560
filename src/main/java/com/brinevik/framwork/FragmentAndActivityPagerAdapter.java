package com.brinevik.framwork;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of three kinds, told by getItemType: 0 a Fragment, 1 an Intent whose activity runs
 * embedded through the LocalActivityManager, 2 a View that is already a child of the pager.
 */
public abstract class FragmentAndActivityPagerAdapter extends PagerAdapter {

	public static final int TYPE_FRAGMENT = 0;
	public static final int TYPE_ACTIVITY = 1;
	public static final int TYPE_VIEW = 2;

	private final FragmentManager mFragmentManager;
	private final LocalActivityManager mLocalActivityManager;
	private FragmentTransaction mCurTransaction = null;

	public FragmentAndActivityPagerAdapter(FragmentManager fm) {
		this(fm, null);
	}

	public FragmentAndActivityPagerAdapter(FragmentManager fm, LocalActivityManager lam) {
		mFragmentManager = fm;
		mLocalActivityManager = lam;
	}

	public abstract int getItemType(int position);

	/**
	 * The Fragment, Intent or View of the page, as getItemType says.
	 */
	public abstract Object getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		switch (getItemType(position)) {
		case TYPE_FRAGMENT:
			if (mCurTransaction == null) {
				mCurTransaction = mFragmentManager.beginTransaction();
			}
			String name = "android:switcher:" + container.getId() + ":" + position;
			Fragment fragment = mFragmentManager.findFragmentByTag(name);
			if (fragment != null) {
				mCurTransaction.attach(fragment);
			} else {
				fragment = (Fragment) getItem(position);
				mCurTransaction.add(container.getId(), fragment, name);
			}
			return fragment;
		case TYPE_ACTIVITY:
			View decor = mLocalActivityManager.startActivity(String.valueOf(position),
					(Intent) getItem(position)).getDecorView();
			container.addView(decor);
			return decor;
		default:
			return getItem(position);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof Fragment) {
			if (mCurTransaction == null) {
				mCurTransaction = mFragmentManager.beginTransaction();
			}
			mCurTransaction.detach((Fragment) object);
		} else if (getItemType(position) == TYPE_ACTIVITY) {
			container.removeView((View) object);
		}
		// views of the layout stay where they are
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		if (object instanceof Fragment) {
			return ((Fragment) object).getView() == view;
		}
		return view == object;
	}
}
