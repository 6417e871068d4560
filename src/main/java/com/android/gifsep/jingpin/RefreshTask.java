/*
 * Loads the next page of data in the background for the scroll listener. On the "0" result code
 * the fragment rebuilds its adapter. The footer is hidden in every case, which also lets the next
 * scroll to the end start another load.
 */
package com.android.gifsep.jingpin;

import android.os.AsyncTask;
import android.view.View;

final class RefreshTask extends AsyncTask<Object, Object, Object> {
    final JingpinFragment fragment;

    RefreshTask(JingpinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        return fragment.loadMoreData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String errorNo = (String) result;
        super.onPostExecute(errorNo);
        if ("0".equals(errorNo)) {
            fragment.initAdapter();
        }
        fragment.footerView.setVisibility(View.GONE);
    }
}
