/*
 * Background task that loads place data through loadPlaceData; on a "0" result it either shows the
 * list directly when pageMode is 1 or chains InitialLoadTask to fetch the first page, and on any
 * other result shows a retry prompt.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

import com.android.gifsep.sdk.R;

final class PrepareDataTask extends AsyncTask {
    final TheHotPicImageActivity activity;

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Hides any current loading state before showing the indicator again, since this task also
        // starts from retry callbacks that have already shown it.
        activity.loadingHelper.hideLoading();
        activity.loadingHelper.showLoading(activity.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
    }

    @Override
    protected final String doInBackground(Object... args) {
        return activity.loadPlaceData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String result1 = (String) result;
        super.onPostExecute(result1);
        if ("0".equals(result1)) {
            if (activity.pageMode == 1) {
                activity.loadingHelper.hideLoading();
                activity.refreshViews();
            } else {
                new InitialLoadTask(activity).execute();
            }
        } else {
            activity.loadingHelper.showRetry(new PrepareRetryCallback(this));
        }
    }

    PrepareDataTask(TheHotPicImageActivity activity) {
        super();
        this.activity = activity;
    }
}
