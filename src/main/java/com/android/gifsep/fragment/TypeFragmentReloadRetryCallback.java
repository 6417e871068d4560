package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

/**
 * Retry callback for the loading indicator; shows the loading text again
 * and starts a fresh {@link TypeFragmentReloadTask}.
 */
final class TypeFragmentReloadRetryCallback implements OnLoadListener {

    final TypeFragmentReloadTask task;

    TypeFragmentReloadRetryCallback(TypeFragmentReloadTask task) {
        this.task = task;
    }

    @Override
    public void onLoad() {
        // The loading text is restored before the new task is created; the task's onPreExecute
        // then shows it again.
        task.fragment.loadingHelper.showLoading(task.fragment.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
        // A completed AsyncTask cannot be executed again, so the retry uses a new instance.
        new TypeFragmentReloadTask(task.fragment, (byte)0).execute(new String[0]);
    }
}
