/*
 * Receives the alert-type broadcast on behalf of a HcResultActivity. Once registered for an action
 * on the given context, each matching broadcast empties the activity's notifiedStations and
 * rewrites its tip text with the current alert summary. Realtime refreshes can then raise alerts
 * again under the new setting.
 */
package com.nordalix.mybus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.SettingAlertPopup;

import java.util.Vector;

public class HcResultActivity$BroadcastReceiverHelper extends BroadcastReceiver
{
	 final HcResultActivity activity;
	 Context context = null;
	 
	public HcResultActivity$BroadcastReceiverHelper(HcResultActivity paramHcResultActivity, Context paramContext)
    {
        this.activity = paramHcResultActivity;
        this.context = paramContext;
    }

    /**
     * Builds a filter for the single action passed in. Each call registers this same receiver
     * again, and the owning activity unregisters it in onDestroy.
     */
    public final void registerAction(String paramString) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(paramString);
        // From Android 13 on, a receiver of the app's own broadcasts is registered not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals(AppUtil2.alertTypeAction)) {
            activity.notifiedStations = new Vector<String>();
            activity.tipText.setText(SettingAlertPopup.alertSummary());
        }
    }
}
