/*
 * Forwards list item clicks to the static ZhanPaiCollectionActivity.handleItemClick with the
 * clicked position; the view and the id are not passed on.
 */
package com.nordalix.mybus.history;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final ZhanPaiCollectionActivity activity;

	ItemClickListener(ZhanPaiCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ZhanPaiCollectionActivity.handleItemClick(activity, position);
	}
}
