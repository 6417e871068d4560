/*
 * Opens TheHotPicImageActivity for the recommendation shown in the left cell of a recommend row.
 */
package com.android.gifsep.fragment;

import android.content.Intent;
import android.view.View;

import com.android.gifsep.jingpin.RecommendInfo;

final class LeftRecommendClickListener implements View.OnClickListener {
    final RecommendListAdapter adapter;
    private final RecommendInfo recommend;

    LeftRecommendClickListener(RecommendListAdapter recommendListAdapter, RecommendInfo recommend) {
        adapter = recommendListAdapter;
        this.recommend = recommend;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, TheHotPicImageActivity.class);
        // placeId is parsed out of the recommendation's link URL; action 1 and the
        // recommendation's name as title go along as extras, and the adapter's context starts the
        // activity.
        intent.putExtra("placeId", TheMainFragmentActivity.extractPlaceId(recommend.getRecommendLinkUrl()));
        intent.putExtra("action", 1);
        intent.putExtra("title", recommend.getRecommendName());
        adapter.context.startActivity(intent);
    }
}
