/*
 * Polls the static UpdateChecker.status once per run. Status 0 or an unlisted value does nothing,
 * 3 and 4 call checkUpdate on cityInfo, and -1 closes the dialog. Status -4 closes the dialog and
 * also shows a toast saying the update failed for network reasons. cityInfo must be set before
 * status reaches 3 or 4.
 */
package com.nordalix.mybus;

import android.widget.Toast;

final class SelectCityUpdateRunnable implements Runnable {
	
	final SelectCityActivity activity;
	
	SelectCityUpdateRunnable(SelectCityActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		if ( com.nordalix.mybus.utils.UpdateChecker.status != 0)
			if ( com.nordalix.mybus.utils.UpdateChecker.status == 3) {
				this.activity.cityInfo.checkUpdate();
			} else if ( com.nordalix.mybus.utils.UpdateChecker.status == 4) {
				this.activity.cityInfo.checkUpdate();
			} else if (  com.nordalix.mybus.utils.UpdateChecker.status == -1) {
				this.activity.closeDialog();
			} else if (  com.nordalix.mybus.utils.UpdateChecker.status == -4) {
				this.activity.closeDialog();
				Toast.makeText(this.activity, "由于网络原因，程序更新失败！", 8000).show();
			}
	}
}
