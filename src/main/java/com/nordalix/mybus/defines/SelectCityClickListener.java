/*
 * A dialog button listener that starts SelectCityActivity from the stored activity with two
 * extras. "DirectChangeCity" is set to true and "CityName" holds the name given at construction,
 * so the receiver must read these exact keys.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;
import android.content.Intent;

import com.nordalix.mybus.SelectCityActivity;

/**
 * 选择城市点击侦听器。
 */
final class SelectCityClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    private final String cityName;
    
    SelectCityClickListener(BaseActivity baseactivity, String cityname) {
        activity = baseactivity;
        cityName = cityname;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectCityActivity.class);
        intent.putExtra("DirectChangeCity", true);
        intent.putExtra("CityName", cityName);
        activity.startActivity(intent);
    }
}
