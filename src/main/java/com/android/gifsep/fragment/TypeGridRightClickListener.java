package com.android.gifsep.fragment;

import android.view.View;

import com.android.gifsep.jingpin.ImageItem;

/**
 * Click handler bound to the right cell of a row, forwarding the tap to
 * the adapter's fragment.
 */
final class TypeGridRightClickListener implements View.OnClickListener {

    final TypeGridAdapter adapter;
    private final ImageItem item;

    TypeGridRightClickListener(TypeGridAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Forwards the right item, which exists only in a row of three.
     */
    @Override
    public void onClick(View view) {
        adapter.fragment.openEditor(item);
    }
}
