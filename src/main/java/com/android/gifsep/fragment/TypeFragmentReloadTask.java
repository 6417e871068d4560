package com.android.gifsep.fragment;

import android.os.AsyncTask;

import com.android.gifsep.sdk.R;

/**
 * Background task that reloads the type-grid fragment, showing the shared
 * loading indicator while it runs and registering a retry callback on
 * failure. A result of "0" means success.
 */
final class TypeFragmentReloadTask extends AsyncTask {

    final TypeTheFragment fragment;

    private TypeFragmentReloadTask(TypeTheFragment fragment) {
        super();
        this.fragment = fragment;
    }

    TypeFragmentReloadTask(TypeTheFragment fragment, byte marker) {
        this(fragment);
    }

    /**
     * Shows the shared indicator before the background work starts, because the retry path also
     * depends on it being visible.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingHelper.show();
        fragment.loadingHelper.showLoading(fragment.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
    }

    protected Object doInBackground(Object[] objArr) {
        // true selects a full reload, as opposed to the paged load.
        return fragment.loadPage(true);
    }

    protected void onPostExecute(Object obj) {
        String result = (String) obj;
        super.onPostExecute(result);
        if ("0".equals(result)) {
            // The indicator is hidden before the page is appended so the new rows appear without the overlay.
            fragment.loadingHelper.hideLoading();
            TypeTheFragment.appendPageItems(fragment);
            return;
        }
        // On failure the indicator stays up and switches to the retry state, bound to this
        // fragment.
        fragment.loadingHelper.showRetry(new TypeFragmentReloadRetryCallback(this));
    }
}
