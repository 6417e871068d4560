/*
 * Background task that fetches a further page via fetchPage(false), refreshes the views only on a
 * "0" result, and hides the footer view whatever the outcome.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;
import android.view.View;

final class RefreshPageTask extends AsyncTask {
    final TheHotPicImageActivity activity;

    @Override
    protected final String doInBackground(Object... args) {
        return activity.fetchPage(false);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String result1 = (String) result;
        super.onPostExecute(result1);
        if ("0".equals(result1)) {
            activity.refreshViews();
        }
        // Runs on failure too, so the footer never stays visible after a fetch.
        activity.footerView.setVisibility(View.GONE);
    }

    RefreshPageTask(TheHotPicImageActivity activity) {
        super();
        this.activity = activity;
    }
}
