/*
 * Confirms a data sync. It shows a toast, sets the stored station and route versions to "0.0", and
 * then broadcasts the beginSyncStationsAction intent. Both versions are reset before the broadcast
 * is sent.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;
import android.content.Intent;

import com.nordalix.mybus.utils.ToastUtils;

/**
 * 同步确认点击侦听器。
 */
final class SyncConfirmClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
	SyncConfirmClickListener(BaseActivity baseactivity) {
		activity = baseactivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		ToastUtils.showToast(activity, "开始同步数据..."); 
		
		AppUtil2.setStationVersion(activity, "0.0");    
		AppUtil2.setRouteVersion(activity, "0.0");    
		
		Intent synchronizationIntent = new Intent(AppUtil2.beginSyncStationsAction);
		activity.sendBroadcast(synchronizationIntent);
	}
}
