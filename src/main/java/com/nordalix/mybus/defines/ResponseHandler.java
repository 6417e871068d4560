/*
 * Processes the outcome of a network request held on the activity. It first calls dismissDialog
 * and then branches on resultCode. For 201, it decodes a RouteList and may start a follow-up
 * request with code 30. For 30, it decodes a RecordCollection, stores its items and reports them
 * as a list.
 */
package com.nordalix.mybus.defines;

import com.nordalix.mybus.network.HttpRequestTask;

final class ResponseHandler implements Runnable // 响应处理程序。
{
	final BaseActivity activity;

	ResponseHandler(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final void run() {
		try {
			activity.dismissDialog();
			if (activity.resultCode == 201) {
				if (activity.responseBytes != null && activity.responseBytes.length != 0) {
					RouteList routes = RouteList.fromBytes(activity.responseBytes);
					if (routes.getRoutes().size() > 0) {
						// Each pass overwrites speechText, so it ends up holding the last line
						// visited. When locating is true, the loop stops after the first route.
						for (int i = 0; i < routes.getRoutes().size(); i++) {
							MapSearchRecord route = routes.getRoutes().elementAt(i);
							activity.speechText = route.getLineName();
							if (activity.waitingForLocation) {
								SettingsRecord settings = new SettingsRecord();
								settings.setAddress(activity.speechText);
								settings.setCode("");
								activity.request = new HttpRequestTask(AppUtil2.appPackage, 30, settings, activity);
								activity.startRequest();
							}
							if (activity.locating) {
								break;
							}
						}
					}
				}
				// This runs even when the response is empty, so the previous speechText is
				// reported.
				activity.onSpeechMessage(activity.speechText);
			} else if (activity.resultCode == 30 && activity.responseBytes != null && activity.responseBytes.length != 0) {
				RecordCollection records = RecordCollection.fromBytes(activity.responseBytes);
				activity.resultItems = records.getItems();
				activity.onSpeechList(activity.speechText, activity.resultItems);
			}
		} catch (Exception exception) {
		}
	}
}
