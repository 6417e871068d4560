/*
 * Retry action for a failed TypeRowFragmentLoadTask: given the category id from the retry view, it
 * shows subLoadingHelper and reloads that id, always from page "0".
 */
package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnSelectListener;
import com.android.gifsep.sdk.R;

final class TypeRowFragmentLoadCallback
    implements OnSelectListener
{
    final TypeRowFragmentLoadTask task;

    TypeRowFragmentLoadCallback(TypeRowFragmentLoadTask task)
    {
        this.task = task;
    }

    @Override
    public final void onSelect(String id)
    {
        this.task.fragment.subLoadingHelper.showLoading("", R.anim.sdk_anim_loading_jh);
        String[] args = new String[2];
        args[0] = id;
        args[1] = "0";
        new TypeRowFragmentLoadTask(this.task.fragment, (byte)0).execute(args);
    }
}
