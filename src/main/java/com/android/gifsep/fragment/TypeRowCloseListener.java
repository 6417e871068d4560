/*
 * Click listener that finishes its TheTypeRowActivity whenever the attached view is clicked.
 */
package com.android.gifsep.fragment;

import android.view.View;

final class TypeRowCloseListener
    implements View.OnClickListener
{
    final TheTypeRowActivity activity;

    TypeRowCloseListener(TheTypeRowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.finish();
    }
}
