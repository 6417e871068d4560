/*
 * Reloads the store list from the first page in the background, with a loading indicator shown
 * meanwhile. On "0" it hides the indicator and refreshes the items; otherwise it shows a retry
 * prompt whose callback starts a fresh task.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

import com.android.gifsep.sdk.R;

final class StoreRefreshTask extends AsyncTask<String, Void, String> {

	final TheStoreActivity activity;

	@Override
	protected final String doInBackground(final String... arg0) {
		return activity.loadPage(true);
	}

	@Override
	protected final void onPostExecute(final String str) {
		super.onPostExecute(str);
		if ("0".equals(str)) {
			activity.loader.hideLoading();
			TheStoreActivity.refreshItems(activity);
		} else {
			// Retry needs a new task object because an AsyncTask instance can execute only once.
			activity.loader.showRetry(new StoreRetryCallback(this));
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loader.hideLoading();
		activity.loader.showLoading(activity.getResources().getString(
				R.string.dialog_loading),
				R.anim.animation_loading_no_text);
	}


	private StoreRefreshTask(
			final TheStoreActivity activity) {
		this.activity = activity;
	}

	StoreRefreshTask(final TheStoreActivity activity, byte ignored) {
		this(activity);
	}
}
