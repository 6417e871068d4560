/*
 * Applies a tapped POI search result to the route form and then acts on it. The row holder's text
 * views supply the name, address, type and coordinates. The activity's lastInputSource decides
 * whether they fill the end point (1 or 3) or the start point (2 or 4) in MapPointExtras and in
 * the matching input. A tap on the icon opens a route result or a station map instead of
 * searching, and the station dialog is dismissed in every case.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapPointExtras;

final class PoiItemClickListener implements View.OnClickListener {
    final PoiResultAdapter adapter;
    private final PoiResultViewHolder holder;

    PoiItemClickListener(PoiResultAdapter adapter, PoiResultViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        String name = this.holder.nameText.getText().toString();
        String address = this.holder.addressText.getText().toString();
        // The type is compared with the literal type text shown in the row, so only a result whose
        // Type is exactly that string counts as a bus stop.
        boolean isBusStop = this.holder.typeText.getText().toString().equals("公交站");
        TextView latView = this.holder.latText;
        TextView lngView = this.holder.lngText;
        // Any other source value, such as 0, sets neither point.
        if(this.adapter.activity.lastInputSource == 1 || this.adapter.activity.lastInputSource == 3) {
            MapPointExtras.endName = name;
            MapPointExtras.endCoordA = latView.getText().toString();
            MapPointExtras.endCoordB = lngView.getText().toString();
            this.adapter.activity.endInput.setText(name);
        }
        else if(this.adapter.activity.lastInputSource == 2 || this.adapter.activity.lastInputSource == 4) {
            MapPointExtras.startName = name;
            MapPointExtras.startCoordA = latView.getText().toString();
            MapPointExtras.startCoordB = lngView.getText().toString();
            this.adapter.activity.startInput.setText(name);
        }
        if(view == this.holder.iconImage) {
            if(isBusStop) {
                AppUtil2.openRouteResult(this.adapter.activity, name, false);
            }
            else {
                ZhanZhanParamActivity.openStationMap(this.adapter.context, name, address, latView.getText().toString(), lngView.getText().toString());
            }
        }
        else if(this.adapter.activity.lastInputSource != 3 && this.adapter.activity.lastInputSource != 4) {
            // After a row tap, only sources 1 and 2 start a search; 3 and 4 just fill the field.
            // searchMode then picks the default search (0), the car route (1) or the timed request
            // (3), and any other mode does nothing.
            if(this.adapter.activity.lastInputSource == 1 || this.adapter.activity.lastInputSource == 2) {
                if(this.adapter.activity.searchMode == 0) {
                    ZhanZhanParamActivity.startDefaultSearch(this.adapter.activity);
                }
                else if(this.adapter.activity.searchMode == 1) {
                    this.adapter.activity.startCarRouteSearch();
                }
                else if(this.adapter.activity.searchMode == 3) {
                    this.adapter.activity.submitTimedRequest();
                }
            }
        }
        this.adapter.activity.stationDialog.dismiss();
    }
}
