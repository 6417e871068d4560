/*
 * Item click listener holding a NoTitleFragment; its onItemClick body is empty, so selecting a
 * list item triggers no action here.
 */
package com.android.gifsep.fragment;

import android.view.View;
import android.widget.AdapterView;

final class NoTitleItemClickListener
    implements AdapterView.OnItemClickListener
{
    final NoTitleFragment fragment;

    NoTitleItemClickListener(NoTitleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }
}
