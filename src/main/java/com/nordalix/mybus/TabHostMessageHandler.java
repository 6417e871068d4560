/*
 * Handler for MainTabHostActivity messages: what 1 shows the dataflow dialog, what 2 shows a short
 * toast with the register_accepted string, and any other code is ignored.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class TabHostMessageHandler extends Handler {
	final MainTabHostActivity activity;

	TabHostMessageHandler(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1)
			activity.showDataflowDialog();
		else if (msg.what == 2) {
			Toast.makeText(
					activity,
					activity.getResources()
							.getString(R.string.register_accepted), Toast.LENGTH_SHORT).show();
		}
	}
}
