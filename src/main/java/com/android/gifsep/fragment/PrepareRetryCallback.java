/*
 * Retry action for a failed place-data load: shows the loading indicator and starts a fresh
 * PrepareDataTask, since an AsyncTask instance can execute only once.
 */
package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

final class PrepareRetryCallback implements OnLoadListener {
    final PrepareDataTask task;

    PrepareRetryCallback(PrepareDataTask prepareDataTask) {
        task = prepareDataTask;
    }

    @Override
    public final void onLoad() {
        task.activity.loadingHelper.showLoading(task.activity.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
        new PrepareDataTask(task.activity).execute();
    }
}
