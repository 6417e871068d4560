package com.android.gifsep.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for the default SDK fragment's list; it does nothing.
 */
final class TheFragmentItemClickIgnorer implements AdapterView.OnItemClickListener {

    /**
     * Held only as a reference; the handler ignores every click.
     */
    final TheFragment fragment;

    TheFragmentItemClickIgnorer(TheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
