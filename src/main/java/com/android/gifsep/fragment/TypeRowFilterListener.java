/*
 * Handles clicks on the letter filter row of TheTypeRowActivity as a single-select toggle. Each
 * filter view carries a SavedItemInfo under tag_obj and its position under tag_arrayid. That
 * position indexes the parallel letterTexts and letterImages lists, and selectedPlaceIndex holds
 * the current choice or -1. Selecting an entry lists the acronyms whose acronym name equals the
 * entry's name in itemContainer4, fetching the acronym list first when it is still null or empty.
 */
package com.android.gifsep.fragment;

import android.graphics.Color;
import android.view.View;

import com.android.gifsep.data.Acronym;
import com.android.gifsep.sdk.R;

import java.util.ArrayList;
import java.util.List;

final class TypeRowFilterListener
    implements View.OnClickListener
{
    final TheTypeRowActivity activity;

    TypeRowFilterListener(TheTypeRowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        SavedItemInfo info = (SavedItemInfo)view.getTag(R.id.tag_obj);
        int index = Integer.parseInt(view.getTag(R.id.tag_arrayid).toString());
        // Recorded before the branch, so it changes even when the click deselects or starts a
        // fetch.
        this.activity.acronymFilter = info.name;
        // Clicking the selected entry again clears the selection; for example, with index 2
        // selected, a second click on 2 resets it to -1 and hides the results.
        if (this.activity.selectedPlaceIndex == index)
        {
            this.activity.letterTexts.get(index).setTextColor(Color.parseColor("#555555"));
            this.activity.letterImages.get(index).setVisibility(View.INVISIBLE);
            this.activity.selectedPlaceIndex = -1;
            this.activity.itemContainer4.setVisibility(View.GONE);
            this.activity.itemContainer4.removeAllViews();
        }
        else
        {
            // Only one entry stays highlighted: the previous one is reset to the default color
            // before the new one is styled.
            if (-1 != this.activity.selectedPlaceIndex)
            {
                this.activity.letterTexts.get(this.activity.selectedPlaceIndex).setTextColor(Color.parseColor("#555555"));
                this.activity.letterImages.get(this.activity.selectedPlaceIndex).setVisibility(View.INVISIBLE);
            }
            this.activity.letterTexts.get(index).setTextColor(this.activity.getResources().getColor(R.color.hotpicture_popup__font_color_sub_clickfix));
            this.activity.letterImages.get(index).setImageResource(R.drawable.sdk_type_down_select);
            this.activity.letterImages.get(index).setVisibility(View.VISIBLE);
            this.activity.selectedPlaceIndex = index;
            if ((this.activity.acronyms == null) || (this.activity.acronyms.size() == 0))
            {
                // The changed flag lets only one fetch start; this listener never clears it.
                if (!this.activity.changed)
                {
                    this.activity.changed = true;
                    this.activity.placeLoadingView.showLoading("", R.anim.sdk_anim_loading_jh);
                    new TypeRowFetchTask(this.activity, (byte)0).execute(new String[0]);
                }
            }
            else
            {
                List<Acronym> matches = new ArrayList<>();
                for (int i = 0; i < this.activity.acronyms.size(); i++)
                {
                    if (info.name.equals(this.activity.acronyms.get(i).getAcronymName()))
                        matches.add(this.activity.acronyms.get(i));
                }
                if (matches.size() == 0)
                    this.activity.showEmptyView(this.activity.itemContainer4);
                else
                {
                    this.activity.itemContainer4.removeAllViews();
                    this.activity.itemContainer4.setVisibility(View.VISIBLE);
                    this.activity.showAcronymGrid(matches);
                }
            }
        }
    }
}
