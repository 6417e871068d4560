/*
 * Receives reverse-geocoded address broadcasts and puts the address into the shared map point only
 * when the reply is for that point. registerAction must run before any reply can arrive. The
 * context passed to the constructor is the one that registers it, so that context must also
 * unregister this same object.
 */
package com.nordalix.mybus.mapsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nordalix.mybus.defines.AppUtil2;

public class NearByListActivity$BroadcastReceiverHelper extends BroadcastReceiver{
	// 广播接收者，接收地址消息数据
	final NearByListActivity activity;
	Context context = null;

	public NearByListActivity$BroadcastReceiverHelper(NearByListActivity paramNearByListActivity,
			Context context) {
		this.activity = paramNearByListActivity;
		this.context = context;
	}

	public final void registerAction(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		context.registerReceiver(this, filter);
	}

	public void onReceive(Context context, Intent paramIntent) {
		// 接收并处理地址消息
		if (paramIntent
				.getAction()
				.equals(AppUtil2.addressByPointAction)) {
			String lat = paramIntent.getStringExtra("Lat");
			String lng = paramIntent.getStringExtra("Lng");
			String address = paramIntent.getStringExtra("Address");
			// The coordinates must match the current point exactly as strings, so a late reply for
			// an earlier point is ignored. Only the placeholder label "地图中心" is ever replaced, and
			// never with an empty address.
			if ((lat.equals(MapPointExtras.lat))
					&& (lng.equals(MapPointExtras.lng))
					&& (MapPointExtras.address
							.equals("地图中心"))
					&& (address != null) && (!address.equals(""))) {
				MapPointExtras.address = address;
				activity.updateTitle();
			}
		}
	}
}
