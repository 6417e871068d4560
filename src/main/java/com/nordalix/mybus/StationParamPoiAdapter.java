/*
 * Lists the shared PoiSearchActivity.searchResults as rows showing name, address, coordinates,
 * type and icon. Each row is a map read by fixed keys, and missing or empty text fields are
 * blanked, with name and address also hidden. A StationParamPoiClickListener on the icon and on
 * both layouts reads the holder's texts when one of them is tapped.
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

import com.nordalix.mybus.mapsearch.PoiSearchActivity;

import java.util.Map;

/**
 * POI 搜索结果适配器
 */
final class StationParamPoiAdapter extends BaseAdapter {
    final StationParamActivity activity;
    /**
     * Used only to inflate the row layouts.
     */
    private Context context;

    public StationParamPoiAdapter(StationParamActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the static list directly, so the list must be non-null whenever the list view
        // asks. StationParamHandler sets this adapter only after a non-empty search.
        return PoiSearchActivity.searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder;
        // A new row inflates the layout and caches all eight views. A recycled row reuses them, so
        // every field below is rewritten on each bind.
        if (convertView == null) {
            holder = new PoiViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(R.layout.search_poi_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtPoiName);
            holder.addressView = (TextView) convertView.findViewById(R.id.txtPoiAddress);
            holder.latitudeView = (TextView) convertView.findViewById(R.id.txtPoiY);
            holder.longitudeView = (TextView) convertView.findViewById(R.id.txtPoiX);
            holder.typeView = (TextView) convertView.findViewById(R.id.txtPoiType);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imgPoi);
            holder.firstLayout = (LinearLayout) convertView.findViewById(R.id.locationFirstLayout);
            holder.secondLayout = (LinearLayout) convertView.findViewById(R.id.locationSecondLayout);

            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }

        Map item = PoiSearchActivity.searchResults.get(position);

        // A missing or empty Name hides the view and clears its text, so a recycled row never
        // keeps the previous row's name.
        if (item.get("Name") == null || item.get("Name").toString().equals("")) {
            holder.nameView.setVisibility(View.GONE);
            holder.nameView.setText("");
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.get("Name").toString());
        }

        if (item.get("Address") == null || item.get("Address").toString().equals("")) {
            holder.addressView.setVisibility(View.GONE);
            holder.addressView.setText("");
        } else {
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(item.get("Address").toString());
        }

        // Coordinates and type are only set as text, never hidden; the click listener reads them
        // back as strings, "" when absent.
        if (item.get("Lat") == null || item.get("Lat").toString().equals("")) {
            holder.latitudeView.setText("");
        } else {
            holder.latitudeView.setText(item.get("Lat").toString());
        }

        if (item.get("Lng") == null || item.get("Lng").toString().equals("")) {
            holder.longitudeView.setText("");
        } else {
            holder.longitudeView.setText(item.get("Lng").toString());
        }

        if (item.get("Type") == null || item.get("Type").toString().equals("")) {
            holder.typeView.setText("");
        } else {
            holder.typeView.setText(item.get("Type").toString());
        }

        // Poi_Type_Image must be present and hold an integer drawable resource id as text, because
        // it is parsed with Integer.parseInt.
        holder.iconView.setImageResource(Integer.parseInt(item.get("Poi_Type_Image").toString()));

        // One listener per bind on three views, so a tap on the icon or on either layout acts on
        // the same row.
        StationParamPoiClickListener listener = new StationParamPoiClickListener(this, holder);
        holder.iconView.setOnClickListener(listener);
        holder.firstLayout.setOnClickListener(listener);
        holder.secondLayout.setOnClickListener(listener);

        return convertView;
    }
}
