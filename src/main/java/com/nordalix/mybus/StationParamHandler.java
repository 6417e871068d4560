/*
 * Handles message 0 posted by PoiSearchThread and first dismisses the loading dialog. With
 * results, it either refreshes the POI dialog that is showing, using a new adapter, or opens the
 * dialog. With a null or empty result list, it shows a not-found toast. Any other message code is
 * ignored.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.mapsearch.PoiSearchActivity;

/**
 * 异步消息处理器
 */
final class StationParamHandler extends Handler {
    final StationParamActivity activity;

    private StationParamHandler(StationParamActivity activity) {
        this.activity = activity;
    }

    StationParamHandler(StationParamActivity activity, byte unused) {
        this(activity);
    }

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what) {
			case 0:
				StationParamActivity.loadingDialog.dismiss();
				// Null is checked before size, so a missing result list also reaches the toast
				// branch.
				if ((PoiSearchActivity.searchResults != null)
						&& (PoiSearchActivity.searchResults.size() != 0)) {
					if ((activity.locationDialog != null)
							&& (activity.locationDialog.isShowing())) {
						// A dialog that is already showing gets its buttons rebound and a new
						// adapter over the current searchResults, instead of being reopened.
						activity.bindPoiButtons(activity.locationView);
						activity.locationAdapter = new StationParamPoiAdapter(activity, activity);
						activity.locationList.setAdapter(activity.locationAdapter);
					} else {
						StationParamActivity.showPoiDialog(activity, activity);
					}
				}
				else {
					Toast.makeText(activity, "没有找到相关信息点", Toast.LENGTH_LONG).show();
					// locationView may still be null when no POI dialog has been built.
					if (activity.locationView != null) {
						activity.bindPoiButtons(activity.locationView);
					}
				}
				break;
		}
	}
}
