/*
 * Click handler that opens SelectCityActivity with no extras, unlike CitySwitchClickListener,
 * which adds DirectChangeCity and CityName to the same target.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class SelectCityClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    SelectCityClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(activity, SelectCityActivity.class);
        activity.startActivity(intent);
    }
}
