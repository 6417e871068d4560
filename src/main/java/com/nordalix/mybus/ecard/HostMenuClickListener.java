/*
 * Opens the options menu of whichever child activity the host currently shows, for the three child
 * types it knows. For any other child, or none, the click does nothing.
 */
package com.nordalix.mybus.ecard;

import android.app.Activity;
import android.view.View;

final class HostMenuClickListener implements View.OnClickListener {
	final JxECardHostActivity activity;

	private HostMenuClickListener(JxECardHostActivity activity) {
		this.activity = activity;
	}

	HostMenuClickListener(JxECardHostActivity activity, byte b) {
		this(activity);
	}

	public final void onClick(View v) {
		Activity child = this.activity.getCurrentActivity();
		if (child instanceof JxEcardMainActivity) {
			((JxEcardMainActivity)child).openOptionsMenu();
		} else if (child instanceof ECardSearchActivity) {
			((ECardSearchActivity)child).openOptionsMenu();
		} else if (child instanceof JxECardBigMainActivity) {
			((JxECardBigMainActivity) child).openOptionsMenu();
		}
	}
}
