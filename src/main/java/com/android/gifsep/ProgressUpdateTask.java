package com.android.gifsep;

/**
 * Applies a progress value on the main thread.
 */
final class ProgressUpdateTask implements Runnable {

	private final int progress;
	final ProgressTracker outer;

	ProgressUpdateTask(ProgressTracker progresstracker, int i) {
		outer = progresstracker;
		progress = i;
	}

	@Override
	public final void run() {
		// Re-checked here because progress may have moved since posting; 100 and above are left to
		// other code.
		if (progress >= outer.progress && progress < 100)
			outer.activity.updateSendProgress(progress);
	}
}
