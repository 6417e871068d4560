/*
 * Dialog button handler that sends the user to SelectCityActivity, passing DirectChangeCity as
 * true and the chosen city name under CityName.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class CitySwitchClickListener implements DialogInterface.OnClickListener {
    final MainTabHostActivity activity;
    private final boolean pushFlag;
    private final String cityName;

    CitySwitchClickListener(final MainTabHostActivity activity, final String cityName, final boolean pushFlag) {
        this.activity = activity;
        this.cityName = cityName;
        this.pushFlag = pushFlag;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent();
        intent.setClass(activity, SelectCityActivity.class);
        intent.putExtra("DirectChangeCity", true);
        intent.putExtra("CityName", this.cityName);
        // Push content is forwarded under PushContent only when this listener was built with
        // pushFlag set and the host's pushContent is neither null nor empty; otherwise the intent
        // carries just the city extras.
        if (this.pushFlag && activity.pushContent != null) {
            if (!activity.pushContent.equals("")) {
                final Bundle bundle = new Bundle();
                bundle.putString("PushContent", activity.pushContent);
                intent.putExtras(bundle);
            }
        }
        activity.startActivity(intent);
    }
}
