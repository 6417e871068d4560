/*
 * Shows the global favorite places as suggestion rows of two stations each, the left one from an
 * even index and the right one from an odd index. Each row's holder keeps the name, address,
 * coordinates and type of both sides. A fresh StationParamBusStopClickListener reads them when a
 * name is tapped.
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

/**
 * 公交站点建议适配器，每行双列展示
 */
final class StationParamBusStopAdapter extends BaseAdapter {
    final StationParamActivity activity;
    /**
     * Used to inflate the row layouts.
     */
    Context context;

    public StationParamBusStopAdapter(StationParamActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // 从全局收藏库获取数量，除以 2 适配双列展示
        int size = AppUtil2.favoriteStore.getItems().size();
        // The row count is size / 2 rounded up: 4 favorites give 2 rows, 5 give 3, and 0 gives
        // none.
        return size > 0 ? (size % 2 == 0 ? size / 2 : size / 2 + 1) : 0;
    }

    /**
     * Returns the position itself; a row is built from two places, not one item.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusStopViewHolder holder;
        // A recycled row reuses its holder, so each holder field below is rewritten on every bind.
        if (convertView == null) {
            holder = new BusStopViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(R.layout.search_input_suggestion_item, null);
            holder.leftView = (TextView) convertView.findViewById(R.id.txtSugLeftStation); // 左侧站点
            holder.rightView = (TextView) convertView.findViewById(R.id.txtSugRightStation); // 右侧站点
            convertView.setTag(holder);
        } else {
            holder = (BusStopViewHolder) convertView.getTag();
        }

        // 获取数据源（收藏点集合）
        Vector<GeoPlace> vector = AppUtil2.favoriteStore.getItems();

        // --- 1. 绑定左侧站点 (偶数索引) ---
        GeoPlace leftPlace = vector.elementAt(position * 2);
        // The left place sits at index position * 2 and always exists, because getCount rounds up;
        // row 2 reads index 4.
        String leftName = leftPlace.getName();
        // An empty name hides the cell and clears its text.
        if (!leftName.equals("")) {
            holder.leftView.setVisibility(View.VISIBLE);
            holder.leftView.setText(leftName);
        } else {
            holder.leftView.setVisibility(View.GONE);
            holder.leftView.setText("");
        }
        holder.leftId = leftPlace.getAddress();
        // A zero coordinate becomes "", and anything else its decimal text, so 31.5 gives "31.5".
        // The click listener treats "" as a missing coordinate.
        holder.leftLat = String.valueOf(leftPlace.getLatitude() == 0.0D ? "" : leftPlace.getLatitude());
        holder.leftLng = String.valueOf(leftPlace.getLongitude() == 0.0D ? "" : leftPlace.getLongitude());
        // The place type is kept as the poi id that the click listener reports when it is
        // positive.
        holder.leftPoiId = leftPlace.getType();

        // --- 2. 绑定右侧站点 (奇数索引) ---
        if (vector.size() > (position * 2) + 1) {
            // Reached only when index position * 2 + 1 is in range. With 5 favorites, row 2 has no
            // right place, so it takes the else branch and the cell is hidden.
            GeoPlace rightPlace = vector.elementAt(position * 2 + 1);
            String rightName = rightPlace.getName();
            if (!rightName.equals("")) {
                holder.rightView.setVisibility(View.VISIBLE);
                holder.rightView.setText(rightName);
            } else {
                holder.rightView.setVisibility(View.GONE);
                holder.rightView.setText("");
            }
            holder.rightId = rightPlace.getAddress();
            holder.rightLat = String.valueOf(rightPlace.getLatitude() == 0.0D ? "" : rightPlace.getLatitude());
            holder.rightLng = String.valueOf(rightPlace.getLongitude() == 0.0D ? "" : rightPlace.getLongitude());
            holder.rightPoiId = rightPlace.getType();
        } else {
            holder.rightView.setVisibility(View.GONE);
            holder.rightView.setText("");
        }

        // 设置点击监听
        StationParamBusStopClickListener listener = new StationParamBusStopClickListener(this, holder);
        // A new listener per bind, tied to this holder, so a click reads the fields as they were
        // last written here.
        holder.leftView.setOnClickListener(listener);
        holder.rightView.setOnClickListener(listener);
        return convertView;
    }
}
