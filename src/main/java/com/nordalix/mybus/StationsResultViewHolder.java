/*
 * Caches the views of one station row, so the adapter looks them up once per inflated row and
 * reuses them whenever that row view is recycled.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class StationsResultViewHolder {
    public TextView stationIndexText;
    public TextView tipsText;
    public TextView minDistanceText;
    public LinearLayout kaiWangLayout;
    public LinearLayout daoDaLayout;
    public TextView kaiWangText;
    public TextView daoDaText;
    public ImageView kaiWangIcon;
    public ImageView daoDaIcon;
    public ImageView leftIcon;
    public ImageView statusIcon;
    public ImageView rightIcon;
    public View separator;
    final StationsResultAdapter adapter;
    
    private StationsResultViewHolder(StationsResultAdapter adapter) {
    	this.adapter = adapter;
    }

    /**
     * The byte argument is ignored and only reaches the private constructor.
     */
    StationsResultViewHolder(StationsResultAdapter adapter, byte ignored) {
        this(adapter);
    }
}
