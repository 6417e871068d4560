/*
 * Binds the ZhanPaiCollectionActivity list by reading the activity's itemList directly, so the
 * activity must update itemList and then call notifyDataSetChanged. Each row is a map in which
 * Index, Station, RouteInfo, FirstBus, NextBus and NeedRefreshRT must be present because toString
 * is called on them, while the GongLiShu values are read only when the matching bus field is not
 * empty. Rows reuse recycled views through a StationViewHolder kept in the view tag, and each bind
 * attaches a new DeleteClickListener to the row icon.
 */
package com.nordalix.mybus.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.MyTextView;

import java.util.Map;

public final class StationCollectionAdapter extends BaseAdapter {
	final ZhanPaiCollectionActivity activity;
	private Context context;

	public StationCollectionAdapter(
			ZhanPaiCollectionActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return activity.itemList.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position rather than the row map, so callers needing row data read
		// activity.itemList.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup viewGroup) {
		StationViewHolder holder = null;
		// Inflates only when no recycled view is given, caching each child view in the holder
		// stored as the view's tag.
		if (convertView == null) {
			holder = new StationViewHolder(this, (byte) 0);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_stationcollection, null);
			holder.indexView = ((TextView) convertView.findViewById(R.id.tv_index));
			holder.stationView = ((TextView) convertView.findViewById(R.id.tv_station));
			holder.routeInfoView = ((MyTextView) convertView.findViewById(R.id.tv_routeinfo));
			holder.firstBusLabel = ((TextView) convertView.findViewById(R.id.tv_firstbusLabel));
			holder.firstBusView = ((TextView) convertView.findViewById(R.id.tv_firstbus));
			holder.nextBusLabel = ((TextView) convertView.findViewById(R.id.tv_nextbusLabel));
			holder.nextBusView = ((TextView) convertView.findViewById(R.id.tv_nextbus));
			holder.iconView = ((ImageView) convertView.findViewById(R.id.tv_icon));
			convertView.setTag(holder);
		} else {
			holder = (StationViewHolder) convertView.getTag();
		}
		Map map = (Map) activity.itemList.get(position);
		// The index label is kept hidden in both cases
		if (!map.get("Index").toString().equals("")) {
			holder.indexView.setVisibility(8);
			holder.indexView.setText(map.get("Index").toString());
		} else {
			holder.indexView.setVisibility(8);
		}
		// Each optional field is hidden when empty and shown otherwise; both branches are needed
		// because a recycled view may still carry the previous row's visibility.
		if (!map.get("Station").toString().equals("")) {
			holder.stationView.setVisibility(View.VISIBLE);
			holder.stationView.setText(map.get("Station").toString());
		} else {
			holder.stationView.setVisibility(View.GONE);
		}
		if (!map.get("RouteInfo").toString().equals("")) {
			holder.routeInfoView.setVisibility(View.VISIBLE);
			holder.routeInfoView.setText(map.get("RouteInfo").toString());
		} else {
			holder.routeInfoView.setVisibility(View.GONE);
		}
		if (!map.get("FirstBus").toString().equals("")) {
			holder.firstBusLabel.setVisibility(View.VISIBLE);
			holder.firstBusView.setVisibility(View.VISIBLE);
			holder.firstBusView.setText(map.get("FirstBus").toString());
			// The distance is appended after a space unless it is empty or starts with 0.00, so
			// FirstBus "3" with "1.25" shows "3 1.25", while "0.00" shows just "3".
			if ((!map.get("FirstBusGongLiShu").toString().equals("")) 
					&&(!map.get("FirstBusGongLiShu").toString().startsWith("0.00"))) {
				holder.firstBusView.setText(map.get("FirstBus").toString() + " " 
						+ map.get("FirstBusGongLiShu").toString());
			}
		} else {
			holder.firstBusLabel.setVisibility(View.GONE);
			holder.firstBusView.setVisibility(View.GONE);
		}
		if (!map.get("NextBus").toString().equals("")) {
			holder.nextBusLabel.setVisibility(View.VISIBLE);
			holder.nextBusView.setVisibility(View.VISIBLE);
			holder.nextBusView.setText(map.get("NextBus").toString());
			if ((!map.get("NextBusGongLiShu").toString().equals(""))
					&&(!map.get("NextBusGongLiShu").toString().startsWith("0.00"))) {
				holder.nextBusView.setText(
						map.get("NextBus").toString() + " " 
						+ map.get("NextBusGongLiShu").toString());
			}
		} else {
			holder.nextBusLabel.setVisibility(View.GONE);
			holder.nextBusView.setVisibility(View.GONE);
		}
		// Rows whose NeedRefreshRT is "true" in any letter case get the realtime icon; all others
		// get realtime_b.
		if (map.get("NeedRefreshRT").toString()
				.equalsIgnoreCase("true")) {
			holder.iconView.setImageResource(R.drawable.realtime);
		} else {
			holder.iconView.setImageResource(R.drawable.realtime_b);
		}
		Object station = map.get("Station");
		// A row without a station name replaces whichever real-time icon was just set with
		// mapdefaultpoint_b.
		if ((station == null) || (station.toString().equals(""))) {
			holder.iconView.setImageResource(R.drawable.mapdefaultpoint_b);
		}
		// A new listener is attached on every bind so that a recycled icon reports the current
		// position, not the one its view was first built for.
		DeleteClickListener clickListener = new DeleteClickListener(this, holder, position);
		holder.iconView.setOnClickListener(clickListener);
		return convertView;
	}
}
