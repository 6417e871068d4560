/*
 * Dialog confirm handler that erases the stored map collection through
 * HistoryManager.clearCollection, then reloads the activity's list with its current listKey so the
 * open screen shows the result.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

// 确认监听器类
    final class MapCollectionConfirmListener implements DialogInterface.OnClickListener
    {
        final MapCollectionSelectorActivity activity;
        
        MapCollectionConfirmListener(MapCollectionSelectorActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            HistoryManager.clearCollection(this.activity);
            this.activity.refreshList(this.activity.listKey);
        }
    }
