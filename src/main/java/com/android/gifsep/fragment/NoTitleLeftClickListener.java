package com.android.gifsep.fragment;

import android.view.View;

import com.android.gifsep.jingpin.ImageItem;

/**
 * Click handler bound to the left cell of a row in {@link NoTitleAdapter},
 * forwarding the tap to the adapter's fragment.
 */
final class NoTitleLeftClickListener implements View.OnClickListener {

    final NoTitleAdapter adapter;
    private final ImageItem item;

    NoTitleLeftClickListener(NoTitleAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Forwards the left item, which every row has.
     */
    @Override
    public void onClick(View view) {
        adapter.fragment.openEditor(item);
    }
}
