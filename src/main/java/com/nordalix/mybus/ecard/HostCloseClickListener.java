/*
 * Closes the host activity when its close view is clicked. The byte-argument constructor lets
 * other classes create the listener through the private one.
 */
package com.nordalix.mybus.ecard;

import android.view.View;

final class HostCloseClickListener implements View.OnClickListener {
	final JxECardHostActivity activity;

	private HostCloseClickListener(JxECardHostActivity activity) {
		this.activity = activity;
	}

	HostCloseClickListener(JxECardHostActivity activity, byte b) {
		this(activity);
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
