/*
 * SimpleAdapter subclass whose constructor passes its arguments straight to SimpleAdapter, so rows
 * are bound by the parent's rules from the from keys to the to view ids.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public final class RouteAdapter extends SimpleAdapter {
    private int[] colorKeys = new int[]{0x30F6F6F6, 0x30A6A6A6};

    public RouteAdapter(Context context, List<Map<String, Object>> list, int resourceId, String[] from,
                        int[] to) {
        super(context, list, resourceId, from, to);
    }
}
