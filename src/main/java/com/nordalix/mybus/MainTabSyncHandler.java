/*
 * Handler that shows toasts for station and line sync results. Message 1 always shows a toast,
 * while message 2 shows one only when the activity has flagged changed station data.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MainTabSyncHandler extends Handler {
	final MainTabHostActivity activity;
	
	MainTabSyncHandler(MainTabHostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
            Toast.makeText(this.activity, "同步了新站点及线路!", Toast.LENGTH_LONG).show();
			break;
		case 2:
			if (this.activity.stationDataChanged) {
				// The flag is cleared before the toast, so a single change is announced only once.
				this.activity.stationDataChanged = false;
	            Toast.makeText(this.activity, "同步了站点及线路!", Toast.LENGTH_LONG).show();
			}
			break;
		default:
		}
	}
}
