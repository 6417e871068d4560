/*
 * Confirms a delete. It builds request 160 carrying the route's type as its name, starts the
 * request, and shows a wait dialog.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.network.HttpRequestTask;

final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
	final ZhanZhanParamActivity activity;

	ConfirmDeleteClickListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Clears any earlier cancel, so SubmitResultTask does not drop the result of this delete.
		this.activity.cancelled = false;
		SummaryInfo summary = new SummaryInfo();
		summary.setName(String.valueOf(this.activity.customRouteParam.getType()));
		// SubmitResultTask treats code 160 as a delete and toasts either success or failure.
		this.activity.pendingRequest = new HttpRequestTask(
				AppUtil2.appPackage, 160, summary,
				this.activity);
		this.activity.startRequest();

		this.activity.showWaitDialog(false, this.activity.getResources()
				.getString(R.string.request_wait_hint2));
	}
}
