/*
 * Shows the POI results held in PoiSearchActivity.searchResults in the station list, one map per
 * row. getView fills a reused PoiResultViewHolder from the map's Name, Address, Lat, Lng, Type and
 * Poi_Type_Image entries. It then attaches one new PoiItemClickListener to the icon and to both
 * text layouts. The latitude, longitude and type text views carry data that the click listener
 * reads back.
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

final class PoiResultAdapter extends BaseAdapter {
    final ZhanZhanParamActivity activity;
    Context context;

    public PoiResultAdapter(ZhanZhanParamActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Reads the shared static list on every call, so a later search changes which rows exist,
        // and the list must not be null while this adapter is attached.
        return PoiSearchActivity.searchResults.size();
    }

    @Override
    public final Object getItem(int position) {
        // The position itself serves as the item; row data comes straight from searchResults.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return ((long)position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PoiResultViewHolder holder;
        if(convertView == null) {
            holder = new PoiResultViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.want_to_listitem, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.Item_name);
            holder.addressText = (TextView)convertView.findViewById(R.id.Item_address);
            holder.latText = (TextView)convertView.findViewById(R.id.want_to_Lat);
            holder.lngText = (TextView)convertView.findViewById(R.id.want_to_Lng);
            holder.typeText = (TextView)convertView.findViewById(R.id.Item_type);
            holder.iconImage = (ImageView)convertView.findViewById(R.id.poi_type_image);
            holder.nameLayout = (LinearLayout)convertView.findViewById(R.id.ll_listitem);
            holder.addressLayout = (LinearLayout)convertView.findViewById(R.id.LinearLayout01);
            convertView.setTag(holder);
        }
        else {
            holder = (PoiResultViewHolder)convertView.getTag();
        }
        Map map = PoiSearchActivity.searchResults.get(position);
        // A missing or empty Name or Address hides its view (8 is GONE) and clears it, so a
        // recycled row shows no stale text.
        if(map.get("Name") == null || map.get("Name").toString().equals("")) {
            holder.nameText.setVisibility(8);
            holder.nameText.setText("");
        }
        else {
            holder.nameText.setVisibility(0);
            holder.nameText.setText(map.get("Name").toString());
        }
        if(map.get("Address") == null || map.get("Address").toString().equals("")) {
            holder.addressText.setVisibility(8);
            holder.addressText.setText("");
        }
        else {
            holder.addressText.setVisibility(0);
            holder.addressText.setText(map.get("Address").toString());
        }
        // Lat, Lng and Type are cleared when empty, but their visibility is not changed. Their
        // text is what PoiItemClickListener reads for coordinates and for the bus-stop check.
        if(map.get("Lat") == null || map.get("Lat").toString().equals("")) {
            holder.latText.setText("");
        }
        else {
            holder.latText.setText(map.get("Lat").toString());
        }
        if(map.get("Lng") == null || map.get("Lng").toString().equals("")) {
            holder.lngText.setText("");
        }
        else {
            holder.lngText.setText(map.get("Lng").toString());
        }
        if(map.get("Type") == null || map.get("Type").toString().equals("")) {
            holder.typeText.setText("");
        }
        else {
            holder.typeText.setText(map.get("Type").toString());
        }
        // Poi_Type_Image must be present and hold a drawable resource id as text; a missing entry
        // or text that is not a number throws.
        holder.iconImage.setImageResource(Integer.parseInt(map.get("Poi_Type_Image").toString()));
        PoiItemClickListener clickListener = new PoiItemClickListener(this, holder);
        holder.iconImage.setOnClickListener(clickListener);
        holder.nameLayout.setOnClickListener(clickListener);
        holder.addressLayout.setOnClickListener(clickListener);
        return convertView;
    }
}
