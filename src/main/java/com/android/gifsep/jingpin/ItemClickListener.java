/*
 * A row-level click listener for the fragment's list that ignores every click; thumbnails in
 * ImageGridAdapter have their own listeners.
 */
package com.android.gifsep.jingpin;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final JingpinFragment fragment;

    ItemClickListener(JingpinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
