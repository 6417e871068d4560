/*
 * Single-select toggle for the type row of TheTypeRowActivity. Each view carries a CategoryDetail
 * under tag_obj and its position under tag_arrayid, which indexes typeItemTexts and
 * typeItemImages. selectedTypeIndex holds the chosen position or -1. Selecting a type shows its
 * items in itemContainer1, either from typeItemsByKey or after a TypeRowLoadTask fetches page "0".
 */
package com.android.gifsep.fragment;

import android.graphics.Color;
import android.view.View;

import com.android.gifsep.data.CategoryDetail;
import com.android.gifsep.sdk.R;

final class TypeRowSelectListener
    implements View.OnClickListener
{
    final TheTypeRowActivity activity;

    TypeRowSelectListener(TheTypeRowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        CategoryDetail detail = (CategoryDetail)view.getTag(R.id.tag_obj);
        int index = Integer.parseInt(view.getTag(R.id.tag_arrayid).toString());
        // A second click on the selected type closes it: colors reset, the index goes back to -1,
        // and the container is hidden and cleared.
        if (this.activity.selectedTypeIndex == index)
        {
            this.activity.typeItemTexts.get(index).setTextColor(Color.parseColor("#555555"));
            this.activity.typeItemImages.get(index).setVisibility(View.INVISIBLE);
            this.activity.selectedTypeIndex = -1;
            this.activity.itemContainer1.setVisibility(View.GONE);
            this.activity.itemContainer1.removeAllViews();
        }
        else
        {
            // The previously selected type is restored to the default color before the new one is
            // highlighted.
            if (-1 != this.activity.selectedTypeIndex)
            {
                this.activity.typeItemTexts.get(this.activity.selectedTypeIndex).setTextColor(Color.parseColor("#555555"));
                this.activity.typeItemImages.get(this.activity.selectedTypeIndex).setVisibility(View.INVISIBLE);
            }
            this.activity.typeItemTexts.get(index).setTextColor(Color.parseColor("#fe970c"));
            this.activity.typeItemImages.get(index).setImageResource(R.drawable.sdk_type_down_select);
            this.activity.typeItemImages.get(index).setVisibility(View.VISIBLE);
            this.activity.selectedTypeIndex = index;
            // Items already cached under this id are shown at once, with no background load.
            if (this.activity.typeItemsByKey.containsKey(detail.getId()))
            {
                this.activity.showItems(detail.getId(), "0");
            }
            else
            {
                // The container is hidden and the sub-loading view reset before the fetch, so only
                // the indicator shows while it runs.
                this.activity.itemContainer1.setVisibility(View.GONE);
                this.activity.subLoadingView.hideLoading();
                this.activity.subLoadingView.showLoading("", R.anim.sdk_anim_loading_jh);
                new TypeRowLoadTask(this.activity, (byte)0).execute(new String[] { detail.getId(), "0" });
            }
        }
    }
}
