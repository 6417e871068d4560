package com.android.gifsep.fragment;

import android.os.AsyncTask;

/**
 * Background task that reloads the no-title tab; on success it hides the
 * loading indicator, otherwise it registers a retry callback. A result of
 * "0" means success.
 */
final class NoTitleFragmentReloadTask extends AsyncTask {

    final NoTitleFragment fragment;

    private NoTitleFragmentReloadTask(NoTitleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    NoTitleFragmentReloadTask(NoTitleFragment fragment, byte marker) {
        this(fragment);
    }

    /**
     * This task does not show the indicator itself; the caller and the retry callback show it.
     */
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Object doInBackground(Object[] objArr) {
        return fragment.loadPage(true);
    }

    protected void onPostExecute(Object obj) {
        String result = (String) obj;
        super.onPostExecute(result);
        // The indicator is hidden before the page is appended so the content is revealed first.
        if ("0".equals(result)) {
            fragment.loadingIndicator.hideLoading();
            NoTitleFragment.appendLoadedPage(fragment);
            return;
        }
        // On failure, including a null result, the indicator offers a retry.
        fragment.loadingIndicator.showRetry(new NoTitleFragmentReloadRetryCallback(this));
    }
}
