/*
 * Relays one broadcast to StationsResultActivity. When a lockBusOnResumeAction broadcast arrives
 * while the activity's pendingCode is 145, it drops any queued refreshRunnable from the activity's
 * handler and posts it again, so a refresh runs at once. register must be called before anything
 * can arrive, and it uses the Context given to the constructor.
 */
package com.nordalix.mybus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.nordalix.mybus.defines.AppUtil2;

public class BroadcastReceiverHelper extends BroadcastReceiver{

	final StationsResultActivity activity;
	Context context = null;
	
	public BroadcastReceiverHelper(StationsResultActivity activity, Context context){
		this.activity = activity;
		this.context = context;
	}
	
	public final void register(String action){

		IntentFilter filter = new IntentFilter();  
		filter.addAction(action);  
		// 只收本应用发出的广播（Android 13 起须声明）
		if (Build.VERSION.SDK_INT >= 33) {
		    context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
		    context.registerReceiver(this, filter);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(AppUtil2.lockBusOnResumeAction) && this.activity.pendingCode == 145){

			try{		
				// Removing first means a delayed refresh already scheduled by onStatus does not
				// run as a second copy after this one.
				this.activity.handler.removeCallbacks(this.activity.refreshRunnable);
				this.activity.handler.post(this.activity.refreshRunnable);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
}
