/*
 * Item-click listener for a list in the hot-picture activity; it keeps a reference to the
 * activity, and tapping an item does nothing.
 */
package com.android.gifsep.fragment;

import android.view.View;
import android.widget.AdapterView;

final class HotPicItemClickIgnorer implements AdapterView.OnItemClickListener {
    HotPicItemClickIgnorer(TheHotPicImageActivity hotPicImageActivity) {
        this.activity = hotPicImageActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }

    final TheHotPicImageActivity activity;
}
