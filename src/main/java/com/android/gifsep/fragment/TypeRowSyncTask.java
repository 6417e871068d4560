/*
 * Loads places for TheTypeRowActivity in the background through loadPlaces. Result "0" makes the
 * activity show them; any other result, null included, shows a reload view on acronymLoadingView
 * wired to TypeRowSyncCallback.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

final class TypeRowSyncTask extends AsyncTask
{
    final TheTypeRowActivity activity;

    private TypeRowSyncTask(TheTypeRowActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument is unused and only forwards to the private constructor.
     */
    TypeRowSyncTask(TheTypeRowActivity activity, byte ignored)
    {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return this.activity.loadPlaces();
    }

    @Override
    protected final void onPostExecute(Object resultObject)
    {
        String result = (String)resultObject;
        super.onPostExecute(result);
        if ("0".equals(result))
            this.activity.showPlaces();
        else
            this.activity.acronymLoadingView.showReload(new TypeRowSyncCallback(this));
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
