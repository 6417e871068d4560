/*
 * Records that the splash step is done, then enters the main screen right away if
 * UpdateChecker.status is 0.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.utils.UpdateChecker;

final class LoginInitRunnable implements Runnable {
   final LoginActivity activity;

    LoginInitRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void run() {
      LoginActivity.markSplashDone(activity);
      if ( UpdateChecker.status == 0 ) {
         activity.enterMainScreen(null);
      }
	}
}
