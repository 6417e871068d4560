/*
 * Save-button handler that parses the typed distance in kilometres and cuts it to two decimals. It
 * then stores the value in the shared AppUtil2.mapScale, saves the settings and resets
 * MapSearchActivity.cacheMarker to "-1".
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class DistantAlertClickListener implements View.OnClickListener {
    final DistantAlertSettingActivity activity;

    DistantAlertClickListener(DistantAlertSettingActivity activity, byte distantData) {
        this(activity);
    }

    private DistantAlertClickListener(DistantAlertSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String input = this.activity.distanceInput.getText().toString().trim();
        try {
            // Empty or non-numeric input makes Double.valueOf throw. That skips every store below
            // and shows the error toast instead.
            double newScale = Double.valueOf(AppUtil2.truncateToTwoDecimals(Double.valueOf(input).doubleValue()));
            // 8000 is passed as a Toast duration; Toast treats any value other than LENGTH_LONG as
            // a short display.
            Toast.makeText(this.activity, "提醒距离设置为：" + newScale + "公里", 8000).show();
            AppUtil2.mapScale = newScale;
            ParamStore.saveParams(this.activity);
            MapSearchActivity.cacheMarker = "-1";
        } catch (Exception exception) {
            Toast.makeText(this.activity, "提醒距离设置不正确", 8000).show();
        }
    }
}
