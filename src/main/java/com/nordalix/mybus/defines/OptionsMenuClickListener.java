package com.nordalix.mybus.defines;

import android.view.View;

/**
 * Opens the owner activity's options menu from an on-screen button.
 */
final class OptionsMenuClickListener implements View.OnClickListener {
	final BaseExpandableListActivity activity;

	private OptionsMenuClickListener(final BaseExpandableListActivity owner) {
		activity = owner;
	}

	// The byte argument is not used; it only gives the package a constructor to call.
	OptionsMenuClickListener(final BaseExpandableListActivity owner, byte ignored) {
		this(owner);
	}

	@Override
	public final void onClick(final View v) {
		activity.openOptionsMenu();
	}
}
