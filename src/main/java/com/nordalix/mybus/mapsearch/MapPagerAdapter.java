/*
 * Pages through the activity's pageViews list and uses each View itself as the page key.
 */
package com.nordalix.mybus.mapsearch;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class MapPagerAdapter extends PagerAdapter {
	final MapSearchActivity activity;

	MapPagerAdapter(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		// Identity comparison works because instantiateItem returns the same View it adds to the
		// container.
		return view == obj;
	}

	@Override
	public final int getCount() {
		// The count follows the list size, so the list should change only together with a
		// notifyDataSetChanged call.
		return activity.pageViews.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public final void destroyItem(View container, int position, Object obj) {
		((ViewPager) container).removeView((View) activity.pageViews.get(position));
	}
}
