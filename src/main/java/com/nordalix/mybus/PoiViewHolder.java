/*
 * Caches the views of one POI result row, plus the adapter that owns it. getView fills these
 * fields and StationParamPoiClickListener reads them back, with no repeated lookups.
 */
package com.nordalix.mybus;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * POI 搜索结果视图持有者
 */
final class PoiViewHolder {
    public LinearLayout firstLayout;
	public TextView addressView;
	public LinearLayout secondLayout;
	public ImageView iconView;
	public TextView nameView;
	public TextView typeView;
	public TextView latitudeView;
	public TextView longitudeView;
	final StationParamPoiAdapter adapter;

    private PoiViewHolder(StationParamPoiAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PoiViewHolder(StationParamPoiAdapter adapter, byte unused)
    {
        this(adapter);
    }
}
