package com.nordalix.mybus.defines;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.MainTabHostActivity;

/**
 * Brings the main tab activity to the front, reusing it if it is already in the task instead of
 * stacking a new copy.
 */
final class BackToMainClickListener implements View.OnClickListener {
	final BaseExpandableListActivity activity;

	private BackToMainClickListener(final BaseExpandableListActivity owner) {
		activity = owner;
	}

	// The byte argument is not used; it only gives the package a constructor to call.
	BackToMainClickListener(final BaseExpandableListActivity owner, byte ignored) {
		this(owner);
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(activity, MainTabHostActivity.class);
		// REORDER_TO_FRONT moves an existing instance forward rather than creating another.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
}
