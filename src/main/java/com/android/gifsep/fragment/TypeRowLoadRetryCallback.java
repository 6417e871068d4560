package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

/**
 * Retry callback handed to the loading view: shows the loading animation
 * again and restarts {@link TypeRowFragmentPlaceLoadTask}.
 */
final class TypeRowLoadRetryCallback implements OnLoadListener {

    final TypeRowFragmentPlaceLoadTask task;

    TypeRowLoadRetryCallback(TypeRowFragmentPlaceLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoad() {
        // Shows the spinner again before the restart so the failed state does not stay on screen
        // during the retry.
        task.fragment.loadingHelperFive.showLoading("", R.anim.sdk_anim_loading_jh);
        // A fresh instance is required: executing a finished AsyncTask again throws
        // IllegalStateException.
        new TypeRowFragmentPlaceLoadTask(task.fragment, (byte)0).execute(new String[0]);
    }
}
