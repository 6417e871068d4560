/*
 * Handles a tap on a map collection row: it gets the MapCollectionItem stored under the
 * "MapCollectionItem" key of the row's map and acts according to the activity's openMode.
 */
package com.nordalix.mybus.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.mapsearch.MapSearchActivity;

import java.util.HashMap;

// 项点击监听器类
    final class MapCollectionItemClickListener implements AdapterView.OnItemClickListener
    {
        final MapCollectionSelectorActivity activity;

        MapCollectionItemClickListener(MapCollectionSelectorActivity activity) {
        	this.activity = activity;
        }
        
        @Override
        public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            HashMap<String, Object> map = (HashMap<String, Object>)activity.collectionList.get(position);
            final MapCollectionItem item = (MapCollectionItem)map.get("MapCollectionItem");
            // Mode 0 shows the place on MapSearchActivity, passing the item bytes, the
            // selectPointOnMap value and the MapCollection flag.
            if (activity.openMode == 0) {
                Intent intent = new Intent();
                intent.setClass(activity, MapSearchActivity.class);
                intent.addFlags(131072);
                intent.putExtra("SelectPointOnMap", activity.selectPointOnMap);
                intent.putExtra("MapCollectionItem", item.toBytes());
                intent.putExtra("MapCollection", true);
                activity.startActivity(intent);
                // The selector closes after opening the map only when selectPointOnMap is not
                // zero; with zero it stays beneath the map screen.
                if (activity.selectPointOnMap != 0) {
                    activity.finish();
                }
            }
            else if (activity.openMode == 1) {
                // Mode 1 returns the item bytes to the caller with result code -1, RESULT_OK, and
                // closes; any other mode does nothing on tap.
                Intent intent = new Intent();
                intent.putExtra("MapCollectionItem", item.toBytes());
                intent.putExtra("MapCollection", true);
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }
