/*
 * Handles a tap on a route row's favorite icon: it adds the row's route to, or removes it from,
 * the adapter's shared selectedRoutes and then notifies the adapter's ProgressListener.
 */
package com.nordalix.mybus.defines;

import android.view.View;

import java.util.Map;

final class RouteItemClickListener implements android.view.View.OnClickListener {
	final RouteListAdapter adapter;
	private final int position;
	private final RouteViewHolder holder;

	/**
	 * A new instance is created in every getView call, so position always matches the row that the
	 * recycled holder currently shows.
	 */
	RouteItemClickListener(RouteListAdapter adapter, int position, RouteViewHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder ;
	}

	public final void onClick(View v) {
		Map<String, Object> item = this.adapter.items.get(position);
		BusStopInfo route = (BusStopInfo)item.get("BusRoute");
		boolean needRefresh = item.get("NeedRefreshRT").toString().equalsIgnoreCase("true");
		Object stationNames = item.get("StationName");
		
		// Rows with no station names are ignored, which matches the ico_down_more icon that
		// getView shows for them.
		if ((v == holder.favoriteIcon) && (stationNames != null) && (!stationNames.toString().equals(""))) {
			if (!needRefresh) {
				this.adapter.selectedRoutes.size();
				this.adapter.selectedRoutes.add(route);
				this.adapter.listener.onComplete();
				this.adapter.listener.setBusy(false);
			} else {
				int idx = AppUtil2.indexOfRouteItem(route, this.adapter.selectedRoutes);
				if (idx != -1) this.adapter.selectedRoutes.remove(idx);
				if(this.adapter.selectedRoutes.size() == 0){
					this.adapter.listener.onComplete();
				}
			}
			this.adapter.listener.getProgress();
		}
	}
	
}
