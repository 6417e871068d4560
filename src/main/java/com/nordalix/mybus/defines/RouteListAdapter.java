/*
 * Binds a list of string-keyed maps, one per route result, to recycled row views. getView inflates
 * routeresult_list once per row view, caches its children in a RouteViewHolder kept as the view's
 * tag, and then fills each text from the item map, hiding it when the value is empty. The favorite
 * icon follows the NeedRefreshRT and StationName entries, and a RouteItemClickListener that shares
 * items, listener and selectedRoutes changes the selection on tap.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import com.nordalix.mybus.R;

public final class RouteListAdapter extends BaseAdapter {
	List<Map<String, Object>> items;
	ProgressListener listener;
	private Context context;
	/**
	 * This is the caller's vector itself; RouteItemClickListener adds routes to it and removes
	 * them directly.
	 */
	Vector<BusStopInfo> selectedRoutes;
	private Vector<BusStopInfo> routes;

	public RouteListAdapter(Context context, ProgressListener listener,
			List<Map<String, Object>> items,
			Vector<BusStopInfo> selectedRoutes, Vector<BusStopInfo> routes) {
		this.context = context;
		this.listener = listener;
		this.items = items;
		this.selectedRoutes = selectedRoutes;
		this.routes = routes;
	}

	public final void setItems(List<Map<String, Object>> items) {
		this.items = items;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		RouteViewHolder holder;

		// A new holder and layout are made only when there is no view to recycle; otherwise the
		// holder cached in the tag is reused and no findViewById lookups are needed.
		if (convertView == null) {
			holder = new RouteViewHolder(this, (byte) 0);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.routeresult_list, null);
			holder.routeInfo = ((MyTextView) convertView
					.findViewById(R.id.routeInfo));
			holder.beginEndTime = ((TextView) convertView
					.findViewById(R.id.beginEndTime));
			holder.planTime = ((TextView) convertView
					.findViewById(R.id.planTime));
			holder.comments = ((MyTextView) convertView
					.findViewById(R.id.comments));

			holder.firstBusLabel = ((TextView) convertView
					.findViewById(R.id.firstBusTip));
			holder.firstBus = ((TextView) convertView
					.findViewById(R.id.firstBus));
			holder.nextBusLabel = ((TextView) convertView
					.findViewById(R.id.nextBusTip));
			holder.nextBus = ((TextView) convertView
					.findViewById(R.id.nextBus));
			holder.favoriteIcon = ((ImageView) convertView
					.findViewById(R.id.icon_add_remove));

			convertView.setTag(holder);
		} else {
			holder = (RouteViewHolder) convertView.getTag();
		}

		// Each item needs non-null RouteInfo, BeginEndTimeTip, PlanTime, Comments, FirstBus,
		// NextBus and NeedRefreshRT values, plus the matching GongLiShu key whenever FirstBus or
		// NextBus is non-empty, because toString is called on them directly; only StationName may
		// be absent.
		Map<String, Object> item = items.get(position);

		if (!item.get("RouteInfo").toString().equals("")) {
			// Visibility is set back to VISIBLE on every bind because a recycled row may have been
			// set to GONE for an earlier item whose value was empty.
			holder.routeInfo.setVisibility(View.VISIBLE);
			holder.routeInfo.setText(item.get("RouteInfo")
					.toString());
		} else {
			holder.routeInfo.setVisibility(View.GONE);
		}
		if (!item.get("BeginEndTimeTip").toString().equals("")) {
			holder.beginEndTime.setVisibility(View.VISIBLE);
			holder.beginEndTime.setText(item.get("BeginEndTimeTip").toString());
		} else {
			holder.beginEndTime.setVisibility(View.GONE);
		}
		if (!item.get("PlanTime").toString().equals("")) {
			holder.planTime.setVisibility(View.VISIBLE);
			holder.planTime.setText(item.get("PlanTime").toString());
		} else {
			holder.planTime.setVisibility(View.GONE);
		}
		if (!item.get("Comments").toString().equals("")) {
			holder.comments.setVisibility(View.VISIBLE);
			holder.comments.setText(item.get("Comments").toString());
		} else {
			holder.comments.setVisibility(View.GONE);
		}
		if (!item.get("FirstBus").toString().equals("")) {
			holder.firstBusLabel.setVisibility(View.VISIBLE);
			holder.firstBus.setVisibility(View.VISIBLE);
			holder.firstBus.setText(item.get("FirstBus").toString());

			// The GongLiShu text is appended unless it is empty or starts with "0.00": FirstBus
			// "3" with "1.25" shows "3 1.25", while "0.004" leaves just "3".
			if ((!item.get("FirstBusGongLiShu").toString().equals(""))
					&& (!item.get("FirstBusGongLiShu").toString()
							.startsWith("0.00"))) {
				holder.firstBus.setText(item.get("FirstBus").toString() + " "
						+ item.get("FirstBusGongLiShu").toString());
			}
		} else {
			holder.firstBusLabel.setVisibility(View.GONE);
			holder.firstBus.setVisibility(View.GONE);
		}
		if (!item.get("NextBus").toString().equals("")) {
			holder.nextBusLabel.setVisibility(View.VISIBLE);
			holder.nextBus.setVisibility(View.VISIBLE);
			holder.nextBus.setText(item.get("NextBus")
					.toString());

			if ((!item.get("NextBusGongLiShu").toString().equals(""))
					&& (!item.get("NextBusGongLiShu").toString()
							.startsWith("0.00"))) {
				holder.nextBus.setText(item.get("NextBus").toString() + " "
						+ item.get("NextBusGongLiShu").toString());
			}
		} else {
			holder.nextBusLabel.setVisibility(View.GONE);
			holder.nextBus.setVisibility(View.GONE);
		}
		// Any value other than "true", compared case-insensitively, shows the remove icon, while
		// "TRUE" shows the add icon.
		boolean needRefresh = item.get("NeedRefreshRT").toString().equalsIgnoreCase("true");
		if (!needRefresh) {
			holder.favoriteIcon
					.setImageResource(R.drawable.btn_remove_route_refresh);
		} else {
			holder.favoriteIcon
					.setImageResource(R.drawable.btn_add_route_refresh);
		}

		Object stationNames = item.get("StationName");
		// A missing or empty StationName replaces whichever icon was just set.
		if ((stationNames == null) || (stationNames.toString().equals(""))) {
			holder.favoriteIcon
					.setImageResource(R.drawable.ico_down_more);
		}
		RouteItemClickListener clickListener = new RouteItemClickListener(this,position,holder);

		holder.favoriteIcon.setOnClickListener(clickListener);

		return convertView;
	}
}
