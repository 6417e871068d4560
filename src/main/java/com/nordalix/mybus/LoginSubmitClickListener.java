/*
 * On submit, shows a non-cancelable notice dialog with the concatqq string, then loads a
 * StationInfo through AppUtil2.loadLoadingImage and makes LoginActivity enter its main screen with
 * it.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.StationInfo;

final class LoginSubmitClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginSubmitClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The dialog is only shown; the code does not wait for it and goes straight on to enter
		// the main screen.
		new CustomDialogBuilder(activity)
				.setTitle("提示")
				.setMessage(activity.getResources().getString(R.string.concatqq))
				.setCancelable(false).create().show();

		final StationInfo openStation = AppUtil2.loadLoadingImage(activity);
		activity.enterMainScreen(openStation);
	}
}
