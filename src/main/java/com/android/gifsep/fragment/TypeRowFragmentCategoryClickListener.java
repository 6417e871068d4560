/*
 * Click listener for acronym views in TheTypeRowFragment: reads the Acronym stored as the view's
 * tag and opens its detail with its id, 0 and its name.
 */
package com.android.gifsep.fragment;

import android.view.View;

import com.android.gifsep.data.Acronym;

final class TypeRowFragmentCategoryClickListener
    implements View.OnClickListener
{
    final TheTypeRowFragment fragment;

    TypeRowFragmentCategoryClickListener(TheTypeRowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        Acronym acronym = (Acronym)view.getTag();
        this.fragment.openDetail(acronym.getId(), 0, acronym.getName());
    }
}
