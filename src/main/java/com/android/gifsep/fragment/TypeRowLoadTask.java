/*
 * Loads one page of items for a category of TheTypeRowActivity. execute takes the category id and
 * the page as strings, and loadItems runs in the background. Its reply names the id and page that
 * succeeded or failed, so the retry view can target the right category.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

final class TypeRowLoadTask extends AsyncTask
{
    final TheTypeRowActivity activity;

    private TypeRowLoadTask(TheTypeRowActivity activity)
    {
        this.activity = activity;
    }

    TypeRowLoadTask(TheTypeRowActivity activity, byte ignored)
    {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        String[] args = (String[])params;
        String id = args[0];
        String page = args[1];
        return this.activity.loadItems(id, page);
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
            // The reply needs at least three comma-separated fields; for example, "0,7,2" shows
            // page 2 of id 7, while "1,7,2" offers a retry for id 7.
            String status = parts[0];
            String id = parts[1];
            String page = parts[2];
            if ("0".equals(status))
                this.activity.showItems(id, page);
            else
                this.activity.subLoadingView.showSelectRetry(new TypeRowLoadCallback(this), id);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
