/*
 * Closes the detail screen with RESULT_OK and an intent naming BusProposalResulteActivity, leaving
 * the caller's result handler to act on it.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ProposalResultClickListener implements android.view.View.OnClickListener {
	private ProposalResultClickListener(HcDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte tag only selects this constructor.
	 */
	ProposalResultClickListener(HcDetailActivity activity, byte tag) {
		this(activity);
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, BusProposalResulteActivity.class);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	} // end method

	final HcDetailActivity activity;
} // end class
