package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

/**
 * Retry callback for the loading indicator; shows the loading text again
 * and starts a fresh {@link NoTitleFragmentReloadTask}.
 */
final class NoTitleFragmentReloadRetryCallback implements OnLoadListener {

    final NoTitleFragmentReloadTask task;

    NoTitleFragmentReloadRetryCallback(NoTitleFragmentReloadTask task) {
        this.task = task;
    }

    @Override
    public void onLoad() {
        // Restores the loading text, which this task's onPreExecute does not set.
        task.fragment.loadingIndicator.showLoading(task.fragment.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
        // A new task is required because an AsyncTask can be executed only once.
        new NoTitleFragmentReloadTask(task.fragment, (byte)0).execute(new String[0]);
    }
}
