/*
 * State-saving pager adapter that builds one NoTitleFragment per SavedItemInfo and keeps the
 * activity's noTitleFragments map in step with the pager. getItem registers each new fragment
 * under its position as a decimal string and destroyItem removes that key, so the map follows the
 * pages the pager holds. ShareResultHandler looks fragments up there by the current page.
 */
package com.android.gifsep.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

final class NoTitlePagerAdapter extends FragmentStatePagerAdapter {
    final TheHotPicImageActivity activity;
    int imageWidth;
    int imageHeight;
    com.android.gifsep.api.ServerApi dataSource;
    List<SavedItemInfo> items;

    public NoTitlePagerAdapter(TheHotPicImageActivity activity, FragmentManager fm, List items,
                               com.android.gifsep.api.ServerApi dataSource, int width, int height) {
        super(fm);
        this.activity = activity;
        this.items = items;
        this.dataSource = dataSource;
        imageWidth = width;
        imageHeight = height;
    }

    @Override
    public final Fragment getItem(int i) {
        NoTitleFragment noTitleFragment = NoTitleFragment.newInstance(items.get(i), dataSource, imageWidth,
                imageHeight, i, activity.subjectState, activity.textContent);
        activity.noTitleFragments.put("" + i, noTitleFragment);

        return noTitleFragment;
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
        activity.noTitleFragments.remove("" + i);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Modulo keeps the index in range, e.g. 5 items and position 7 give item 2.
        return items.get(position % items.size()).name;
    }
}
