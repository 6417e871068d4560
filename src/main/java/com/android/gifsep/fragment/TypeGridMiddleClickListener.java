package com.android.gifsep.fragment;

import android.view.View;

import com.android.gifsep.jingpin.ImageItem;

/**
 * Click handler bound to the middle cell of a row, forwarding the tap to
 * the adapter's fragment.
 */
final class TypeGridMiddleClickListener implements View.OnClickListener {

    final TypeGridAdapter adapter;
    private final ImageItem item;

    TypeGridMiddleClickListener(TypeGridAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Forwards the middle item of the row that was bound when the view was created.
     */
    @Override
    public void onClick(View view) {
        adapter.fragment.openEditor(item);
    }
}
