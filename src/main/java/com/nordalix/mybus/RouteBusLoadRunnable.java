/*
 * Applies a finished route request to RouteBusManageActivity. It closes and clears loadingDialog
 * first. Then, only when pendingType is 150, it either deserialises pendingData into routeList and
 * shows it with an empty filter, or shows a toast saying no route details could be read. Any
 * exception finishes the activity.
 */
package com.nordalix.mybus;

import android.widget.Toast;

import com.nordalix.mybus.defines.RouteSegmentList;

final class RouteBusLoadRunnable implements Runnable{
	final RouteBusManageActivity activity;
	RouteBusLoadRunnable(RouteBusManageActivity activity){
		this.activity=activity;
	}
	public final void run() {
		try{
			if(activity.loadingDialog!=null){
				activity.loadingDialog.dismiss();
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			if(activity.pendingType==150){
				if(activity.pendingData!=null&&activity.pendingData.length!=0){
					activity.routeList=RouteSegmentList.deserialize(activity.pendingData);
					RouteBusManageActivity.filterRouteList(activity,"");
				}else{
					Toast.makeText(activity, "读取不到线路详细信息", 8000)
						.show();
				}
			}
		}catch(Exception ex){
			activity.finish();
		}
	}
}
