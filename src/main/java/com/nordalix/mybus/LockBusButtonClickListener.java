package com.nordalix.mybus;

import android.view.View;

/**
 * The button shown beside the locked bus number releases the lock.
 */
final class LockBusButtonClickListener implements View.OnClickListener {
	final RTimeActivity activity;

	private LockBusButtonClickListener(RTimeActivity activity) {
		this.activity = activity;
	}

	LockBusButtonClickListener(RTimeActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onClick(View view) {
		this.activity.unlockBus();
	}
}
