/*
 * Broadcast receiver that, for any intent delivered to it, calls ParamStore.loadParams with the
 * receiving context.
 */
package com.nordalix.mybus.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordalix.mybus.defines.ParamStore;

public class BootupReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		ParamStore.loadParams(context);
	}
}
