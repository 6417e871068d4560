package com.android.gifsep.fragment;

import android.os.AsyncTask;

/**
 * Background task that loads the data of the type-row fragment. A result of
 * "0" means success; otherwise a retry callback is handed to the loading view.
 * Nothing is done once the fragment is no longer added.
 */
final class TypeRowFragmentPlaceLoadTask extends AsyncTask {

    final TheTypeRowFragment fragment;

    private TypeRowFragmentPlaceLoadTask(TheTypeRowFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte parameter is ignored; it only gives the package a way to call the private
     * constructor.
     */
    TypeRowFragmentPlaceLoadTask(TheTypeRowFragment fragment, byte marker) {
        this(fragment);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Object doInBackground(Object[] objArr) {
        return fragment.loadPlaces();
    }

    /**
     * Runs on the UI thread. The isAdded check keeps a result that arrives after the fragment is
     * detached from touching its views.
     */
    protected void onPostExecute(Object obj) {
        String result = (String) obj;
        super.onPostExecute(result);
        if (fragment.isAdded()) {
            if ("0".equals(result)) {
                fragment.populatePlaceRow();
            } else {
                // The callback keeps this task only to reach the fragment. A retry always starts a
                // new task, because an AsyncTask can run just once.
                fragment.loadingHelperFive.showReload(new TypeRowLoadRetryCallback(this));
            }
        }
    }
}
