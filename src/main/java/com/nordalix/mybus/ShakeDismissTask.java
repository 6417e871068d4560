package com.nordalix.mybus;

/**
 * Runs 2000 ms after a shake: handles the shake, then cancels the activity's vibrator.
 */
final class ShakeDismissTask implements Runnable {
	final ShakeDetector detector;

	ShakeDismissTask(ShakeDetector detector) {
		this.detector = detector;
	}

	@Override
	public final void run() {
		YaoYiYaoActivity.handleShake(this.detector.activity);
		this.detector.activity.vibrator.cancel();
	}

}
