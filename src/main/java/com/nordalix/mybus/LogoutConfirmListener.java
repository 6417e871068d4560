/*
 * Logs the user out by resetting HttpRequestTask's static session fields and saving them. It then
 * broadcasts the collection-reset action, sets AdviceActivity's default index to 0, and broadcasts
 * the user-id action.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.network.HttpRequestTask;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final MainTabHostActivity activity;

	LogoutConfirmListener(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dlg, int index) {
		// These five values match those written by LoginResultHandler's failure branch, so both
		// paths leave the same logged-out state.
		HttpRequestTask.phoneId = HttpRequestTask.unsetPhoneId;
		HttpRequestTask.extraPhoneInfo = "";
		HttpRequestTask.pushToken = "";
		HttpRequestTask.mobileNumber = "";
		HttpRequestTask.protocolVersion = "1";
		ParamStore.saveParams(activity);

		new BroadcastSender(activity).broadcast(AppUtil2.resetCollectionAction);
		AdviceActivity.defaultIndex = 0;
		new BroadcastSender(activity).broadcast(AppUtil2.userIdObtainedAction);
	}
}
