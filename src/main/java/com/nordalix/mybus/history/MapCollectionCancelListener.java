/*
 * Dialog button handler for MapCollectionSelectorActivity that keeps the activity reference but
 * does nothing on click, leaving the dialog to close by default.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

// 取消监听器类
    final class MapCollectionCancelListener implements DialogInterface.OnClickListener
    {
        final MapCollectionSelectorActivity activity;
        
        MapCollectionCancelListener(MapCollectionSelectorActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final void onClick(DialogInterface dialog, int which) {
        }
    }
