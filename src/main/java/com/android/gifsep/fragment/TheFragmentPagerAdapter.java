/*
 * State-saving pager adapter that creates one TheFragment per SavedItemInfo, passing along the
 * ViewPager, image size and the activity's subject state and text. getItem records each fragment
 * in the activity's fragments map under its position as a decimal string and destroyItem removes
 * that key, so the map follows the pages the pager holds; ShareResultHandler reads it for message
 * 1000.
 */
package com.android.gifsep.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.List;

final class TheFragmentPagerAdapter extends FragmentStatePagerAdapter {
    final TheHotPicImageActivity activity;
    int imageWidth;
    int imageHeight;
    com.android.gifsep.api.ServerApi dataSource;
    ViewPager pager;
    List<SavedItemInfo> items;

    public TheFragmentPagerAdapter(TheHotPicImageActivity activity, FragmentManager fm, List items, com.android.gifsep.api.ServerApi dataSource, int width, int height, ViewPager pager) {
        super(fm);
        this.activity = activity;
        this.items = items;
        this.dataSource = dataSource;
        imageWidth = width;
        imageHeight = height;
        this.pager = pager;
    }

    @Override
    public final Fragment getItem(final int i) {
        TheFragment theFragment = TheFragment.newInstance(items.get(i), dataSource, imageWidth, imageHeight, i, pager, activity.subjectState, activity.textContent);
        activity.fragments.put("" + i, theFragment);

        return theFragment;
    }

    public final void setItems(List<SavedItemInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list counts as zero pages rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        super.destroyItem(viewGroup, i, obj);
        activity.fragments.remove("" + i);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Modulo keeps the index in range, e.g. 4 items and position 6 give item 2.
        return items.get(position % items.size()).name;
    }
}
