/*
 * Loads the type list for TheTypeRowActivity in the background through loadTypes. Result "0" makes
 * the activity show the type row; any other result, null included, shows a reload view on
 * loadingView.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

final class TypeRowInitTask extends AsyncTask
{
    final TheTypeRowActivity activity;

    private TypeRowInitTask(TheTypeRowActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument is unused and only forwards to the private constructor.
     */
    TypeRowInitTask(TheTypeRowActivity activity, byte ignored)
    {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return this.activity.loadTypes();
    }

    @Override
    protected final void onPostExecute(Object resultObject)
    {
        String result = (String)resultObject;
        super.onPostExecute(result);
        if ("0".equals(result))
            this.activity.showTypeRow();
        else
            this.activity.loadingView.showReload(new TypeRowInitCallback(this));
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
