/*
 * Receives broadcasts for an RTDetailActivity, using the context given at construction. A refresh
 * broadcast replaces the activity's routeInfo and redraws the screen, but only when the decoded
 * line name equals RTimeActivity.busLine.getPhone(). A close broadcast finishes the activity.
 */
package com.nordalix.mybus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.LineInfo;

public class RTDetailActivity$BroadcastReceiverHelper extends BroadcastReceiver {
	final RTDetailActivity activity;
	
	public RTDetailActivity$BroadcastReceiverHelper(RTDetailActivity activity, android.content.Context context){
		super();
		this.activity = activity;
		this.context = context;
	}
	
	Context context = null;		
	public final void registerAction(String action) {
		IntentFilter filter=new IntentFilter();   
		filter.addAction(action);
		
		// From API 33 the receiver is registered as not exported, so other apps cannot deliver to
		// it. Older versions take no such flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, filter);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(AppUtil2.refreshRealtimeAction)) {
			byte[] bs = intent.getByteArrayExtra("RouteRTimeInfo");
			if( bs != null )
			{
				if( LineInfo.fromBytes(bs).getLineName().equals(RTimeActivity.busLine.getPhone()) )
				{
					activity.routeInfo = LineInfo.fromBytes(bs);
					activity.refreshInfo();
				}
			}			
		} else if (intent.getAction().equals(AppUtil2.realtimeCloseAction)) {
			activity.finish();
		}
	}
}
