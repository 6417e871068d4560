package com.android.gifsep.fragment;

import android.os.AsyncTask;
import android.view.View;

/**
 * Background task that loads the next page for the no-title tab and hides
 * the footer when it is done. A result of "0" means success.
 */
final class NoTitleFragmentLoadTask extends AsyncTask {

    final NoTitleFragment fragment;

    private NoTitleFragmentLoadTask(NoTitleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    NoTitleFragmentLoadTask(NoTitleFragment fragment, byte marker) {
        this(fragment);
    }

    protected Object doInBackground(Object[] objArr) {
        // false asks for the next page rather than a full reload.
        return fragment.loadPage(false);
    }

    protected void onPostExecute(Object obj) {
        String result = (String) obj;
        super.onPostExecute(result);
        // On failure nothing is refreshed, and the footer is still hidden so a later scroll can
        // retry.
        if ("0".equals(result)) {
            NoTitleFragment.appendLoadedPage(fragment);
        }
        // The footer is hidden whatever the result, so a new load can be triggered.
        fragment.footerLayout.setVisibility(View.GONE);
    }
}
