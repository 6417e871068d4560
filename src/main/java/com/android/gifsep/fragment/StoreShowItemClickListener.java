/*
 * Item-click listener for the store-show list that keeps the store-show activity passed to its
 * constructor.
 */
package com.android.gifsep.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class StoreShowItemClickListener implements
		OnItemClickListener {

	final TheStoreShowActivity activity;

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, long id) {
	}

	StoreShowItemClickListener(TheStoreShowActivity activity) {
		this.activity = activity;
	}
}
