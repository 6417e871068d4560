/*
 * Item-click listener for the store list that keeps the store activity passed to its constructor.
 */
package com.android.gifsep.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class StoreItemClickListener implements
		OnItemClickListener {

	final TheStoreActivity activity;

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, long id) {
	}

	StoreItemClickListener(TheStoreActivity activity) {
		this.activity = activity;
	}
}
