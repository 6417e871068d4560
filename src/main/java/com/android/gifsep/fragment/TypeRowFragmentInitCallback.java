/*
 * Reload action for a failed TypeRowFragmentInitTask: shows loadingHelperOne with an empty label
 * and runs a new init task for the same fragment, since an AsyncTask instance runs only once.
 */
package com.android.gifsep.fragment;

import com.android.gifsep.adapter.OnLoadListener;
import com.android.gifsep.sdk.R;

final class TypeRowFragmentInitCallback
    implements OnLoadListener
{
    final TypeRowFragmentInitTask task;

    TypeRowFragmentInitCallback(TypeRowFragmentInitTask task)
    {
        this.task = task;
    }

    @Override
    public final void onLoad()
    {
        this.task.fragment.loadingHelperOne.showLoading("", R.anim.sdk_anim_loading_jh);
        new TypeRowFragmentInitTask(this.task.fragment, (byte)0).execute(new String[0]);
    }
}
