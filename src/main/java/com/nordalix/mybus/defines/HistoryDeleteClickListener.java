/*
 * Confirms the deletion of one history entry. With deleteMode true, the activity deletes the entry
 * by position; otherwise HistoryManager removes it using both the position and the HistoryItem.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.content.DialogInterface;

import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;

final class HistoryDeleteClickListener implements DialogInterface.OnClickListener // 历史记录删除确认侦听器。
{
	final BaseActivity activity;
	private final boolean deleteMode;
	private final Context context;
	private final int position;
	private final HistoryItem historyItem;

	HistoryDeleteClickListener(BaseActivity baseactivity, boolean flag, Context context1, int i, HistoryItem historyitem) {
		activity = baseactivity;
		deleteMode = flag;
		context = context1;
		position = i;
		historyItem = historyitem;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (deleteMode) {
			activity.deleteHistoryItem(context, position);
		} else {
			HistoryManager.removeHistory(context, position, historyItem);
		}
		// The reload runs on both branches and only after the removal, so the history shown
		// afterwards includes the change.
		activity.loadHistory(context);
	}
}
