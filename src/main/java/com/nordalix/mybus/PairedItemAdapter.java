/*
 * Lists the favorite places from AppUtil2.favoriteStore two to a row, binding each row's two name
 * views and keeping each place's address, coordinates and type in the row holder. Rows are reused
 * through the view tag. Each getView attaches a new PairedItemClickListener that holds that row's
 * holder, so a tap reads the place data bound to that row last.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.GeoPlace;

import java.util.Vector;

final class PairedItemAdapter extends BaseAdapter {
    final ZhanZhanParamActivity activity;
    /**
     * Used to inflate rows; PairedItemClickListener also reads it through the adapter.
     */
    Context context;

    public PairedItemAdapter(ZhanZhanParamActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    // Two places are shown per row
    @Override
    public final int getCount() {
        // The count rounds up: 5 places give 2 full rows plus a half row, so 3; 4 places give 2;
        // an empty store gives 0.
        int size = AppUtil2.favoriteStore.getItems().size();
        return size > 0 ? (size % 2 == 0 ? size / 2 : size / 2 + 1) : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the row index itself, not a place.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return ((long)position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PairHolder holder;
        if(convertView == null) {
            holder = new PairHolder(this, (byte) 0);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.hotpois_listitem, null);
            holder.firstNameView = (TextView)convertView.findViewById(R.id.hotpoi_name1);
            holder.secondNameView = (TextView)convertView.findViewById(R.id.hotpoi_name2);
            convertView.setTag(holder);
        }
        else {
            holder = (PairHolder)convertView.getTag();
        }
        Vector vector = AppUtil2.favoriteStore.getItems();
        // Row n shows places 2n and 2n+1. The first one exists for every row because getCount
        // rounds up.
        GeoPlace firstPlace = (GeoPlace)vector.elementAt(position * 2);
        // An empty name hides the view (8 is GONE) and clears its text, so a reused row shows
        // nothing stale; 0 makes it VISIBLE again.
        if(!firstPlace.getName().equals("")) {
            holder.firstNameView.setVisibility(0);
            holder.firstNameView.setText(firstPlace.getName());
        }
        else {
            holder.firstNameView.setVisibility(8);
            holder.firstNameView.setText("");
        }
        holder.firstAddress = firstPlace.getAddress();
        // A zero coordinate becomes the empty string, which PairedItemClickListener treats as
        // having no fixed end point.
        holder.firstCoordA = String.valueOf((firstPlace.getLongitude() == 0.0 ? "" : firstPlace.getLongitude()));
        holder.firstCoordB = String.valueOf((firstPlace.getLatitude() == 0.0 ? "" : firstPlace.getLatitude()));
        holder.firstType = firstPlace.getType();
        // Only the last row of an odd-sized list lacks a second place; for example, with 5 places
        // row 2 holds index 4 and hides the second view.
        if(vector.size() > position * 2 + 1) {
            GeoPlace secondPlace = (GeoPlace)vector.elementAt(position * 2 + 1);
            if(!secondPlace.getName().equals("")) {
                holder.secondNameView.setVisibility(0);
                holder.secondNameView.setText(secondPlace.getName());
            }
            else {
                holder.secondNameView.setVisibility(8);
                holder.secondNameView.setText("");
            }
            holder.secondAddress = secondPlace.getAddress();
            holder.secondCoordA = String.valueOf((secondPlace.getLongitude() == 0.0 ? "" : secondPlace.getLongitude()));
            holder.secondCoordB = String.valueOf((secondPlace.getLatitude() == 0.0 ? "" : secondPlace.getLatitude()));
            holder.secondType = secondPlace.getType();
        }
        else {
            holder.secondNameView.setVisibility(8);
            holder.secondNameView.setText("");
        }
        PairedItemClickListener clickListener = new PairedItemClickListener(this, holder);
        holder.firstNameView.setOnClickListener(clickListener);
        holder.secondNameView.setOnClickListener(clickListener);
        return convertView;
    }
}
