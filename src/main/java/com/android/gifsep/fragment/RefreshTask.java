/*
 * Loads the fragment's next page in the background without a full reload, by calling
 * loadPage(false). A result of "0" appends the loaded page. Every result then clears loadingMore
 * and hides the footer.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;
import android.view.View;

final class RefreshTask extends AsyncTask<String, String, String> {
	
	@Override
	protected final String doInBackground(String... params) {
		return this.fragment.loadPage(false);
	}
	
	@Override
	protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        if ("0".equals(result)) {
        	TheFragment.appendLoadedPage(this.fragment);
        }
        this.fragment.loadingMore = false;
        this.fragment.footerLayout.setVisibility(View.GONE);
    }
	
	RefreshTask(TheFragment fragment) {
		this.fragment = fragment;
	}
	
	final TheFragment fragment;
}
