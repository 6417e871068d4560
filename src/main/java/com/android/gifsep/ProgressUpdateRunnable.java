package com.android.gifsep;

/**
 * Applies a progress value of the long editor on the main thread.
 */
final class ProgressUpdateRunnable implements Runnable {
	final FlingScrollListener outer;
	private final int progress;

	ProgressUpdateRunnable(FlingScrollListener outer, int progress) {
		this.outer = outer;
		this.progress = progress;
	}

	@Override
	public final void run() {
		if (progress >= outer.progress && progress < 100) {
			MMSEditorActivityLong.updateSendProgress(outer.activity, progress);
		}
	}
}
