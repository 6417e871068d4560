/*
 * Click listener for category detail views of TheTypeRowFragment: takes the CategoryDetail from
 * the view's tag and opens its detail with its id, 1 and its name.
 */
package com.android.gifsep.fragment;

import android.view.View;

import com.android.gifsep.data.CategoryDetail;

final class TypeRowFragmentPlaceClickListener
    implements View.OnClickListener
{
    final TheTypeRowFragment fragment;

    TypeRowFragmentPlaceClickListener(TheTypeRowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        CategoryDetail detail = (CategoryDetail)view.getTag();
        this.fragment.openDetail(detail.getId(), 1, detail.getName());
    }
}
