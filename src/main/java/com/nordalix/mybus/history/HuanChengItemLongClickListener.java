/*
 * Long-press handler for the collection list: it closes any popup the activity already shows,
 * records the pressed position, and opens a BusStopPopupWindow with the choices pin to top and
 * delete, anchored at the bottom center of history_container.
 */
package com.nordalix.mybus.history;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 项长按监听器
    final class HuanChengItemLongClickListener implements AdapterView.OnItemLongClickListener
    {
    	final HuanChengCollectionActivity activity;
    	
    	HuanChengItemLongClickListener(HuanChengCollectionActivity activity) {
    		this.activity = activity;
    	}
    	
        @Override
        public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long lId) {
            try {
                // This get serves only as a check: if it throws for the position, the empty catch
                // below skips the popup and selectedPosition keeps its old value.
                activity.collectionList.get(position);
                activity.dismissPopup();
                // The position is stored on the activity before the popup opens, so the chosen
                // action can be applied to this row.
                activity.selectedPosition = position;
                List<Map<String, Object>> items = AppUtil2.buildCheckItemsFromArray(
                			new String[] { "置顶", "删除" }, new ArrayList(), false);
                new BusStopPopupWindow(activity, activity, items, "", false, "", "", 1)
                			.showAtLocation((View) activity.findViewById(R.id.history_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            catch (Exception ex) {
            }
            // Returning true consumes the long press, so the item click does not fire as
            // well. The map list returns true here.
            return true;
        }
    }
