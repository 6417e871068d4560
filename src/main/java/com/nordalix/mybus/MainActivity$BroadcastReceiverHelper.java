package com.nordalix.mybus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.nordalix.mybus.defines.AppUtil2;

/**
 * Reloads the collections when the account or the city changes. It must be unregistered through
 * the same context it registered with.
 */
public class MainActivity$BroadcastReceiverHelper extends BroadcastReceiver {
	final MainActivity activity;
	Context context = null;

	public MainActivity$BroadcastReceiverHelper(MainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public final void registerAction(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, filter);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppUtil2.resetCollectionAction.equals(intent.getAction())) {
			new Thread(new InitCollectionsRunnable(this), "读取收藏线程").start();
		}
	}
}
