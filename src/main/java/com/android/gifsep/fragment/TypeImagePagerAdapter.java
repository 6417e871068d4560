/*
 * Pager adapter that builds one TypeTheFragment per entry of the activity's tabs list. Live
 * fragments are kept in the activity's fragments map, keyed by position as a string, so code such
 * as the message handler can reach the current tab's fragment.
 */
package com.android.gifsep.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

final class TypeImagePagerAdapter extends FragmentStatePagerAdapter
{
    final TheTypeImageActivity activity;

    public TypeImagePagerAdapter(TheTypeImageActivity activity, FragmentManager manager)
    {
        super(manager);
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);
        // Removing the entry keeps the map limited to fragments the pager still holds.
        this.activity.fragments.remove("" + position);
    }

    @Override
    public final int getCount()
    {
        if (this.activity.tabs == null)
            return 0;
        return this.activity.tabs.size();
    }

    @Override
    public final Fragment getItem(int position)
    {
        TypeTheFragment fragment = TypeTheFragment.newInstance(this.activity.tabs.get(position), this.activity.api, this.activity.screenWidth, this.activity.screenHeight, this.activity.action, position);
        this.activity.fragments.put("" + position, fragment);
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position)
    {
        // The modulo wraps the index into range; for example, 3 tabs and position 4 give tab 1.
        return this.activity.tabs.get(position % this.activity.tabs.size()).name;
    }
}
