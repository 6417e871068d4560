/*
 * Click handler for the add button that starts MapSearchActivity with the boolean extra
 * "AddZhanPaiFav" set to true, the same key and value HuanChengAddClickListener sends.
 */
package com.nordalix.mybus.history;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.mapsearch.MapSearchActivity;

// 新增按钮点击监听器类
    final class MapCollectionAddClickListener implements View.OnClickListener
    {
        final MapCollectionSelectorActivity activity;

        MapCollectionAddClickListener(MapCollectionSelectorActivity activity) {
        	this.activity = activity;
        }
        
        @Override
        public final void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("AddZhanPaiFav", true);
            intent.setClass(this.activity, MapSearchActivity.class);
            this.activity.startActivity(intent);
        }

    }
