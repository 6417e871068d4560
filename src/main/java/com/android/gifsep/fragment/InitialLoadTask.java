/*
 * Background task that fetches the first page through fetchPage(true); on a "0" result it hides
 * the loading indicator and refreshes the activity's views, and any other result, including null,
 * shows a retry prompt.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

import com.android.gifsep.jingpin.ImageItem;

final class InitialLoadTask extends AsyncTask {
    final TheHotPicImageActivity activity;

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final String doInBackground(Object... args) {
        return activity.fetchPage(true);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String result1 = (String) result;
        super.onPostExecute(result1);
        if ("0".equals(result1)) {
            activity.loadingHelper.hideLoading();
            // When a header row will be shown, three blank ImageItems are appended to loadedItems
            // before the views are refreshed.
            if (activity.hasBanner || activity.hasDescript) {
                activity.loadedItems.add(new ImageItem());
                activity.loadedItems.add(new ImageItem());
                activity.loadedItems.add(new ImageItem());
            }
            activity.refreshViews();
        } else {
            activity.loadingHelper.showRetry(new InitialLoadRetryCallback(this));
        }
    }

    InitialLoadTask(TheHotPicImageActivity activity) {
        super();
        this.activity = activity;
    }
}
