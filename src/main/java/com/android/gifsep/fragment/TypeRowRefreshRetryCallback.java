package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

/**
 * Retry callback handed to the loading view: shows the loading animation
 * again and restarts {@link TypeRowRefreshTask}.
 */
final class TypeRowRefreshRetryCallback implements OnLoadListener {

    final TypeRowRefreshTask task;

    TypeRowRefreshRetryCallback(TypeRowRefreshTask task) {
        this.task = task;
    }

    @Override
    public void onLoad() {
        // Shows the loading animation again before restarting so the failed state does not remain
        // on screen.
        task.fragment.loadingHelperFour.showLoading("", R.anim.sdk_anim_loading_jh);
        // A new task is created because a completed AsyncTask cannot be executed a second time.
        new TypeRowRefreshTask(task.fragment, (byte)0).execute(new String[0]);
    }
}
