/*
 * Shows a dialog with the current route's line code and a service-hours line built from
 * RTimeActivity.routeInfo. When no route data is loaded, it shows a toast instead.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;
import android.widget.Toast;

import com.nordalix.mybus.RTimeActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;

final class RouteInfoClickListener implements View.OnClickListener {
	final MapSearchActivity activity;

	private RouteInfoClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	RouteInfoClickListener(MapSearchActivity activity, byte b) {
		this(activity);
	}

	@Override
    public final void onClick(View v) {
        try {
            if (RTimeActivity.routeInfo != null) {
        		// The second line joins getCompany() and getFirstTime() with a hyphen, so "A" and
        		// "06:00" give "A-06:00". Any exception while building or showing the dialog is
        		// caught, and the tap then has no visible effect.
        		new CustomDialogBuilder(activity)
    	                .setTitle("线路详情")
    	                .setMessage(
    	                        "线路：" + RTimeActivity.routeInfo.getLineCode() + "\n"
    	                        + "首末班：" + RTimeActivity.routeInfo.getCompany() +
    	                        "-" + RTimeActivity.routeInfo.getFirstTime())
    	                .setPositiveButton("确定", null).show();
            } else {
                Toast.makeText(activity, "暂无线路数据", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }
}
