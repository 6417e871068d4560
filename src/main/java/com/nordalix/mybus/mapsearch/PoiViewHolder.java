/*
 * Caches the views of one POI row so recycled rows skip the view lookups; the adapter fills every
 * field before use, and the byte constructor only delegates.
 */
package com.nordalix.mybus.mapsearch;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PoiViewHolder
{
	public TextView addressView;
	public LinearLayout clickLayout;
	public ImageView iconView;
	public LinearLayout itemLayout;
	public TextView latView;
	public TextView lngView;
	public TextView nameView;
	public TextView typeView;
	final PoiListAdapter owner;

	private PoiViewHolder(PoiListAdapter poiListAdapter)
	{
		owner = poiListAdapter;
	}

	PoiViewHolder(PoiListAdapter poiListAdapter, byte b)
	{
		this(poiListAdapter);
	}
}
