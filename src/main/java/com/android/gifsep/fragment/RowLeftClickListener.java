/*
 * Click handler for the left thumbnail of a hot-picture row. It holds the first item of that row
 * and asks the adapter's fragment to open the editor for it.
 */
package com.android.gifsep.fragment;

import android.view.View;

import com.android.gifsep.jingpin.ImageItem;

final class RowLeftClickListener implements View.OnClickListener {
    final HotPicRowAdapter adapter;
    private final ImageItem item;

    RowLeftClickListener(final HotPicRowAdapter adapter, final ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.fragment.openEditor(this.item);
    }
}
