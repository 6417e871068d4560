/*
 * Each run starts activity.workerRunnable on a new Thread, so that work never runs on the caller's
 * thread.
 */
package com.nordalix.mybus;

final class BusProposalResulteThreadRunnable implements Runnable {
	final BusProposalResulteActivity activity;

	BusProposalResulteThreadRunnable(final BusProposalResulteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new Thread(activity.workerRunnable).start();
	}
}
