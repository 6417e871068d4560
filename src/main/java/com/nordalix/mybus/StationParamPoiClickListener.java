/*
 * Acts on a tapped POI row and first puts its name in the station input. A bus stop then opens the
 * route result, while any other place opens a station map with its address and coordinates. In
 * both cases the POI dialog is dismissed last.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;

/**
 * POI 项点击监听器
 */
final class StationParamPoiClickListener implements View.OnClickListener {
    final StationParamPoiAdapter adapter;
    private final PoiViewHolder holder;

    StationParamPoiClickListener(StationParamPoiAdapter adapter, PoiViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String name = holder.nameView.getText().toString();
        String address = holder.addressView.getText().toString();
        String type = holder.typeView.getText().toString();

        // 公交站 means bus stop and must match exactly; any other type, including "", takes the map
        // branch.
        boolean isStop = type.equals("公交站");
        TextView latTv = holder.latitudeView;
        TextView lngTv = holder.longitudeView;

        // Set before branching, so the input shows the name in both cases.
        adapter.activity.stationInput.setText(name);

        if (isStop) {
            // 公交站：按站名处理
            adapter.activity.moveCursorToEnd(adapter.activity.stationInput);
            AppUtil2.openRouteResult(adapter.activity, name, false);
        } else {
            // 其他地点：带上地址与坐标
            ZhanZhanParamActivity.openStationMap(adapter.activity, name, address, latTv.getText().toString(), lngTv.getText().toString());
        }

        // 关闭弹窗
        adapter.activity.locationDialog.dismiss();
    }
}
