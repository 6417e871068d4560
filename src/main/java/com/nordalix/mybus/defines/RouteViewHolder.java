/*
 * Caches the child views of one route row so that RouteListAdapter.getView can rebind a recycled
 * row without looking them up again.
 */
package com.nordalix.mybus.defines;

import android.widget.ImageView;
import android.widget.TextView;

final class RouteViewHolder {
	public TextView routeInfo;
	public TextView beginEndTime;
	public TextView planTime;
	public TextView firstBusLabel;
	public TextView firstBus;
	public TextView nextBusLabel;
	public TextView nextBus;
	public MyTextView comments;
	public ImageView favoriteIcon;

	final RouteListAdapter adapter;

	private RouteViewHolder(RouteListAdapter adapter){
		this.adapter = adapter;
	}

	/**
	 * This is the only non-private constructor, and it delegates to the private one.
	 */
	RouteViewHolder(RouteListAdapter adapter, byte byte0) {
		this(adapter);
	}


}
