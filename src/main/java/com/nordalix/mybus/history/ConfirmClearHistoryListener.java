/*
 * Dialog confirm handler that erases the stored history of the activity's current historyType
 * through HistoryManager.clearHistory and then finishes the activity.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

// 确认清除历史记录监听器类
    final class ConfirmClearHistoryListener implements DialogInterface.OnClickListener
    {
    	final HistorySelectorActivity activity;
        
        ConfirmClearHistoryListener(HistorySelectorActivity activity) {
        	this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            HistoryManager.clearHistory(activity, activity.historyType);
            activity.finish();
        }
    }
