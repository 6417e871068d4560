/*
 * Handles a tap on either name in a favorites row. The tapped name becomes the end input text, and
 * that place's stored coordinates and type are written as the shared end point. The activity then
 * starts its default search in mode 0, and a place with a positive type also sends a click
 * statistic through RequestSender.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.utils.RequestSender;

final class PairedItemClickListener implements View.OnClickListener {
    final PairedItemAdapter adapter;
    private final PairHolder holder;

    PairedItemClickListener(PairedItemAdapter adapter, PairHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        String name = ((TextView)view).getText().toString();
        this.adapter.activity.endInput.setText(name);
        // Stays 0 when the view is neither of the holder's name views, and a 0 type skips the
        // statistic upload.
        int placeType = 0;
        if(view == this.holder.firstNameView) {
            MapPointExtras.endCoordA = this.holder.firstCoordA;
            MapPointExtras.endCoordB = this.holder.firstCoordB;
            placeType = this.holder.firstType;
        }
        else if(view == this.holder.secondNameView) {
            MapPointExtras.endCoordA = this.holder.secondCoordA;
            MapPointExtras.endCoordB = this.holder.secondCoordB;
            placeType = this.holder.secondType;
        }
        // If either coordinate is missing, the end name is left empty instead of set to the tapped
        // name; a favorite saved with longitude 0 arrives here as an empty string from
        // PairedItemAdapter.
        if(MapPointExtras.endCoordA.equals("") || MapPointExtras.endCoordB.equals("")) {
            MapPointExtras.endName = "";
        }
        else {
            MapPointExtras.endName = name;
        }
        this.adapter.activity.searchMode = 0;
        ZhanZhanParamActivity.startDefaultSearch(this.adapter.activity);
        if(placeType > 0) {
            RequestSender requestSender = new RequestSender();
            Context context = this.adapter.context;
            requestSender.sendQueryByIds(placeType, 4, AppUtil2.TYPE_ROUTE);
            System.out.println("上传了热门POI点击统计:" + placeType);
        }
    }
}
