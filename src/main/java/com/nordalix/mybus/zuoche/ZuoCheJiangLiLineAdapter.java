/*
 * List adapter that shows one button per route in activity.busLines, labelled with the route name
 * and its final station, and wires each button to a click listener carrying the row position. The
 * row count and the labels are read from the activity's route list on every call.
 */
package com.nordalix.mybus.zuoche;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.RouteRecord;
import com.nordalix.mybus.defines.StationRecord;

public final class ZuoCheJiangLiLineAdapter extends BaseAdapter {
    final ZuoCheJiangLiActivity activity;

    public ZuoCheJiangLiLineAdapter(ZuoCheJiangLiActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.busLines.getRoutes().size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A view is inflated only when none is recycled; the label and the listener below are
        // reset on every call.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.zuoche_dianjiang_item_layout, null);
        }
        // The destination is the last element of the route's station list, so each route needs at
        // least one station; for route 12 whose last stop is Xizhan the label reads 12:往Xizhan方向.
        Button buttonView = (Button) convertView
                .findViewById(R.id.zuoche_dianjiang_item_id);
        // Label: "<line>:往<last station>方向"
        buttonView
                .setText(((RouteRecord) activity.busLines.getRoutes()
                                .get(position)).getName()
                        + ":往"
                        + ((StationRecord) ((RouteRecord) activity.busLines.getRoutes()
                                .get(position)).getStations()
                                .get(((RouteRecord) activity.busLines.getRoutes()
                                        .get(position)).getStations().size() - 1))
                                .getName() + "方向");

        // Replacing the listener on every bind keeps a recycled button pointing at the route it
        // now shows.
        buttonView.setOnClickListener(new ZuoCheJiangLiLineClickListener(this, position));

        return convertView;
    }
}
