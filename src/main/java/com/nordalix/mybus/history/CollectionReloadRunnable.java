package com.nordalix.mybus.history;

/**
 * The timed refresh of the favourite boards: asks the lines of the kept boards again.
 */
final class CollectionReloadRunnable implements Runnable {
	final ZhanPaiCollectionActivity activity;

	CollectionReloadRunnable(ZhanPaiCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.refreshCollection(false);
	}
}
