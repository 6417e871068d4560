package com.android.gifsep.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for the type-grid list; it does nothing.
 */
final class TypeFragmentItemClickIgnorer implements AdapterView.OnItemClickListener {

    /**
     * Held only as a reference; the empty handler never reads it.
     */
    final TypeTheFragment fragment;

    TypeFragmentItemClickIgnorer(TypeTheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Intentionally empty: click handling is delegated to the grid cell views.
    }
}
