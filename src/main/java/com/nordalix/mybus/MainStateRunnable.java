/*
 * Advances MainActivity's startup according to its stage field. In stage 1 it shows the law dialog
 * until AppUtil2.initialized is set, and once the flag is set it advances the stage and posts the
 * after-register runnable. In stage 2 it may start registration, opens NewFunsDemoActivity once
 * while data is syncing, and shows an access-mode toast on CMNET when no secondary phone id is
 * set.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;

final class MainStateRunnable implements Runnable {
	final MainActivity activity;

	MainStateRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (activity.stage == 1) {
			if (!AppUtil2.initialized)
				activity.showLawDialog();
			else {
				MainActivity.advanceStage(activity);

				activity.mainHandler.post(activity.afterRegisterRunnable);
			}
		} else if (activity.stage == 2) {
			// searchMode counts registration attempts; for example, if maxSearchCount is 3,
			// registration starts on at most three stage-2 passes that find no phone id.
			if ((AppUtil2.searchMode < AppUtil2.maxSearchCount)
					&& (!HttpRequestTask.isPhoneIdSet())) {
				RegisterActivity.isSupported();
				AppUtil2.searchMode += 1;
				new Handler().post(activity.registerRunnable);
				AppUtil2.openRegister(activity);
			}

			// Changing selectedTabIndex from 0 to 1 means the demo check runs only once unless
			// something sets the index back to 0.
			if (AppUtil2.selectedTabIndex == 0) {
				AppUtil2.selectedTabIndex = 1;

				if (AppUtil2.dataSyncing) {
					Intent intent = new Intent(activity,
							NewFunsDemoActivity.class);
					activity.startActivity(intent);
				}
			}

			if ((HttpRequestTask.isCmnetNetwork())
					&& (HttpRequestTask.secondaryPhoneId
							.equals(HttpRequestTask.unsetPhoneId)))
				Toast.makeText(activity, "建议使用CMWAP接入方式", 8000).show();
			else
				HttpRequestTask.isCmnetNetwork();
		}
	}
}
