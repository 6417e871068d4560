/*
 * Runs the fragment's first page load off the UI thread. The loading indicator is shown before the
 * work starts. loadPageData returns a string code, and "0" means success, which hides the
 * indicator and sets up the list.
 */
package com.android.gifsep.jingpin;

import android.os.AsyncTask;

import com.android.gifsep.sdk.R;

final class InitialLoadTask extends AsyncTask<Object, Void, Object> {
    final JingpinFragment fragment;

    InitialLoadTask(JingpinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        fragment.loadingHelper.show();
        fragment.loadingHelper.showLoading("正在努力加载中，请稍候...", R.anim.sdk_animation_loading);
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        return fragment.loadPageData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Any other code, a null result, or a fragment that is no longer added shows the error
        // state, whose tap handler uses the fragment's scrollHandler.
        String errorNo = (String) result;
        super.onPostExecute(errorNo);

        if (fragment.isAdded()) {
            if ("0".equals(errorNo)) {
                fragment.loadingHelper.hide();
                fragment.setupList();
            } else {// 加载错误
                fragment.loadingHelper.showErrorWithHandler(fragment.scrollHandler);
            }
        } else {
            fragment.loadingHelper.showErrorWithHandler(fragment.scrollHandler);
        }
    }
}
