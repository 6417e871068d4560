/*
 * Opens the real-time view for a pushed bus stop once all four push fields (city, route,
 * direction, station) are non-empty; if any is null or empty it does nothing. When the pushed city
 * differs from the current one, it asks the user to switch city instead of opening the view.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SettingsRecord;

final class BusLineRedirectTask implements Runnable {
    final MainTabHostActivity activity;

    BusLineRedirectTask(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.pushCity != null && !activity.pushCity.equals("")) {
            if (activity.pushRoute != null && !activity.pushRoute.equals("")) {
                if (activity.pushDirection != null && !activity.pushDirection.equals("")) {
                    if (activity.pushStation != null && !activity.pushStation.equals("")) {
                        // City names are normalized to end with 市 before the comparison, so a push
                        // carrying X becomes X市 and both forms compare equal to
                        // AppUtil2.sessionToken.
                        if (!activity.pushCity.endsWith("市")) {
                            activity.pushCity = activity.pushCity + "市";
                        }
                        if (!activity.pushCity.equals(AppUtil2.sessionToken)) {
                            final String msg = "推送通知的城市与当前应用所在城市不同，是否切换到推送通知的  "
                                    + activity.pushCity + "？";
                            // The flag is set before showPushCityConfirm runs; PushActionTask uses
                            // the same pairing for its city check.
                            MainTabHostActivity.gpsDialogShown = true;
                            MainTabHostActivity.showPushCityConfirm(activity, activity.pushCity, msg);
                        }
                        else {
                            final Intent intent = new Intent();
                            final SettingsRecord settingsRecord = new SettingsRecord();
                            settingsRecord.setName(activity.pushCity);
                            settingsRecord.setCode(activity.pushRoute);
                            settingsRecord.setPhone(activity.pushDirection);
                            settingsRecord.setAddress(activity.pushStation);
                            // The query is sent twice: serialized in a SettingsRecord under
                            // BusLineQueryParam, with direction and station stored in the phone
                            // and address slots, and again as plain strings under the bundle keys
                            // route, fangxiang and station.
                            intent.putExtra("BusLineQueryParam", settingsRecord.toBytes());
                            final Bundle bundle = new Bundle();
                            bundle.putString("route", activity.pushRoute);
                            bundle.putString("fangxiang", activity.pushDirection);
                            bundle.putString("station", activity.pushStation);
                            intent.putExtras(bundle);
                            intent.setFlags(335544320);
                            intent.setClass(activity, RTimeActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }
    }
}
