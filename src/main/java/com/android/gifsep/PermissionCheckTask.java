package com.android.gifsep;

import com.android.gifsep.login.LoginManager2;

/**
 * Starts a login through LoginManager2; the result arrives in PermissionCheckCallback.
 */
final class PermissionCheckTask implements Runnable {
final MMSEditorActivity activity;

PermissionCheckTask(MMSEditorActivity left) {
	activity = left;
}

@Override
public final void run() {
	LoginManager2.getInstance().login(activity, new PermissionCheckCallback(this));
}
}
