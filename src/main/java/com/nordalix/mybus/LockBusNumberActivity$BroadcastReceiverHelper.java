/*
 * Relays realtime route updates into LockBusNumberActivity. When the realtime-refresh broadcast
 * arrives, onReceive decodes the new route and writes it straight into the activity's routeInfo.
 * It then re-applies the selected station, recomputes the distance source and rebuilds the bus
 * list. The activity creates one instance in onCreate, registers it for that single action, and
 * unregisters it in onDestroy.
 */
package com.nordalix.mybus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.LineInfo;

public class LockBusNumberActivity$BroadcastReceiverHelper extends BroadcastReceiver {
    final LockBusNumberActivity activity;
    Context context = null;

    public LockBusNumberActivity$BroadcastReceiverHelper(LockBusNumberActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    public final void registerAction(String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        // 只收本应用发出的广播（Android 13 起须声明）
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        // Only a non-null route payload triggers work. The start stop is converted from the
        // 1-based selectedStationOrder to a 0-based index (order "3" becomes stop "2"). That index
        // is set before updateDistanceSource and refreshBusList run, so both see the new route at
        // the user's station.
        if (intent.getAction().equals(AppUtil2.refreshRealtimeAction)) {
            byte[] routeBytes = intent.getByteArrayExtra("RouteRTimeInfo");
            if (routeBytes != null) {
                activity.routeInfo = LineInfo.fromBytes(routeBytes);
                int displayStartStation = Integer
                        .parseInt(activity.selectedStationOrder) - 1;
                activity.routeInfo.setStartStop(String
                        .valueOf(displayStartStation));
                activity.updateDistanceSource(displayStartStation);
                activity.refreshBusList(activity.sortMode);
            }
        }
    }
}
