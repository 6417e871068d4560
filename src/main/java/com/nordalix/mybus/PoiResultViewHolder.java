/*
 * Holds the views of one PoiResultAdapter row so getView can bind data without calling
 * findViewById again; PoiItemClickListener reads the row's current text from it.
 */
package com.nordalix.mybus;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PoiResultViewHolder {
    public TextView nameText;
    public TextView addressText;
    public TextView latText;
    public TextView lngText;
    public TextView typeText;
    public ImageView iconImage;
    public LinearLayout nameLayout;
    public LinearLayout addressLayout;
    final PoiResultAdapter adapter;

    private PoiResultViewHolder(PoiResultAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored.
     */
    PoiResultViewHolder(PoiResultAdapter adapter, byte b) {
        this(adapter);
    }
}
