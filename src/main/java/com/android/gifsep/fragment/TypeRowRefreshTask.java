package com.android.gifsep.fragment;

import android.os.AsyncTask;

/**
 * Background task for the type-row fragment. A result of "0" means success;
 * otherwise a retry callback is handed to the loading view.
 */
final class TypeRowRefreshTask extends AsyncTask {

    final TheTypeRowFragment fragment;

    private TypeRowRefreshTask(TheTypeRowFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte parameter is ignored; it only exposes the private constructor inside the package.
     */
    TypeRowRefreshTask(TheTypeRowFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return fragment.loadAcronyms();
    }

    /**
     * Unlike the place-row task, this one does not check isAdded, so a late result still reaches
     * the fragment's views.
     */
    @Override
    protected void onPostExecute(Object result) {
        String resultCode = (String) result;
        super.onPostExecute(resultCode);
        if ("0".equals(resultCode)) {
            fragment.filterByAcronym();
        } else {
            // On any result other than "0", including null, the loading view offers a retry bound
            // to this task's fragment.
            fragment.loadingHelperFour.showReload(new TypeRowRefreshRetryCallback(this));
        }
    }
}
