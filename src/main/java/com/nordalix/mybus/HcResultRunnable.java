/*
 * Applies a finished network response to the transfer result screen, and does nothing once the
 * activity has stopped. resultType chooses the branch. For 146 the payload is a QueryResult whose
 * type 1, 2 or 3 decides the outcome: show the direct lines, hand off to the proposal screen, or
 * list transfer plans. For 145 the payload is decoded into realtimeData, given coordinates and
 * used to update progress. The static fields of MapPointExtras carry the query result, search
 * parameters and plan endpoints to other screens, and any exception finishes the activity.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CityDataRecord;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.PlanRecord;
import com.nordalix.mybus.defines.QueryResult;
import com.nordalix.mybus.defines.ScheduleList;
import com.nordalix.mybus.mapsearch.MapPointExtras;

final class HcResultRunnable implements Runnable {
    final HcResultActivity activity;
    
    HcResultRunnable(HcResultActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void run() {
           try {
           if ( !activity.stopped ) {

              if ( activity.resultType == 146 ) {
                 
                 // A null or empty payload skips decoding and falls through to the no-plan message
                 // below.
                 if ( activity.resultData != null && activity.resultData.length != 0 ) {
                    QueryResult qr = QueryResult.fromBytes(activity.resultData);
                    
                    // When opened from the map, types 1 to 3 publish the result and search
                    // parameters. Types 1 and 3 set them again below, and type 2 replaces
                    // searchParam with a new PlanRecord.
                    if (activity.fromMap && (qr.getType() == 1 || qr.getType() == 2 || qr.getType() == 3)){
                    	MapPointExtras.queryResult = qr;
                        MapPointExtras.searchParam = activity.searchParam;
                    }
                    if (qr.getType() == 1) {
                    	MapPointExtras.queryResult = qr;
                        MapPointExtras.searchParam = activity.searchParam;
                      
                        // autoRefresh true makes list taps read rows from displayItems; types 2
                        // and 3 turn it off.
                        activity.autoRefresh = true;

                      
                        activity.routeItems = qr.getLineResult().getItems();
                        HcResultActivity.refreshShareText(activity, activity.routeItems);
                        // favoriteRoutes is appended to, not replaced, so items already in it
                        // stay.
                        activity.favoriteRoutes.addAll(activity.routeItems);

                        // Coordinates are filled on whatever realtimeData the 145 branch last
                        // stored.
                        AppUtil2.fillCoordinates(activity, activity.realtimeData);
                        // The direct-line views are shown only when getProgress is positive.
                        // Otherwise this branch does not return: it falls through to the no-plan
                        // message, and the screen finishes.
                        if ( activity.getProgress()  > 0 ) {
                           // A failure looking up or updating the title and layout views is
                           // swallowed, so the rest of the setup still runs.
                           try {
                              TextView tv = (TextView)activity.findViewById(R.id.routeTitle);
                              tv.setText(activity.getResources().getString(R.string.line_title_direct_realtime));
                              activity.layout.setVisibility(View.VISIBLE);
                              activity.divider.setVisibility(View.VISIBLE);
                           } catch ( Exception rnde ) {
                             
                           }

                           activity.setBusy(false);

                           LinearLayout hcBar = (LinearLayout)activity.findViewById(R.id.hcStartEndBar);
                           hcBar.setVisibility(View.VISIBLE);

                           // The start name goes in fromView and the end name in toView. These are
                           // the same fields the start and end click listeners test.
                           activity.fromView.setText(activity.searchParam.name);
                           activity.toView.setText(activity.searchParam.phone);

                           TextView hcRouteTitle = (TextView)activity.findViewById(R.id.hcRouteTitle);
                           // The fixed title text is followed by the start name shown in
                           // hcRouteName.
                           hcRouteTitle.setText("直达车辆此时距 ");

                           TextView hcRouteName = (TextView)activity.findViewById(R.id.hcRouteName);
                           hcRouteName.setText(activity.searchParam.name);
                           // The start-name listener receives this runnable and reaches the
                           // activity through its activity field.
                           hcRouteName.setOnClickListener(new HcSearchStartClickListener(HcResultRunnable.this));

                           activity.dismissDialog();
                           return;
                        }

                     } else if (qr.getType() == 2) {
                        activity.autoRefresh = false;
                      
                        CityDataRecord rec = qr.getStopResult();
                        
                        // Versions -1 and 0 each show a short fixed toast and finish the screen
                        // without opening the proposal screen.
                        if ( rec.getVersion() == -1 ) {
                           Toast.makeText(activity, "2点距离太近", Toast.LENGTH_SHORT).show();
                           activity.finish();
                           return;
                        } else if ( rec.getVersion() == 0 ) {
                           Toast.makeText(activity, "无乘车方案", Toast.LENGTH_SHORT).show();
                           activity.finish();
                           return;
                        }


                        // The proposal screen reads the plans from MapPointExtras.queryResult.
                        MapPointExtras.queryResult = qr;

                        // The stop result's fields carry the plan endpoints. cityName, cityCode
                        // and province hold the start name, x and y; phone, website and notice
                        // hold the end name, x and y.
                        MapPointExtras.planStartName = rec.cityName;
                        MapPointExtras.planStartX = rec.cityCode;
                        MapPointExtras.planStartY = rec.province;
                        MapPointExtras.planEndName = rec.phone;
                        MapPointExtras.planEndX = rec.website;
                        MapPointExtras.planEndY = rec.notice;
                                
                        // The plan endpoints are copied into the current start and end fields. A
                        // new PlanRecord whose name and phone mirror them replaces the search
                        // parameters.
                        MapPointExtras.startName = MapPointExtras.planStartName;
                        MapPointExtras.startX = MapPointExtras.planStartX;
                        MapPointExtras.startY = MapPointExtras.planStartY;
                        MapPointExtras.endName = MapPointExtras.planEndName;
                        MapPointExtras.endX = MapPointExtras.planEndX;
                        MapPointExtras.endY = MapPointExtras.planEndY;
                        MapPointExtras.searchParam = new PlanRecord();
                        MapPointExtras.searchParam.name = MapPointExtras.startName;
                        MapPointExtras.searchParam.phone = MapPointExtras.endName;

                        Intent i = new Intent();
                        // REORDER_TO_FRONT brings an existing BusProposalResulteActivity forward
                        // instead of starting a new instance.
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        i.setClass(activity, BusProposalResulteActivity.class);

                        activity.startActivity(i);
                        activity.finish();
                        MapPointExtras.proposalIndex = 0;
                        return;

                     } else if (qr.getType() == 3) {
                        activity.autoRefresh = false;
                    	MapPointExtras.queryResult = qr;
                        MapPointExtras.searchParam = activity.searchParam;
                      
                        ScheduleList rr = qr.getRouteResult();
                        // The route result's transfer plans are rendered on this screen, and only
                        // the dialog is closed; the activity stays open.
                        HcResultActivity.showTransferPlans(activity, rr);
                        activity.dismissDialog();
                        return;
                     }
                 }

                 // Reached on an empty payload, an unrecognised type, or type 1 without positive
                 // progress. Each of these shows the start-to-end no-plan message and closes the
                 // screen.
                 activity.dismissDialog();
                 String str = "没有从 " + activity.searchParam.name + " 到 " + activity.searchParam.phone + " 的换乘方案";
                 Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                 activity.finish();
                 return;

              } else if ( activity.resultType == 145 ) {

                 // An empty real-time payload marks the screen busy, closes the dialog and leaves
                 // the previous realtimeData in place.
                 if ( activity.resultData == null || activity.resultData.length == 0 ) {
                    activity.setBusy(true);
                     activity.dismissDialog();
                    return;
                 }

                 // While refresh is disabled, retryCount counts responses, and at refreshSeconds
                 // it resets and posts refreshTask4. For example, with refreshSeconds 10 the tenth
                 // such response posts it and counting restarts from 0. While refresh is enabled
                 // the counter is held at 0.
                 if ( !activity.isRefreshEnabled() ) {
                    activity.retryCount++;
                    if ( activity.retryCount >= activity.refreshSeconds ) {
                        activity.retryCount = 0;
                        activity.uiHandler.post(activity.refreshTask4);
                    }
                 } else {
                    activity.retryCount = 0;
                 }

                 activity.realtimeData = LineInfoList.fromBytes(activity.resultData);
                 AppUtil2.fillCoordinates(activity, activity.realtimeData);

                  activity.getProgress();

                 // Only the first real-time response marks the data loaded and sorts the routes;
                 // later responses skip the sort.
                 if ( !activity.dataLoaded ) {
                    HcResultActivity.markDataLoaded(activity);
                    activity.sortRoutes();
                    activity.getProgress();
                 }

                 activity.setBusy(true);
                 activity.dismissDialog();
                 return;
              }
           }
           } catch (Exception ex) {
              // Any exception while decoding or updating views finishes the activity.
              activity.finish();
           }
	}
}
