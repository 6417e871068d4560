package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;

/**
 * Opens the login screen from the real-time board.
 */
final class RegisterButtonClickListener implements View.OnClickListener {
	final RTimeActivity activity;

	RegisterButtonClickListener(RTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppUtil2.openRegister(this.activity);
	}
}
