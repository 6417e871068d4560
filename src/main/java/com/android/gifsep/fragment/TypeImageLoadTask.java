/*
 * Background page load for TheStoreShowActivity. It shows a loading indicator, then calls
 * loadPage(true) off the main thread. On result "0" it hides the indicator and refreshes the
 * items; otherwise it shows a retry view whose callback starts a new task.
 */
package com.android.gifsep.fragment;

import android.os.AsyncTask;

import com.android.gifsep.sdk.R;

final class TypeImageLoadTask extends AsyncTask
{
    final TheStoreShowActivity activity;

    private TypeImageLoadTask(TheStoreShowActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument is never read; it only forwards to the private constructor.
     */
    TypeImageLoadTask(TheStoreShowActivity activity, byte ignored)
    {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return this.activity.loadPage(true);
    }

    @Override
    protected final void onPostExecute(Object resultObject)
    {
        String result = (String)resultObject;
        super.onPostExecute(result);
        if ("0".equals(result))
        {
            this.activity.loader.hideLoading();
            TheStoreShowActivity.refreshItems(this.activity);
        }
        else
        {
            this.activity.loader.showRetry(new TypeImageRetryCallback(this));
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Any indicator already shown is hidden before the new loading text and animation are
        // shown.
        this.activity.loader.hideLoading();
        this.activity.loader.showLoading(this.activity.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
    }
}
