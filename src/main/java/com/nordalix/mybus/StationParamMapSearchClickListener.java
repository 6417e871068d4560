/*
 * Click handler that opens the map search screen preset to a station search around the map centre,
 * with an empty keyword.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class StationParamMapSearchClickListener implements View.OnClickListener {
    final StationParamActivity activity;

    private StationParamMapSearchClickListener(StationParamActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only routes callers to the private constructor.
     */
    StationParamMapSearchClickListener(StationParamActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, MapSearchActivity.class);
        // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing map search activity is
        // brought forward instead of a new one being stacked.
        intent.addFlags(131072);
        intent.putExtra("bSearchStation", true);
        intent.putExtra("SearchType", "公交站");
        intent.putExtra("AddressName", "地图中心");
        intent.putExtra("KeyWord", "");
        activity.startActivity(intent);
    }
}
