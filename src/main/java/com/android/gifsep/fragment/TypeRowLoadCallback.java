/*
 * Retry action for a failed TypeRowLoadTask: given the category id from the retry view, it shows
 * subLoadingView and reloads that id, always from page "0".
 */
package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnSelectListener;
import com.android.gifsep.sdk.R;

final class TypeRowLoadCallback
    implements OnSelectListener
{
    final TypeRowLoadTask task;

    TypeRowLoadCallback(TypeRowLoadTask task)
    {
        this.task = task;
    }

    @Override
    public final void onSelect(String id)
    {
        this.task.activity.subLoadingView.showLoading("", R.anim.sdk_anim_loading_jh);
        String[] args = new String[2];
        args[0] = id;
        args[1] = "0";
        new TypeRowLoadTask(this.task.activity, (byte)0).execute(args);
    }
}
