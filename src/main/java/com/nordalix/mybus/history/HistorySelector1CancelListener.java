/*
 * Dialog button handler for HistorySelectorActivity1 that keeps the activity reference but does
 * nothing on click, leaving the dialog to close by default.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

// 历史表选择器1取消监听器
    final class HistorySelector1CancelListener implements DialogInterface.OnClickListener
    {
       	final HistorySelectorActivity1 activity;
       	
    	HistorySelector1CancelListener(HistorySelectorActivity1 activity) {
       		this.activity = activity;
    	}

        @Override
        public final void onClick(DialogInterface dialog, int which) {
        }
    }
