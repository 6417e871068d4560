/*
 * Loads the type list for TheTypeRowFragment off the main thread through loadTypes. Back on the
 * main thread, result "0" builds the type row, and anything else shows a reload view on
 * loadingHelperOne.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

final class TypeRowFragmentInitTask extends AsyncTask
{
    final TheTypeRowFragment fragment;

    private TypeRowFragmentInitTask(TheTypeRowFragment fragment)
    {
        this.fragment = fragment;
    }

    TypeRowFragmentInitTask(TheTypeRowFragment fragment, byte ignored)
    {
        this(fragment);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return this.fragment.loadTypes();
    }

    @Override
    protected final void onPostExecute(Object resultObject)
    {
        String result = (String)resultObject;
        super.onPostExecute(result);
        // Results that arrive after the fragment is detached are dropped, because its views and
        // resources are then no longer usable.
        if (this.fragment.isAdded())
        {
            if ("0".equals(result))
                this.fragment.populateTypeRow();
            else
                this.fragment.loadingHelperOne.showReload(new TypeRowFragmentInitCallback(this));
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
