/*
 * Handles a message reply on the UI thread once the wait dialog is closed. Code 77 is a post: on
 * success the sent text becomes a local record stamped with the current time, is appended and
 * scrolled to, and the input clears; on failure a toast is shown. Code 151 is a page load: records
 * are parsed and appended, paging stops when fewer than pageSize came back, and hasMore triggers a
 * reload. Any exception finishes the activity.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.defines.VersionedRecordList;

import java.text.SimpleDateFormat;
import java.util.Date;

final class AdviceLoader implements Runnable {
	AdviceLoader(AdviceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			// The wait dialog closes before either result is handled.
			activity.dismissDialog();
			if(activity.resultCode == 77) {
				if(activity.isRouteSwapped)
					return;
				if(activity.responseBytes != null) {
					RouteInfo adviceItem = new RouteInfo();
					adviceItem.endStation = activity.contentEdit.getText().toString().trim();
					adviceItem.startStation = activity.replyTypeName;
					// HH:mm gives the 24-hour local time, e.g. 09:05.
					adviceItem.endTime = new SimpleDateFormat("HH:mm").format(new Date());
					activity.adviceList = new VersionedRecordList();
					activity.adviceList.getRecords().add(adviceItem);
					AdviceActivity.appendAdvices(activity, true);
					activity.listView.setSelection(activity.listView.getAdapter().getCount() - 1);
					activity.contentEdit.setText("");
				} else {
					AppUtil2.showLongToast(activity, "由于网络或其它原因，您的留言上传不成功");

				}
			} else if(activity.resultCode == 151) {
				if(activity.isLoadingMore) 
					activity.listView.updateEmptyFooter();
				AdviceActivity.defaultIndex = 0;
				BroadcastSender broadcaster = new BroadcastSender(activity);
				broadcaster.broadcast(AppUtil2.newTipCheckedAction);
				if(activity.responseBytes != null && activity.responseBytes.length != 0) {
					activity.adviceList = VersionedRecordList.fromBytes(activity.responseBytes);
					AdviceActivity.appendAdvices(activity, false);
					activity.canLoadMore = true;
					// A short page, e.g. 7 records with pageSize 10, disables load-more and marks
					// the list as complete.
					if(activity.adviceList.getRecords().size() < activity.pageSize){
						activity.listView.setLoadMoreEnabled(false);
						AdviceActivity.markNoMoreData(activity);
					}
				}
				activity.canLoadMore = true;
				activity.listView.notifyDataChanged();
				if(activity.hasMore) {
					AdviceActivity.requestReload(activity);
					activity.listView.setSelection(activity.listView.getAdapter().getCount() - 1);
				}
			}
		} catch(Exception ex) {
			activity.finish();
		}
	}

	final AdviceActivity activity;
} // end class
