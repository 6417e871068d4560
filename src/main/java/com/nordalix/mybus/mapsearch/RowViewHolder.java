/*
 * Caches the icon, title, subtitle and layout views of one route row so recycled rows skip
 * lookups; the byte constructor only delegates.
 */
package com.nordalix.mybus.mapsearch;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RowViewHolder
{
	public ImageView icon;
	public LinearLayout rowLayout;
	public TextView subtitleView;
	public TextView titleView;
	final RouteListAdapter owner;

	private RowViewHolder(RouteListAdapter routeListAdapter)
	{
		owner = routeListAdapter;
	}

	RowViewHolder(RouteListAdapter routeListAdapter, byte b)
	{
		this(routeListAdapter);
	}
}
