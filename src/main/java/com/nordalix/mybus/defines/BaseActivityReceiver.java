package com.nordalix.mybus.defines;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BaseActivity 的全局广播侦听器：把广播转给界面的钩子。
 */
final class BaseActivityReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	BaseActivityReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(AppUtil2.gpsUpdateAction)) {
			activity.onGpsSwitchRequest(context, intent);
		} else if (action.equals(AppUtil2.getAllRoutesOkAction)) {
			activity.onRefreshStop();
		} else if (action.equals(AppUtil2.stationAdapterOkAction)) {
			activity.onStartupReady();
		} else if (action.equals(AppUtil2.newTipCheckedAction)) {
			activity.onSyncComplete();
		} else if (action.equals(AppUtil2.guangGaoReadAction)) {
			activity.refreshAds();
		} else if (action.equals(AppUtil2.appCloseAction)) {
			activity.finish();
		}
	}
}
