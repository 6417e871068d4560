/*
 * Opens a screen for a clicked place entry of TheTypeRowActivity, reading its SavedItemInfo from
 * tag_obj. One fixed name starts TheMainFragmentActivity. Every other entry starts
 * TheHotPicImageActivity with the entry's id, its name as title and action 1.
 */
package com.android.gifsep.fragment;

import android.content.Intent;
import android.view.View;

import com.android.gifsep.sdk.R;

final class TypeRowOpenListener
    implements View.OnClickListener
{
    final TheTypeRowActivity activity;

    TypeRowOpenListener(TheTypeRowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        SavedItemInfo info = (SavedItemInfo)view.getTag(R.id.tag_obj);
        Integer.parseInt(view.getTag(R.id.tag_arrayid).toString());
        // The "all" entry opens the main screen instead of a single place
        if (info.name.equals("全部"))
        {
            this.activity.startActivity(new Intent(view.getContext(), TheMainFragmentActivity.class));
        }
        else
        {
            // placeId, action and title are the extra keys the started activity receives.
            Intent intent = new Intent(view.getContext(), TheHotPicImageActivity.class);
            intent.putExtra("placeId", info.id);
            intent.putExtra("action", 1);
            intent.putExtra("title", info.name);
            view.getContext().startActivity(intent);
        }
    }
}
