/*
 * Handles clicks on the letter filter row of TheTypeRowFragment as a single-select toggle. Each
 * filter view carries a SavedItemInfo under tag_obj and its position under tag_arrayid. That
 * position indexes the parallel placeTitleViews and placeIconViews lists, and selectedIndexFive
 * holds the current choice or -1. Selecting an entry lists the acronyms whose acronym name equals
 * the entry's name in contentFourLayout, or starts a TypeRowRefreshTask while acronymList is still
 * null or empty.
 */
package com.android.gifsep.fragment;

import android.graphics.Color;
import android.view.View;

import com.android.gifsep.data.Acronym;
import com.android.gifsep.sdk.R;

import java.util.ArrayList;
import java.util.List;

final class TypeRowFragmentFilterListener
    implements View.OnClickListener
{
    final TheTypeRowFragment fragment;

    TypeRowFragmentFilterListener(TheTypeRowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        SavedItemInfo info = (SavedItemInfo)view.getTag(R.id.tag_obj);
        int index = Integer.parseInt(view.getTag(R.id.tag_arrayid).toString());
        // Stored before the branch, so it changes even when the click deselects or starts a
        // refresh.
        this.fragment.acronym = info.name;
        // Clicking the selected entry again clears the selection; for example, with index 3
        // selected, a second click on 3 resets it to -1 and hides and empties the content.
        if (this.fragment.selectedIndexFive == index)
        {
            this.fragment.placeTitleViews.get(index).setTextColor(Color.parseColor("#555555"));
            this.fragment.placeIconViews.get(index).setVisibility(View.INVISIBLE);
            this.fragment.selectedIndexFive = -1;
            this.fragment.contentFourLayout.setVisibility(View.GONE);
            this.fragment.contentFourLayout.removeAllViews();
        }
        else
        {
            // Only one entry stays highlighted: the previous one is reset to the default color
            // before the new one is styled.
            if (-1 != this.fragment.selectedIndexFive)
            {
                this.fragment.placeTitleViews.get(this.fragment.selectedIndexFive).setTextColor(Color.parseColor("#555555"));
                this.fragment.placeIconViews.get(this.fragment.selectedIndexFive).setVisibility(View.INVISIBLE);
            }
            this.fragment.placeTitleViews.get(index).setTextColor(this.fragment.getResources().getColor(R.color.hotpicture_popup__font_color_sub_clickfix));
            this.fragment.placeIconViews.get(index).setImageResource(R.drawable.sdk_type_down_select);
            this.fragment.placeIconViews.get(index).setVisibility(View.VISIBLE);
            this.fragment.selectedIndexFive = index;
            if ((this.fragment.acronymList == null) || (this.fragment.acronymList.size() == 0))
            {
                // isBusy lets only one refresh start; this listener never resets it.
                if (!this.fragment.isBusy)
                {
                    this.fragment.isBusy = true;
                    this.fragment.loadingHelperFour.showLoading("", R.anim.sdk_anim_loading_jh);
                    new TypeRowRefreshTask(this.fragment, (byte)0).execute(new String[0]);
                }
            }
            else
            {
                List<Acronym> matches = new ArrayList<>();
                for (int i = 0; i < this.fragment.acronymList.size(); i++)
                {
                    if (info.name.equals(this.fragment.acronymList.get(i).getAcronymName()))
                        matches.add(this.fragment.acronymList.get(i));
                }
                if (matches.size() == 0)
                    this.fragment.showEmptyView(this.fragment.contentFourLayout);
                else
                {
                    this.fragment.contentFourLayout.removeAllViews();
                    this.fragment.contentFourLayout.setVisibility(View.VISIBLE);
                    this.fragment.showGridItems(matches);
                }
            }
        }
    }
}
