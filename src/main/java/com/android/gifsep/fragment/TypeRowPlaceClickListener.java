/*
 * Click listener for category detail views of TheTypeRowActivity: takes the CategoryDetail from
 * the view's tag and opens its detail with its id, 1 and its name.
 */
package com.android.gifsep.fragment;

import android.view.View;

import com.android.gifsep.data.CategoryDetail;

final class TypeRowPlaceClickListener
    implements View.OnClickListener
{
    final TheTypeRowActivity activity;

    TypeRowPlaceClickListener(TheTypeRowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        CategoryDetail detail = (CategoryDetail)view.getTag();
        this.activity.openDetail(detail.getId(), 1, detail.getName());
    }
}
