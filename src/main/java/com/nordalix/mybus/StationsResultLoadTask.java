package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.RecordList;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.network.HttpRequestTask;

/**
 * Runs when loaded line data is ready: it fills the station list, updates the header and fare,
 * then queues the follow-up request.
 */
final class StationsResultLoadTask implements Runnable {
    final StationsResultActivity activity;

    StationsResultLoadTask(StationsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            StationsResultActivity.resetState(this.activity);
            // Everything except closing the dialog is skipped unless dataVersion is 145.
            if (this.activity.dataVersion == 145) {
                if (this.activity.dataBytes != null && this.activity.dataBytes.length != 0) {
                    this.activity.lineInfoList = LineInfoList.fromBytes(this.activity.dataBytes);
                    // An empty line list ends the screen with a toast rather than showing an empty
                    // page.
                    if (this.activity.lineInfoList.getItems().size() <= 0) {
                        AppUtil2.showShortToast(this.activity, "没有" + this.activity.queryParam.getCode() + "的站点数据");
                        this.activity.dismissDialog();
                        this.activity.finish();
                        return;
                    }
                    LineInfo lineInfo = (LineInfo) this.activity.lineInfoList.getItems().elementAt(0);
                    // The static station list is built only once and is kept across later loads.
                    if (StationsResultActivity.stationList == null) {
                        StationsResultActivity.stationList = RTimeActivity.buildStationList(lineInfo);
                    }
                    // Route details are replaced only when the first line matches the queried line
                    // name.
                    if (this.activity.isRouteQuery && lineInfo.getLineName().equals(this.activity.queryParam.getCode())) {
                        StationsResultActivity.clearRouteViews(this.activity);
                        this.activity.allStationsText = lineInfo.getPhone();
                        this.activity.stationRecords = AppUtil2.splitTrimmed(this.activity.allStationsText, DisplayDefaults.EMPTY_PLACEHOLDER);
                        MapSearchActivity.stationPoints = RTimeActivity.buildStationList(lineInfo);
                        if (this.activity.stationRecords.size() == 0) {
                            this.activity.dismissDialog();
                            AppUtil2.showShortToast(this.activity, "没有" + this.activity.queryParam.getCode() + "的站点数据");
                            this.activity.dismissDialog();
                            this.activity.finish();
                            return;
                        }
                        String ticketPrice = lineInfo.getFare().trim();
                        // A blank fare hides the row (8 is GONE, 0 is VISIBLE).
                        if (!ticketPrice.equals("")) {
                            this.activity.routeInfoView.setText("票价：" + ticketPrice);
                            this.activity.routeInfoView.setVisibility(0);
                        } else {
                            this.activity.routeInfoView.setText("");
                            this.activity.routeInfoView.setVisibility(8);
                        }
                    }
                    // The title is set when either part is non-empty; "--" joins them even if one
                    // part is blank.
                    if (!lineInfo.getCompany().equals("") || !lineInfo.getFirstTime().equals("")) {
                        this.activity.routeTitleText = lineInfo.getCompany() + "--" + lineInfo.getFirstTime();
                    }
                    StationsResultActivity.refreshHeader(this.activity);
                    StationsResultActivity.refreshList(this.activity);
                }
                StationsResultActivity.hideProgress(this.activity);
                this.activity.refreshViews();
                // Schedules the refresh only when autoRefresh is off.
                if (!this.activity.autoRefresh) {
                    StationsResultActivity.scheduleRefresh(this.activity);
                }
                // Adapter setup errors are ignored, so a failed initial load leaves the list as it
                // is.
                if (this.activity.stationAdapter == null) {
                    try {
                        StationsResultActivity.resetAdapter(this.activity);
                        this.activity.loadStations(this.activity.getParams());
                    } catch (Exception ignored) {
                    }
                }
                // The network request goes out on the first load, or again when forceRefresh is
                // set.
                if (!this.activity.initialized || StationsResultActivity.forceRefresh) {
                    RecordList records = StationsResultActivity.buildRecordList(this.activity, this.activity.isRouteQuery);
                    StationsResultActivity.prepareRequest(this.activity);
                    this.activity.requestTask = new HttpRequestTask(AppUtil2.appPackage, this.activity.userId, records, this.activity);
                    // Posts refreshRunnable after the timeout delay, not at once.
                    this.activity.handler.postDelayed(this.activity.refreshRunnable, AppUtil2.requestTimeoutMs);
                }
            }
            this.activity.dismissDialog();
        } catch (Exception e) {
            this.activity.dismissDialog();
            this.activity.finish();
        }
    }
}
