package com.android.gifsep.fragment;

import android.view.View;

import com.android.gifsep.jingpin.ImageItem;

/**
 * Click handler bound to the left cell of a row, forwarding the tap to
 * the adapter's fragment.
 */
final class TypeGridLeftClickListener implements View.OnClickListener {

    final TypeGridAdapter adapter;
    private final ImageItem item;

    TypeGridLeftClickListener(TypeGridAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Every cell forwards its own item, not the row's list, to openEditor.
     */
    @Override
    public void onClick(View view) {
        adapter.fragment.openEditor(item);
    }
}
