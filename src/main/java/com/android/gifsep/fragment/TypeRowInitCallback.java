/*
 * Reload action for a failed TypeRowInitTask: shows the activity's loadingView with an empty label
 * and runs a new init task.
 */
package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

final class TypeRowInitCallback
    implements OnLoadListener
{
    final TypeRowInitTask task;

    TypeRowInitCallback(TypeRowInitTask task)
    {
        this.task = task;
    }

    @Override
    public final void onLoad()
    {
        this.task.activity.loadingView.showLoading("", R.anim.sdk_anim_loading_jh);
        new TypeRowInitTask(this.task.activity, (byte)0).execute(new String[0]);
    }
}
