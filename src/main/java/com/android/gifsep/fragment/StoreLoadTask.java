/*
 * Loads the next store page in the background and, only when the result is "0", refreshes the
 * activity's items.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;
import android.view.View;

final class StoreLoadTask extends AsyncTask<String, Void, String> {

	final TheStoreActivity activity;

	@Override
	protected final String doInBackground(final String... arg0) {
		return activity.loadPage(false);
	}

	@Override
	protected final void onPostExecute(final String str) {
		super.onPostExecute(str);
		if ("0".equals(str)) {
			TheStoreActivity.refreshItems(activity);
		}
		// The footer is hidden on success and failure alike, so the scroll listener can start the
		// next page load.
		activity.footerView.setVisibility(View.GONE);
	}
	
	private StoreLoadTask(final TheStoreActivity activity) {
		this.activity = activity;
	}

	StoreLoadTask(final TheStoreActivity activity, byte ignored) {
		this(activity);
	}
}
