/*
 * Per-row click handler built by StationCollectionAdapter; it keeps the row's holder and position
 * so that a tap on that row's icon opens the activity's item options for that position.
 */
package com.nordalix.mybus.history;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	private final StationViewHolder holder;
	private final int position;
	final StationCollectionAdapter adapter;

	DeleteClickListener(
			StationCollectionAdapter adapter,
			StationViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View paramView) {
		if (paramView == holder.iconView) {
			adapter.activity.showItemOptions(position);
		}
	}
}
