/*
 * Single-select toggle for the first row of categories in TheTypeRowFragment. Each view carries a
 * CategoryDetail under tag_obj and its position under tag_arrayid, which indexes
 * firstPageTitleViews and firstPageIconViews. selectedIndexOne holds the chosen position or -1.
 * Selecting a category shows its items in contentOneLayout, either from firstPageItemsByKey or
 * after a TypeRowFragmentLoadTask fetches page "0".
 */
package com.android.gifsep.fragment;

import android.graphics.Color;
import android.view.View;

import com.android.gifsep.data.CategoryDetail;
import com.android.gifsep.sdk.R;

final class TypeRowFragmentSelectListener
    implements View.OnClickListener
{
    final TheTypeRowFragment fragment;

    TypeRowFragmentSelectListener(TheTypeRowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        CategoryDetail detail = (CategoryDetail)view.getTag(R.id.tag_obj);
        int index = Integer.parseInt(view.getTag(R.id.tag_arrayid).toString());
        // A second click on the selected category closes it: colors reset, the index goes back to
        // -1, and the content is hidden and cleared.
        if (this.fragment.selectedIndexOne == index)
        {
            this.fragment.firstPageTitleViews.get(index).setTextColor(Color.parseColor("#555555"));
            this.fragment.firstPageIconViews.get(index).setVisibility(View.INVISIBLE);
            this.fragment.selectedIndexOne = -1;
            this.fragment.contentOneLayout.setVisibility(View.GONE);
            this.fragment.contentOneLayout.removeAllViews();
        }
        else
        {
            // The previously selected category is restored to the default color before the new one
            // is highlighted.
            if (-1 != this.fragment.selectedIndexOne)
            {
                this.fragment.firstPageTitleViews.get(this.fragment.selectedIndexOne).setTextColor(Color.parseColor("#555555"));
                this.fragment.firstPageIconViews.get(this.fragment.selectedIndexOne).setVisibility(View.INVISIBLE);
            }
            this.fragment.firstPageTitleViews.get(index).setTextColor(Color.parseColor("#fe970c"));
            this.fragment.firstPageIconViews.get(index).setImageResource(R.drawable.sdk_type_down_select);
            this.fragment.firstPageIconViews.get(index).setVisibility(View.VISIBLE);
            this.fragment.selectedIndexOne = index;
            // Items already cached under this id are shown at once, with no background load.
            if (this.fragment.firstPageItemsByKey.containsKey(detail.getId()))
            {
                this.fragment.showGridPage(detail.getId(), "0");
            }
            else
            {
                // Content is hidden and the sub-loading view reset before the fetch, so only the
                // indicator shows while it runs.
                this.fragment.contentOneLayout.setVisibility(View.GONE);
                this.fragment.subLoadingHelper.hideLoading();
                this.fragment.subLoadingHelper.showLoading("", R.anim.sdk_anim_loading_jh);
                new TypeRowFragmentLoadTask(this.fragment, (byte)0).execute(new String[] { detail.getId(), "0" });
            }
        }
    }
}
