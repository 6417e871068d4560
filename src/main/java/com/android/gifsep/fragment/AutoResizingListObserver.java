/*
 * Calls fitHeight on the held list view whenever the observed adapter reports that its data
 * changed.
 */
package com.android.gifsep.fragment;

import android.database.DataSetObserver;

final class AutoResizingListObserver extends DataSetObserver {
	final AutoResizingListView listView;

	AutoResizingListObserver(AutoResizingListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		listView.fitHeight();
	}
}
