/*
 * List adapter that draws the route's stations, each row with a dot, the station name and an arrow
 * marker. The first and last rows get begin and end dots and middle rows a common or active dot; a
 * station whose stopId is set gets a highlighted name background. The arrow shows only on the row
 * at activity.lastReached, and only when that station is highlighted. The handler rebuilds this
 * adapter after every update.
 */
package com.nordalix.mybus.zuoche;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.StationRecord;

import java.util.Vector;

final class ZuoCheZhanPaiStationAdapter extends BaseAdapter {

    private Vector<StationRecord> items;
    final ZuoCheZhanPaiActivity activity;

    public ZuoCheZhanPaiStationAdapter(ZuoCheZhanPaiActivity activity, Vector<StationRecord> items) {
    	this.activity = activity;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.zuoche_zhanpai_list_item_layout, null);
        }
        ImageView dView = (ImageView) convertView
                .findViewById(R.id.zuoche_dot_view_id);
        TextView tView = (TextView) convertView
                .findViewById(R.id.zuoche_station_id);
        ImageView lView = (ImageView) convertView
                .findViewById(R.id.zuoche_arrow_id);

        // Defaults are reset on every call because a recycled row keeps the dot, color and arrow
        // visibility of the station it showed before.
        dView.setBackgroundResource(R.drawable.zuoche_common_dot);
        tView.setBackgroundColor(activity.getResources().getColor(
                R.color.ZuoCheZhanPaiStationBg));
        lView.setVisibility(View.INVISIBLE);

        // A one-station list takes only this branch, so its single row gets the begin dot.
        if (position == 0) {
            dView.setBackgroundResource(R.drawable.zuoche_begin_dot);

            // On the first and last rows only a stopId of exactly 1 highlights the station, while
            // middle rows treat any nonzero stopId as active.
            if (items.get(position).getStopId() == 1) {
                tView.setBackgroundColor(activity.getResources().getColor(
                        R.color.ZuoCheZhanPaiActiveStationBg));
                if (activity.lastReached == position) {
                    lView.setVisibility(View.VISIBLE);
                }
            }

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, so the arrow aligns to the parent's left edge and the dot
            // below is placed under the arrow.
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            params1.addRule(RelativeLayout.ALIGN_BASELINE, -1);
            lView.setLayoutParams(params1);

			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_BASELINE, -1);
            params2.addRule(RelativeLayout.BELOW, R.id.zuoche_arrow_id);
            dView.setLayoutParams(params2);

            
        } else if (position == items.size() - 1) {
            dView.setBackgroundResource(R.drawable.zuoche_end_dot);

            if (items.get(position).getStopId() == 1) {
                tView.setBackgroundColor(activity.getResources().getColor(
                        R.color.ZuoCheZhanPaiActiveStationBg));
                if (activity.lastReached == position) {
                    lView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A stopId of 0 keeps the common dot and the default background set above; any other
            // value switches to the active dot and highlight.
            if (items.get(position).getStopId() == 0) {
                dView.setBackgroundResource(R.drawable.zuoche_common_dot);
            } else {
                dView.setBackgroundResource(R.drawable.zuoche_active_dot);
                tView.setBackgroundColor(activity.getResources().getColor(
                        R.color.ZuoCheZhanPaiActiveStationBg));
                if (activity.lastReached == position) {
                    lView.setVisibility(View.VISIBLE);
                }
            }
        }
        tView.setText(items.get(position).getName());

        return convertView;
    }
}
