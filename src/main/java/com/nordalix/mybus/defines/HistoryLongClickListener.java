/*
 * Handles a long press on a history row by asking the activity to show a delete confirmation for
 * that row's HistoryItem.
 */
package com.nordalix.mybus.defines;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.history.HistoryItem;

import java.util.HashMap;

/**
 * 历史记录长按确认侦听器。
 */
final class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
	final BaseActivity activity;

	HistoryLongClickListener(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The row is read from the activity's historyList, not from adapterview. Each row must be
		// a HashMap whose "HistoryItem" entry holds the record.
		Object row = activity.historyList.getItemAtPosition(i);
		HashMap hashmap = (HashMap) row;
		HistoryItem item = (HistoryItem) hashmap.get("HistoryItem");
		// Returning true consumes the long press, so no ordinary item click follows it.
		activity.showHistoryDeleteDialog(activity, "确认删除此条历史查询记录吗？", false, item, activity.selectedIndex);
		return true;
	}
}
