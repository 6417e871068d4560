/*
 * Click handler for the middle thumbnail cell, created only for rows of two or more items; it
 * passes the bound ImageItem to the activity's openItem.
 */
package com.android.gifsep.fragment;

import android.view.View;

import com.android.gifsep.jingpin.ImageItem;

final class MiddleImageClickListener implements View.OnClickListener {
    final HotPicListAdapter adapter;
    private final ImageItem image;

    MiddleImageClickListener(HotPicListAdapter hotPicListAdapter, ImageItem image) {
        adapter = hotPicListAdapter;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.openItem(image);
    }
}
