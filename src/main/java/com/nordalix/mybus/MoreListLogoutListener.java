/*
 * Logs the user out when the dialog button is pressed. It resets the phone id to unsetPhoneId and
 * clears the extra phone info and push token, then persists them with ParamStore. After that it
 * reloads the menu, broadcasts resetCollectionAction, resets AdviceActivity's default index to 0
 * and broadcasts userIdObtainedAction.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.network.HttpRequestTask;

final class MoreListLogoutListener implements DialogInterface.OnClickListener
{
	final MoreListActivity activity;
	
	MoreListLogoutListener(MoreListActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which)
    {
		HttpRequestTask.phoneId = HttpRequestTask.unsetPhoneId;
		HttpRequestTask.extraPhoneInfo = "";
		HttpRequestTask.pushToken = "";
		// Saving comes after the three clears, so the stored parameters hold the logged-out
		// values.
		ParamStore.saveParams (activity);
		activity.loadMenuItems();
		new BroadcastSender (activity).broadcast (AppUtil2.resetCollectionAction);
		AdviceActivity.defaultIndex = 0;
		new BroadcastSender (activity).broadcast (AppUtil2.userIdObtainedAction);
    }
}
