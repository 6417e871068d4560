/*
 * Opens the detail for a tapped row of the transfer result list. Each row is a map whose
 * ZdOrHcFlag chooses the target. A flag of 0 opens the real-time line screen for the row's
 * BusRoute entry. A flag of 1 opens the transfer detail screen with the serialized TransferInfo.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.BusStopInfo;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.TransferInfo;

import java.util.HashMap;

final class HcResultItemClickListener implements AdapterView.OnItemClickListener {
   final HcResultActivity activity;

    HcResultItemClickListener(HcResultActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onItemClick(final AdapterView<?> parent,
                               final View view,
                               final int position,
                               final long id) {
         try {
             HashMap<String, Object> item;

             // While auto-refresh is on, rows come from displayItems by position rather than
             // through the list view's adapter.
             if ( activity.autoRefresh ) {
                item = (HashMap<String, Object>)activity.displayItems.get(position);
             } else {
                item = (HashMap<String, Object>)activity.listView.getItemAtPosition(position);
             }

             if ( item == null ) return;

             // Rows with any other flag value are ignored.
             if ( ((Integer)item.get("ZdOrHcFlag")).intValue() == 0 ) {

                BusStopInfo routeInfo = (BusStopInfo)item.get("BusRoute");

                SettingsRecord param = new SettingsRecord();

                // The query reuses SettingsRecord's fields: the line name goes in as code, the
                // first time as phone and the search start name as address.
                param.setCode(routeInfo.getLineName());
                param.setPhone(routeInfo.getFirstTime());
                param.setAddress(activity.searchParam.name);

                Intent i = new Intent();
                // CLEAR_TOP closes any activities above an existing RTimeActivity in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("BusLineQueryParam", param.toBytes());
                i.setClass(activity, RTimeActivity.class);
                activity.startActivity(i);

             } else if ( ((Integer)item.get("ZdOrHcFlag")).intValue() == 1 ) {

                TransferInfo ti = (TransferInfo)item.get("TransferInfo");

                Intent i = new Intent();
                i.putExtra("TransferInfo", ti.toBytes());
                i.setClass(activity, HcDetailActivity.class);
                activity.startActivityForResult(i, 0);
             }

         } catch ( Exception ex ) {}
	}
}
