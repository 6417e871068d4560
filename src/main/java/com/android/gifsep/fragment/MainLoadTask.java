/*
 * Loads the hot pages for the main activity off the UI thread. It shows a loading indicator before
 * the fetch, then either builds the list or shows an error that uses the activity's handler.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

import com.android.gifsep.sdk.R;

final class MainLoadTask extends AsyncTask<String, Void, String> {
	final TheMainFragmentActivity activity;

	@Override
	protected final void onPostExecute(String str) {
		super.onPostExecute(str);

		// "0" marks a successful load
		if ("0".equals(str)) {
			activity.loadingHelper.hideLoading();
			activity.setupList();
		} else {
			activity.loadingHelper.showErrorWithHandler(activity.handler);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Any indicator already on screen is hidden first, so only one is displayed at a time.
		activity.loadingHelper.hideLoading();
		activity.loadingHelper.showLoading(activity.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
	}

	@Override
	protected final String doInBackground(final String... arg0) {
		return activity.fetchHotPages();
	}

	private MainLoadTask(final TheMainFragmentActivity activity) {
		this.activity = activity;
	}

	MainLoadTask(final TheMainFragmentActivity activity, byte ignored) {
		this(activity);
	}
}
