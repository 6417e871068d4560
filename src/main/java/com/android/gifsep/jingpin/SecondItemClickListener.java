/*
 * Opens the editor for the image in a grid row's middle cell when that image is tapped, the same
 * action as the other two cell listeners.
 */
package com.android.gifsep.jingpin;

import android.view.View;

final class SecondItemClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    private final ImageItem item;

    SecondItemClickListener(ImageGridAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.fragment.openEditor(item);
    }
}
