/*
 * Runs the activity's follow-up work, chosen by the message code. Code 0 presents POI search
 * results and 1 processes the activity's last response data. Code 10 merges a loaded custom route
 * with the shared start and end points, and 11 reports a load failure and closes the activity.
 * Code 12, which DateRangeConfirmListener posts, warns about a date range that is too short. Any
 * other code is ignored.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.mapsearch.PoiSearchActivity;

final class ResultHandler extends Handler {
    final ZhanZhanParamActivity activity;

    private ResultHandler(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    ResultHandler(ZhanZhanParamActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 0: {
                // Results are ignored while isRouteSwapped is set, and the wait dialog is then
                // left as it is.
                if(!this.activity.isRouteSwapped) {
                    // With no results, a toast is shown and the station view is removed. If the
                    // station dialog is already open, its list gets a new adapter; otherwise the
                    // results dialog is opened. The wait dialog is hidden in all three cases.
                    if(PoiSearchActivity.searchResults == null || PoiSearchActivity.searchResults.size() == 0) {
                        Toast.makeText(this.activity, "没有找到相关信息点", Toast.LENGTH_LONG).show();
                        if(this.activity.stationDialogView != null) {
                            ZhanZhanParamActivity.removeStationView(this.activity, this.activity.stationDialogView);
                        }
                    }
                    else if(this.activity.stationDialog != null && this.activity.stationDialog.isShowing()) {
                        ZhanZhanParamActivity.removeStationView(this.activity, this.activity.stationDialogView);
                        this.activity.stationAdapter = new PoiResultAdapter(this.activity, this.activity);
                        this.activity.stationListView.setAdapter(this.activity.stationAdapter);
                    }
                    else {
                        ZhanZhanParamActivity.showPoiResults(this.activity, this.activity);
                    }
                    ZhanZhanParamActivity.waitDialog.hide();
                }
                return;
            }
            case 1: {
                ZhanZhanParamActivity.processResponse(this.activity, this.activity.lastResponseData);
                return;
            }
            case 10: {
                ZhanZhanParamActivity.waitDialog.hide();
                // For each end, a non-empty value in the loaded route wins and is copied to the
                // input and to MapPointExtras, while an empty one is filled from MapPointExtras
                // instead. The start uses name, code and startStop; the end uses endStop,
                // direction and remark.
                if(!this.activity.customRouteParam.getName().equals("")) {
                    this.activity.startInput.setText(this.activity.customRouteParam.getName());
                    MapPointExtras.startName = this.activity.customRouteParam.getName();
                    MapPointExtras.startCoordA = this.activity.customRouteParam.getCode();
                    MapPointExtras.startCoordB = this.activity.customRouteParam.getStartStop();
                }
                else {
                    this.activity.customRouteParam.setName(MapPointExtras.startName);
                    this.activity.customRouteParam.setCode(MapPointExtras.startCoordA);
                    this.activity.customRouteParam.setStartStop(MapPointExtras.startCoordB);
                }
                if(!this.activity.customRouteParam.getEndStop().equals("")) {
                    this.activity.endInput.setText(this.activity.customRouteParam.getEndStop());
                    MapPointExtras.endName = this.activity.customRouteParam.getEndStop();
                    MapPointExtras.endCoordA = this.activity.customRouteParam.getDirection();
                    MapPointExtras.endCoordB = this.activity.customRouteParam.getRemark();
                }
                else {
                    this.activity.customRouteParam.setEndStop(MapPointExtras.endName);
                    this.activity.customRouteParam.setDirection(MapPointExtras.endCoordA);
                    this.activity.customRouteParam.setRemark(MapPointExtras.endCoordB);
                }
                // The result of copy() is stored in savedRouteParam only after both ends are
                // merged.
                this.activity.savedRouteParam = this.activity.customRouteParam.copy();
                if(this.activity.customRouteParam != null) {
                    ZhanZhanParamActivity.fillCustomForm(this.activity, this.activity.customRouteParam);
                }
                return;
            }
            case 11: {
                ZhanZhanParamActivity.waitDialog.hide();
                Toast.makeText(this.activity, "获取" + this.activity.getResources().getString(R.string.custombus) + "信息失败...", Toast.LENGTH_SHORT).show();
                // A failed load closes the activity right after the toast.
                this.activity.finish();
                return;
            }
            case 12: {
                // Posted by DateRangeConfirmListener when the end date is less than 30 days after
                // the start date.
                Toast.makeText(this.activity, "结束日期至少要比开始日期多30天", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
