/*
 * Handles a tap on a history row: it reads the HistoryItem stored under the "HistoryItem" key of
 * the row's map, acts on it according to the activity's historyType, and then finishes the
 * activity.
 */
package com.nordalix.mybus.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.WebViewActivity;

import java.util.HashMap;

// 历史项点击监听器类
    final class HistoryItemClickListener implements AdapterView.OnItemClickListener
    {
    	final HistorySelectorActivity activity;
    	
    	HistoryItemClickListener(HistorySelectorActivity activity) {
    		this.activity = activity;
    	}
    	
        @Override
        public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            HashMap<String, Object> map = (HashMap<String, Object>)activity.listView.getItemAtPosition(position);
            HistoryItem item = (HistoryItem)map.get("HistoryItem");
            // 叫车历史只关闭选择器
            if (activity.historyType != HistoryManager.HISTORY_TAXICALL) {
                if (activity.historyType == HistoryManager.HISTORY_WEBURL) {
                    Intent intent = new Intent();
                    // Web URL history opens the saved url in WebViewActivity instead of returning
                    // a result.
                    intent.putExtra("HomeUrl", item.getUrl());
                    intent.setClass(activity, WebViewActivity.class);
                    activity.startActivity(intent);
                }
                else {
                    Intent intent = new Intent();
                    // Other types hand the item back to the caller as its serialized bytes with
                    // Flag 1; result code -1 is Activity.RESULT_OK.
                    intent.putExtra("HistoryItem", item.toBytes());
                    intent.putExtra("Flag", 1);
                    activity.setResult(-1, intent);
                }
            }
            // Finishing runs for every type, including taxi-call history, which returns no result.
            activity.finish();
        }
    }
