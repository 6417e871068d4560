/*
 * Click listener tied to a TheTypeRowActivity whose onClick does nothing, so clicks on its views
 * have no effect.
 */
package com.android.gifsep.fragment;

import android.view.View;

final class TypeRowNoopListener
    implements View.OnClickListener
{
    final TheTypeRowActivity activity;

    TypeRowNoopListener(TheTypeRowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
