/*
 * Receives the login result. On success it shows the wait progress and runs doSend on a new
 * PostPermissionThread. On failure it dismisses the progress and clears the activity's sending
 * flag.
 */
package com.android.gifsep;

import com.android.gifsep.login.LoginListener;

final class PermissionCheckCallback implements LoginListener {
final PermissionCheckTask task;

PermissionCheckCallback(PermissionCheckTask left) {
	task = left;
}

@Override
public final void onResult(boolean flag) {
	if (flag) {
		MMSEditorActivity.showWaitProgress(task.activity);
		(new PostPermissionThread(this)).start();
	} else {
		task.activity.dismissSendProgress();
		task.activity.sending = false;
		return;
	}
}
}
