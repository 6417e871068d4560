/*
 * When the right thumbnail of a store-show grid row is tapped, opens that row's image item through
 * the adapter's activity, with no edit-mode check.
 */
package com.android.gifsep.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.gifsep.jingpin.ImageItem;

final class StoreShowRightClickListener implements OnClickListener {

	final StoreShowGridAdapter adapter;
	private final ImageItem item;

	@Override
	public final void onClick(final View view) {
		adapter.activity.openItem(item);
	}

	StoreShowRightClickListener(final StoreShowGridAdapter adapter,
			final ImageItem item) {
		this.adapter = adapter;
		this.item = item;
	}
}
