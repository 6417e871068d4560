/*
 * Click listener that closes its TheTypeImageActivity by calling finish whenever the view it is
 * attached to is clicked.
 */
package com.android.gifsep.fragment;

import android.view.View;

final class TypeImageCloseListener
    implements View.OnClickListener
{
    final TheTypeImageActivity activity;

    TypeImageCloseListener(TheTypeImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.finish();
    }
}
