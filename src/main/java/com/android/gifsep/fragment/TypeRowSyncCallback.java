/*
 * Reload action for a failed TypeRowSyncTask: shows the activity's acronymLoadingView with an
 * empty label and runs a new sync task.
 */
package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

final class TypeRowSyncCallback
    implements OnLoadListener
{
    final TypeRowSyncTask task;

    TypeRowSyncCallback(TypeRowSyncTask task)
    {
        this.task = task;
    }

    @Override
    public final void onLoad()
    {
        this.task.activity.acronymLoadingView.showLoading("", R.anim.sdk_anim_loading_jh);
        new TypeRowSyncTask(this.task.activity, (byte)0).execute(new String[0]);
    }
}
