/*
 * Feeds the station list of StationsResultActivity to a ListView, taking row count and row data
 * straight from the activity's stationItems maps. Each row view is inflated once and then recycled
 * through a view holder stored in its tag. On every bind, empty distance or tip strings hide their
 * views and ListItemType picks the arrow layout. A fresh button listener is also attached,
 * carrying the row's map, holder and position.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * Builds the station rows of stationItems, showing optional distance and boarding and alighting
 * tips, plus arrows that depend on the row type.
 */
final class StationsResultAdapter extends BaseAdapter {
    /**
     * The list is read on every call, so stationItems changes appear once the list is told its
     * data changed.
     */
    final StationsResultActivity activity;
    private Context context;
    
    public StationsResultAdapter(StationsResultActivity cx, Context context) {
    	activity = cx;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return activity.stationItems.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the map, so callers read stationItems themselves.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        StationsResultViewHolder holder;
        Map map;
        // A null view means no row is available for reuse; otherwise the holder saved by setTag is
        // reused and the findViewById lookups are not repeated.
        if (view == null) {
            holder = new StationsResultViewHolder(this, (byte) 0);
            // Inflated with a null parent, so the layout parameters of the row's root are not
            // resolved against the list.
            view = LayoutInflater.from(this.context).inflate(R.layout.station_item, null);
            holder.stationIndexText = (TextView) view.findViewById(R.id.item_StationIndex);
            holder.tipsText = (TextView) view.findViewById(R.id.item_StationTips);
            holder.minDistanceText = (TextView) view.findViewById(R.id.mindistance_station);
            holder.kaiWangLayout = (LinearLayout) view.findViewById(R.id.kaiwang_station_layout);
            holder.daoDaLayout = (LinearLayout) view.findViewById(R.id.daoda_station_layout);
            holder.kaiWangText = (TextView) view.findViewById(R.id.tips_kaiwang);
            holder.daoDaText = (TextView) view.findViewById(R.id.tips_daoda);
            holder.kaiWangIcon = (ImageView) view.findViewById(R.id.kaiwang_icon);
            holder.daoDaIcon = (ImageView) view.findViewById(R.id.daoda_icon);
            holder.leftIcon = (ImageView) view.findViewById(R.id.item_arrow_left);
            holder.statusIcon = (ImageView) view.findViewById(R.id.item_arrow_middle);
            holder.rightIcon = (ImageView) view.findViewById(R.id.item_arrow_right);
            holder.separator = view.findViewById(R.id.item_vline);
            view.setTag(holder);
        } else {
            holder = (StationsResultViewHolder) view.getTag();
        }
        // Each map must hold every key read below; a missing key makes toString throw a
        // NullPointerException.
        map = (Map) activity.stationItems.get(position);
        holder.stationIndexText.setText(map.get("stationIndex").toString());
        holder.tipsText.setText(map.get("StationTips").toString());
        // Visibility 0 is VISIBLE and 8 is GONE; an empty string hides the view and leaves its old
        // text, which is not shown.
        if (!map.get("mindistance_station").toString().equals("")) {
            holder.minDistanceText.setVisibility(0);
            holder.minDistanceText.setText(map.get("mindistance_station").toString());
        } else {
            holder.minDistanceText.setVisibility(8);
        }
        // The KaiWang layout, text and icon are shown or hidden together, as are the DaoDa ones
        // below.
        if (!map.get("KaiWangTips").toString().equals("")) {
            holder.kaiWangLayout.setVisibility(0);
            holder.kaiWangText.setVisibility(0);
            holder.kaiWangIcon.setVisibility(0);
            holder.kaiWangText.setText(map.get("KaiWangTips").toString());
        } else {
            holder.kaiWangLayout.setVisibility(8);
            holder.kaiWangText.setVisibility(8);
            holder.kaiWangIcon.setVisibility(8);
        }
        if (!map.get("DaoDaTips").toString().equals("")) {
            holder.daoDaLayout.setVisibility(0);
            holder.daoDaText.setVisibility(0);
            holder.daoDaIcon.setVisibility(0);
            holder.daoDaText.setText(map.get("DaoDaTips").toString());
        } else {
            holder.daoDaLayout.setVisibility(8);
            holder.daoDaIcon.setVisibility(8);
            holder.daoDaText.setVisibility(8);
        }
        // ListItemType is stored as a string and parsed here. Visibility 4 is INVISIBLE, which
        // keeps the hidden arrow's space so the middle icon stays put. First rows hide the left
        // arrow and point the middle arrow down, last rows hide the right arrow and point it up,
        // and other rows show both side arrows.
        int listItemType = Integer.parseInt(map.get("ListItemType").toString());
        if (listItemType == activity.TYPE_FIRST) {
            holder.leftIcon.setVisibility(4);
            holder.rightIcon.setVisibility(0);
            holder.statusIcon.setImageResource(R.drawable.arrow_middle_down);
        } else if (listItemType == activity.TYPE_LAST) {
            holder.leftIcon.setVisibility(0);
            holder.rightIcon.setVisibility(4);
            holder.statusIcon.setImageResource(R.drawable.arrow_middle_up);
        } else {
            holder.leftIcon.setVisibility(0);
            holder.rightIcon.setVisibility(0);
            holder.statusIcon.setImageResource(R.drawable.arrow_middle);
        }
        // A new listener is made on each bind because it captures this row's map and position;
        // setting it on a recycled view replaces the one left from its previous row.
        StationsResultItemButtonClickListener listener = new StationsResultItemButtonClickListener(this, map, holder, position);
        holder.kaiWangLayout.setOnClickListener(listener);
        holder.kaiWangIcon.setOnClickListener(listener);
        holder.kaiWangText.setOnClickListener(listener);
        holder.daoDaLayout.setOnClickListener(listener);
        holder.daoDaIcon.setOnClickListener(listener);
        holder.daoDaText.setOnClickListener(listener);
        return view;
    }
}
