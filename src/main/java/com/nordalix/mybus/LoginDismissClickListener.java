/*
 * On any click, calls LoginActivity.enterMainScreen with a null station, so no station is passed
 * to the main screen.
 */
package com.nordalix.mybus;

import android.view.View;

final class LoginDismissClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginDismissClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.enterMainScreen(null);
	}
}
