package com.android.gifsep.fragment;

import android.os.AsyncTask;
import android.view.View;

/**
 * Background task that loads the next page for the type-grid fragment and
 * hides the footer when it is done. A result of "0" means success.
 */
final class TypeFragmentLoadTask extends AsyncTask {

    final TypeTheFragment fragment;

    private TypeFragmentLoadTask(TypeTheFragment fragment) {
        super();
        this.fragment = fragment;
    }

    TypeFragmentLoadTask(TypeTheFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // false selects the paged continuation, while the reload task passes true.
        return fragment.loadPage(false);
    }

    @Override
    protected void onPostExecute(Object obj) {
        String result = (String) obj;
        super.onPostExecute(result);
        // The list is refreshed only on "0"; on failure the rows already shown are kept.
        if ("0".equals(result)) {
            TypeTheFragment.appendPageItems(fragment);
        }
        // The footer is hidden on every outcome. This clears the in-flight flag that
        // TypeFragmentScrollLoader checks.
        fragment.footerLayout.setVisibility(View.GONE);
    }
}
