package com.android.gifsep.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener used by the type-grid fragment; it does nothing,
 * since the row-based adapter wires cell clicks directly.
 */
final class TypeFragmentItemClickNoop implements AdapterView.OnItemClickListener {

    /**
     * Held only as a reference; this handler does nothing with it.
     */
    final TypeTheFragment fragment;

    TypeFragmentItemClickNoop(TypeTheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Intentionally empty: click handling is delegated to the row views.
    }
}
