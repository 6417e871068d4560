/*
 * Row holder for MapCollectionAdapter with title, info and time text views; the byte constructor
 * argument is never read.
 */
package com.nordalix.mybus.history;

import android.widget.TextView;

final class HistoryViewHolder {
	public TextView titleView;
	public TextView infoView;
	public TextView timeView;
	final MapCollectionAdapter adapter;
	
	private HistoryViewHolder(MapCollectionAdapter adapter) {
		this.adapter = adapter;
	}
	
	HistoryViewHolder(MapCollectionAdapter adapter, byte b) {
		this(adapter);
	}
}
