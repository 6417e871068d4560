/*
 * Decodes a response stored on ZhanPaiCollectionActivity, with resultCode choosing the decoder: 50
 * for SectionedInfo, 145 for LineInfoList. The row list is then rebuilt and the adapter notified.
 * refreshCollection runs in both branches even for an empty response, with false after 50 and true
 * after 145, and any other code does nothing.
 */
package com.nordalix.mybus.history;

import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.SectionedInfo;
import com.nordalix.mybus.defines.AppUtil2;

final class RefreshRunnable implements Runnable {
	final ZhanPaiCollectionActivity activity;

	RefreshRunnable(ZhanPaiCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			if (activity.resultCode == 50) {
				if ((activity.responseBytes != null)
						&& (activity.responseBytes.length != 0)) {
					SectionedInfo sectionedInfo = SectionedInfo
							.fromBytes(activity.responseBytes);
					ZhanPaiCollectionActivity.applySectionedInfo(sectionedInfo);
					activity.itemList = activity.buildItemList();
					activity.adapter.notifyDataSetChanged();
				}
				activity.refreshCollection(false);
			} else if (activity.resultCode == 145) {
				if ((activity.responseBytes != null)
						&& (activity.responseBytes.length != 0)) {
					activity.lineInfoList = LineInfoList
							.fromBytes(activity.responseBytes);
					AppUtil2.fillCoordinates(activity, activity.lineInfoList);
					activity.itemList = activity.buildItemList();
					activity.adapter.notifyDataSetChanged();
				}
				activity.refreshCollection(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
