/*
 * Row tap handler that passes the HistoryItem found under the "HistoryItem" key of the tapped
 * row's map to a HistoryListener through onLoaded; it neither finishes an activity nor sets a
 * result.
 */
package com.nordalix.mybus.history;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordalix.mybus.defines.HistoryListener;

import java.util.HashMap;

// 历史项选择监听器类
    final class HistoryItemSelectListener implements AdapterView.OnItemClickListener
    {
        private final ListView         listView;
        private final HistoryListener  callback;
        
        HistoryItemSelectListener(ListView listView, HistoryListener callback) {
            this.listView = listView;
            this.callback = callback;
        }
        
        @Override
        public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The row is looked up through the stored list view, not the parent argument, so both
            // must be the same list for positions to match.
            HashMap<String, Object> map = (HashMap<String, Object>)this.listView.getItemAtPosition(position);
            HistoryItem item = (HistoryItem)map.get("HistoryItem");
            this.callback.onLoaded(item);
        }
    }
