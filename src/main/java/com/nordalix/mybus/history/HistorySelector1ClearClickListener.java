/*
 * Click handler for HistorySelectorActivity1's clear button: with entries in its history list it
 * shows the clear confirmation dialog, and with none it shows a short "no data" toast.
 */
package com.nordalix.mybus.history;

import android.view.View;
import android.widget.Toast;

// 历史表选择器1的清除点击监听器
    final class HistorySelector1ClearClickListener implements View.OnClickListener
    {
        final HistorySelectorActivity1 activity;

        HistorySelector1ClearClickListener(HistorySelectorActivity1 activity) {
        	this.activity = activity;
        }
        
        @Override
        public final void onClick(View v) {
            if (activity.historyList.size() > 0) {
                activity.showClearDialog();
            }
            else {
                Toast.makeText(activity, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
