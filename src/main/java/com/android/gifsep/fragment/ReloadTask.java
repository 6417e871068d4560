/*
 * Fully reloads the fragment's data in the background by calling loadPage(true). Only the result
 * "0" counts as success: the indicator is hidden and the page is appended. Any other result,
 * including null, switches the indicator to a retry view whose callback starts another ReloadTask.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

final class ReloadTask extends AsyncTask<String, String, String> {
	
	@Override
	protected final void onPreExecute() {
        super.onPreExecute();
    }
	
	@Override
	protected final String doInBackground(String... params) {
		return this.fragment.loadPage(true);
	}
	
	@Override
	protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        if ("0".equals(result)) {
        	this.fragment.loadingIndicator.hide();
        	TheFragment.appendLoadedPage(this.fragment);
        } else {
        	this.fragment.loadingIndicator.showRetry(new ReloadRetryCallback(this));
        }
    }
	
	ReloadTask(TheFragment fragment) {
		this.fragment = fragment;
	}
	
	final TheFragment fragment;
}
