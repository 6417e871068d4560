/*
 * Toggles automatic bus tracking on the map screen and reports the new state to the user by toast.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;
import android.widget.Toast;

import com.nordalix.mybus.RTimeActivity;

final class TrackToggleClickListener implements View.OnClickListener {
	final MapSearchActivity activity;

	private TrackToggleClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	TrackToggleClickListener(MapSearchActivity activity, byte b) {
		this(activity);
	}

	@Override
    public final void onClick(View v) {
		// The flag is flipped before setTracking, so the activity receives the new value.
		activity.trackingEnabled = !activity.trackingEnabled;
        activity.setTracking(activity.trackingEnabled);
        if (activity.trackingEnabled) {
            // When tracking is on but no tracked bus is found, the message names the locked bus
            // number if one is set, or otherwise the destination from RTimeActivity.busLine.
            if (activity.findTrackedBus() != null) {
                Toast.makeText(activity, "自动追踪车辆", 5).show();
            } else {
                try {
                    if ((RTimeActivity.lockedBusNumber != null)
                            && !(RTimeActivity.lockedBusNumber.equals(""))) {
                        Toast.makeText(activity, "暂无" +
                                RTimeActivity.lockedBusNumber + "的车辆数据", 5)
                                .show();
                    } else {
                        Toast.makeText(activity, "暂无开往" + RTimeActivity.busLine.getAddress()
                                + "的车辆", 5).show();
                    }
                } catch (Exception e) {
                    // If building that message fails, the exception is printed and no toast
                    // appears.
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(activity, "解除自动追踪车辆", 5).show();
        }
    }
}
