/*
 * Click listener that sends LoginActivity to its main screen with a null station, whichever view
 * was clicked.
 */
package com.nordalix.mybus;

import android.view.View;

final class LoginCancelClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginCancelClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.enterMainScreen(null);
	}
}
