/*
 * Applies a finished advice request to AdviceAndReplyActivity. Only when resultCode is 151 does it
 * broadcast the tip-checked action, parse non-empty response bytes into adviceList, fill the list
 * and end the pull-to-refresh. Any exception finishes the activity.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.VersionedRecordList;

final class AdviceLoadRunnable implements Runnable{
	final AdviceAndReplyActivity activity;
	AdviceLoadRunnable(AdviceAndReplyActivity activity){
		this.activity=activity;
	}
	public final void run() {
		try{
			if(activity.resultCode==151){
				AdviceActivity.defaultIndex=0;
				BroadcastSender s=new BroadcastSender(activity);
				s.broadcast(AppUtil2.newTipCheckedAction);
				activity.dismissDialog();
				if(activity.responseBytes!=null&&activity.responseBytes.length!=0){
					activity.adviceList=VersionedRecordList.fromBytes(activity.responseBytes);
					AdviceAndReplyActivity.fillAdviceList(activity);
					activity.hasMore=true;
					// A page with fewer records than pageSize (for example 7 of 10) is the last
					// page, so load-more is switched off.
					if(activity.adviceList.getRecords().size()<activity.pageSize){
						activity.listView.setLoadMoreEnabled(false);//没有更多数据可加载
						AdviceAndReplyActivity.requestReload(activity);
					}
				}
				activity.hasMore=true;
				activity.listView.onRefreshComplete();
			}
		}catch(Exception ex){
			activity.finish();
		}
	}
}
