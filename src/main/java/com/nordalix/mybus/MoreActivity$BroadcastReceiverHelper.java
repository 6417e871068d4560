/*
 * Connects broadcasts to a MoreActivity: registerAction registers this receiver on the stored
 * context for one action, and onReceive calls the activity's refreshViews when the new-tip-checked
 * action arrives. The owning activity must unregister it.
 */
package com.nordalix.mybus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nordalix.mybus.defines.AppUtil2;

public class MoreActivity$BroadcastReceiverHelper extends BroadcastReceiver
{
	Context context = null;
	final MoreActivity activity;
	public MoreActivity$BroadcastReceiverHelper(MoreActivity activity, Context pcontext)
	{
		this.activity = activity;
		context = pcontext;
	}
	final public void registerAction(String _action)
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(_action);
		context.registerReceiver(this, filter );
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Any other action is ignored, even if a later registerAction call added it to a filter.
		if(action.equals(AppUtil2.newTipCheckedAction))
		{
			activity.refreshViews();
		}
	}
}
