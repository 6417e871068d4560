/*
 * Retry action for a failed store refresh. It shows the loading indicator and runs a new refresh
 * task for the same activity, because the failed task cannot be executed again.
 */
package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

final class StoreRetryCallback implements OnLoadListener {

	final StoreRefreshTask task;

	@Override
	public final void onLoad() {
		task.activity.loader.showLoading(task.activity.getResources().getString(
				R.string.dialog_loading),
				R.anim.animation_loading_no_text);
		new StoreRefreshTask(task.activity, (byte)0).execute();
	}

	StoreRetryCallback(final StoreRefreshTask storeRefreshTask) {
		task = storeRefreshTask;
	}
}
