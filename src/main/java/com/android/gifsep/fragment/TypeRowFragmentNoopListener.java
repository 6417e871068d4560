/*
 * Click listener tied to a TheTypeRowFragment whose onClick does nothing, so clicks on its views
 * have no effect.
 */
package com.android.gifsep.fragment;

import android.view.View;

final class TypeRowFragmentNoopListener
    implements View.OnClickListener
{
    final TheTypeRowFragment fragment;

    TypeRowFragmentNoopListener(TheTypeRowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
