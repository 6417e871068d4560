/*
 * Click handler for the clear button: when the activity's history list has entries it asks
 * HistorySelectorActivity to show the clear confirmation dialog, otherwise it shows a short "no
 * data" toast.
 */
package com.nordalix.mybus.history;

import android.view.View;
import android.widget.Toast;

// 历史按钮点击监听器
    final class HistoryButtonClickListener implements View.OnClickListener
    {
        final HistorySelectorActivity activity;

        HistoryButtonClickListener(HistorySelectorActivity activity) {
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
