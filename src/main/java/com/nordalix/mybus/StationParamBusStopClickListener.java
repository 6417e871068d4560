/*
 * Handles a tap on either station name in a suggestion row. It copies the name into the input,
 * closes the dropdown and publishes that side's coordinates through MapPointExtras. It then runs
 * the activity's search, and for a positive poi id it sends a click statistic.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.utils.RequestSender;

/**
 * 公交站点点击监听器
 */
final class StationParamBusStopClickListener implements View.OnClickListener {
    final StationParamBusStopAdapter adapter;
    private final BusStopViewHolder holder;

    StationParamBusStopClickListener(StationParamBusStopAdapter adapter, BusStopViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String stopName = ((TextView) v).getText().toString();
        // Stays 0 unless one of the two known cells was tapped, and 0 skips the statistic.
        int poiId = 0;

        // 填充输入框并关闭下拉建议
        adapter.activity.stationInput.setText(stopName);
        adapter.activity.stationInput.dismissDropDown();

        // 根据点击位置填充经纬度
        if (v == holder.leftView) { // 点击了左侧站点
            MapPointExtras.selectedLat = holder.leftLat;
            MapPointExtras.selectedLng = holder.leftLng;
            poiId = holder.leftPoiId;
        } else if (v == holder.rightView) { // 点击了右侧站点
            MapPointExtras.selectedLat = holder.rightLat;
            MapPointExtras.selectedLng = holder.rightLng;
            poiId = holder.rightPoiId;
        }

        // 有坐标时记录所选名称，否则清空
        if (!MapPointExtras.selectedLat.equals("") && !MapPointExtras.selectedLng.equals("")) {
            MapPointExtras.selectedName = stopName;
        } else {
            MapPointExtras.selectedName = "";
        }

        // 执行搜索动作
        adapter.activity.searchInput();

        // 如果有关联 ID，发送统计请求
        if (poiId > 0) {
            // Reached only for ids above 0, and a new RequestSender is created on each such click.
            RequestSender sender = new RequestSender();
            Context context = adapter.context;
            sender.sendQueryByIds(poiId, 4, AppUtil2.TYPE_ROUTE);
            System.out.println("上传了热门POI点击统计:" + poiId);
        }
    }
}
