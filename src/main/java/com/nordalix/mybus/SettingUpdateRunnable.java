/*
 * Polls the static UpdateChecker.status once per run on the settings screen. Status 0 or an
 * unlisted value does nothing, and 3 and 4 call checkUpdate on loader. Status -1 dismisses the
 * loading dialog, and -4 dismisses it and also shows a toast saying the update failed for network
 * reasons. loader must be set before status reaches 3 or 4.
 */
package com.nordalix.mybus;

import android.widget.Toast;

final class SettingUpdateRunnable implements Runnable {
	
	final SettingActivity activity;

	SettingUpdateRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if ( com.nordalix.mybus.utils.UpdateChecker.status != 0)
			if ( com.nordalix.mybus.utils.UpdateChecker.status == 3) {
				this.activity.loader.checkUpdate();
			} else if ( com.nordalix.mybus.utils.UpdateChecker.status == 4) {
				this.activity.loader.checkUpdate();
			} else if (  com.nordalix.mybus.utils.UpdateChecker.status == -1) {
				SettingActivity.dismissLoadingDialog(this.activity);
			} else if (  com.nordalix.mybus.utils.UpdateChecker.status == -4) {
				SettingActivity.dismissLoadingDialog(this.activity);
				Toast.makeText(this.activity, "由于网络原因，程序更新失败！", 8000).show();
			}
	}
}
