/*
 * Dialog confirm handler for HistorySelectorActivity1 that erases the stored history of its
 * historyType through HistoryManager.clearHistory and then finishes the activity.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

// 历史表选择器1确认监听器
    final class HistorySelector1ConfirmListener implements DialogInterface.OnClickListener
    {
    	final HistorySelectorActivity1 activity;
        
        HistorySelector1ConfirmListener(HistorySelectorActivity1 activity) {
        	this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            HistoryManager.clearHistory(activity, activity.historyType);
            activity.finish();
        }
    }
