package com.android.gifsep.fragment;

import android.view.View;

import com.android.gifsep.jingpin.ImageItem;

/**
 * Click handler bound to the middle cell of a row in {@link NoTitleAdapter},
 * forwarding the tap to the adapter's fragment.
 */
final class NoTitleMiddleClickListener implements View.OnClickListener {

    final NoTitleAdapter adapter;
    private final ImageItem item;

    NoTitleMiddleClickListener(NoTitleAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Forwards the middle item, which exists only when the row has at least two items.
     */
    @Override
    public void onClick(View view) {
        adapter.fragment.openEditor(item);
    }
}
