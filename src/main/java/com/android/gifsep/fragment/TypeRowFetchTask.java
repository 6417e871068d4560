/*
 * Loads acronyms for TheTypeRowActivity in the background through loadAcronyms. Result "0" makes
 * the activity filter them; any other result, null included, shows a reload view on
 * placeLoadingView wired to TypeRowFetchCallback.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

final class TypeRowFetchTask extends AsyncTask
{
    final TheTypeRowActivity activity;

    private TypeRowFetchTask(TheTypeRowActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument is unused; it only delegates to the private constructor.
     */
    TypeRowFetchTask(TheTypeRowActivity activity, byte ignored)
    {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return this.activity.loadAcronyms();
    }

    @Override
    protected final void onPostExecute(Object resultObject)
    {
        String result = (String)resultObject;
        super.onPostExecute(result);
        if ("0".equals(result))
            this.activity.filterAcronyms();
        else
            this.activity.placeLoadingView.showReload(new TypeRowFetchCallback(this));
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
