/*
 * Acts on UpdateChecker.status using the activity's update checker. Status 3 or 4 runs checkUpdate
 * and -4 shows the updatefail toast. Status 0, -1 or any other value does nothing.
 */
package com.nordalix.mybus;

import android.widget.Toast;

import com.nordalix.mybus.utils.UpdateChecker;

final class TabHostStatusRunnable implements Runnable {
	final MainTabHostActivity activity;

	TabHostStatusRunnable(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (UpdateChecker.status != 0)
			if (UpdateChecker.status == 3)
				activity.updateChecker.checkUpdate();
			else if (UpdateChecker.status == 4)
				activity.updateChecker.checkUpdate();
			else if (UpdateChecker.status == -1);
			else if (UpdateChecker.status == -4) {
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.updatefail),
						8000).show();
			}
	}
}
