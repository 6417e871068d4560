/*
 * On each selection, stores the spinner's chosen item id as AppUtil2.threadCount and persists it
 * through ParamStore.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final NearByActivity activity;

	SpinnerSelectListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onItemSelected(AdapterView<?> v, View arg1, int arg2,
            long arg3) {
        Spinner spinner = (Spinner) v;
        // The long id is turned into a string and parsed back, so id 3 becomes "3" and then 3.
        AppUtil2.threadCount = Integer.parseInt(spinner.getSelectedItemId()
                + "");
        ParamStore.saveParams(activity);
    }

	@Override
    public final void onNothingSelected(AdapterView<?> arg0) {
    }
}
