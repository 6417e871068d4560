/*
 * Loads the next store-show page in the background and, only when the result is "0", refreshes the
 * activity's items.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;
import android.view.View;

final class StoreShowLoadTask extends AsyncTask<String, Void, String> {

	final TheStoreShowActivity activity;

	@Override
	protected final String doInBackground(final String... params) {
		return activity.loadPage(false);
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if ("0".equals(result)) {
			TheStoreShowActivity.refreshItems(activity);
		}
		// The footer is hidden whether or not the load succeeded, so the scroll listener can
		// trigger the next page.
		activity.footerView.setVisibility(View.GONE);
	}

	private StoreShowLoadTask(final TheStoreShowActivity activity) {
		this.activity = activity;
	}

	StoreShowLoadTask(final TheStoreShowActivity activity, byte ignored) {
		this(activity);
	}

}
