package com.android.gifsep;

import com.android.gifsep.login.EditorLoginManager;

/**
 * Starts a login through EditorLoginManager; the result arrives in PermissionCheckCallback.
 */
final class PermissionCheckTask implements Runnable {
final MMSEditorActivity activity;

PermissionCheckTask(MMSEditorActivity left) {
	activity = left;
}

@Override
public final void run() {
	EditorLoginManager.getInstance().login(activity, new PermissionCheckCallback(this));
}
}
