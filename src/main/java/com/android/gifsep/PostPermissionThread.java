package com.android.gifsep;

/**
 * Runs doSend on its own thread rather than the caller's.
 */
final class PostPermissionThread extends Thread {
final PermissionCheckCallback callback;

PostPermissionThread(PermissionCheckCallback left) {
	super();
	callback = left;
}

@Override
public final void run() {
	callback.task.activity.doSend();
}
}
