/*
 * Reload action for a failed TypeRowFetchTask: shows the activity's placeLoadingView with an empty
 * label and starts a new fetch task.
 */
package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

final class TypeRowFetchCallback
    implements OnLoadListener
{
    final TypeRowFetchTask task;

    TypeRowFetchCallback(TypeRowFetchTask task)
    {
        this.task = task;
    }

    @Override
    public final void onLoad()
    {
        this.task.activity.placeLoadingView.showLoading("", R.anim.sdk_anim_loading_jh);
        new TypeRowFetchTask(this.task.activity, (byte)0).execute(new String[0]);
    }
}
