/*
 * PagerAdapter whose pages are the prebuilt views in activity.pageViews. The page count follows
 * that list, and pages are added to or removed from the ViewPager by position.
 */
package com.nordalix.mybus;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class BusProposalDetailPagerAdapter extends PagerAdapter {
    final BusProposalDetailActivity activity;

    BusProposalDetailPagerAdapter(final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public final int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public final Object instantiateItem(final View container, final int position) {
        ((ViewPager) container).addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    @Override
    public final void destroyItem(final View container, final int position,
            final Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }
}
