package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;

import com.nordalix.mybus.defines.AppUtil2;

/**
 * Reloads the collections when the account or the city changes. It must be unregistered through
 * the same context it registered with.
 */
public class MainActivity$BroadcastReceiverHelper extends BroadcastReceiverHelper {
	final MainActivity activity;

	public MainActivity$BroadcastReceiverHelper(MainActivity activity, Context context) {
		super(null, context);
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppUtil2.resetCollectionAction.equals(intent.getAction())) {
			new Thread(new InitCollectionsRunnable(this), "读取收藏线程").start();
		}
	}
}
