/*
 * Retry action for a failed TypeImageLoadTask: shows the loading indicator again and runs a fresh
 * task for the same activity, because a finished AsyncTask instance cannot be executed twice.
 */
package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

final class TypeImageRetryCallback
    implements OnLoadListener
{
    final TypeImageLoadTask task;

    TypeImageRetryCallback(TypeImageLoadTask task)
    {
        this.task = task;
    }

    @Override
    public final void onLoad()
    {
        this.task.activity.loader.showLoading(this.task.activity.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
        new TypeImageLoadTask(this.task.activity, (byte)0).execute(new String[0]);
    }
}
