/*
 * Dialog button handler that keeps a HistorySelectorActivity reference but does nothing on click,
 * so the dialog closes with the platform's default button behavior.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

// 取消历史记录监听器类
    final class CancelHistoryListener implements DialogInterface.OnClickListener
    {
       	final HistorySelectorActivity activity;
       	
    	CancelHistoryListener(HistorySelectorActivity activity) {
       		this.activity = activity;
    	}

        @Override
        public final void onClick(DialogInterface dialog, int which) {
        }
    }
