/*
 * Retry action for a failed first-page fetch: shows the loading indicator and restarts from
 * PrepareDataTask, so the place data is reloaded before the page is fetched again.
 */
package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

final class InitialLoadRetryCallback implements OnLoadListener {
    final InitialLoadTask task;

    InitialLoadRetryCallback(InitialLoadTask initialLoadTask) {
        task = initialLoadTask;
    }

    @Override
    public final void onLoad() {
        task.activity.loadingHelper.showLoading(task.activity.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
        new PrepareDataTask(task.activity).execute();
    }
}
