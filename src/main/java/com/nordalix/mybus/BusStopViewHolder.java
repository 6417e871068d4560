package com.nordalix.mybus;

import android.widget.TextView;

/**
 * One row of StationParamBusStopAdapter: two places, left and right, each with its view, id,
 * coordinates (empty when unknown) and the POI id used for the click statistics.
 */
final class BusStopViewHolder {
    public TextView leftView;
    public String leftId;
    public String leftLat;
    public String leftLng;
    public int leftPoiId;
    public TextView rightView;
    public String rightId;
    public String rightLat;
    public String rightLng;
    public int rightPoiId;
    final StationParamBusStopAdapter adapter;

    private BusStopViewHolder(StationParamBusStopAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * The byte parameter only makes this constructor different from the private one. Its value is
     * ignored.
     */
    BusStopViewHolder(StationParamBusStopAdapter adapter, byte b) {
        this(adapter);
    }
}
