/*
 * Turns the received results data into screen state. When dataVersion is 145 and bytes exist, it
 * parses a LineInfoList and fills station names, map points, fare and header from the first line,
 * then refreshes the list. For that version it then hides loading, broadcasts the route and starts
 * the ad thread while none exists. Unless the activity is paused without skipRefresh, it also
 * builds the real-time query task and schedules refreshRunnable. An empty route list, no station
 * names or any exception finishes the activity.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.RecordList;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.network.HttpRequestTask;

final class StationsResultLoadTask implements Runnable {
    final StationsResultActivity activity;

    StationsResultLoadTask(StationsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            this.activity.countBackgroundRead();
            if (this.activity.dataVersion == 145) {
                if (this.activity.dataBytes != null && this.activity.dataBytes.length != 0) {
                    this.activity.routeInfo = LineInfoList.fromBytes(this.activity.dataBytes);
                    if (this.activity.routeInfo.getItems().size() <= 0) {
                        AppUtil2.showShortToast(this.activity, "没有" + this.activity.queryParam.getCode() + "的站点数据");
                        this.activity.dismissDialog();
                        this.activity.finish();
                        return;
                    }
                    LineInfo lineInfo = (LineInfo) this.activity.routeInfo.getItems().elementAt(0);
                    // The static station list is parsed only while it is null, then kept for later
                    // loads.
                    if (StationsResultActivity.stationList == null) {
                        StationsResultActivity.stationList = RTimeActivity.parseStationPoints(lineInfo);
                    }
                    // Station names, map points and fare are set only while initialLoad is true
                    // and the line's code equals the queried code.
                    if (this.activity.initialLoad && lineInfo.getLineCode().equals(this.activity.queryParam.getCode())) {
                        this.activity.clearInitialLoad();
                        this.activity.allStationsText = lineInfo.getPhone();
                        // Station names come from the line's phone field, split by
                        // AppUtil2.splitTrimmed with the EMPTY_PLACEHOLDER value.
                        this.activity.stations = AppUtil2.splitTrimmed(this.activity.allStationsText, DisplayDefaults.EMPTY_PLACEHOLDER);
                        MapSearchActivity.stationPoints = RTimeActivity.parseStationPoints(lineInfo);
                        if (this.activity.stations.size() == 0) {
                            this.activity.dismissDialog();
                            AppUtil2.showShortToast(this.activity, "没有" + this.activity.queryParam.getCode() + "的站点数据");
                            this.activity.dismissDialog();
                            this.activity.finish();
                            return;
                        }
                        String ticketPrice = lineInfo.getFare().trim();
                        // An empty fare hides the fare view with visibility 8 (GONE); otherwise it
                        // is shown after a label prefix.
                        if (!ticketPrice.equals("")) {
                            this.activity.routeInfoView.setText("票价：" + ticketPrice);
                            this.activity.routeInfoView.setVisibility(0);
                        } else {
                            this.activity.routeInfoView.setText("");
                            this.activity.routeInfoView.setVisibility(8);
                        }
                    }
                    // Company and first time are joined with "--" when either is non-empty, so "A"
                    // and "" give "A--"; when both are empty the previous value stays.
                    if (!lineInfo.getCompany().equals("") || !lineInfo.getFirstTime().equals("")) {
                        this.activity.beginEndTime = lineInfo.getCompany() + "--" + lineInfo.getFirstTime();
                    }
                    this.activity.updateHeader();
                    this.activity.refreshStationList();
                }
                this.activity.hideLoading();
                this.activity.sendRouteBroadcast();
                if (!this.activity.needsRefresh) {
                    this.activity.enableRefresh();
                }
                // The ad thread and station loading run only while adAdapter is null, and their
                // exceptions are ignored so the rest of the load continues.
                if (this.activity.adAdapter == null) {
                    try {
                        this.activity.startAdThread();
                        this.activity.loadStations(this.activity.buildSummaryList());
                    } catch (Exception ignored) {
                    }
                }
                // The static skipRefresh flag, set by the retry button, lets the query be set up
                // even while paused.
                if (!this.activity.isPaused || StationsResultActivity.skipRefresh) {
                    RecordList records = this.activity.buildQueryList(this.activity.initialLoad);
                    this.activity.setRealtimePending();
                    this.activity.queryTask = new HttpRequestTask(AppUtil2.appPackage, this.activity.pendingCode, records, this.activity);
                    // queryTask is only created here; refreshRunnable is posted to run after
                    // AppUtil2.requestTimeoutMs.
                    this.activity.handler.postDelayed(this.activity.refreshRunnable, AppUtil2.requestTimeoutMs);
                }
            }
            // Reached for every dataVersion; any version other than 145 only dismisses the dialog.
            this.activity.dismissDialog();
        } catch (Exception e) {
            this.activity.dismissDialog();
            this.activity.finish();
        }
    }
}
