/*
 * Reacts to adapter data notifications for a HorizontalListView. onChanged sets its dataChanged
 * flag while synchronized on the view, and onInvalidated calls reset. Both then request a redraw
 * and a new layout.
 */
package com.nordalix.mybus.defines;

import android.database.DataSetObserver;

final class ListViewDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	ListViewDataObserver(HorizontalListView horizontalListView) {
		this.listView = horizontalListView;
	}

	// 重载数据改变时事件
	@Override
	public final void onChanged() {
		synchronized (this.listView) {
			this.listView.dataChanged = true;
		}
		this.listView.invalidate();
		this.listView.requestLayout();
	}
	
	// 重载数据不可用时事件
	@Override
	public final void onInvalidated() {
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
