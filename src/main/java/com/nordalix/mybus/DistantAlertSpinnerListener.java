/*
 * Spinner listener that stores the selected item id in AppUtil2.maxTransfers when it differs from
 * the current value. When it does, it clears the map cache marker and saves the settings; picking
 * the current value again does nothing.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class DistantAlertSpinnerListener implements AdapterView.OnItemSelectedListener {
    final DistantAlertSettingActivity activity;

    DistantAlertSpinnerListener(DistantAlertSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        AdapterView spinner = adapterView;
        // The long item id is turned into a string and parsed back as an int, so an id outside int
        // range would throw NumberFormatException.
        int newValue = Integer.parseInt(new StringBuilder(String.valueOf(((Spinner) spinner).getSelectedItemId())).toString());
        if (newValue != AppUtil2.maxTransfers) {
            MapSearchActivity.cacheMarker = "-1";
            AppUtil2.maxTransfers = newValue;
            // Choosing id 3 also stops RTimeActivity's alarm before the new value is saved.
            if (newValue == 3) {
                RTimeActivity.stopAlarm();
            }
            ParamStore.saveParams(this.activity);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // No action needed
    }
}
