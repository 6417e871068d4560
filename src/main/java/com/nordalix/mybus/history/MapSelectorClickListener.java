/*
 * Passes clicks on to MapCollectionSelectorActivity.handleClick; the byte constructor argument is
 * never read and the call only delegates to the private constructor.
 */
package com.nordalix.mybus.history;

import android.view.View;

final class MapSelectorClickListener implements View.OnClickListener {
	final MapCollectionSelectorActivity activity;

	private MapSelectorClickListener(MapCollectionSelectorActivity activity) {
		this.activity = activity;
	}

	MapSelectorClickListener(MapCollectionSelectorActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onClick(View paramView) {
		activity.handleClick();
	}
}
