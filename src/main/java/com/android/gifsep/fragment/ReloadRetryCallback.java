/*
 * Retry action for the loading indicator after a failed reload. It shows the loading animation
 * again and starts a new ReloadTask for the same fragment.
 */
package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

final class ReloadRetryCallback implements OnLoadListener {
	private final ReloadTask task;
	
	ReloadRetryCallback(final ReloadTask task) {
		this.task = task;
	}
	
	@Override
    public final void onLoad() {
		this.task.fragment.loadingIndicator.showLoading(this.task.fragment.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
		// A fresh task is needed because an AsyncTask instance can be executed only once.
		new ReloadTask(this.task.fragment).execute();
    }
}
