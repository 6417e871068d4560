/*
 * Loads one page of items for a category of TheTypeRowFragment. execute takes the category id and
 * the page as strings, and loadItems runs in the background. Its reply names the id and page that
 * succeeded or failed, so the retry view can target the right category.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

final class TypeRowFragmentLoadTask extends AsyncTask
{
    final TheTypeRowFragment fragment;

    private TypeRowFragmentLoadTask(TheTypeRowFragment fragment)
    {
        this.fragment = fragment;
    }

    TypeRowFragmentLoadTask(TheTypeRowFragment fragment, byte ignored)
    {
        this(fragment);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        String[] args = (String[])params;
        String id = args[0];
        String page = args[1];
        return this.fragment.loadItems(id, page);
    }

    @Override
    protected final void onPostExecute(Object resultObject)
    {
        String result = (String)resultObject;
        super.onPostExecute(result);
        // A null reply leaves the views untouched.
        if (result != null)
        {
            // Result has the form "status,id,page"
            String[] parts = result.split(",");
            // The reply needs at least three comma-separated fields; for example, "0,12,3" shows
            // page 3 of id 12, while "1,12,3" offers a retry for id 12.
            String status = parts[0];
            String id = parts[1];
            String page = parts[2];
            if ("0".equals(status))
                this.fragment.showGridPage(id, page);
            else
                this.fragment.subLoadingHelper.showSelectRetry(new TypeRowFragmentLoadCallback(this), id);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
