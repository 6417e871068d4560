/*
 * Click listener for acronym views in TheTypeRowActivity: reads the Acronym stored as the view's
 * tag and opens its detail with its id, 0 and its name.
 */
package com.android.gifsep.fragment;

import android.view.View;

import com.android.gifsep.data.Acronym;

final class TypeRowCategoryClickListener
    implements View.OnClickListener
{
    final TheTypeRowActivity activity;

    TypeRowCategoryClickListener(TheTypeRowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Acronym acronym = (Acronym)view.getTag();
        this.activity.openDetail(acronym.getId(), 0, acronym.getName());
    }
}
